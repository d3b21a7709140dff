/*
 * Joins SourcingFilterItem with NumericFilterItem and adds no members of its own.
 */
package com.quanotec.supplychaintwin.datamodel;

public interface SourcingNumericFilterItem extends SourcingFilterItem, NumericFilterItem {

}
