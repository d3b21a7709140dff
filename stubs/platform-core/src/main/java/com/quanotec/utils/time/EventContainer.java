// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.utils.time;

import com.quanotec.utils.Pair;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Events, each a value that occurs at every instant of its time series. */
public class EventContainer<T> {
	private final List<Pair<? extends T, ? extends TimeSeries>> events;

	public EventContainer(List<? extends Pair<? extends T, ? extends TimeSeries>> events) {
		this.events = new ArrayList<>(events);
	}

	/** The occurrences within [from, to) as (value, time), in time order. */
	public List<Pair<T, Double>> getEvents(double from, double to) {
		List<Pair<T, Double>> result = new ArrayList<>();
		for (Pair<? extends T, ? extends TimeSeries> event : events)
			for (double time : event.second.getInstantsTimes(from, to))
				result.add(new Pair<>(event.first, time));
		result.sort(Comparator.comparingDouble(p -> p.second));
		return result;
	}
}
