/*
 * Defines the single product-location perspective. Before the switch it requires the scenario to
 * have both a selected location and a selected product. If either is missing it shows an error and
 * refuses the switch. Once the UI has switched it resets the engine and builds the single
 * product-location model inside a progress dialog. When old data is cleared, the stored model is
 * dropped and listeners are told to reinitialise.
 */
package com.quanotec.supplychaintwin.application.perspective;

import com.quanotec.desktop.ui.dialogs.ProgressDialog;
import com.quanotec.desktop.utils.MessageManager;
import com.quanotec.engine.service.IEngineService;
import com.quanotec.supplychaintwin.application.parts.editor.treeelements.TreeElementType;
import com.quanotec.supplychaintwin.application.states.AppStateEditingDomain;
import com.quanotec.supplychaintwin.application.states.AppStateLogging;
import com.quanotec.supplychaintwin.application.states.AppStateSinglePL;
import com.quanotec.supplychaintwin.application.utils.AppData;
import com.quanotec.supplychaintwin.application.utils.AppDataSinglePL;
import com.quanotec.supplychaintwin.application.utils.MessageBoxFactory;
import com.quanotec.supplychaintwin.application.utils.validation.IScenarioCheckerFactory;
import com.quanotec.supplychaintwin.checker.CheckerMode;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.simulation.IModelCreator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

public class SinglePLPerspective extends Perspective {

    public SinglePLPerspective() {
        super("com.quanotec.supplychaintwin.application.perspective.singlepl",
                "SINGLE_PL", false, true);
    }

    @Override
    public CheckerMode getScenarioCheckerMode() {
        return CheckerMode.SINGLE_PL;
    }

    @Override
    public boolean checkCanSwitchTo(Shell shell, IScenarioCheckerFactory scenarioCheckerFactory,
                                    Perspective from, AppData appData, MessageManager messageManager) {
        // The base class checks run first. If they refuse, this method returns false at once, so
        // no product/location error is shown on top of whatever the base class reported.
        if (!super.checkCanSwitchTo(shell, scenarioCheckerFactory, from, appData, messageManager))
            return false;
        // Both selections must be non-null. A scenario with only a product, or only a location, is
        // still rejected.
        if (appData.getScenario().getSelectedLocation() == null ||
                appData.getScenario().getSelectedProduct() == null) {
            MessageBoxFactory.createMessageBox(new Shell(), SWT.ICON_ERROR | SWT.OK, Messages.messages().SINGLE_PL_PERSPECTIVE_ERROR,
                    Messages.messages().SINGLE_PL_PERSPECTIVE_REQUIRE_PROD_LOC_FOR_SINGLE);
            // When leaving an editor perspective, two messages are posted carrying the scenario
            // tree element type and the scenario object. The refusal still happens either way.
            if (from.isEditor()) {
                messageManager.post("CHANGE_SELECTED_TREE_ELEMENT_TYPE_REQUEST", TreeElementType.SCENARIO);
                messageManager.post("PROPERTY_SELECTION_CHANGED", appData.getScenario());
            }
            return false;
        } else {
            return true;
        }

    }

    @Override
    public boolean tryPrepareData(Shell shell, AppData appData, MessageManager messageManager,
                                  IModelCreator modelCreator, IEngineService engineService,
                                  AppStateLogging appStateLogging) {
        // There is nothing to prepare for this perspective, so preparation always reports success
        // and never uses the engine or model creator.
        return true;
    }

    @Override
    public void clearOldData(AppData appData, AppDataSinglePL appDataSinglePL,
                             MessageManager messageManager) {
        // The stored model is nulled first, and then INIT_SINGLE_PRODUCT_LOCATION_MODEL is posted
        // with a null payload. Listeners therefore see the cleared state rather than a stale
        // model.
        appDataSinglePL.setSingleProductLocationModel(null);
        messageManager.post("INIT_SINGLE_PRODUCT_LOCATION_MODEL", null);
    }

    @Override
    public void doAfterUISwitch(Perspective from, AppStateEditingDomain appStateEditingDomain,
                                AppStateSinglePL appStateSinglePL, AppData appData,
                                IEngineService engineService, MessageManager messageManager,
                                IScenarioCheckerFactory scenarioCheckerFactory) {
        // The steps run in this order inside the progress task: engine reset, then INIT_MODEL,
        // then building the single product-location model. The model is built only after the
        // engine and the general model have been reset.
        ProgressDialog.execute(Messages.messages().SINGLE_PL_PERSPECTIVE_SWITCH_TO_SINGLE_PAL, () -> {
            engineService.getEngine().reset();
            messageManager.post("INIT_MODEL", null);
            appStateSinglePL.initSingleProductLocationModel();
        });
    }

    @Override
    public boolean isSinglePL() {
        return true;
    }

}
