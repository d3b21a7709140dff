// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.viewupdater.service;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.eclipse.swt.widgets.Display;

/**
 * Refreshes its views on the UI thread every period while the engine runs, and on demand. A view is dropped once it
 * is disposed.
 */
public class ViewUpdater {
	private record View(Runnable update, BooleanSupplier disposed) {
	}

	private final List<View> views = new CopyOnWriteArrayList<>();
	private final int periodMillis;
	private final BooleanSupplier engineRunning;
	private Display display;

	public ViewUpdater(int periodMillis, BooleanSupplier engineRunning) {
		this.periodMillis = periodMillis;
		this.engineRunning = engineRunning;
	}

	public void addView(IUpdatableView view) {
		addView(view::updateView, view::isDisposed);
	}

	/** Called on the UI thread. */
	public void addView(Runnable update, BooleanSupplier disposed) {
		views.add(new View(update, disposed));
		if (display == null) {
			display = Display.getCurrent();
			display.timerExec(periodMillis, this::tick);
		}
	}

	/** Refreshes the views now if forced, else only while the engine runs. */
	public void update(boolean force) {
		if (!force && !engineRunning.getAsBoolean())
			return;
		Runnable refresh = () -> {
			for (View view : views) {
				if (view.disposed().getAsBoolean())
					views.remove(view);
				else
					view.update().run();
			}
		};
		if (Display.getCurrent() != null || display == null)
			refresh.run();
		else
			display.asyncExec(refresh);
	}

	private void tick() {
		update(false);
		if (!display.isDisposed())
			display.timerExec(periodMillis, this::tick);
	}
}
