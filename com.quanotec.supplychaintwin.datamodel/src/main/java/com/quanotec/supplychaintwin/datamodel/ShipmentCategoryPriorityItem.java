/*
 * Joins ShipmentPriorityItem with CategoryPriorityItem and adds no members of its own.
 */
package com.quanotec.supplychaintwin.datamodel;

public interface ShipmentCategoryPriorityItem extends ShipmentPriorityItem, CategoryPriorityItem {

}
