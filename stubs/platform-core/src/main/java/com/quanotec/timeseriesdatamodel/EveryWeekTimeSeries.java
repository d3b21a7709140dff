// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.timeseriesdatamodel;

import com.quanotec.utils.time.Timeable;

import java.time.DayOfWeek;
import java.time.LocalTime;

public interface EveryWeekTimeSeries extends TimeSeries {
	DayOfWeek getDayOfWeek();

	void setDayOfWeek(DayOfWeek value);

	LocalTime getInstantTime();

	void setInstantTime(LocalTime value);

	com.quanotec.utils.time.TimeSeries createTimeSeries(Timeable timeable);
} // EveryWeekTimeSeries
