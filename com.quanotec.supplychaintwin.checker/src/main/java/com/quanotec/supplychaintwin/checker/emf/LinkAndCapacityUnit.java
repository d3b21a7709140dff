/*
 * Pairs a link with a capacity unit, used as a set key for duplicate detection.
 */
package com.quanotec.supplychaintwin.checker.emf;

import com.quanotec.supplychaintwin.datamodel.CapacityUnit;
import com.quanotec.supplychaintwin.datamodel.Link;

record LinkAndCapacityUnit(Link link, CapacityUnit capacityUnit) {
}
