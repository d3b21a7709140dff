/*
 * Stores demand records, each with the date the demand falls due, its amount and the date it
 * became known. It selects the records that form qualifying upcoming spikes.
 */
package com.quanotec.supplychainlibrary.core;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class KnownDemand {
    public static class KnownDemandRecord {
        private final double demandDate;
        private final double demandAmount;
        private final double knownDemandDate;

        public KnownDemandRecord(double demandDate, double demandAmount, double knownDemandDate) {
            this.demandDate = demandDate;
            this.demandAmount = demandAmount;
            this.knownDemandDate = knownDemandDate;
        }

        public double getDemandDate() {
            return demandDate;
        }

        public double getDemandAmount() {
            return demandAmount;
        }

        public double getKnownDemandDate() {
            return knownDemandDate;
        }
    }

    private List<KnownDemandRecord> records = new ArrayList<>();

    public void add(KnownDemandRecord rec) {
        records.add(rec);
    }

    /**
     * Returns the backing list itself, not a copy.
     */
    public List<KnownDemandRecord> getAllRecords() {
        return records;
    }

    /**
     * Keeps records that are due from now through now plus qualifiedSpikeHorizon model days, are
     * already known by now, and have an amount of at least qualifiedSpikeSize. For example, time
     * 100, horizon 5 and day length 1 keep due dates 100 to 105 inclusive.
     */
    public List<KnownDemandRecord> getRecords(double currentModelTime,
                                              double qualifiedSpikeHorizon,
                                              double qualifiedSpikeSize,
                                              double oneModelDayDuration) {
        return records.stream()
                .filter(rec -> rec.demandDate >= currentModelTime
                        && rec.demandDate <= currentModelTime + qualifiedSpikeHorizon*oneModelDayDuration
                        && rec.knownDemandDate <= currentModelTime
                        && rec.demandAmount>=qualifiedSpikeSize)
                .collect(Collectors.toList());
    }
}
