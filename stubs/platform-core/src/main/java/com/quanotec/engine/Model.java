// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.engine;

import com.quanotec.utils.time.Timeable;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

/** Base of a simulation model run by an {@link Engine}; its clock and calendar are the engine's. */
public class Model implements Timeable {

	private final Engine engine;

	public Model(Engine engine) {
		this.engine = engine;
	}

	public Engine engine() {
		return engine;
	}

	public double time() {
		return engine.time();
	}

	@Override
	public LocalDateTime beginDate() {
		return engine.beginDate();
	}

	@Override
	public ChronoUnit timeUnit() {
		return engine.timeUnit();
	}
}
