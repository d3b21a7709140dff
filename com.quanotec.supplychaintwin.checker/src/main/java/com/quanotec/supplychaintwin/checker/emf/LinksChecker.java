/*
 * Validates each link in a scenario. The lead time must be present and, if so, pass the
 * distribution check. Source and destination must both be present, and their location types must
 * form one of the allowed pairs. One BasicValidator is shared across all links, so every problem
 * lands in the given container. A pair outside the allowed set gives a WrongLinkSourceDestTypes
 * error that highlights both location features.
 */
package com.quanotec.supplychaintwin.checker.emf;

import com.quanotec.supplychaintwin.checker.Problems;
import com.quanotec.supplychaintwin.checker.internal.BasicValidator;
import com.quanotec.supplychaintwin.checker.problem.Problem;
import com.quanotec.supplychaintwin.checker.problem.ProblemCategory;
import com.quanotec.supplychaintwin.checker.problem.ProblemType;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.Link;
import com.quanotec.supplychaintwin.datamodel.LocationType;
import com.quanotec.supplychaintwin.datamodel.Scenario;

import java.util.List;
import java.util.Set;

public class LinksChecker<T extends Scenario> implements EMFChecker<T> {

    private record SourceAndDestType(
            LocationType sourceLocType,
            LocationType destLocType
    ) {
        /**
         * Eleven allowed source-to-destination type pairs. CUSTOMER appears only as a destination,
         * DC to SUPPLIER is not listed, and any type missing from this set makes the pair illegal.
         */
        private static final Set<SourceAndDestType> LEGAL_COMBINATIONS = Set.of(
                new SourceAndDestType(LocationType.SUPPLIER, LocationType.SUPPLIER),
                new SourceAndDestType(LocationType.SUPPLIER, LocationType.DC),
                new SourceAndDestType(LocationType.SUPPLIER, LocationType.CUSTOMER),
                new SourceAndDestType(LocationType.SUPPLIER, LocationType.PLANT),
                new SourceAndDestType(LocationType.PLANT, LocationType.SUPPLIER),
                new SourceAndDestType(LocationType.PLANT, LocationType.DC),
                new SourceAndDestType(LocationType.PLANT, LocationType.CUSTOMER),
                new SourceAndDestType(LocationType.PLANT, LocationType.PLANT),
                new SourceAndDestType(LocationType.DC, LocationType.DC),
                new SourceAndDestType(LocationType.DC, LocationType.PLANT),
                new SourceAndDestType(LocationType.DC, LocationType.CUSTOMER)
        );

        boolean isLegal() {
            // Works by record equality, so a pair is legal only if both of its types match one
            // entry.
            return LEGAL_COMBINATIONS.contains(this);
        }
    }

    public static class WrongLinkSourceDestTypes extends Problem {
        private static final String MESSAGE = Messages.messages().LINKS_CHECKER_INVALID_LOCATION_TYPE_PAIR;

        public WrongLinkSourceDestTypes(Link link) {
            // Reads both locations' types directly, so it is only built once both locations are
            // known to be present.
            super(
                    ProblemCategory.LINK,
                    BasicValidator.getObjectIdOrDefault(link, ""),
                    ProblemType.ERROR,
                    MESSAGE.formatted(link.getSourceLocation().getType().getName(),
                            link.getDestLocation().getType().getName()),
                    link,
                    List.of(DatamodelPackage.Literals.LINK__SOURCE_LOCATION,
                            DatamodelPackage.Literals.LINK__DEST_LOCATION)
            );
        }
    }


    @Override
    public void check(Scenario scenario, Problems problemsContainer) {
        var basicValidator = new BasicValidator(problemsContainer);
        scenario
                .getLinks()
                .stream()
                .forEach(link -> {
                    checkLeadTime(link, basicValidator);
                    checkSourceAndDest(link, basicValidator);
                });
    }

    private void checkLeadTime(Link link, BasicValidator basicValidator){
        var isNotEmpty = basicValidator.checkNotEmpty(
                DatamodelPackage.Literals.LINK__LEAD_TIME,
                link,
                ProblemCategory.LINK,
                ProblemType.ERROR
        );

        // The distribution check runs only on a present lead time, so a missing one is reported
        // once, by the emptiness check.
        if (isNotEmpty) {
            basicValidator.checkDistribution(
                    link,
                    DatamodelPackage.Literals.LINK__LEAD_TIME,
                    ProblemCategory.LINK,
                    ProblemType.ERROR
            );
        }
    }

    private void checkSourceAndDest(Link link, BasicValidator basicValidator) {
        // Both emptiness checks are evaluated before the test, so a link missing both ends gets
        // two problems rather than one.
        var sourceNotEmpty = basicValidator.checkNotEmpty(
                DatamodelPackage.Literals.LINK__SOURCE_LOCATION,
                link,
                ProblemCategory.LINK,
                ProblemType.ERROR);
        var destNotEmpty = basicValidator.checkNotEmpty(
                DatamodelPackage.Literals.LINK__DEST_LOCATION,
                link,
                ProblemCategory.LINK,
                ProblemType.ERROR);

        if (sourceNotEmpty && destNotEmpty) {
            var sourceType = link.getSourceLocation().getType();
            var destType = link.getDestLocation().getType();

            // For example, PLANT to SUPPLIER is in the set and passes, while DC to SUPPLIER is not
            // and is reported.
            if (!new SourceAndDestType(sourceType, destType)
                    .isLegal()
            ) {
                basicValidator.getProblemsContainer().addProblem(
                        new WrongLinkSourceDestTypes(link)
                );
            }
        }
    }
}
