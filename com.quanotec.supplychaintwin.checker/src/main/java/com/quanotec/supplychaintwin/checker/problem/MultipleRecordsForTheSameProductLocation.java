/*
 * Problem stating that more than one record exists for the same product-location pair within a
 * given category.
 */
package com.quanotec.supplychaintwin.checker.problem;

import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.supplychaintwin.datamodel.Product;

public class MultipleRecordsForTheSameProductLocation extends Problem {
    private static final String MESSAGE = Messages
            .messages().MULTIPLE_RECORDS_FOR_THE_SAME_PRODUCT_LOCATION_PROD_LOC_RECORDS_CONSISTENCY;

    public MultipleRecordsForTheSameProductLocation(ProblemCategory category, ProblemType errorType,
            Product product, Location location) {
        // Uses the short constructor, so the problem has no object and an empty ID. The category's
        // name is the third template argument, which lets one message serve any record table.
        super(category, errorType, String.format(MESSAGE, product.getName(), location.getName(), category.name()));
    }
}
