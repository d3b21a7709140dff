package com.quanotec.supplychaintwin.application.ruleexperiment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import com.quanotec.engine.Engine;
import com.quanotec.supplychaintwin.application.parts.scenariocomparison.AbstractExperiment;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.DatamodelFactory;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.MinMaxRule;
import com.quanotec.supplychaintwin.datamodel.RuleType;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.simulation.IModelCreator;
import com.quanotec.supplychaintwin.simulation.Mapping;
import com.quanotec.supplychaintwin.simulation.Model;

import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;

/** Rule comparison saves each best/worst experiment as "<folder>/<Best|Worst> <rule type>.xlsx". */
class RuleComparisonSaveNamesTest {
	@Test
	void everyBestAndWorstExperimentNameIsOneFileInTheChosenFolder() {
		// The folder is relative; only the parent of each built path is compared with it.
		Path folder = Path.of("results");
		// A separator in a prefix or rule type name would place the file in a subfolder, and the
		// parent would no longer match. The type name in the message shows which one broke it.
		for (RuleType type : RuleType.values())
			for (String prefix : new String[] { Messages.messages().RULE_EXPERIMENT_RUNNER_BEST, Messages.messages().RULE_EXPERIMENT_RUNNER_WORST })
				assertEquals(folder, Path.of(folder + "/" + prefix + " " + type.getRuleTypeName() + ".xlsx").getParent(), type.name());
	}

	/**
	 * A comparison of a scenario's min-max rule against one other max demand factor, run as the rule comparison runs it,
	 * with a model creator that fails: the run ends within half a minute with both experiments counted as completed,
	 * and the unchanged rule's experiment is finished with the creator's exception as its cause.
	 */
	@Test
	void aComparisonWhoseModelCannotBeBuiltCompletesEveryExperimentAndKeepsTheCause() {
		Scenario scenario = DatamodelFactory.eINSTANCE.createScenario();
		MinMaxRule rule = DatamodelFactory.eINSTANCE.createMinMaxRule();
		scenario.getRules().add(rule);
		// The model creator throws this very instance, so the experiment's exception list can be
		// compared with it by identity.
		IllegalStateException failure = new IllegalStateException("no model for this scenario");
		IModelCreator<Model, Mapping> failingCreator = new IModelCreator<>() {
			@Override
			public Model createModel(Scenario s, Engine engine, Mapping mapping, int randomSeed, Consumer<String> completedStageConsumer, BooleanSupplier stopInitModel) {
				throw failure;
			}

			@Override
			public Mapping createMapping() {
				return null;
			}
		};
		RuleExperimentRunner runner = new RuleExperimentRunner(failingCreator, scenario, false, true);
		runner.setRule(rule);
		// One feature with the single value 3 gives two experiments: the unchanged rule and the
		// one with factor 3.
		runner.setSelectedFeatures(Map.of(AdjustableRuleType.MIN_MAX,
				List.of(FeaturesAndTheirValues.of("max demand factor", true, DatamodelPackage.Literals.MIN_MAX_RULE__MAX_DEMAND_FACTOR, List.of(3D)))));

		// The run happens on another thread. A hang fails after 30 seconds instead of blocking the
		// suite.
		assertTimeoutPreemptively(Duration.ofSeconds(30), () -> runner.runExperiments(progress -> {}, false));

		assertEquals(2, runner.getExperimentsCount());
		assertEquals(2, runner.getCompletedExperimentsCount());
		RuleExperiment unchanged = runner.getIdentityExperiment().orElseThrow();
		assertEquals(AbstractExperiment.Status.FINISHED, unchanged.getStatus());
		assertEquals(1.0, unchanged.getCompletedFraction());
		// Exceptions compare by identity, so only the thrown instance itself matches.
		assertEquals(List.of(failure), unchanged.getExceptions());
	}
}
