/*
 * One block of a shipment rule, with three typed lists (link filter items, priority items and
 * delivery filter items) and a reference to its ShipmentRule.
 */
package com.quanotec.supplychaintwin.datamodel;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface ShipmentRuleBlock extends EObject {

	EList<ShipmentLinkFilterItem> getLinkFilterItems();

	EList<ShipmentPriorityItem> getPriorityItems();

	EList<ShipmentDeliveryFilterItem> getDeliveryFilterItems();

	ShipmentRule getShipmentRule();

	void setShipmentRule(ShipmentRule value);

}
