/*
 * Joins ShipmentLinkFilterItem with CategoryFilterItem and adds no members of its own.
 */
package com.quanotec.supplychaintwin.datamodel;

public interface ShipmentLinkCategoryFilterItem extends ShipmentLinkFilterItem, CategoryFilterItem {

}
