// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.engine.service;

import com.quanotec.engine.Engine;

/** The program's engine, shared by its parts; its state changes are posted as {@link #ENGINE_STATE_CHANGED}. */
public interface IEngineService {

	String ENGINE_STATE_CHANGED = "ENGINE_STATE_CHANGED";

	Engine getEngine();
}
