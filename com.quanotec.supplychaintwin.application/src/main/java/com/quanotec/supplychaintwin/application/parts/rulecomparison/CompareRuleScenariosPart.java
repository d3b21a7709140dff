/*
 * Lists the best and worst experiment of each rule in a table with experiment and financial
 * columns, and rebuilds it whenever an experiment run finishes. It shares one layout with the
 * product-location comparison part: each part sends a message when it becomes visible or active,
 * and this part reacts to both messages by resizing two sash containers. When this part shows, the
 * bottom container gets weight 500 and the six-chart container gets 0; when the product-location
 * part shows, the weights become 0 and 800. The save and home buttons track unsaved state in the
 * same way as the product-location part.
 */
package com.quanotec.supplychaintwin.application.parts.rulecomparison;

import com.quanotec.desktop.ui.views.TableView;
import com.quanotec.desktop.utils.ToolbarUtils;
import com.quanotec.supplychaintwin.application.parts.scenariocomparison.AbstractAnalysisPart;
import com.quanotec.supplychaintwin.application.perspective.PerspectiveUtils;
import com.quanotec.supplychaintwin.application.ruleexperiment.RuleExperiment;
import com.quanotec.supplychaintwin.application.ruleexperiment.RuleExperimentRunner;
import com.quanotec.supplychaintwin.application.utils.IconsMapping;
import com.quanotec.supplychaintwin.common.localization.Messages;

import jakarta.annotation.PostConstruct;

import java.util.List;

import org.eclipse.e4.ui.model.application.ui.MUIElement;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.model.application.ui.basic.MPartSashContainer;
import org.eclipse.e4.ui.model.application.ui.basic.MWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;

public class CompareRuleScenariosPart extends AbstractAnalysisPart<RuleExperiment> {

	/**
	 * Model element ids looked up in the active part's top-level window; an element that is absent
	 * or is not a sash container is left alone.
	 */
	private static final String SIX_PRODLOCS_ELEMENT_ID = "rulecomparison.sixprodlocs";
	private static final String BOTTOM_PARTSASHCONTAINER_ID = "partsashcontainer.rulecomparison.bottom";

	/**
	 * Set to true on each refresh, replaced by the save result, and passed to the home switch.
	 */
	private boolean isExistUnsavedScenario = true;

	/**
	 * Each visibility message has two handlers, one per container, so a single send resizes both;
	 * the table is filled once here and again after each finished run.
	 */
	@PostConstruct
	public void createComposite(Composite parent, MPart mPart) {

		messageManager.subscribe("RULE_EXPERIMENT_FINISHED", messageBody -> updateTableData(), true);
		messageManager.subscribe("RULE_EXPERIMENT_COMPARE_PROD_LOCS_VISIBLE", messageBody -> setVisibleBottomPartStack(false), true);
		messageManager.subscribe("RULE_EXPERIMENT_COMPARE_PROD_LOCS_VISIBLE", messageBody -> setVisibleSixProdLocs(true), true);
		messageManager.subscribe("RULE_EXPERIMENT_COMPARE_SCENARIOS_VISIBLE", messageBody -> setVisibleBottomPartStack(true), true);
		messageManager.subscribe("RULE_EXPERIMENT_COMPARE_SCENARIOS_VISIBLE", messageBody -> setVisibleSixProdLocs(false), true);

		updateTableData();

		partService.addPartListener(new PartListenerAdapter() {
			@Override
			public void partVisible(MPart topPart) {
				if (topPart == mPart) {
					messageManager.send("RULE_EXPERIMENT_COMPARE_SCENARIOS_VISIBLE", null);
				}
			}
			@Override
			public void partActivated(MPart topPart) {
				if (topPart == mPart) {
					messageManager.send("RULE_EXPERIMENT_COMPARE_SCENARIOS_VISIBLE", null);
				}
			}
		});
	}

	/**
	 * Replaces the rows, then calls notifyAboutChangedReplicatedExperiments; new results count as
	 * unsaved until they are saved.
	 */
	private void updateTableData() {
		tableView.setData(getTableExperiments());
		notifyAboutChangedReplicatedExperiments();
		isExistUnsavedScenario=true;
	}

	/**
	 * The container data is the sash weight as a string: "0" collapses the bottom area and "500"
	 * restores it.
	 */
	private void setVisibleBottomPartStack(boolean visible) {

		MWindow window = modelService.getTopLevelWindowFor(partService.getActivePart());
		MUIElement element = modelService.find(BOTTOM_PARTSASHCONTAINER_ID, window);
		if (element instanceof MPartSashContainer) {
			MPartSashContainer partSashContainer = (MPartSashContainer) element;
			partSashContainer.setContainerData(visible ? "500" : "0");
		}
	}

	/**
	 * Uses the same weight approach, with "800" for the six-chart area.
	 */
	private void setVisibleSixProdLocs(boolean visible) {
		MWindow window = modelService.getTopLevelWindowFor(partService.getActivePart());
		MUIElement element = modelService.find(SIX_PRODLOCS_ELEMENT_ID, window);
		if (element instanceof MPartSashContainer) {
			MPartSashContainer partSashContainer = (MPartSashContainer) element;
			partSashContainer.setContainerData(visible ? "800" : "0");
		}
	}

	@Override
	protected void createTableViewColumns(TableView<RuleExperiment> tableView) {
		super.addExperimentColumns(tableView);
		super.addFinancialStatsColumns(tableView);
	}

	/**
	 * Offers only save and home; the save result is kept for the home button's unsaved-changes
	 * check.
	 */
	@Override
	protected void createToolBar(Composite parent) {
		ToolBar toolBar = new ToolBar(parent, SWT.HORIZONTAL);
		// SAVE button
		ToolbarUtils.addCommandItem(
				toolBar,
				IconsMapping.SAVE,
				Messages.messages().SAVE,
				() -> isExistUnsavedScenario=RuleComparisonUtils.saveScenariesFromCompareRulesPerspective(
						parent.getShell(),
						appData.getRuleExperimentRunner(),
						scenarioSaver
				)
		).setText(Messages.messages().SAVE);

		// HOME button
		ToolbarUtils.addCommandItem(
				toolBar,
				IconsMapping.HOME,
				Messages.messages().HOME,
				() -> PerspectiveUtils.switchToEditorPerspective(isExistUnsavedScenario,
						shell,appStatePerspective)
		).setText(Messages.messages().HOME);
	}

	/**
	 * With no runner yet the table is empty; otherwise it lists every best and worst experiment
	 * the runner returns.
	 */
	@Override
	protected List<RuleExperiment> getTableExperiments() {
		RuleExperimentRunner runner = appData.getRuleExperimentRunner();
		if (runner == null) {
			return List.of();
		}
		return runner.getAllBestAndWorstExperiments();
	}


}
