/*
 * Joins SourcingPriorityItem with NumericPriorityItem and adds no members of its own.
 */
package com.quanotec.supplychaintwin.datamodel;

public interface SourcingNumericPriorityItem extends SourcingPriorityItem, NumericPriorityItem {

}
