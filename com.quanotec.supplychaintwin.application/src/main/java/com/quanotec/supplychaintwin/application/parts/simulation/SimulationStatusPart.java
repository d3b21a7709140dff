/*
 * Shows a simulation status strip: a toolbar whose single run/stop item swaps its behaviour with
 * the engine state, plus reset and home commands, above an SWT view that holds a status shape. On
 * "INIT_MODEL" showModel rebuilds that shape and arms the item as Run. On "ENGINE_STATE_CHANGED"
 * the item is switched between Run and Stop. Once engine time reaches the scenario end date, a
 * financial stats part opens in a detached window. runStopItem is created in createToolBar and is
 * used by setToolItemSetting, so the toolbar must exist before either message is handled.
 */
package com.quanotec.supplychaintwin.application.parts.simulation;

import static com.quanotec.supplychaintwin.common.localization.Messages.messages;

import com.quanotec.desktop.ui.views.ToolBarComposite;
import com.quanotec.desktop.utils.MessageManager;
import com.quanotec.desktop.utils.ToolbarUtils;
import com.quanotec.engine.Engine;
import com.quanotec.engine.service.IEngineService;
import com.quanotec.platform.animation.swt.SWT2DSimulationView;
import com.quanotec.platform.animation.swt.SWT2DSimulationViewImpl;
import com.quanotec.supplychaintwin.application.handlers.SCTRunEngineHandler;
import com.quanotec.supplychaintwin.application.perspective.PerspectiveUtils;
import com.quanotec.supplychaintwin.application.shapes.SimulationStatusShape;
import com.quanotec.supplychaintwin.application.states.AppStateLogging;
import com.quanotec.supplychaintwin.application.states.AppStatePerspective;
import com.quanotec.supplychaintwin.application.utils.AppData;
import com.quanotec.supplychaintwin.application.utils.IconsMapping;
import com.quanotec.supplychaintwin.application.utils.ScaleConverters;
import com.quanotec.supplychaintwin.application.utils.Utils;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.simulation.IModelCreator;
import com.quanotec.supplychaintwin.simulation.Model;
import com.quanotec.viewupdater.service.IViewUpdaterService;

import jakarta.annotation.PostConstruct;
import jakarta.inject.Inject;

import java.awt.Toolkit;

import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class SimulationStatusPart {

    @Inject
    private MessageManager messageManager;
    @Inject
    private IViewUpdaterService viewUpdaterService;
    @Inject
    private IEngineService engineService;
    @Inject
    private IModelCreator modelCreator;
    @Inject
    private AppData appData;
    @Inject
    private AppStatePerspective appStatePerspective;
    @Inject
    private AppStateLogging appStateLogging;
    @Inject
    private EModelService modelService;
    @Inject
    private MApplication app;


    private SWT2DSimulationView animation;
    private ToolItem runStopItem;
    /**
     * Kept as fixed instances so setToolItemSetting can later remove the very same listener
     * object; a fresh lambda per call could never be removed.
     */
    private SelectionListener runListener = SelectionListener.widgetSelectedAdapter(listener -> startSimulation());
    private SelectionListener stopListener = SelectionListener.widgetSelectedAdapter(listener -> stopSimulation());

    @PostConstruct
    public void createComposite(Composite parent) {
        new ToolBarComposite(parent, this::createToolBar, composite -> animation = new SWT2DSimulationViewImpl(composite));
        viewUpdaterService.getDefaultUpdater().addView(animation);
            // Subscriptions come after the view is created and registered, since showModel uses
            // animation.
            messageManager.subscribe("INIT_MODEL", this::showModel, true);
            messageManager.subscribe("ENGINE_STATE_CHANGED", (Object o) -> onEngineStateChanged(o));
    }

    private void startSimulation() {
        SCTRunEngineHandler.execute(engineService, appStateLogging, appData);
    }

    private void stopSimulation() {
        engineService.getEngine().stop();
    }

    /**
     * Returns early when no engine exists. A running engine gets an enabled Stop item; a stopped
     * one gets Run, enabled only while the engine's current date is before the scenario end date.
     */
    private void onEngineStateChanged(Object o) {
        Engine engine = engineService.getEngine();
        Scenario scenario = appData.getScenario();

        if(engine == null) {
            return;
        }
        if (engine.isRunning()) {
            setToolItemSetting(runListener, stopListener, messages().SIMULATION_STATUS_PART_STOP, IconsMapping.STOP, true);
        } else {
            setToolItemSetting(stopListener, runListener, messages().SIMULATION_STATUS_PART_RUN, IconsMapping.RUN, engine.timeToDate(engine.time()).isBefore(scenario.getEndDate()));
        }

        // Reaching or passing the end date opens the results part on every state change that
        // satisfies it.
        if ((engine.timeToDate(engine.time()).isEqual(scenario.getEndDate()) ||
                engine.timeToDate(engine.time()).isAfter(scenario.getEndDate()))) {
            MPart part = messageManager.showPart(
                    FinancialStatsTablePart.class,
                    messages().SIMULATION_STATUS_PART_DETACH_PART,
                    new String[]{"com.quanotec.supplychaintwin.application.partstack.central"});
            part.setLabel(messages().SIMULATION_STATUS_PART_SIMULATION_FINISHED);
            // Centres a 600x800 window: on a 1920x1080 screen x = 960 - 300 = 660 and y = 540 -
            // 400 = 140.
            modelService.detach(part, Toolkit.getDefaultToolkit().getScreenSize().width / 2 - 300, Toolkit.getDefaultToolkit().getScreenSize().height / 2 - 400, 600, 800);
        }
    }

    /**
     * Both listeners are removed before add is attached, so repeated calls with the same state
     * never register add twice and the other listener never stays active.
     */
    private void setToolItemSetting(SelectionListener remove, SelectionListener add, String text, Image icon, boolean enable) {
        runStopItem.removeSelectionListener(remove);
        runStopItem.removeSelectionListener(add);
        runStopItem.addSelectionListener(add);
        runStopItem.setImage(icon);
        runStopItem.setText(text);
        runStopItem.setToolTipText(text);
        runStopItem.setEnabled(enable);
    }

    private void createToolBar(Composite parent) {
        ToolBar toolbar = new ToolBar(parent, SWT.HORIZONTAL);
        // The command passed here does nothing; start and stop come from the listeners attached by
        // setToolItemSetting.
        runStopItem =  ToolbarUtils.addCommandItem(toolbar, IconsMapping.RUN, messages().SIMULATION_STATUS_PART_RUN, () -> {
        });
        runStopItem.setText(messages().SIMULATION_STATUS_PART_RUN);
        ToolbarUtils.addCommandItem(toolbar, IconsMapping.RESET, messages().SIMULATION_STATUS_PART_RESET,
                () -> Utils.resetSimulation(appStatePerspective, engineService, modelCreator, appData, appStateLogging, messageManager)).setText(messages().SIMULATION_STATUS_PART_RESET);
        // Switches back to the editor perspective, passing false and the part's shell.
        ToolbarUtils.addCommandItem(toolbar, IconsMapping.HOME, messages().SIMULATION_STATUS_PART_SWITCH_EDITOR_MODE, () -> {
            PerspectiveUtils.switchToEditorPerspective(false, parent.getShell(), appStatePerspective);
        }).setText(messages().SIMULATION_STATUS_PART_HOME);
    }

    /**
     * For a null model the view is left empty and the run/stop item keeps its previous setting.
     * Otherwise the shape reads the live view width, can trigger a redraw or start the run itself,
     * and is scaled to fit the view.
     */
    private void showModel(Model model) {
        animation.removeAllShapes();
            if (model != null) {
                SimulationStatusShape simulationStatusShape = new SimulationStatusShape(model, () -> (double)animation.getBounds().width, messageManager, () -> animation.redraw(), this::startSimulation);
                simulationStatusShape.withScaleConverter(ScaleConverters.fitAnimationView(simulationStatusShape, animation));
                animation.addShape(simulationStatusShape);
                setToolItemSetting(stopListener, runListener, messages().SIMULATION_STATUS_PART_RUN, IconsMapping.RUN, true);
            }
        animation.updateView();
    }
}
