// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.desktop.binding;

import static com.quanotec.localization.PlatformMessages.messages;

import com.quanotec.distributionname.LocalizationNameDistribution;

import java.math.BigDecimal;
import java.math.MathContext;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.function.DoublePredicate;
import java.util.function.Function;

import org.eclipse.emf.ecore.EObject;

/**
 * The strategies the editors use. Numbers are typed with '.' or ',' as the decimal mark; percentages are typed and
 * given in percent; dates are typed as dd.MM.yyyy (or yyyy-MM-dd) and kept as the start of that day.
 */
public final class ValidationStrategies {
	private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd.MM.yyyy");

	private ValidationStrategies() {
	}

	public static ValidationStrategy<Double, String> doubleAny() {
		return doubleStrategy(v -> true, -1, messages().VALIDATION_NUMBER);
	}

	public static ValidationStrategy<Double, String> doublePositive() {
		return doublePositive(-1);
	}

	/** A number greater than 0, shown with the given count of decimals. */
	public static ValidationStrategy<Double, String> doublePositive(int decimals) {
		return doubleStrategy(v -> v > 0, decimals, messages().VALIDATION_POSITIVE_NUMBER);
	}

	public static ValidationStrategy<Double, String> doublePositiveWithZero() {
		return doublePositiveWithZero(-1);
	}

	/** A number not less than 0, shown with the given count of decimals. */
	public static ValidationStrategy<Double, String> doublePositiveWithZero(int decimals) {
		return doubleStrategy(v -> v >= 0, decimals, messages().VALIDATION_NOT_NEGATIVE_NUMBER);
	}

	public static ValidationStrategy<Double, String> doubleBetweenValues(double min, double max) {
		return doubleStrategy(v -> v >= min && v <= max, -1, String.format(messages().VALIDATION_NUMBER_BETWEEN, format(min, -1), format(max, -1)));
	}

	/** A percentage from 0 to 100, given and shown in percent as typed. */
	public static ValidationStrategy<Double, String> doublePercentage() {
		return doublePercentage(0, 100);
	}

	/** A percentage from min to max percent, given and shown in percent as typed (see {@link #forFraction}). */
	public static ValidationStrategy<Double, String> doublePercentage(double min, double max) {
		return new Percentage(doubleBetweenValues(min, max));
	}

	/** The strategy of an editor bound to a feature: a percentage one gives and shows the fraction the feature holds. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static <M> ValidationStrategy<M, String> forFraction(ValidationStrategy<M, String> strategy) {
		if (!(strategy instanceof Percentage percent))
			return strategy;
		return (ValidationStrategy) new ValidationStrategy<Double, String>(percent, s -> percent.convertToModel(s) / 100,
				v -> percent.convertToTarget(v * 100), percent.getErrorMessage());
	}

	public static ValidationStrategy<Integer, String> integerBetweenValues(int min, int max) {
		return new ValidationStrategy<>(s -> {
			int v = Integer.parseInt(s.strip());
			return v >= min && v <= max;
		}, s -> Integer.parseInt(s.strip()), number(v -> String.valueOf(v.longValue())),
				String.format(messages().VALIDATION_INTEGER_BETWEEN, min, max));
	}

	public static ValidationStrategy<Integer, String> integerPositiveWithZero() {
		return integerBetweenValues(0, Integer.MAX_VALUE);
	}

	public static ValidationStrategy<LocalDateTime, String> localDate() {
		return localDate(false);
	}

	/** A date; if canBeEmpty, an empty text is taken as no date. */
	public static ValidationStrategy<LocalDateTime, String> localDate(boolean canBeEmpty) {
		return new ValidationStrategy<>(s -> s.isBlank() ? canBeEmpty : parseDate(s) != null,
				s -> s.isBlank() ? null : parseDate(s), v -> v == null ? "" : DATE.format(v), messages().VALIDATION_DATE);
	}

	public static ValidationStrategy<String, String> stringAny() {
		return new ValidationStrategy<>(s -> s != null, s -> s, v -> v == null ? "" : v, "");
	}

	public static ValidationStrategy<String, String> stringIsNotEmpty() {
		return new ValidationStrategy<>(s -> s != null && !s.isBlank(), String::strip, v -> v == null ? "" : v,
				messages().VALIDATION_NOT_EMPTY);
	}

	/** Shows a distribution by its name; distributions are edited in their dialog, not typed. */
	public static ValidationStrategy<EObject, String> distribution() {
		return new ValidationStrategy<>(s -> false, s -> null, v -> v == null ? "" : LocalizationNameDistribution.getName(v), "");
	}

	/** A percentage: the editors bound to a feature keep it as a fraction. */
	private static final class Percentage extends ValidationStrategy<Double, String> {
		Percentage(ValidationStrategy<Double, String> number) {
			super(number, number::convertToModel, number::convertToTarget, number.getErrorMessage());
		}
	}

	private static ValidationStrategy<Double, String> doubleStrategy(DoublePredicate valid, int decimals, String message) {
		return new ValidationStrategy<>(s -> valid.test(parseDouble(s)), ValidationStrategies::parseDouble,
				number(v -> format(v.doubleValue(), decimals)), message);
	}

	/** Shows any number (the feature may hold an int where the strategy speaks of doubles, or the reverse). */
	@SuppressWarnings("unchecked")
	private static <M> Function<M, String> number(Function<Number, String> format) {
		Function<Object, String> any = v -> v == null ? "" : format.apply((Number) v);
		return (Function<M, String>) (Function<?, String>) any;
	}

	private static double parseDouble(String text) {
		double value = Double.parseDouble(text.replaceAll("\\s", "").replace(',', '.'));
		if (!Double.isFinite(value))
			throw new NumberFormatException(text);
		return value;
	}

	private static String format(double value, int decimals) {
		return decimals >= 0 ? String.format(Locale.ROOT, "%." + decimals + "f", value)
				: BigDecimal.valueOf(value).round(new MathContext(12)).stripTrailingZeros().toPlainString();
	}

	private static LocalDateTime parseDate(String text) {
		String s = text.strip();
		return (s.contains("-") ? LocalDate.parse(s) : LocalDate.parse(s, DATE)).atStartOfDay();
	}
}
