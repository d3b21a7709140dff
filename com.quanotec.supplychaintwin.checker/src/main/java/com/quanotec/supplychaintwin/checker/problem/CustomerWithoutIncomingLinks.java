/*
 * Warning for a customer location with no incoming links. The message puts the customer's name
 * between two localized fragments, and the problem is keyed by the location's ID and points at its
 * name feature.
 */
package com.quanotec.supplychaintwin.checker.problem;

import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.Location;

import java.util.List;

public class CustomerWithoutIncomingLinks extends Problem {

    public CustomerWithoutIncomingLinks(Location customer) {
        super(ProblemCategory.LOCATION, customer.getID(), ProblemType.WARNING,
                Messages.messages().CUSTOMER_WITHOUT_IN_COMING_LINKS_CUSTOMER + " " + customer.getName() + " "
                        + Messages.messages().CUSTOMER_WITHOUT_IN_COMING_LINKS_DEMAND_WITHOUT_INCOMING_LINKS,
                customer, List.of(DatamodelPackage.Literals.NAMEABLE_OBJECT__NAME));
    }

}
