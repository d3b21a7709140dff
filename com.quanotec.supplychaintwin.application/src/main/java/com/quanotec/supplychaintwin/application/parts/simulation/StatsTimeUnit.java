/*
 * Pairs each statistics period with its localized label and the ChronoUnit that sets its length.
 */
package com.quanotec.supplychaintwin.application.parts.simulation;

import static com.quanotec.supplychaintwin.common.localization.Messages.messages;

import java.time.temporal.ChronoUnit;

/** The period in which the processing-center statistics (backlog, average flows) are shown. */
public enum StatsTimeUnit {
	/**
	 * Labels are read from messages() once, when the enum is first initialized.
	 */
	DAY(messages().TIME_UNIT__DAY, ChronoUnit.DAYS),
	WEEK(messages().TIME_UNIT__WEEK, ChronoUnit.WEEKS),
	MONTH(messages().TIME_UNIT__MONTH, ChronoUnit.MONTHS);

	final String name;
	final ChronoUnit chronoUnit;

	StatsTimeUnit(String name, ChronoUnit chronoUnit) {
		this.name = name;
		this.chronoUnit = chronoUnit;
	}

	public String getName() {
		return name;
	}

	public ChronoUnit getChronoUnit() {
		return chronoUnit;
	}
}
