/*
 * Shipment settings tied to an AbstractLocation: whether downstream orders may be split, a maximum
 * orders consolidation time, a delivery size sensitivity factor, and an ordered EList of
 * ShipmentRuleBlocks. Each block holds the filter and priority items, and the rule also carries a
 * Scenario reference.
 */
package com.quanotec.supplychaintwin.datamodel;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface ShipmentRule extends EObject {

	AbstractLocation getAbstractLocation();

	void setAbstractLocation(AbstractLocation value);

	boolean isDownstreamOrdersSplittingAllowed();

	void setDownstreamOrdersSplittingAllowed(boolean value);

	double getMaxOrdersConsolidationTime();

	void setMaxOrdersConsolidationTime(double value);

	double getDeliverySizeSensitivityFactor();

	void setDeliverySizeSensitivityFactor(double value);

	EList<ShipmentRuleBlock> getShipmentRuleBlocks();

	Scenario getScenario();

	void setScenario(Scenario value);

}
