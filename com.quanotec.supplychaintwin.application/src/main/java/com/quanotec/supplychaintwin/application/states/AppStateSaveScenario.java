/*
 * Saves scenarios through the scenario saver behind a progress dialog, and guards actions that
 * would discard unsaved editor changes. Three wrappers choose which scenario is saved and how the
 * save point is marked. The main and single product-location saves call the static
 * IScenarioSaver.saveIsDone, while testing saves mark the command stack passed in. Only the
 * main-scenario save updates the file path in AppData. saveScenarioCopy writes directly, with no
 * dialog, no recent-files entry and no message on failure.
 */
package com.quanotec.supplychaintwin.application.states;

import com.quanotec.desktop.ui.dialogs.ProgressDialog;
import com.quanotec.desktop.utils.RecentlyOpenedFilesManager;
import com.quanotec.supplychaintwin.application.scenario.IScenarioSaver;
import com.quanotec.supplychaintwin.application.utils.AppData;
import com.quanotec.supplychaintwin.application.utils.AppDataSinglePL;
import com.quanotec.supplychaintwin.application.utils.MessageBoxFactory;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.Scenario;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import org.eclipse.e4.core.di.annotations.Creatable;
import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

@Creatable
@Singleton
public class AppStateSaveScenario {

    @Inject private AppData appData;
    @Inject private IScenarioSaver scenarioSaver;
    @Inject private AppStateRecentFiles appStateRecentFiles;
    @Inject private AppStateEditingDomain appStateEditingDomain;
    @Inject private AppDataSinglePL appDataSinglePL;

    /**
     * If the application has modified data,
     * it informs the user and asks them to save the current scenario
     *
     * @return true if the user may continue (the scenario is saved or the user chose not to save it),
     * false otherwise
     */
    public boolean ensureCurrentScenarioIsSaved(Shell shell) {
        // Dirty state is read only from the editor domain's stack, not from the testing stacks.
        BasicCommandStack commandStack = (BasicCommandStack) appStateEditingDomain.getEditorEditingDomain().getCommandStack();
        // A prompt needs both unsaved changes and a loaded scenario. Otherwise the caller may
        // continue at once.
        if (commandStack.isSaveNeeded() && appData.getScenario() != null) {
            switch (IScenarioSaver.askUserToSaveScenario(shell, appData)) {
                case SWT.YES:
                    // YES saves to the current path, and the save result decides whether the
                    // caller continues.
                    return saveScenarioFromAppData(appData.getFilePath());
                case SWT.NO:
                    return true;
                case SWT.CANCEL:
                    return false;
            }
            // Any answer other than YES, NO or CANCEL is treated like CANCEL.
            return false;
        } else {
            return true;
        }
    }

    public boolean saveScenarioFromSinglePL(String filePath) {
        boolean saved = saveScenario(filePath, appDataSinglePL.getSingleProductLocationModel().getScenario(), false);
        if (saved) {
            IScenarioSaver.saveIsDone();
        }
        return saved;
    }

    public boolean saveScenarioFromAppData(String filePath) {
        boolean saved = saveScenario(filePath, appData.getScenario(), true);
        if (saved) {
            IScenarioSaver.saveIsDone();
        }
        return saved;
    }

    public boolean saveScenarioInTestingMode(String filePath, Scenario scenario, BasicCommandStack commandStack) {
        boolean saved = saveScenario(filePath, scenario, false);
        if (saved) {
            commandStack.saveIsDone();
        }
        return saved;
    }

    /**
     * Saves the specified scenario to the specified path
     *
     * @return true if the scenario is saved normally, otherwise false
     */
    public boolean saveScenario(String filePath, Scenario scenario, boolean shouldUpdateScenarioPathInAppData) {
        // A one-element array lets the lambda record the failure message, because captured locals
        // must be effectively final.
        String[] exceptionMessage = new String[1];
        ProgressDialog.execute(Messages.messages().title_saving_scenario, () -> {
            ProgressDialog.setMessage(filePath);

            try {
                // If saving throws, the path update and the recent-files entry are skipped.
                scenarioSaver.save(scenario, filePath);
                if (shouldUpdateScenarioPathInAppData) {
                    appData.setFilePath(filePath);
                }
                appStateRecentFiles.getRecentlyOpenedFilesManager().saveString(filePath, RecentlyOpenedFilesManager.PathType.FILE);
            } catch (IScenarioSaver.ScenarioSavingException e) {
                exceptionMessage[0] = e.getMessage();
            }
        });

        // A non-null message means saving failed, so a warning naming the path and the error is
        // shown and false is returned.
        if (exceptionMessage[0] != null) {
            MessageBoxFactory.createMessageBox(new Shell(),
                    SWT.ICON_WARNING | SWT.OK | SWT.APPLICATION_MODAL,
                    Messages.messages().title_save_scenario,
                    String.format(Messages.messages().message_scenario_saving_error, filePath, exceptionMessage[0]));
            return false;
        } else {
            return true;
        }
    }

    /**
     * A copy leaves the AppData path, the recent list and the save point untouched, so
     * unsaved-change state stays as it was.
     */
    public boolean saveScenarioCopy(String filePath) {
        try {
            scenarioSaver.save(appData.getScenario(), filePath);
            return true;
        } catch (IScenarioSaver.ScenarioSavingException e) {
            return false;
        }
    }

}
