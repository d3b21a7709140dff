/*
 * Joins SourcingFilterItem with CategoryFilterItem and adds no members of its own.
 */
package com.quanotec.supplychaintwin.datamodel;

public interface SourcingCategoryFilterItem extends SourcingFilterItem, CategoryFilterItem {

}
