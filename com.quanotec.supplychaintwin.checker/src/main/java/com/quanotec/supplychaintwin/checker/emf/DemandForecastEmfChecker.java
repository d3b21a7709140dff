/*
 * Runs the shared product/location and overlap checks on demand forecast records under the
 * forecast category. It then requires each record's DATE value not to be after its end date,
 * reporting an error otherwise.
 */
package com.quanotec.supplychaintwin.checker.emf;

import com.quanotec.supplychaintwin.checker.Problems;
import com.quanotec.supplychaintwin.checker.internal.BasicValidator;
import com.quanotec.supplychaintwin.checker.problem.ProblemCategory;
import com.quanotec.supplychaintwin.checker.problem.ProblemType;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.Scenario;

public class DemandForecastEmfChecker<T extends Scenario> implements EMFChecker<T> {

	@Override
	public void check(Scenario scenario, Problems problemsContainer) {
		checkProductAndLocationNotNull(scenario.getDemandForecastRecords(), problemsContainer, ProblemCategory.DEMAND_FORECAST);
		checkNonOverlappingProductLocations(scenario.getDemandForecastRecords(), problemsContainer, ProblemCategory.DEMAND_FORECAST);
		BasicValidator validator = new BasicValidator(problemsContainer);
		scenario.getDemandForecastRecords().forEach(demand -> {
			// The start date comes from the abstract temporal product-location feature and the end
			// date from the forecast record's own feature; both are read from the same record.
			validator.checkDateFirstIsNotAfterDateSecond(
					DatamodelPackage.Literals.ABSTRACT_TEMPORAL_PRODUCT_LOCATION_RECORD__DATE,
					DatamodelPackage.Literals.DEMAND_FORECAST_RECORD__END_DATE, demand, ProblemCategory.DEMAND_FORECAST,
					ProblemType.ERROR);
		});
	}

}
