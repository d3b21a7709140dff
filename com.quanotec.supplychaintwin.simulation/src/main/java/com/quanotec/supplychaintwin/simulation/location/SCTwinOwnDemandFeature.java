package com.quanotec.supplychaintwin.simulation.location;

import com.quanotec.supplychainlibrary.features.OwnDemandFeature;
import com.quanotec.utils.tablefunction.ITableFunction;

import java.util.ArrayList;
import java.util.List;

public class SCTwinOwnDemandFeature extends OwnDemandFeature {

	public SCTwinOwnDemandFeature(SCTwinProductAtLocation container, ITableFunction demand,
			double daysAllowedInBacklog) {
		super(container, demand, daysAllowedInBacklog);
	}
	
	/**
     * Tries to fulfill all order in backlog. Returns the quantity of unsatisfied demand.
     * If the location is unavailable, nothing is fulfilled; orders that have stayed in the
     * backlog for {@code daysAllowedInBacklog} days or more are removed from it and
     * counted as unsatisfied demand.
     *
     * @return the quantity of unsatisfied demand.
     */
    @Override
    protected double tryFulfillBacklog() {
    	SCTwinLocation location = (SCTwinLocation) container().getLocation();
    	// Only an unavailable location skips fulfilment; an available one keeps the inherited
    	// behaviour unchanged.
    	if (location.isAvailable()) 
    		return super.tryFulfillBacklog();
    	else {

	        double currentDayUnsatisfiedDemand = 0;
	        // Iterates over a copy because removeBacklogItem changes the backlog inside the loop.
	        List<BacklogItem> backLogCopy = new ArrayList<>(getBacklogItems());
	        for (BacklogItem backlogItem : backLogCopy) {
	            double itemDate = backlogItem.getPlacementTime();
	            // For example, an item placed at time 3.0 with 2 days allowed expires at time 5.0
	            // (age 2.0 >= 2). At time 4.9 it stays in the backlog.
	            if (time() - itemDate >= getDaysAllowedInBacklog()) {
	                currentDayUnsatisfiedDemand += backlogItem.getQuantity();
	                removeBacklogItem(backlogItem);
	            }
	        }
	        return currentDayUnsatisfiedDemand;
    	}
    }
	
}
