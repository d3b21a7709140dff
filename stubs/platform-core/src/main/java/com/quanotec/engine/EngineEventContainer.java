// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.engine;

import com.quanotec.utils.Pair;
import com.quanotec.utils.time.EventContainer;
import com.quanotec.utils.time.TimeSeries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * An event container played by an engine: once initialized, at each event time the handlers get the event's value.
 * Events are scheduled a month ahead at a time, so that endless time series cost nothing beyond the run.
 */
public class EngineEventContainer<T> extends EventContainer<T> {

	private static final double SCHEDULING_DAYS = 30;

	private final Engine engine;
	private final List<Consumer<T>> handlers;

	public EngineEventContainer(Engine engine, List<? extends Pair<? extends T, ? extends TimeSeries>> events,
			List<Consumer<T>> handlers) {
		super(events);
		this.engine = engine;
		this.handlers = new ArrayList<>(handlers);
	}

	public void addHandler(Consumer<T> handler) {
		handlers.add(handler);
	}

	public void initialize() {
		scheduleFrom(engine.time());
	}

	private void scheduleFrom(double from) {
		double to = from + SCHEDULING_DAYS * engine.day();
		for (Pair<T, Double> event : getEvents(from, to)) {
			engine.scheduleAbsolute(event.second, () -> handlers.forEach(handler -> handler.accept(event.first)));
		}
		engine.scheduleAbsolute(to, () -> scheduleFrom(to));
	}
}
