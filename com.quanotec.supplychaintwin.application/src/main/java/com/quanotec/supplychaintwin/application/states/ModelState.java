/*
 * Gives injected callers the engine held by the engine service; each engine() call asks the
 * service again instead of keeping its own reference.
 */
package com.quanotec.supplychaintwin.application.states;

import com.quanotec.engine.Engine;
import com.quanotec.engine.service.IEngineService;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import org.eclipse.e4.core.di.annotations.Creatable;

@Singleton
@Creatable
public class ModelState {

	@Inject
	private IEngineService engineservice;
	
	public Engine engine() {
		return engineservice.getEngine();
	}
}
