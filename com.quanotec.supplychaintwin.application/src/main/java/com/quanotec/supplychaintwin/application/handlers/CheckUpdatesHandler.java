/*
 * Menu handler that runs an update check against the P2 repository URL from the injected update
 * configuration. It is enabled only while OperatingSystemUtils.isWindows() returns true.
 */
package com.quanotec.supplychaintwin.application.handlers;

import com.quanotec.desktop.updater.UpdatesChecker;
import com.quanotec.supplychaintwin.application.update.IAppUpdateConfiguration;
import com.quanotec.utils.OperatingSystemUtils;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.di.UISynchronize;
import org.eclipse.e4.ui.workbench.IWorkbench;
import org.eclipse.swt.widgets.Shell;

public class CheckUpdatesHandler {
    @CanExecute
    private boolean canExecute() {
        return OperatingSystemUtils.isWindows();
    }

    @Execute
    public void execute(
            Shell shell,
            IWorkbench workbench,
            UISynchronize sync,
            IAppUpdateConfiguration appUpdateConfiguration
    ) {
        // The shell, workbench and UI synchronizer are passed on unchanged, so UpdatesChecker gets
        // all of its UI context from this call.
        UpdatesChecker.checkForUpdates(shell, workbench, sync, appUpdateConfiguration.updateP2RepositoryUrl());
    }
}
