/*
 * Lazily created, process-wide holder of a redraw-restricted flag. The flag is exposed both as an
 * observable value and through two listener lists. Setting it notifies pre-change listeners, then
 * updates the observable, then notifies post-change listeners, each with the new value, even when
 * the value did not change.
 */
package com.quanotec.supplychaintwin.application.states;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.databinding.observable.value.WritableValue;

public class RedrawRestrictionManager {

    private static RedrawRestrictionManager instance;

    public IObservableValue<Boolean> redrawRestricted = new WritableValue<>(Boolean.FALSE, Boolean.class);
	public List<Consumer<Boolean>> preStateChangeListeners = new ArrayList<>();
	public List<Consumer<Boolean>> stateChangeListeners = new ArrayList<>();

    private RedrawRestrictionManager() {
    }

    public static RedrawRestrictionManager getInstance() {
        if (instance == null) {
            instance = new RedrawRestrictionManager();
        }
        return instance;
    }

    public void addPreStateChangeListener(Consumer<Boolean> listener) {
    	preStateChangeListeners.add(listener);
	}

    public void removePreStateChangeListener(Consumer<Boolean> listener) {
    	preStateChangeListeners.remove(listener);
	}

    public void addStateChangeListener(Consumer<Boolean> listener) {
    	stateChangeListeners.add(listener);
	}

    public void removeStateChangeListener(Consumer<Boolean> listener) {
    	stateChangeListeners.remove(listener);
	}

    public void setRedrawRestricted(boolean redrawRestricted) {
    	// Iterating over copies lets a listener add or remove listeners during notification
    	// without a ConcurrentModificationException; such changes take effect on the next call.
    	new ArrayList<>(preStateChangeListeners).forEach(l -> l.accept(redrawRestricted));
        this.redrawRestricted.setValue(redrawRestricted);
		new ArrayList<>(stateChangeListeners).forEach(l -> l.accept(redrawRestricted));
    }

    public boolean isRedrawRestricted() {
        return redrawRestricted.getValue();
    }
}
