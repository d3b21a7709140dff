// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.utils.format;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/**
 * The program's number and date texts: percents take fractions (0.25 is "25%"), kmb shortens with K, M and B.
 * Numbers come in as any Number (tables hand them over through raw Functions), null and NaN give "".
 */
public class Formats {
	public static final String NEW_LINE = "\n";

	private static final Formats DEFAULT = new Formats();

	private static final DateTimeFormatter DAY_MONTH_YEAR = DateTimeFormatter.ofPattern("dd.MM.yy");
	private static final DateTimeFormatter DAY_MONTH_LONG_YEAR = DateTimeFormatter.ofPattern("dd.MM.yyyy");
	private static final DateTimeFormatter DAY_MONTH_LONG_YEAR_HOURS_MINUTES = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm");

	public static Formats getDefaultFormats() {
		return DEFAULT;
	}

	/** The text itself when it has at most {@code maxLength} characters, else its start and "…" in that length. */
	public static String trimWithEllipsis(String text, int maxLength) {
		if (text == null)
			return "";
		return text.length() <= maxLength ? text : text.substring(0, Math.max(0, maxLength - 1)) + "\u2026";
	}

	// groups split by a space: the callers read numbers back with ',' as a decimal comma and spaces dropped
	private static String decimal(String pattern, Object number) {
		DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(Locale.US);
		symbols.setGroupingSeparator(' ');
		// NaN stands for "no value" (empty rows, absent limits): shown as nothing
		return number == null || Double.isNaN(((Number) number).doubleValue()) ? "" : new DecimalFormat(pattern, symbols).format(((Number) number).doubleValue());
	}

	public String noDecimals(Object value) {
		return decimal("#,##0", value);
	}

	public String twoDecimals(Object value) {
		return decimal("#,##0.00", value);
	}

	public String percent(Object fraction) {
		return decimal("#,##0%", fraction);
	}

	public String percentTwoDecimals(Object fraction) {
		return decimal("#,##0.00%", fraction);
	}

	/** A percent with its sign, "+5%" or "-5%". */
	public String percentSign(Object fraction) {
		return decimal("+#,##0%;-#,##0%", fraction);
	}

	public String percentTwoDecimalsSign(Object fraction) {
		return decimal("+#,##0.00%;-#,##0.00%", fraction);
	}

	private static String shorten(Object number, String decimals) {
		if (number == null)
			return "";
		double value = ((Number) number).doubleValue(), abs = Math.abs(value);
		if (Double.isNaN(value) || Double.isInfinite(value) || abs < 1e3)
			return decimal("#,##0" + decimals, value);
		String[] suffixes = { "K", "M", "B" };
		int i = abs < 1e6 ? 0 : abs < 1e9 ? 1 : 2;
		return decimal("0" + decimals, value / Math.pow(1000, i + 1)) + suffixes[i];
	}

	/** 950, 12.5K, 3.2M, 1.05B */
	public String kmb(Object value) {
		return shorten(value, ".##");
	}

	public String kmbShort(Object value) {
		return shorten(value, ".#");
	}

	public String kmbDollars(Object value) {
		double v = ((Number) value).doubleValue();
		return (v < 0 ? "-$" : "$") + kmb(Math.abs(v));
	}

	/** An elapsed time in milliseconds as hours:minutes:seconds. */
	public String duration(long millis) {
		long seconds = millis / 1000;
		return "%d:%02d:%02d".formatted(seconds / 3600, seconds / 60 % 60, seconds % 60);
	}

	public String dayMonthYear(LocalDateTime date) {
		return date == null ? "" : DAY_MONTH_YEAR.format(date);
	}

	public String dayMonthLongYear(LocalDateTime date) {
		return date == null ? "" : DAY_MONTH_LONG_YEAR.format(date);
	}

	public String dayMonthLongYearHoursMinutes(LocalDateTime date) {
		return date == null ? "" : DAY_MONTH_LONG_YEAR_HOURS_MINUTES.format(date);
	}
}
