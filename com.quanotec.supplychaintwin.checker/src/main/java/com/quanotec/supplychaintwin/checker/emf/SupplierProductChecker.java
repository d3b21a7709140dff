/*
 * Passes the scenario's supplier product records, the problem container and the
 * SUPPLIER_PRODUCT_RECORD category to checkProductAndLocationNotNull, which is inherited from
 * EMFChecker.
 */
package com.quanotec.supplychaintwin.checker.emf;

import com.quanotec.supplychaintwin.checker.Problems;
import com.quanotec.supplychaintwin.checker.problem.ProblemCategory;
import com.quanotec.supplychaintwin.datamodel.Scenario;

public class SupplierProductChecker<T extends Scenario> implements EMFChecker<T> {

	@Override
	public void check(Scenario scenario, Problems problemsContainer) {
		checkProductAndLocationNotNull(scenario.getSupplierProductRecords(), problemsContainer, ProblemCategory.SUPPLIER_PRODUCT_RECORD);
	}

}
