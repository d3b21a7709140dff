/*
 * Wizard page that shows the experiment settings for the chosen rule and objective function and
 * offers a button that starts the rule experiment. The rule and objective function are pulled
 * through suppliers each time the page becomes visible, so the summary reflects choices made on
 * earlier pages. The settings widget is built in createControl, which must run before setVisible
 * refreshes it. Pressing the button only calls the handler passed in at construction; the page
 * itself never becomes complete.
 */
package com.quanotec.supplychaintwin.application.parts.rulecomparison;

import com.quanotec.desktop.utils.DisplayUtils;
import com.quanotec.supplychaintwin.application.ruleexperiment.ObjectiveFunction;
import com.quanotec.supplychaintwin.application.wizards.autoadjustment.ExperimentSettingsWidget;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.InventoryManagementRule;

import java.util.function.Supplier;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class ExecutionPage extends WizardPage {

	/**
	 * Read again on every show of the page, not once at construction.
	 */
	private final Supplier<InventoryManagementRule> ruleSupplier;
	private final Supplier<ObjectiveFunction> objFuncSupplier;
	/**
	 * Null until createControl runs; updateView depends on it.
	 */
	private ExperimentSettingsWidget experimentSettingsWidget;
	/**
	 * Run on each click of the start button; what the click does is left to the caller.
	 */
	private final Runnable startRuleExperimentBtnHandler;
	
	public ExecutionPage(Supplier<InventoryManagementRule> ruleSupplier, Supplier<ObjectiveFunction> objFuncSupplier, Runnable startRuleExperimentBtnHandler) {
		super(Messages.messages().RUN_RULE_EXPERIMENT);
		setTitle(Messages.messages().RUN_RULE_EXPERIMENT);
		setDescription(Messages.messages().RUN_RULE_EXPERIMENT_DESCRIPTION);
		this.ruleSupplier = ruleSupplier;
		this.objFuncSupplier = objFuncSupplier;
		this.startRuleExperimentBtnHandler = startRuleExperimentBtnHandler;
	}
	
	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		// Refresh only when shown, so hiding the page does not query the suppliers.
		if (visible) {
			updateView();
		}
	}

	private void updateView() {
		experimentSettingsWidget.updateView(objFuncSupplier.get(), ruleSupplier.get());
	}
	
	@Override
	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(new GridLayout(1, false));
		Composite experimentSettingsWidgetContainer = new Composite(container, SWT.NONE);
		// The size hints are scaled through DisplayUtils so the reserved area follows the display
		// size.
		experimentSettingsWidgetContainer.setLayoutData(GridDataFactory
				.fillDefaults()
				.align(SWT.LEFT, SWT.CENTER)
				.grab(true, false)
				.hint(DisplayUtils.getRelativeSize(500), DisplayUtils.getRelativeSize(150))
				.create());
		experimentSettingsWidget = new ExperimentSettingsWidget(experimentSettingsWidgetContainer);

		// Acts as the way out of the wizard, since Finish stays disabled.
		Button startButton = new Button(container, SWT.PUSH);
		startButton.setText(Messages.messages().CLOSE_THIS_WINDOW_AND_RUN_RULE_EXPERIMENTS);
		startButton.setLayoutData(GridDataFactory
				.fillDefaults()
				.align(SWT.LEFT, SWT.END)
				.grab(false, false)
				.minSize(400, 100)
				.hint(DisplayUtils.getRelativeSize(300), DisplayUtils.getRelativeSize(100))
				.create());		
		
		startButton.addSelectionListener(SelectionListener.widgetSelectedAdapter(e -> startRuleExperimentBtnHandler.run()));
		setControl(container);
		// A page left incomplete makes the default Wizard.canFinish report false, keeping Finish
		// disabled.
		setPageComplete(false);
	}

}
