/*
 * Redoes the last undone command on the command stack of the shared EMF editing domain.
 */
package com.quanotec.supplychaintwin.application.handlers;

import com.quanotec.emf.commands.CommandsManager;
import com.quanotec.supplychaintwin.application.states.AppStatePerspective;
import com.quanotec.supplychaintwin.application.utils.AppData;
import com.quanotec.supplychaintwin.application.utils.AppDataSinglePL;

import jakarta.inject.Inject;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;

/**
 * Perform Redo operation
 */
public class RedoHandler {

    @Inject
    private AppStatePerspective appStatePerspective;

    @Inject
    private AppData appData;

    @Inject
    private AppDataSinglePL appDataSinglePL;

    @CanExecute
    private boolean canExecute() {
        // Enabled in three cases: the editor perspective with a scenario set, single analysis with
        // a model set, or the testing perspective regardless of data. Because && binds tighter
        // than ||, the inner group parses as that last pair of alternatives.
        return (appStatePerspective.isEditor() && appData.scenarioIsSet()) ||
                (appStatePerspective.isSingleAnalysis() && appDataSinglePL.modelIsSet() ||
                appStatePerspective.isTesting());
    }

    @Execute
    public void execute() {
        CommandsManager.getEditingDomain().getCommandStack().redo();
    }
}
