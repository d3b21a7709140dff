/*
 * Scans every descriptor in the model and reports a warning for each one whose rule is a TOCRule
 * set to derive the initial TSL from actual inventory while the descriptor has no inventory at
 * all. The product and location passed to the problem are looked up as keys in the model's
 * mapping.
 */
package com.quanotec.supplychaintwin.checker.model;

import com.quanotec.supplychaintwin.checker.Problems;
import com.quanotec.supplychaintwin.checker.problem.InitialTSLSettingRuleWithoutActualInventory;
import com.quanotec.supplychaintwin.datamodel.InitialTSLCalculationRuleType;
import com.quanotec.supplychaintwin.datamodel.TOCRule;
import com.quanotec.supplychaintwin.simulation.Model;

public class TOCInitialTSLChecker<M extends Model> implements ModelBasedChecker<M>{

	@Override
	public void check(M model, Problems problemsContainer) {
		model
		.getDescriptors()
		.values()
		.stream()
		.filter(d -> d.rule.isPresent())
		.filter(d -> d.rule.get() instanceof TOCRule)
		.filter(d -> ((TOCRule)d.rule.get()).getInitialTSLCalculationRuleType() == InitialTSLCalculationRuleType.ACTUAL_INVENTORY )
		.filter(d -> !d.initialInventory.isPresent() && !d.actualInventory.isPresent())
		.forEach( d ->
			problemsContainer.addProblem(
				new InitialTSLSettingRuleWithoutActualInventory(
					(TOCRule)d.rule.get(), 
					model.getMapping().productMap.key(d.getProduct()),
					model.getMapping().locationMap.key(d.getLocation())
				)
			)
		);
	}


	
}
