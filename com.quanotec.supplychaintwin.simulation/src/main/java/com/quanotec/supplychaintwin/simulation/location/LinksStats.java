/*
 * Sums the transportation cost histories of a list of links into one history and derives the
 * overall transportation cost from it. The summed history is cached and keyed on the day reported
 * by the Timeable, so repeated reads within one day reuse it.
 */
package com.quanotec.supplychaintwin.simulation.location;

import com.quanotec.utils.CachedValue;
import com.quanotec.utils.ITimeStatistics;
import com.quanotec.utils.time.Timeable;

import java.util.List;
import java.util.stream.Stream;

public class LinksStats {
    private List<SCTwinLink> links;
    private Timeable timeable;

    /**
     * Rebuilt from every link's history and the current day whenever the day key changes.
     */
    private CachedValue<Double, ITimeStatistics> transportationCostsHistory = new CachedValue<>(
            this::day,
            () -> ITimeStatistics.getSum(stream().map(link -> link.getTransportationCostsHistory()), day())
    );

    public LinksStats(List<SCTwinLink> links, Timeable timeable) {
        this.links = links;
        this.timeable = timeable;
    }

    private Stream<SCTwinLink> stream() {
        return links.stream();
    }

    private double day() {
        return timeable.day();
    }

    public ITimeStatistics getTransportationCostsHistory() {
        return transportationCostsHistory.get();
    }

    /**
     * Sum over the cached history's overall statistics, so it refreshes on the same day boundary.
     */
    public double getTotalTransportationCost() {
        return getTransportationCostsHistory().totalStatistics().getSum();
    }
}
