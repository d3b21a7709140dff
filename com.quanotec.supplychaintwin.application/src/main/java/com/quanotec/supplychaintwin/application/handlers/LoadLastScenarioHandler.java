/*
 * Loads a scenario chosen from the recent-files menu, but only in the editor perspective and only
 * after the current scenario passes the save check. The file path comes from the "Path" transient
 * data that CreateMenuItemLastScenarioHandler stores on each menu item it builds.
 */
package com.quanotec.supplychaintwin.application.handlers;

import com.quanotec.supplychaintwin.application.states.AppStateLoadScenario;
import com.quanotec.supplychaintwin.application.states.AppStatePerspective;
import com.quanotec.supplychaintwin.application.states.AppStateSaveScenario;

import jakarta.inject.Inject;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.basic.MWindow;
import org.eclipse.e4.ui.model.application.ui.menu.MMenuItem;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.swt.widgets.Shell;

public class LoadLastScenarioHandler {

    @Inject
    private AppStatePerspective appStatePerspective;

    @Inject
    private AppStateLoadScenario appStateLoadScenario;

    @Inject
    private AppStateSaveScenario appStateSaveScenario;

    @CanExecute
    private boolean canExecute() {
        return appStatePerspective.isEditor();
    }

    @Execute
    public void execute(Shell shell, MMenuItem menuItem, IEventBroker eventBroker, MApplication app,
                        EPartService partService, EModelService modelService, MWindow mainWindow) {

        // The save check runs first, so a false result leaves the current scenario open and
        // nothing is loaded.
        if (appStateSaveScenario.ensureCurrentScenarioIsSaved(shell))  {
            // The injected MMenuItem is the dynamic item that was clicked, so its transient data
            // holds that item's own path.
            String path = (String) menuItem.getTransientData().get("Path");
            appStateLoadScenario.loadScenario(path);
        }

    }

}
