// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.viewupdater;

import com.quanotec.engine.service.IEngineService;
import com.quanotec.viewupdater.service.IViewUpdaterService;
import com.quanotec.viewupdater.service.ViewUpdater;

import java.util.function.BooleanSupplier;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.util.tracker.ServiceTracker;

/** Activator of the platform UI bundle: registers the {@link IViewUpdaterService}, whose updaters follow the engine. */
public class Activator implements BundleActivator {
	private ServiceTracker<IEngineService, IEngineService> engineTracker;

	@Override
	public void start(BundleContext context) {
		engineTracker = new ServiceTracker<>(context, IEngineService.class, null);
		engineTracker.open();
		BooleanSupplier running = () -> {
			IEngineService engineService = engineTracker.getService();
			return engineService != null && engineService.getEngine() != null && engineService.getEngine().isRunning();
		};
		ViewUpdater defaultUpdater = new ViewUpdater(40, running), statsUpdater = new ViewUpdater(500, running);
		context.registerService(IViewUpdaterService.class, new IViewUpdaterService() {
			@Override
			public ViewUpdater getDefaultUpdater() {
				return defaultUpdater;
			}

			@Override
			public ViewUpdater getStatsUpdater() {
				return statsUpdater;
			}
		}, null);
	}

	@Override
	public void stop(BundleContext context) {
		engineTracker.close();
	}
}
