/*
 * Error raised when the storage that a location's initial inventory occupies exceeds what the
 * location offers for a capacity unit.
 */
package com.quanotec.supplychaintwin.checker.problem;

import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.CapacityUnit;
import com.quanotec.supplychaintwin.datamodel.Location;

public class InitialInventoryExceedsStorageCapacity extends Problem {
    private static final String MESSAGE = Messages.messages().INITIAL_INVENTORY_EXCEEDS_STORAGE_CAPACITY_INIT_INV_EXCEEDS_STORAGE;

    public InitialInventoryExceedsStorageCapacity(Location dmLocation, CapacityUnit capacityUnit,
            double occupiedStorageCapacity, double locationStorageCapacity) {
        // Uses the short constructor, so the problem has no object and no features and an empty
        // ID. The message arguments are location name, occupied amount, capacity and unit name, in
        // that order.
        super(ProblemCategory.INITIAL_INVENTORY, ProblemType.ERROR, String.format(MESSAGE, dmLocation.getName(),
                occupiedStorageCapacity, locationStorageCapacity, capacityUnit.getName()));
    }

}
