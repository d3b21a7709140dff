/*
 * Checks preliminary known demand records against the scenario's demand records. After the shared
 * null and overlap checks, both record lists are summed per product, location and date. Any key
 * whose known total exceeds its actual total is reported as an error, and a key with no actual
 * records counts as zero. The private record is the grouping key for both sums, so the two maps
 * line up key by key.
 */
package com.quanotec.supplychaintwin.checker.emf;

import com.quanotec.supplychaintwin.checker.Problems;
import com.quanotec.supplychaintwin.checker.problem.Problem;
import com.quanotec.supplychaintwin.checker.problem.ProblemCategory;
import com.quanotec.supplychaintwin.checker.problem.ProblemType;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.AbstractLocation;
import com.quanotec.supplychaintwin.datamodel.AbstractProduct;
import com.quanotec.supplychaintwin.datamodel.AbstractTemporalProductLocationRecord;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.utils.format.Formats;

import java.time.LocalDateTime;
import java.util.Map;
import java.util.stream.Collectors;

public class KnownDemandEmfChecker<T extends Scenario> implements EMFChecker<T> {
    /**
     * Grouping key: as a record, two keys match when their product, location and date components
     * are equal, and null components are allowed.
     */
    private record ProductLocationDate(
            AbstractProduct product,
            AbstractLocation location,
            LocalDateTime date
    ){
        private ProductLocationDate(AbstractTemporalProductLocationRecord rec){
            this(
                    rec.getAbstractProduct(),
                    rec.getAbstractLocation(),
                    rec.getDate()
            );
        }
    }

    @Override
    public void check(Scenario scenario, Problems problemsContainer) {
        // The three checks run in sequence with no early exit, so one record can be reported by
        // more than one of them.
        checkProductAndLocationNotNull(
                scenario.getPreliminaryKnownDemandRecords(),
                problemsContainer,
                ProblemCategory.KNOWN_DEMAND
        );

        checkNonOverlappingProductLocations(
                scenario.getPreliminaryKnownDemandRecords(),
                problemsContainer,
                ProblemCategory.KNOWN_DEMAND
        );

        checkKnownDemandDoesNotExceedActualDemand(scenario, problemsContainer);
    }

    void checkKnownDemandDoesNotExceedActualDemand(
            Scenario scenario,
            Problems problemsContainer
    ){
        // Sums demand per key; for example, two demand records for the same product, location and
        // date with 5 and 3 give 8 under that key.
        Map<ProductLocationDate, Double> actualDemand = scenario
                .getDemandRecords()
                .stream()
                .collect(Collectors.groupingBy(
                        rec -> new ProductLocationDate(rec),
                        Collectors.summingDouble(demand -> demand.getDemand())
                ));

        Map<ProductLocationDate, Double> knownDemand = scenario
                .getPreliminaryKnownDemandRecords()
                .stream()
                .collect(Collectors.groupingBy(
                        rec -> new ProductLocationDate(rec),
                        Collectors.summingDouble(demand -> demand.getDemand())
                ));

        for (var knownEntry : knownDemand.entrySet()) {
            var pld = knownEntry.getKey();
            var knownDemandAtTheDate = knownEntry.getValue();
            // A key with known demand but no demand records is compared against 0.0, so any
            // positive known total there is reported; equal totals are not.
            var actualDemandAtTheDate = actualDemand.getOrDefault(pld, 0.0);
            if (knownDemandAtTheDate > actualDemandAtTheDate) {
                var problem = new KnownDemandIsLargerThanActualDemand(knownDemandAtTheDate, actualDemandAtTheDate, pld);
                problemsContainer.addProblem(problem);
            }
        }
    }

    private static class KnownDemandIsLargerThanActualDemand extends Problem {
        private static final String ERROR_MESSAGE =
                Messages.messages().KNOWN_DEMAND_EMF_CHECKER_KNOWN_DEMAND_LE_ACTUAL
                + " "
                + Messages.messages().KNOWN_DEMAND_EMF_CHECKER_PROD_LOC_DATE_CONTEXT;

        public KnownDemandIsLargerThanActualDemand(
                double totalKnownDemand,
                double totalDemand,
                ProductLocationDate productLocationDate
        )
        {
            // Filed under the SCENARIO category. The format arguments are the known total, the
            // actual total, the product name, the location name and the formatted date, with null
            // passed for a missing product or location.
            super(
                    ProblemCategory.SCENARIO,
                    ProblemType.ERROR,
                    String.format(ERROR_MESSAGE,
                            totalKnownDemand,
                            totalDemand,
                            productLocationDate.product == null ? null : productLocationDate.product.getName(),
                            productLocationDate.location == null ? null : productLocationDate.location.getName(),
                            Formats.getDefaultFormats().dayMonthLongYear(productLocationDate.date)
                    )
            );
        }
    }
}
