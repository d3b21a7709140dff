/*
 * Reports planned unavailabilities without a schedule on links, link groups, locations and
 * location groups, filing each kind under its own problem category.
 */
package com.quanotec.supplychaintwin.checker.emf;

import com.quanotec.supplychaintwin.checker.Problems;
import com.quanotec.supplychaintwin.checker.internal.BasicValidator;
import com.quanotec.supplychaintwin.checker.problem.ProblemCategory;
import com.quanotec.supplychaintwin.checker.problem.ScheduleIsMissing;
import com.quanotec.supplychaintwin.datamodel.Asset;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.Scenario;

public class PlannedUnavailabilityChecker<T extends Scenario> implements EMFChecker<T> {
    @Override
    public void check(Scenario scenario, Problems problemsContainer) {
        // The same helper serves all four lists; only the category passed in differs.
        scenario.getLinks()
                .forEach(link -> checkPlannedUnavailability(link, ProblemCategory.LINK, problemsContainer));
        scenario.getLinkGroups()
                .forEach(linkGroup -> checkPlannedUnavailability(linkGroup, ProblemCategory.LINK_GROUP, problemsContainer));

        scenario.getLocations()
                .forEach(loc -> checkPlannedUnavailability(loc, ProblemCategory.LOCATION, problemsContainer));
        scenario.getLocationGroups()
                .forEach(locGroup -> checkPlannedUnavailability(locGroup, ProblemCategory.LOCATION_GROUP, problemsContainer));
    }

    /**
     * Each unavailability with a null schedule gives one problem. The problem is attached to the
     * owning asset and its planned-unavailabilities feature, not to the entry itself, so an asset
     * with two unscheduled entries gets two identical problems. An empty list gives none.
     */
    private void checkPlannedUnavailability(Asset asset, ProblemCategory problemCaterory, Problems problemsContainer){
        for (var pu : asset.getPlannedUnavailabilities()) {
            if (pu.getSchedule() == null) {
                problemsContainer
                        .addProblem(new ScheduleIsMissing(
                                problemCaterory,
                                BasicValidator.getObjectIdOrDefault(asset, ""),
                                asset,
                                DatamodelPackage.Literals.ASSET__PLANNED_UNAVAILABILITIES
                        ));
            }
        }
    }
}
