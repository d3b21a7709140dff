/*
 * Error in the product-location costs category about capacity units on cost records for a
 * product-location pair. Both constructors use the short Problem constructor, so neither sets an
 * object or features, and the ID stays empty.
 */
package com.quanotec.supplychaintwin.checker.problem;

import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.AbstractLocation;
import com.quanotec.supplychaintwin.datamodel.AbstractProduct;
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.supplychaintwin.datamodel.Product;
import com.quanotec.utils.Pair;

public class NonUniqueCapacityUnitInProductLocationCosts extends Problem {
    private static final String MESSAGE = Messages.messages().NON_UNIQUE_CAPACITY_UNIT_IN_PROD_LOCATION_COSTS_PL_COST_SAME_CAP_UNIT;
    private static final String MESSAGE_PARENT = Messages.messages().NON_UNIQUE_CAPACITY_UNIT_IN_PROD_LOCATION_COSTS_PL_COST_UNIT_MATCH_PARENT;

    /**
     * Reports a single pair. The pair's first element is the product and its second is the
     * location, and their names are the two template arguments.
     */
    public NonUniqueCapacityUnitInProductLocationCosts(
            Pair<? extends AbstractProduct, ? extends AbstractLocation> productLocation) {
        super(ProblemCategory.PRODUCT_LOCATION_COSTS, ProblemType.ERROR,
                String.format(MESSAGE, productLocation.first.getName(), productLocation.second.getName()));
    }

    /**
     * Reports a pair whose unit disagrees with that of a parent pair. The template receives four
     * names: child product, child location, parent product, parent location.
     */
    public NonUniqueCapacityUnitInProductLocationCosts(
            Pair<Product, Location> productLocation,
            Pair<? extends AbstractProduct, ? extends AbstractLocation> parentProductLocation) {
        super(ProblemCategory.PRODUCT_LOCATION_COSTS, ProblemType.ERROR,
                String.format(MESSAGE_PARENT, productLocation.first.getName(), productLocation.second.getName(),
                        parentProductLocation.first.getName(), parentProductLocation.second.getName()));
    }

}
