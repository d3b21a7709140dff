/*
 * Joins SourcingPriorityItem with CategoryPriorityItem and adds no members of its own.
 */
package com.quanotec.supplychaintwin.datamodel;

public interface SourcingCategoryPriorityItem extends SourcingPriorityItem, CategoryPriorityItem {

}
