// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.utils;

import java.util.HashMap;
import java.util.Map;

/** Time spent in each state by something that is in exactly one state at a time (kept by a state machine). */
public class SingleStateStatistics<S> {
	private final Map<S, Double> closedDurations = new HashMap<>();
	private S currentState;
	private double enteredTime;

	public SingleStateStatistics(S initialState, double time) {
		this.currentState = initialState;
		this.enteredTime = time;
	}

	/** Records that the state changed to {@code newState} at {@code time}. */
	public void changeState(S newState, double time) {
		closedDurations.merge(currentState, time - enteredTime, Double::sum);
		currentState = newState;
		enteredTime = time;
	}

	/** Total time spent in {@code state} up to {@code time}, including the current stay. */
	public double getStateDuration(S state, double time) {
		double result = closedDurations.getOrDefault(state, 0.0);
		return state.equals(currentState) ? result + time - enteredTime : result;
	}
}
