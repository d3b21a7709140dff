/*
 * Error raised when one capacity unit appears more than once among a location's capacity records.
 */
package com.quanotec.supplychaintwin.checker.problem;

import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.CapacityUnit;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.Location;

import java.util.List;

public class DuplicateCapacityUnitInCapacityLimits extends Problem {
    private static final String MESSAGE = Messages.messages()
            .DUPLICATE_CAPACITY_UNIT_IN_CAPACITY_LIMITS_DUPLICATE_STORAGE_LIMIT;

    public DuplicateCapacityUnitInCapacityLimits(Location location, CapacityUnit duplicateCapacityUnit) {
        // Arguments go in as unit name, then location name. The problem is keyed by the location
        // ID and points at the whole capacity-records feature rather than at one record.
        super(ProblemCategory.LOCATION, location.getID(), ProblemType.ERROR,
                String.format(MESSAGE, duplicateCapacityUnit.getName(), location.getName()), location,
                List.of(DatamodelPackage.Literals.LOCATION__LOCATION_CAPACITY_RECORDS));
    }
}
