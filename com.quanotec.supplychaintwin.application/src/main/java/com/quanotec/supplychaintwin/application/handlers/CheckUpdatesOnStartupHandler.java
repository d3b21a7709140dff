/*
 * Saves whether updates are checked at startup by copying the menu item's checked state into the
 * product's AppUpdateSettings. It is enabled only when OperatingSystemUtils.isWindows() returns
 * true.
 */
package com.quanotec.supplychaintwin.application.handlers;

import com.quanotec.desktop.updater.AppUpdateSettings;
import com.quanotec.desktop.utils.IAppInfo;
import com.quanotec.utils.OperatingSystemUtils;

import jakarta.inject.Inject;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.model.application.ui.menu.MMenuItem;

public class CheckUpdatesOnStartupHandler {
    @Inject
    private IAppInfo appInfo;

    @CanExecute
    private boolean canExecute() {
        return OperatingSystemUtils.isWindows();
    }

    @Execute
    public void execute(MMenuItem item) {
        // Each click builds a fresh settings object from the product ID, and nothing is cached
        // between clicks.
        AppUpdateSettings settings = new AppUpdateSettings(appInfo.getProductID());
        settings.setCheckForUpdatesOnStartupEnabled(item.isSelected());
    }
}
