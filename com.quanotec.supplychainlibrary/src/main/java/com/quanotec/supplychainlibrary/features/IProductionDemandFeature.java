/*
 * Read access to demand and backlog history, the current backlog quantity and the backlog
 * requirements.
 */
package com.quanotec.supplychainlibrary.features;

import com.quanotec.supplychainlibrary.core.Requirement;
import com.quanotec.utils.ITimeStatistics;

import java.util.Collection;

public interface IProductionDemandFeature {

    ITimeStatistics getDemandHistory();
    ITimeStatistics getBacklogHistory();

    double getCurrentBacklog();

    Collection<Requirement> getBacklogItems();
}
