/*
 * Shows the license information dialog for this application, built from the injected app info and
 * message manager. The command is always enabled.
 */
package com.quanotec.supplychaintwin.application.handlers;

import com.quanotec.desktop.utils.IAppInfo;
import com.quanotec.desktop.utils.MessageManager;
import com.quanotec.licensemanager.License;

import jakarta.inject.Inject;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.swt.widgets.Shell;

public class LicenseHandler {

    @Inject
    private MessageManager messageManager;

    @Inject
    private IAppInfo appInfo;

    @CanExecute
    private boolean canExecute() {
        return true;
    }

    @Execute
    public void execute(Shell shell) {
        License.showLicenseInfoDialog(appInfo, messageManager);
    }
}
