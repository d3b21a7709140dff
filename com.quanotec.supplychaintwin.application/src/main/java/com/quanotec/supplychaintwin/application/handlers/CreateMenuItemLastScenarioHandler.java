/*
 * Fills the recent-scenarios menu each time it is about to show, adding one direct menu item per
 * stored recent path. Each item carries its full path in transient data and is wired to
 * LoadLastScenarioHandler, which reads that path back and loads it.
 */
package com.quanotec.supplychaintwin.application.handlers;

import com.quanotec.supplychaintwin.application.states.AppStateRecentFiles;
import com.quanotec.supplychaintwin.application.utils.Utils;

import jakarta.inject.Inject;

import java.util.List;

import org.eclipse.e4.ui.di.AboutToShow;
import org.eclipse.e4.ui.model.application.ui.menu.MDirectMenuItem;
import org.eclipse.e4.ui.model.application.ui.menu.MMenuElement;
import org.eclipse.e4.ui.model.application.ui.menu.MMenuFactory;

public class CreateMenuItemLastScenarioHandler {
    @Inject
    private AppStateRecentFiles appStateRecentFiles;

    @AboutToShow
    public void aboutToShow(List<MMenuElement> items) {
        String[] paths = appStateRecentFiles.getRecentlyOpenedFilesManager().getLastFilePaths();
        for (String path : paths) {
            // Empty entries are skipped, so unused slots in the recent-files array produce no menu
            // items.
            if (!path.isEmpty())
                items.add(createMenuItem(path));
        }
    }

    private MDirectMenuItem createMenuItem(String label) {
        MDirectMenuItem dynamicItem = MMenuFactory.INSTANCE.createDirectMenuItem();
        // The key "Path" must match the one LoadLastScenarioHandler reads. The visible label is
        // shortened with a limit of 60, so the full path travels only in this transient entry.
        dynamicItem.getTransientData().put("Path", label);
        dynamicItem.setLabel(Utils.substringPath(label, 60));
        dynamicItem.setContributionURI("bundleclass://com.quanotec.supplychaintwin.application/com.quanotec.supplychaintwin.application.handlers.LoadLastScenarioHandler");
        return dynamicItem;
    }
}
