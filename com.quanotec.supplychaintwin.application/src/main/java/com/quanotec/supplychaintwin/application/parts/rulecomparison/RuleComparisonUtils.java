/*
 * Opens the dialog for saving rule-comparison results and reports its outcome as a boolean. The
 * dialog is modal only as far as SaveResultsRuleComparisonDialog makes it; its saved field is read
 * after open returns.
 */
package com.quanotec.supplychaintwin.application.parts.rulecomparison;

import com.quanotec.supplychaintwin.application.dialogs.SaveResultsRuleComparisonDialog;
import com.quanotec.supplychaintwin.application.ruleexperiment.RuleExperimentRunner;
import com.quanotec.supplychaintwin.application.scenario.IScenarioSaver;
import com.quanotec.supplychaintwin.datamodel.Scenario;

import org.eclipse.swt.widgets.Shell;

public class RuleComparisonUtils {

	public static boolean saveScenariesFromCompareRulesPerspective(Shell shell, 
			RuleExperimentRunner ruleExperimentRunner, IScenarioSaver<Scenario> scenarioSaver) {
		SaveResultsRuleComparisonDialog dialog = new SaveResultsRuleComparisonDialog(shell, ruleExperimentRunner, scenarioSaver);
		dialog.open();
		// Returns true when the dialog's saved flag is false, and false when it is true.
		return !dialog.saved;
	}

}
