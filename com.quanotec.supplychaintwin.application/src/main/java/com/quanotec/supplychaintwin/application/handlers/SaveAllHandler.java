/*
 * Broadcasts the SAVE_ALL event with no payload, enabled only in the testing perspective. The
 * handler saves nothing itself.
 */
package com.quanotec.supplychaintwin.application.handlers;

import com.quanotec.supplychaintwin.application.states.AppStatePerspective;

import jakarta.inject.Inject;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.swt.widgets.Shell;

public class SaveAllHandler {

    @Inject
    private AppStatePerspective appState;

    @Inject
    private IEventBroker eventBroker;

    @CanExecute
    private boolean canExecute() {
        return appState.isTesting();
    }


    @Execute
    public void execute(Shell shell) {
        // send is synchronous, so subscribers finish handling SAVE_ALL before execute returns.
        eventBroker.send("SAVE_ALL", null);
    }

}
