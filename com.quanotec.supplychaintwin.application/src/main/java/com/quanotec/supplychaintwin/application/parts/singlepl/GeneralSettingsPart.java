/*
 * Hosts the general settings page of the single product/location view and runs simulations and
 * parameter auto-adjustment for the current model. postConstruct subscribes to the run-simulation
 * event, builds a page whose buttons call back into this part, and subscribes to the perspective's
 * model topic. Each non-null model posted there becomes the part's model and is pushed into the
 * page. runSimulation checks that model and either lists its errors or runs a fast experiment,
 * then republishes the resulting model on the same topic. runAutoAdjustment applies the best
 * parameters the wizard found and then reruns the simulation.
 */
package com.quanotec.supplychaintwin.application.parts.singlepl;

import com.quanotec.desktop.properties.PropertyPageContainer;
import com.quanotec.desktop.properties.sections.PropertySection;
import com.quanotec.desktop.utils.MessageManager;
import com.quanotec.emf.commands.CommandsManager;
import com.quanotec.engine.Engine;
import com.quanotec.supplychaintwin.application.dialogs.ScenarioErrorsDialog;
import com.quanotec.supplychaintwin.application.parts.singlepl.pages.GeneralSettingsPage;
import com.quanotec.supplychaintwin.application.perspective.IPerspectives;
import com.quanotec.supplychaintwin.application.perspective.Perspective;
import com.quanotec.supplychaintwin.application.scenario.ScenarioError;
import com.quanotec.supplychaintwin.application.utils.AppDataSinglePL;
import com.quanotec.supplychaintwin.application.utils.validation.IScenarioCheckerFactory;
import com.quanotec.supplychaintwin.application.wizards.SCTWizardDialog;
import com.quanotec.supplychaintwin.application.wizards.autoadjustment.AutoAdjustmentWizard;
import com.quanotec.supplychaintwin.checker.Problems;
import com.quanotec.supplychaintwin.checker.problem.ProblemType;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.simulation.ExperimentRun;
import com.quanotec.supplychaintwin.simulation.IModelCreator;
import com.quanotec.supplychaintwin.simulation.SingleProductLocationModel;

import jakarta.annotation.PostConstruct;
import jakarta.inject.Inject;

import java.util.List;
import java.util.Map;

import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.databinding.observable.value.WritableValue;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.model.application.ui.advanced.MPerspective;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public class GeneralSettingsPart implements ISingleProductLocationModelPart {

	@Inject
	private AppDataSinglePL appDataSinglePL;
	@Inject
	private MessageManager messageManager;
	@Inject
	private IEventBroker eventBroker;
	@Inject
	private IModelCreator modelCreator;
	@Inject
	private IScenarioCheckerFactory scenarioCheckerManager;
	@Inject
	private Shell shell;
	@Inject
	private IPerspectives perspectives;

	/**
	 * Set to the scenario of each non-null model that arrives.
	 */
	private IObservableValue<Scenario> scenarioObservable = new WritableValue<>();
	/**
	 * Stays null until the first non-null model arrives, and until then runSimulation returns at
	 * once.
	 */
	private SingleProductLocationModel model;

	private void runSimulation(MPerspective mPerspective) {
		if (model == null) {
			return;
		}
		// The checker always uses the SINGLE_PL mode, even when the part belongs to another
		// perspective.
		Problems problemsContainer = scenarioCheckerManager
				.createScenarioChecker(Perspective.SINGLE_PL.getScenarioCheckerMode()).check(model);
		// Only ERROR problems are shown in the dialog. Problems of other types alone do not stop
		// the run.
		if (problemsContainer.hasErrors()) {
			List<ScenarioError> errors = problemsContainer.getProblems().stream()
					.filter( p -> p.getProblemType() == ProblemType.ERROR)
					.map(ScenarioError::of)
					.toList();
			ScenarioErrorsDialog.createAndShow(errors);
		} else {
			ExperimentRun experimentRun = new ExperimentRun(modelCreator, model.getScenario(), new Engine(),
					0, true);
			experimentRun.runFast();
			// Only the single-PL perspective stores the result in appDataSinglePL, but every
			// perspective gets it posted on its topic.
			Perspective perspective = perspectives.fromPerspectiveId(mPerspective.getElementId());
			if (perspective.isSinglePL()) {
				appDataSinglePL.setSingleProductLocationModel((SingleProductLocationModel)experimentRun.getModel());
			}
			// The post goes to the same topic this part subscribes to, so its own handler also
			// adopts the new model.
			messageManager.post(getTopic(perspective), (SingleProductLocationModel)experimentRun.getModel());
		}
	}
	
	private void runAutoAdjustment(MPerspective mPerspective) {
		AutoAdjustmentWizard wizard = new AutoAdjustmentWizard(model.getScenario(), modelCreator, model.getRule());
		SCTWizardDialog dialog = new SCTWizardDialog(new Shell(), wizard, 800, 600);
		// The apply-best-parameters button finishes the dialog the same way the Finish button
		// does.
		wizard.addApplyBestParametersBtnHandler(dialog::finishPressed);
		if (dialog.open() == Window.OK) {
			if (wizard.shouldApplyBestFoundParameters()) {
				// Each feature and value pair of the best parameter set becomes a SetCommand on
				// the model's rule, so applying them is one undo step.
				CompoundCommand command = new CompoundCommand();
				for (Map.Entry<EStructuralFeature, Object> entry : wizard.getBest().getParameterSet().entrySet()) {
					command.append(new SetCommand(CommandsManager.getEditingDomain(), model.getRule(),
							entry.getKey(), entry.getValue()));
				}
				CommandsManager.getEditingDomain().getCommandStack().execute(command);
				// The simulation reruns only when the dialog returned OK and applying the best
				// parameters was chosen.
				runSimulation(mPerspective);//update simulation results after applying parameters
			}
		}
	}

	@PostConstruct
	private void postConstruct(Composite parent, MPerspective mPerspective) {
		// The handler ignores the event's contents and runs the simulation for the perspective
		// captured here.
		eventBroker.subscribe("RUN_SIMULATION_SINGLE_PERSPECTIVE", e -> runSimulation(mPerspective));

		// The anonymous subclass sends the page's run and auto-adjust actions back to this part
		// with the captured perspective.
		GeneralSettingsPage generalSettingsPage = new GeneralSettingsPage(150,
				PropertySection.ControlsMarginRule.DYNAMIC) {

			@Override
			public void runSimulation() {
				GeneralSettingsPart.this.runSimulation(mPerspective);
			}

			@Override
			public void runAutoAdjustment() {
				GeneralSettingsPart.this.runAutoAdjustment(mPerspective);
			}
		};

		PropertyPageContainer<Scenario> propertyPageContainer = new PropertyPageContainer<Scenario>(parent,
				generalSettingsPage);

		subscribe(messageManager, perspectives.fromPerspectiveId(mPerspective.getElementId()), newModel -> {
			// A null model is ignored, so the page keeps showing the last model it received.
			if (newModel != null) {
				model = newModel;
				scenarioObservable.setValue(newModel.getScenario());
				propertyPageContainer.setSelection(newModel.getScenario());
				generalSettingsPage.setUpstreamLink(newModel.getLink());
				generalSettingsPage.setInitialInventoryRecord(newModel.getDmInitialInventoryRecord());
				generalSettingsPage.setDemandPropertiesRecord(newModel.getDemandPropertiesRecord());
			}
		});
	}
}
