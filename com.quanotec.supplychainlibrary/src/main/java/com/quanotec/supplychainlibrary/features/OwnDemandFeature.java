/*
 * Tracks a product's own daily demand at a location, turns each day's demand into backlog, and
 * serves that backlog from stock on hand. Each onNewDay call does three things in order: it reads
 * the day's demand (cached per time), records it and adds it to the backlog as one item. Then
 * tryFulfillBacklog walks the backlog oldest first, consumes stock, and drops items that outlive
 * daysAllowedInBacklog as unsatisfied demand. The backlog total stays equal to the item set only
 * because every change goes through addBacklogItem and removeBacklogItem. Order cancellations take
 * quantity off the oldest items, and running totals and day histories feed the getters.
 */
package com.quanotec.supplychainlibrary.features;

import com.quanotec.supplychainlibrary.core.Order;
import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.supplychainlibrary.core.Requirement;
import com.quanotec.supplychainlibrary.core.TimeStatisticsWithNegativeArguments;
import com.quanotec.utils.AdaptiveTimeStatistics;
import com.quanotec.utils.Compare;
import com.quanotec.utils.ITimeStatistics;
import com.quanotec.utils.tablefunction.ITableFunction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class OwnDemandFeature extends AbstractDemandFeature implements IDailyUpdatedFeature {

    protected ITableFunction demand;
    protected ITimeStatistics demandHistory;
    protected ITimeStatistics consumptionHistory;
    protected ITimeStatistics backlogHistory;
    /**
     * Grows both from backlog dropped for age in tryFulfillBacklog and from quantities removed by
     * onOrderCanceled.
     */
    protected double totalUnsatisfiedDemand;
    protected double totalUnsatisfiedDemandValue;
    protected ITimeStatistics unsatisfiedDemandHistory;
    protected ITimeStatistics unsatisfiedDemandValueHistory;
    protected StockOnHandFeature stockOnHandFeature;
    /**
     * Sum of the quantities of all items in backlogItems, kept in step by addBacklogItem and
     * removeBacklogItem.
     */
    protected double backlog;

    /**
     * An item whose age (current time minus placement time) has reached this value is dropped
     * rather than carried over when it is not fully served.
     */
    protected final double daysAllowedInBacklog;

    protected double totalDemandQuantity;
    private double fulfilledOnTimeDemandQuantity;
    private double fulfilledLaterDemandQuantity;
    protected int requirementsFulfilledOnTimeCount;
    /**
     * Backlog value at the end of the previous onNewDay, so backlogHistory is written only on days
     * the backlog changed.
     */
    protected double previousDayBacklog;
    /**
     * Starts at -1 so the first item gets sequence number 0; each new item takes the next number.
     */
    private long lastBacklogItemSequenceNumber = -1;

    /**
     * Immutable piece of outstanding demand; partial serving replaces an item with a new, smaller
     * one instead of changing it.
     */
    public class BacklogItem implements Requirement {
        private final double quantity;
        private final double placementTime;
        private final double expirationPeriod;
        private final long sequenceNumber;

        public BacklogItem(double quantity, double placementTime, double expirationPeriod) {
            this.quantity = quantity;
            this.placementTime = placementTime;
            this.expirationPeriod = expirationPeriod;
            // Increments the shared counter, so a remainder item gets a larger number and sorts
            // after other items placed at the same time.
            this.sequenceNumber = ++lastBacklogItemSequenceNumber;
        }

        /**
         * Keeps the original placement time and expiration period, so the age and expiry checks
         * still count from the first placement.
         */
        public BacklogItem createRemainingBacklogItem(double remainingQuantity) {
            return new BacklogItem(remainingQuantity, placementTime, expirationPeriod);
        }

        @Override
        public double getQuantity() {
            return quantity;
        }

        @Override
        public double getPlacementTime() {
            return placementTime;
        }

        @Override
        public double getExpirationPeriod() {
            return expirationPeriod;
        }

        @Override
        public double getRelativeBufferState(double time) {
            return 1.0;
        }

        @Override
        public double getRelativeBufferState() {
            return 1.0;
        }

        public long getSequenceNumber() {
            return sequenceNumber;
        }
    }

    /**
     * TreeSet uses the comparator for equality, so the sequence number tie-breaker keeps two items
     * with the same placement time from being treated as one; iteration order is oldest placement
     * first.
     */
    protected Set<BacklogItem> backlogItems =
            new TreeSet<>(
                    Comparator.comparingDouble(BacklogItem::getPlacementTime)
                            .thenComparingLong(BacklogItem::getSequenceNumber));

    public OwnDemandFeature(
            ProductAtLocation container, ITableFunction demand, double daysAllowedInBacklog) {
        super(container);
        this.daysAllowedInBacklog = daysAllowedInBacklog;
        this.demand = demand;
        this.demandHistory = new TimeStatisticsWithNegativeArguments(day());
        this.consumptionHistory = new AdaptiveTimeStatistics(day());
        this.backlogHistory = new AdaptiveTimeStatistics(day());
        this.unsatisfiedDemandHistory = new AdaptiveTimeStatistics(day());
        this.unsatisfiedDemandValueHistory = new AdaptiveTimeStatistics(day());
        this.stockOnHandFeature = getMandatoryFeature(StockOnHandFeature.class);
        // When demand has non-zero values before time 0, pre-fills demandHistory with one sum per
        // whole day up to 0. For example, with a minimum argument of -2.5 and a day of 1, ceil
        // gives -2, so sums over [-2,-1) and [-1,0) are added and [-2.5,-2) is not.
        if (Compare.lessThan(demand.getMinNonZeroArgument(), 0))
            for (double t = Math.ceil(demand.getMinNonZeroArgument() / day()) * day();
                    Compare.lessThan(t, 0);
                    t += day()) {
                double demandToday = demand.getSumBetween(t, t + day());
                if (Compare.moreThan(demandToday, 0)) demandHistory.add(t, demandToday);
            }
    }

    /**
     * Cache for getCurrentDayDemand; the NaN start time never equals a real time, so the first
     * call always asks the demand function.
     */
    private double currentDayDemand = Double.NaN;
    private double lastCurrentDayDemandCalculationTime = Double.NaN;

    public double getCurrentDayDemand() {
        double time = time();

        // Caching value to call demand function only once per future day.
        // Otherwise if function is non-deterministic the result will be different
        // every time
        if (lastCurrentDayDemandCalculationTime != time) {
            currentDayDemand = demand.get(time);
            lastCurrentDayDemandCalculationTime = time;
        }

        return currentDayDemand;
    }

    /**
     * Replaces the cached value for the current time, so a processCurrentDayDemand run at this
     * time uses it instead of the demand function; at a later time the function is asked again.
     */
    public void setCurrentDayDemand(double newCurrentDayDemand) {
        currentDayDemand = newCurrentDayDemand;
        lastCurrentDayDemandCalculationTime = time();
    }

    /**
     * Demand is processed before serving, so today's demand can be served from today's stock.
     * Without a SalesFeature the price is 0, so the unsatisfied demand values stay 0 while the
     * quantities still accumulate.
     */
    @Override
    public void onNewDay() {
        processCurrentDayDemand();
        double currentDayUnsatisfiedDemand = tryFulfillBacklog();
        double salesPrice =
                container()
                        .calculateIfFeaturePresent(
                                SalesFeature.class, feature -> feature.getSellingUnitPrice(time()), 0.0);
        double currentDayUnsatisfiedDemandValue = currentDayUnsatisfiedDemand * salesPrice;
        totalUnsatisfiedDemand += currentDayUnsatisfiedDemand;
        totalUnsatisfiedDemandValue += currentDayUnsatisfiedDemandValue;
        // Writes the backlog only when it differs from the previous day's value.
        if (!Compare.equalTo(backlog, previousDayBacklog)) backlogHistory.replace(time(), backlog);
        previousDayBacklog = backlog;
        if (currentDayUnsatisfiedDemand > 0)
            unsatisfiedDemandHistory.add(time(), currentDayUnsatisfiedDemand);
        if (currentDayUnsatisfiedDemandValue > 0)
            unsatisfiedDemandValueHistory.add(time(), currentDayUnsatisfiedDemandValue);
    }

    /**
     * The total counts every returned value, but only positive demand goes into the history and
     * the backlog.
     */
    private void processCurrentDayDemand() {
        double currentDemand = getCurrentDayDemand();
        totalDemandQuantity += currentDemand;
        if (Compare.moreThan(currentDemand, 0)) {
            demandHistory.add(time(), currentDemand);
        }
        // Add all. Than tryToFullfillBacklog is called.
        if (Compare.moreThan(currentDemand, 0)) {
            addBacklogItem(new BacklogItem(currentDemand, time(), Double.NaN));
        }
    }

    /**
     * Serves items in set order, each taking min(remaining stock, item quantity). For example,
     * with stock 10 and items of 6 and 8, the first is fully served and the second gets 4. Its
     * remaining 4 is re-added if the item is younger than daysAllowedInBacklog, else counted as
     * unsatisfied. Returns today's unsatisfied quantity.
     */
    protected double tryFulfillBacklog() {
        // Making copy of the backlogItems to ensure that after removing one item existing iterator
        // wouldn't cause ConcurrentModificationException
        List<BacklogItem> backLogCopy = new ArrayList<>(backlogItems);
        double currentDayUnsatisfiedDemand = 0;
        double currentDayConsumption = 0;
        double remainingStockOnHand = stockOnHandFeature.getStockOnHand();
        for (BacklogItem backlogItem : backLogCopy) {
            double backlogItemQuantity = backlogItem.getQuantity();
            double quantityToConsume = Math.min(remainingStockOnHand, backlogItemQuantity);
            currentDayConsumption += quantityToConsume;
            remainingStockOnHand -= quantityToConsume;
            // On-time versus later is judged at the current time; a requirement counts as
            // fulfilled on time only when it is served in full in one call while not expired.
            if (!backlogItem.isExpired(time())) {
                fulfilledOnTimeDemandQuantity += quantityToConsume;
                if (quantityToConsume == backlogItemQuantity && quantityToConsume > 0)
                    requirementsFulfilledOnTimeCount++;
            } else fulfilledLaterDemandQuantity += quantityToConsume;
            double daysInBacklog = time() - backlogItem.getPlacementTime();
            if (quantityToConsume > 0) {
                removeBacklogItem(backlogItem);
                if (quantityToConsume != backlogItemQuantity) {
                    double quantityRemaining = backlogItemQuantity - quantityToConsume;
                    if (daysInBacklog < daysAllowedInBacklog) {
                        addBacklogItem(backlogItem.createRemainingBacklogItem(quantityRemaining));
                    } else {
                        currentDayUnsatisfiedDemand += quantityRemaining;
                    }
                }

            } else if (daysInBacklog >= daysAllowedInBacklog) {
                currentDayUnsatisfiedDemand += backlogItemQuantity;
                removeBacklogItem(backlogItem);
            }
        }
        // Stock on hand is debited once with the day's total, after the loop.
        stockOnHandFeature.addStockOnHand(-currentDayConsumption);
        if (Compare.moreThan(currentDayConsumption, 0))
            consumptionHistory.add(time(), currentDayConsumption);
        return currentDayUnsatisfiedDemand;
    }

    @Override
    public List<Class<?>> getPrerequisiteFeatures() {
        return List.of(ReceiptsFeature.class);
    }

    @Override
    public ITimeStatistics getDemandHistory() {
        return demandHistory;
    }

    @Override
    public ITimeStatistics getUnsatisfiedDemandHistory() {
        return unsatisfiedDemandHistory;
    }

    @Override
    public ITimeStatistics getUnsatisfiedDemandValueHistory() {
        return unsatisfiedDemandValueHistory;
    }

    @Override
    public ITimeStatistics getBacklogHistory() {
        return backlogHistory;
    }

    public ITimeStatistics getConsumptionHistory() {
        return consumptionHistory;
    }

    @Override
    public ITimeStatistics getSatisfiedDemandHistory() {
        return getConsumptionHistory();
    }

    @Override
    public double getOTIFDemandQuantity() {
        return fulfilledOnTimeDemandQuantity;
    }

    @Override
    public double getNonOTIFDemandQuantity() {
        return fulfilledLaterDemandQuantity;
    }

    @Override
    public double getOTIFRequirementsCount() {
        return requirementsFulfilledOnTimeCount;
    }

    /**
     * Counts the times 0, 1, 2, … up to the current time at which demandHistory holds positive
     * demand; entries before 0 from the constructor are not counted.
     */
    @Override
    public double getTotalRequirementsCount() {
        int result = 0;
        for (double day = 0; day <= time(); day++)
            if (Compare.moreThan(demandHistory.valueAt(day), 0)) result++;
        return result;
    }

    @Override
    public double getTotalDemandQuantity() {
        return totalDemandQuantity;
    }

    @Override
    public double getCurrentBacklog() {
        return backlog;
    }

    /** Get total unsatisfied demand quantity for this product at this location */
    @Override
    public double getTotalUnsatisfiedDemand() {
        return totalUnsatisfiedDemand;
    }

    @Override
    public double getTotalUnsatisfiedDemandValue() {
        return totalUnsatisfiedDemandValue;
    }

    public StockOnHandFeature getStockOnHandFeature() {
        return stockOnHandFeature;
    }

    @Override
    public double getDaysAllowedInBacklog() {
        return daysAllowedInBacklog;
    }

    @Override
    public Collection<BacklogItem> getBacklogItems() {
        return backlogItems;
    }

    /**
     * The only place, with removeBacklogItem, where backlog changes, which keeps it equal to the
     * sum of item quantities.
     */
    protected void addBacklogItem(BacklogItem backlogItem) {
        backlogItems.add(backlogItem);
        backlog += backlogItem.getQuantity();
    }

    protected void removeBacklogItem(BacklogItem backlogItem) {
        backlogItems.remove(backlogItem);
        backlog -= backlogItem.getQuantity();
    }

    /**
     * Removes the cancelled order's quantity from the oldest items first, counting each removed
     * amount as unsatisfied demand. For example, cancelling 5 against items of 3 and 4 removes the
     * first item and takes 2 from the second. The second item's remaining 2 is re-added only if it
     * is younger than daysAllowedInBacklog.
     */
    @Override
    public void onOrderCanceled(Order order) {

        double quantityToBeRemovedFromBacklog = order.getQuantity();
        // Making copy of the backlogItems to ensure that after removing one item existing iterator
        // wouldn't cause ConcurrentModificationException;
        List<BacklogItem> backLogCopy = new ArrayList<>(backlogItems);
        double currentDayUnsatisfiedDemand = 0;
        for (BacklogItem backlogItem : backLogCopy) {
            double backlogItemQuantity = backlogItem.getQuantity();
            double quantityToBeRemoved = Math.min(quantityToBeRemovedFromBacklog, backlogItemQuantity);
            // Stops as soon as nothing is left to remove; the negated comparison also stops on
            // NaN.
            if (!(quantityToBeRemoved > 0)) break;
            quantityToBeRemovedFromBacklog -= quantityToBeRemoved;
            double daysInBacklog = time() - backlogItem.getPlacementTime();
            removeBacklogItem(backlogItem);
            if (quantityToBeRemoved != backlogItemQuantity) {
                double quantityRemaining = backlogItemQuantity - quantityToBeRemoved;
                if (daysInBacklog < daysAllowedInBacklog) {
                    addBacklogItem(backlogItem.createRemainingBacklogItem(quantityRemaining));
                }
            }
            currentDayUnsatisfiedDemand += quantityToBeRemoved;
        }
        totalUnsatisfiedDemand += currentDayUnsatisfiedDemand;
    }

    /**
     * Sums the demand function directly, independent of the per-day cache.
     */
    public double getSumDemandBetween(double startTime, double endTime) {
        return demand.getSumBetween(startTime, endTime);
    }

    public double getDemandMinNonZeroArgument() {
        return demand.getMinNonZeroArgument();
    }

    public double getDemandMaxNonZeroArgument() {
        return demand.getMaxNonZeroArgument();
    }
}
