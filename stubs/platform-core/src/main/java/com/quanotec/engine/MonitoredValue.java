// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.engine;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BiConsumer;

/**
 * A value growing linearly in model time at a settable rate. When it reaches a threshold, the actions get the model
 * time and the items of all thresholds reached, and those thresholds are dropped.
 */
public class MonitoredValue<T> {

	private final Engine engine;
	private double value;
	private double rate;
	private double lastUpdateTime;
	private final TreeMap<Double, List<T>> thresholds = new TreeMap<>();
	private final List<BiConsumer<Double, List<T>>> actions = new ArrayList<>();
	/** Only the latest scheduled crossing event is live. */
	private long generation;

	public MonitoredValue(Engine engine) {
		this.engine = engine;
		this.lastUpdateTime = engine.time();
	}

	public double getCurrentValue() {
		return value + rate * (engine.time() - lastUpdateTime);
	}

	public void setRate(double rate) {
		update();
		this.rate = rate;
		scheduleNextCrossing();
	}

	public void addThreshold(double threshold, T item) {
		thresholds.computeIfAbsent(threshold, t -> new ArrayList<>()).add(item);
		scheduleNextCrossing();
	}

	public void addAction(BiConsumer<Double, List<T>> action) {
		actions.add(action);
	}

	private void update() {
		value = getCurrentValue();
		lastUpdateTime = engine.time();
	}

	private void scheduleNextCrossing() {
		long current = ++generation;
		if (thresholds.isEmpty()) {
			return;
		}
		update();
		double next = thresholds.firstKey();
		if (next <= value) {
			engine.scheduleRelative(0, () -> onCrossing(current, next));
		} else if (rate > 0) {
			engine.scheduleRelative((next - value) / rate, () -> onCrossing(current, next));
		}
	}

	private void onCrossing(long scheduledGeneration, double threshold) {
		if (scheduledGeneration != generation) {
			return;
		}
		update();
		value = Math.max(value, threshold);
		List<T> reached = new ArrayList<>();
		Map<Double, List<T>> crossed = thresholds.headMap(value, true);
		crossed.values().forEach(reached::addAll);
		crossed.clear();
		for (BiConsumer<Double, List<T>> action : new ArrayList<>(actions)) {
			action.accept(engine.time(), reached);
		}
		scheduleNextCrossing();
	}
}
