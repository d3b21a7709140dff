// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.charts.axes;

import com.quanotec.charts.axes.ticks.AxisTimeStyle;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;
import java.util.function.DoubleSupplier;
import java.util.function.Supplier;

/** An argument axis in model time, ticked and labelled in dates of its time style. */
public class TimeAxis extends Axis {
	private record Step(ChronoUnit unit, int amount, String pattern) {
	}

	private static final List<Step> STEPS = List.of(new Step(ChronoUnit.HOURS, 1, "d MMM HH:mm"), new Step(ChronoUnit.HOURS, 6, "d MMM HH:mm"),
			new Step(ChronoUnit.DAYS, 1, "d MMM"), new Step(ChronoUnit.DAYS, 2, "d MMM"), new Step(ChronoUnit.WEEKS, 1, "d MMM"),
			new Step(ChronoUnit.MONTHS, 1, "MMM yyyy"), new Step(ChronoUnit.MONTHS, 3, "MMM yyyy"), new Step(ChronoUnit.MONTHS, 6, "MMM yyyy"),
			new Step(ChronoUnit.YEARS, 1, "yyyy"), new Step(ChronoUnit.YEARS, 2, "yyyy"), new Step(ChronoUnit.YEARS, 5, "yyyy"),
			new Step(ChronoUnit.YEARS, 10, "yyyy"), new Step(ChronoUnit.YEARS, 100, "yyyy"));
	private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("d MMM yyyy");
	private final Supplier<double[]> dataRange;
	private AxisTimeStyle timeStyle;
	private DoubleSupplier currentValue;
	private double maxSizeAmount = Double.NaN;
	private ChronoUnit maxSizeUnit;
	private DateTimeFormatter tickFormat = DATE;

	/** unit: the model time unit until a time style is set; dataRange: {min, max} of the chart's arguments, or null. */
	public TimeAxis(Runnable changed, ChronoUnit unit, Supplier<double[]> dataRange) {
		super(changed);
		this.timeStyle = AxisTimeStyle.getDefault(LocalDate.now().atStartOfDay(), unit);
		this.dataRange = dataRange;
	}

	public TimeAxis setTimeStyle(AxisTimeStyle timeStyle) {
		this.timeStyle = timeStyle;
		changed.run();
		return this;
	}

	/** The current time (e.g. the simulation's); lines extrapolated TO_CURRENT_ARGUMENT_ONLY end there. null: none. */
	public TimeAxis setCurrentValue(DoubleSupplier currentValue) {
		this.currentValue = currentValue;
		changed.run();
		return this;
	}

	public double getCurrentValue() {
		return currentValue == null ? Double.NaN : currentValue.getAsDouble();
	}

	/** Zooming out stops at this span. */
	public TimeAxis setDisplayedRangeMaxSize(double amount, ChronoUnit unit) {
		maxSizeAmount = amount;
		maxSizeUnit = unit;
		return this;
	}

	/** The longest displayed range in model time, infinite if unbounded. */
	public double getDisplayedRangeMaxSize() {
		return Double.isNaN(maxSizeAmount) ? Double.POSITIVE_INFINITY
				: maxSizeAmount * maxSizeUnit.getDuration().getSeconds() / timeStyle.getUnit().getDuration().getSeconds();
	}

	/** Sets the displayed range to the data's arguments; onlyExpand keeps what is displayed and widens it to the data. */
	public TimeAxis adjustDisplayRange(boolean onlyExpand) {
		double[] data = dataRange.get();
		if (data != null) {
			boolean keep = onlyExpand && !Double.isNaN(begin);
			double from = keep ? Math.min(begin, data[0]) : data[0], to = keep ? Math.max(end, data[1]) : data[1];
			setDisplayedRange(from, to > from ? to : from + 1);
		}
		return this;
	}

	@Override
	public String label(double value) {
		return labelsFormat != null ? labelsFormat.apply(value) : timeStyle.toDate(value).format(tickFormat);
	}

	/** The full date at a time. */
	public String dateLabel(double value) {
		return timeStyle.toDate(value).format(DATE);
	}

	/** Ticks on whole hours, days, Mondays, months or years, the finest that keeps them spacing pixels apart. */
	@Override
	public double[] ticks(double from, double to, int pixels, int spacing) {
		double pixelsPerSecond = pixels / ((to - from) * timeStyle.getUnit().getDuration().getSeconds());
		Step step = STEPS.stream().filter(s -> s.unit().getDuration().getSeconds() * s.amount() * pixelsPerSecond >= spacing).findFirst()
				.orElse(STEPS.get(STEPS.size() - 1));
		tickFormat = DateTimeFormatter.ofPattern(step.pattern());
		LocalDateTime date = timeStyle.toDate(from).truncatedTo(step.unit() == ChronoUnit.HOURS ? ChronoUnit.HOURS : ChronoUnit.DAYS);
		date = switch (step.unit()) {
		case HOURS -> date.minusHours(date.getHour() % step.amount());
		case WEEKS -> date.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
		case MONTHS -> date.withDayOfMonth(1).minusMonths((date.getMonthValue() - 1) % step.amount());
		case YEARS -> date.withDayOfYear(1).minusYears(date.getYear() % step.amount());
		default -> date;
		};
		List<Double> ticks = new ArrayList<>();
		for (double t = timeStyle.toTime(date); t <= to && ticks.size() < 1000; date = date.plus(step.amount(), step.unit()), t = timeStyle.toTime(date)) {
			if (t >= from) {
				ticks.add(t);
			}
		}
		return ticks.stream().mapToDouble(Double::doubleValue).toArray();
	}
}
