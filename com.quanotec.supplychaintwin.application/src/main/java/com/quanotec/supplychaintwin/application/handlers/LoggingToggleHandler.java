/*
 * Switches logging on or off from a toggle tool item by writing the item's selected state straight
 * into the shared logging settings.
 */
package com.quanotec.supplychaintwin.application.handlers;

import com.quanotec.supplychaintwin.application.states.AppStateLogging;

import jakarta.inject.Inject;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.model.application.ui.menu.MToolItem;

public class LoggingToggleHandler {

    @Inject
    private AppStateLogging appStateLogging;

    @CanExecute
    private boolean canExecute() {
        return true;
    }

    @Execute
    public void execute(MToolItem item) {
        // No event is sent here, unlike LoggingSettingsHandler, which posts LOGGING_TOGGLED.
        appStateLogging.getLoggingSettings().setLoggingEnabled(item.isSelected());
    }

}
