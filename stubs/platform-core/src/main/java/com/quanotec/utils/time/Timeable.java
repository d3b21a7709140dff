// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.utils.time;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

/** Something that counts model time in {@link #timeUnit()}s from {@link #beginDate()}. */
public interface Timeable {

	LocalDateTime beginDate();

	ChronoUnit timeUnit();

	static Timeable of(LocalDateTime beginDate, ChronoUnit timeUnit) {
		return new Timeable() {
			@Override
			public LocalDateTime beginDate() {
				return beginDate;
			}

			@Override
			public ChronoUnit timeUnit() {
				return timeUnit;
			}
		};
	}

	/** Model time units in one {@code unit}. */
	default double duration(ChronoUnit unit) {
		return seconds(unit.getDuration()) / seconds(timeUnit().getDuration());
	}

	/** Model time units in one day. */
	default double day() {
		return duration(ChronoUnit.DAYS);
	}

	default double dateToTime(LocalDateTime date) {
		return seconds(Duration.between(beginDate(), date)) / seconds(timeUnit().getDuration());
	}

	default LocalDateTime timeToDate(double time) {
		double seconds = time * seconds(timeUnit().getDuration());
		long wholeSeconds = (long) Math.floor(seconds);
		return beginDate().plusSeconds(wholeSeconds).plusNanos(Math.round((seconds - wholeSeconds) * 1e9));
	}

	private static double seconds(Duration duration) {
		return duration.getSeconds() + duration.getNano() / 1e9;
	}
}
