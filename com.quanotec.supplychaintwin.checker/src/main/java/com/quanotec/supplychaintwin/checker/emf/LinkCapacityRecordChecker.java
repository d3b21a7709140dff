/*
 * Validates link capacity records in two passes over the scenario's list. The first pass checks
 * that each record has its link, capacity unit and both count distributions set. The second checks
 * that no concrete link is given the same capacity unit by more than one entry. Problems from both
 * passes go to the same container, and the second pass runs whatever the first reported.
 */
package com.quanotec.supplychaintwin.checker.emf;

import com.quanotec.supplychaintwin.checker.Problems;
import com.quanotec.supplychaintwin.checker.internal.BasicValidator;
import com.quanotec.supplychaintwin.checker.problem.Problem;
import com.quanotec.supplychaintwin.checker.problem.ProblemCategory;
import com.quanotec.supplychaintwin.checker.problem.ProblemType;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.CapacityUnit;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.DatamodelUtils;
import com.quanotec.supplychaintwin.datamodel.Link;
import com.quanotec.supplychaintwin.datamodel.Scenario;

import java.util.HashSet;
import java.util.Set;

public class LinkCapacityRecordChecker<T extends Scenario> implements EMFChecker<T> {


    /**
     * Non-static inner class, so it can only be created through a checker instance; a null
     * capacity unit reaches the message as null.
     */
    public class DuplicateLinkCapacityRecord extends Problem {
        public DuplicateLinkCapacityRecord(Link link, CapacityUnit capacityUnit) {
            super(
                    ProblemCategory.LINK_CAPACITY_RECORD,
                    ProblemType.ERROR,
                    Messages.messages()
                            .LINK_CAPACITY_RECORD_CHECKER_LINK_DUPLICATE_CAPACITY_RECORD
                            .formatted(link.getName(), capacityUnit != null ? capacityUnit.getName() : null)
            );
        }
    }

    @Override
    public void check(Scenario scenario, Problems problemsContainer) {
        checkLinkAndCapacityUnitNotEmpty(scenario, problemsContainer);
        checkNoDuplicatesExist(scenario, problemsContainer);
    }

    private void checkLinkAndCapacityUnitNotEmpty(Scenario scenario, Problems problemsContainer){
        var basicValidator = new BasicValidator(problemsContainer);
        scenario
                .getLinkCapacityRecords()
                .forEach(linkCapacityRecord -> {
                    // The results of the four checks are ignored, so all four run for every record
                    // and one record can yield up to four problems.
                    basicValidator.checkNotEmpty(
                            DatamodelPackage.Literals.LINK_CAPACITY_RECORD__ABSTRACT_LINK,
                            linkCapacityRecord,
                            ProblemCategory.LINK_CAPACITY_RECORD,
                            ProblemType.ERROR
                    );
                    basicValidator.checkNotEmpty(
                            DatamodelPackage.Literals.LINK_CAPACITY_RECORD__CAPACITY_UNIT,
                            linkCapacityRecord,
                            ProblemCategory.LINK_CAPACITY_RECORD,
                            ProblemType.ERROR
                    );
                    basicValidator.checkNotEmpty(
                            DatamodelPackage.Literals.LINK_CAPACITY_RECORD__MAX_CAPACITY_UNITS_COUNT_DISTRIBUTION,
                            linkCapacityRecord,
                            ProblemCategory.LINK_CAPACITY_RECORD,
                            ProblemType.ERROR
                    );
                    basicValidator.checkNotEmpty(
                            DatamodelPackage.Literals.LINK_CAPACITY_RECORD__MAX_DELIVERIES_COUNT_DISTRIBUTION,
                            linkCapacityRecord,
                            ProblemCategory.LINK_CAPACITY_RECORD,
                            ProblemType.ERROR
                    );
                });

    }

    private void checkNoDuplicatesExist(Scenario scenario, Problems problemsContainer){
        // Holds every link-and-unit pair seen so far; the first occurrence of a pair is kept and
        // each later one is reported.
        Set<LinkAndCapacityUnit> linksAndCapacityUnits = new HashSet<>();
        for (var linkCapacityRecord : scenario.getLinkCapacityRecords()){
            for (var link : DatamodelUtils.unfold(linkCapacityRecord.getAbstractLink())){
                // Pairs are compared by record equality, so a null unit forms a pair of its own.
                // For example, record A covering links L1 and L2 with unit U, and record B
                // covering L2 with U, yield one problem, for L2 and U.
                var linkAndUnit = new LinkAndCapacityUnit(link, linkCapacityRecord.getCapacityUnit());
                if (linksAndCapacityUnits.contains(linkAndUnit)){
                    problemsContainer.addProblem(new DuplicateLinkCapacityRecord(
                            linkAndUnit.link(),
                            linkAndUnit.capacityUnit())
                    );
                } else {
                    linksAndCapacityUnits.add(linkAndUnit);
                }
            }

        }
    }
}
