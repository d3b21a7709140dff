// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.charts.axes.ticks;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

/** How a time axis turns model time into dates: time 0 is the begin date, one time unit is one unit. */
public class AxisTimeStyle {
	private final LocalDateTime begin;
	private final ChronoUnit unit;

	private AxisTimeStyle(LocalDateTime begin, ChronoUnit unit) {
		this.begin = begin;
		this.unit = unit;
	}

	public static AxisTimeStyle getDefault(LocalDateTime begin, ChronoUnit unit) {
		return new AxisTimeStyle(begin, unit);
	}

	public ChronoUnit getUnit() {
		return unit;
	}

	private double unitSeconds() {
		return unit.getDuration().getSeconds();
	}

	public LocalDateTime toDate(double time) {
		return begin.plusSeconds(Math.round(time * unitSeconds()));
	}

	public double toTime(LocalDateTime date) {
		return Duration.between(begin, date).getSeconds() / unitSeconds();
	}
}
