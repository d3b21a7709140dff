/*
 * Opens the logging settings dialog on the shared logging settings object, then broadcasts whether
 * logging is enabled.
 */
package com.quanotec.supplychaintwin.application.handlers;

import com.quanotec.desktop.utils.MessageManager;
import com.quanotec.supplychaintwin.application.dialogs.LoggingSettingsDialog;
import com.quanotec.supplychaintwin.application.states.AppStateLogging;

import jakarta.inject.Inject;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.basic.MWindow;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.swt.widgets.Shell;

public class LoggingSettingsHandler {

    @Inject
    private AppStateLogging appState;

    @Inject
    private MessageManager messageManager;

    @CanExecute
    private boolean canExecute() {
        return true;
    }

    @Execute
    public void execute(IEventBroker eventBroker, Shell shell, MApplication app, EPartService partService,
                        EModelService modelService, MWindow mainWindow) {

        // The settings are read again after open() returns, so the flag posted below reflects
        // their state after the dialog.
        new LoggingSettingsDialog(shell,appState.getLoggingSettings()).open();

        // This is posted on every run, even when the dialog changed nothing. The payload is the
        // boolean enabled flag, sent under the LOGGING_TOGGLED topic so any subscriber can match
        // it.
        messageManager.post("LOGGING_TOGGLED",appState.getLoggingSettings().isLoggingEnabled());
    }

}
