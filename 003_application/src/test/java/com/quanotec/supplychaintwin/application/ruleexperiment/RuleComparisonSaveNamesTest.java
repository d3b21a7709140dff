package com.quanotec.supplychaintwin.application.ruleexperiment;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.RuleType;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** Rule comparison (job B6) saves each best/worst experiment as "<folder>/<Best|Worst> <rule type>.xlsx". */
class RuleComparisonSaveNamesTest {
	@Test
	void everyBestAndWorstExperimentNameIsOneFileInTheChosenFolder() {
		Path folder = Path.of("results");
		for (RuleType type : RuleType.values())
			for (String prefix : new String[] { Messages.messages().RULE_EXPERIMENT_RUNNER_BEST, Messages.messages().RULE_EXPERIMENT_RUNNER_WORST })
				assertEquals(folder, Path.of(folder + "/" + prefix + " " + type.getRuleTypeName() + ".xlsx").getParent(), type.name());
	}
}
