// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.engine.service;

import com.quanotec.engine.Engine;

import java.util.Map;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;

/**
 * Activator of the platform bundle: registers the {@link IEngineService} with one engine for the program, and posts
 * {@link IEngineService#ENGINE_STATE_CHANGED} through the OSGi EventAdmin (data: the engine) when it starts, stops or
 * is reset.
 */
public class EngineServiceActivator implements BundleActivator {

	@Override
	public void start(BundleContext context) {
		Engine engine = new Engine();
		engine.addStateListener(() -> post(context, engine));
		IEngineService service = () -> engine;
		context.registerService(IEngineService.class, service, null);
	}

	private static void post(BundleContext context, Engine engine) {
		ServiceReference<EventAdmin> reference = context.getServiceReference(EventAdmin.class);
		EventAdmin eventAdmin = reference == null ? null : context.getService(reference);
		if (eventAdmin != null) {
			eventAdmin.postEvent(new Event(IEngineService.ENGINE_STATE_CHANGED, Map.of("org.eclipse.e4.data", engine)));
			context.ungetService(reference);
		}
	}

	@Override
	public void stop(BundleContext context) {
	}
}
