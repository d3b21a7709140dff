/*
 * Joins ShipmentLinkFilterItem with NumericFilterItem and adds no members of its own.
 */
package com.quanotec.supplychaintwin.datamodel;

public interface ShipmentLinkNumericFilterItem extends ShipmentLinkFilterItem, NumericFilterItem {

}
