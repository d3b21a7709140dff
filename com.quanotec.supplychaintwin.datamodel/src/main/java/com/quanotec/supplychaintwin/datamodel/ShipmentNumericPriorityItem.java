/*
 * Joins ShipmentPriorityItem with NumericPriorityItem and adds no members of its own.
 */
package com.quanotec.supplychaintwin.datamodel;

public interface ShipmentNumericPriorityItem extends ShipmentPriorityItem, NumericPriorityItem {

}
