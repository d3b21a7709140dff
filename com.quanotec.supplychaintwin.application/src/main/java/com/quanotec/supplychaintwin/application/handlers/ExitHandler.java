/*
 * Closes the workbench after the user confirms in an OK/Cancel question box and the current
 * scenario passes the save check.
 */
package com.quanotec.supplychaintwin.application.handlers;

import com.quanotec.supplychaintwin.application.states.AppStateSaveScenario;
import com.quanotec.supplychaintwin.application.utils.MessageBoxFactory;
import com.quanotec.supplychaintwin.common.localization.Messages;

import jakarta.inject.Inject;

import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.workbench.IWorkbench;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

public class ExitHandler {

    @Inject
    private AppStateSaveScenario appState;

    @Execute
    public void execute(IWorkbench workbench, Shell shell) {
        int k = MessageBoxFactory.createMessageBox(shell,
                SWT.APPLICATION_MODAL | SWT.ICON_QUESTION | SWT.OK | SWT.CANCEL,
                "", Messages.messages().message_do_you_want_to_close);
        // Any result other than SWT.OK leaves the application running and skips the save check.
        if (SWT.OK != k) {
            return;
        }

        // The workbench closes only when ensureCurrentScenarioIsSaved returns true, and a false
        // result keeps it open.
        if (appState.ensureCurrentScenarioIsSaved(shell)) {
            workbench.close();
        }
    }
}
