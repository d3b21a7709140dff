// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.engine;

import com.quanotec.utils.SingleStateStatistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;

/**
 * A state machine over the constants of an enum, timed by an engine. A message that names a state reachable by a
 * transition from the current state enters it (and runs the enter actions); other messages are ignored.
 */
public class StateMachine<S extends Enum<S>> {

	private final Engine engine;
	private final S[] states;
	private final Map<S, Set<S>> transitions = new HashMap<>();
	private final List<BiConsumer<S, Object>> enterActions = new ArrayList<>();
	private final SingleStateStatistics<S> statistics;
	private S currentState;

	public StateMachine(S[] states, S initialState, Engine engine) {
		this.states = states;
		this.engine = engine;
		this.currentState = initialState;
		this.statistics = new SingleStateStatistics<>(initialState, engine.time());
	}

	public StateMachine<S> addTransition(S from, S to) {
		transitions.computeIfAbsent(from, s -> new HashSet<>()).add(to);
		return this;
	}

	/** Adds a transition between every two different states. */
	public StateMachine<S> addAllTransitions() {
		for (S from : states) {
			for (S to : states) {
				if (from != to) {
					addTransition(from, to);
				}
			}
		}
		return this;
	}

	/** The action gets the entered state and the message that caused the transition. */
	public StateMachine<S> addEnterAction(BiConsumer<S, Object> action) {
		enterActions.add(action);
		return this;
	}

	public void receiveMessage(Object message) {
		S target = transitions.getOrDefault(currentState, Set.of()).stream()
				.filter(message::equals).findFirst().orElse(null);
		if (target == null) {
			return;
		}
		currentState = target;
		statistics.changeState(target, engine.time());
		enterActions.forEach(action -> action.accept(target, message));
	}

	public S currentState() {
		return currentState;
	}

	public double time() {
		return engine.time();
	}

	/** @return the time spent in each state */
	public SingleStateStatistics<S> statistics() {
		return statistics;
	}
}
