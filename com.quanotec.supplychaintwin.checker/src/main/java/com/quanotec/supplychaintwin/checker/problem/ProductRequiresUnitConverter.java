/*
 * Builds an error-level product problem saying a product needs a unit converter for a capacity
 * unit; the product is the affected object and its name is the id.
 */
package com.quanotec.supplychaintwin.checker.problem;

import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.CapacityUnit;
import com.quanotec.supplychaintwin.datamodel.Product;

import java.util.List;

public class ProductRequiresUnitConverter extends Problem {
    private static final String MESSAGE = Messages.messages().PRODUCT_REQUIRES_UNIT_CONVERTER_PROD_NEEDS_UNIT_CONVERTER;
    
    public ProductRequiresUnitConverter( Product product, CapacityUnit capacityUnit) {
        // The template is filled with the product name first and the unit name second, so its
        // placeholders must follow that order.
        super( ProblemCategory.PRODUCT, product.getName(), ProblemType.ERROR,
                String.format(   MESSAGE,
                        product.getName(),
                        capacityUnit.getName()),
                product, List.of());
    }
}
