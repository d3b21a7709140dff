/*
 * Reports an error for every capacity unit record, on any product or product group in the
 * scenario, whose capacity unit is unset. The checks go through one BasicValidator that shares the
 * caller's problem container.
 */
package com.quanotec.supplychaintwin.checker.internal;

import com.quanotec.supplychaintwin.checker.Problems;
import com.quanotec.supplychaintwin.checker.emf.EMFChecker;
import com.quanotec.supplychaintwin.checker.problem.ProblemCategory;
import com.quanotec.supplychaintwin.checker.problem.ProblemType;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.Scenario;

/**
 * Checks: - Abstract products
 */
public class AbstractProductsChecker<T extends Scenario> implements EMFChecker<T> {

	@Override
	public void check(Scenario scenario, Problems problemsContainer) {
		BasicValidator basicValidator = new BasicValidator(problemsContainer);
		// This uses the container overload of checkNotEmpty, so the problem is raised against the
		// owning product rather than the record, under the PRODUCT category.
		scenario.getProducts().forEach(prod -> prod.getCapacityUnitRecords().forEach(capUnit -> 
		basicValidator.checkNotEmpty(DatamodelPackage.Literals.CAPACITY_UNIT_RECORD__CAPACITY_UNIT, capUnit,
				ProblemCategory.PRODUCT, ProblemType.ERROR, prod)));
		// The same check runs for product groups, and the problem is reported against the owning
		// group under PRODUCT_GROUP.
		scenario.getProductGroups().forEach(gr -> gr.getCapacityUnitRecords().forEach(capUnit -> 
		basicValidator.checkNotEmpty(DatamodelPackage.Literals.CAPACITY_UNIT_RECORD__CAPACITY_UNIT, capUnit,
				ProblemCategory.PRODUCT_GROUP, ProblemType.ERROR, gr)));		
	}
}
