/*
 * Checks demand records under the DEMAND category, using the shared EMFChecker helpers. Each
 * record must have a product and a location, and no concrete product-location pair may be covered
 * by two records.
 */
package com.quanotec.supplychaintwin.checker.emf;

import com.quanotec.supplychaintwin.checker.Problems;
import com.quanotec.supplychaintwin.checker.problem.ProblemCategory;
import com.quanotec.supplychaintwin.datamodel.Scenario;

public class DemandEmfChecker<T extends Scenario> implements EMFChecker<T> {
	
	@Override
	public void check(Scenario scenario, Problems problemsContainer) {
		checkProductAndLocationNotNull(scenario.getDemandRecords(), problemsContainer, ProblemCategory.DEMAND);
		checkNonOverlappingProductLocations(scenario.getDemandRecords(), problemsContainer, ProblemCategory.DEMAND);			
	}	
		
}
