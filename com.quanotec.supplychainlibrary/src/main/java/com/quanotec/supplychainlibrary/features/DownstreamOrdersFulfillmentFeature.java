/*
 * Holds orders placed by downstream locations in a backlog and ships them from this product's
 * stock on hand. Once per day it cancels the orders that have waited too long. placeOrder records
 * demand and queues an order. onNewDay calls tryFulfillOrders, which sorts the backlog, picks
 * whole or partial shipments, deducts their total from StockOnHandFeature and hands each one to
 * ShipmentFeature, then cancels orders by age and undoes the downstream stock on order. Every
 * change to the backlog is followed by updateCurrentBacklogQuantityAndBacklogHistory, so the
 * cached backlog quantity and its history stay in step, and running totals feed the OTIF and
 * unsatisfied-demand getters.
 */
package com.quanotec.supplychainlibrary.features;

import com.quanotec.supplychainlibrary.core.Location;
import com.quanotec.supplychainlibrary.core.Order;
import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.supplychainlibrary.core.Requirement;
import com.quanotec.utils.AdaptiveTimeStatistics;
import com.quanotec.utils.Compare;
import com.quanotec.utils.ITimeStatistics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.function.Supplier;

public class DownstreamOrdersFulfillmentFeature extends AbstractDemandFeature implements IOrderFulfiller,
        IDailyUpdatedFeature {

    /**
     * Histories are keyed by time(); demand gets one point per placed order, the others only when
     * their value is positive or has changed.
     */
    private ITimeStatistics demandHistory;
    private ITimeStatistics fulfilledQuantityHistory;
    private ITimeStatistics backlogHistory;

    private ITimeStatistics unsatisfiedDemandHistory;
    private ITimeStatistics unsatisfiedDemandValueHistory;

    /**
     * Open orders, reordered in place on every fulfilment pass; whole shipments and cancellations
     * remove entries, while a partial shipment shrinks an entry's quantity and leaves it in place.
     */
    private List<Order> backlog = new ArrayList<>();

    /**
     * Age limit counted from placement time; an order whose age reaches or exceeds it is canceled
     * at the end of tryFulfillOrders.
     */
    private final double daysAllowedInBacklog;
    /**
     * Supplies the id for each partial copy split off an order.
     */
    private final Supplier<Integer> orderIdSupplier;
    
    /**
     * Only stored and exposed here; tryFulfillOrders does not read it.
     */
    private double minimumOrderQuantity;

    private StockOnHandFeature stockOnHandFeature;
    private ShipmentFeature shipmentFeature;

    // stats
    private int totalOrdersPlaced;

    private double totalDemandQuantity;
    /**
     * Shipped quantity split by whether the order was expired at shipping time; partial copies
     * count toward these quantities but not toward totalOrdersShippedBeforeOrderExpiration.
     */
    private double totalSatisfiedDemandBeforeOrderExpirationQuantity;
    private double totalSatisfiedDemandAfterOrderExpirationQuantity;
    private int totalOrdersShippedBeforeOrderExpiration;

    /**
     * Cached sum of backlog quantities; previousBacklog holds the last computed sum so
     * backlogHistory is written only when it changes.
     */
    private double currentBacklogQuantity;
    private double totalUnsatisfiedDemand;
    private double totalUnsatisfiedDemandValue;
    
    private double previousBacklog;
    
    /**
     * Incremented each time tryFulfillOrders leaves an order unshipped because it exceeds the MTO
     * share of stock.
     */
    private double totalConvertedToMTOOrders;
    private double totalConvertedToMTOQuantity;

    /**
     * When true, an order too big for the remaining stock may take that stock as a split-off
     * partial shipment.
     */
    private boolean partialOrdersFulfillmentAllowed;
    
    private boolean allowConversionToMTO;
    
    // ratio of stock on hand, which can be allocated for the MTO orders. 
    // For example, if it is equal to 0.3, then 30% of the stock on hand can be allocated for the MTO orders.
    private double mtoConversionSOHFraction = 1.0;
    
	/**
	 * Makes onNewDay set the statistics begin time at most once.
	 */
	private boolean firstDayOfDemandUpdated = false;


    /**
     * Stock on hand and shipment features are looked up once here, so they must already be
     * attached to the container.
     */
    public DownstreamOrdersFulfillmentFeature(ProductAtLocation container,
            double daysAllowedInBacklog,
            boolean partialOrdersFulfillmentAllowed,
            double minimumOrderQuantity,
            Supplier<Integer> orderIdSupplier) {
        super(container);

        this.daysAllowedInBacklog = daysAllowedInBacklog;
        this.orderIdSupplier = orderIdSupplier;
        this.partialOrdersFulfillmentAllowed = partialOrdersFulfillmentAllowed;
        this.minimumOrderQuantity = minimumOrderQuantity;

        demandHistory = new AdaptiveTimeStatistics(day());
        fulfilledQuantityHistory = new AdaptiveTimeStatistics(day());
        backlogHistory = new AdaptiveTimeStatistics(day());

        unsatisfiedDemandHistory = new AdaptiveTimeStatistics(day());
        unsatisfiedDemandValueHistory = new AdaptiveTimeStatistics(day());

        stockOnHandFeature = getMandatoryFeature(StockOnHandFeature.class);
        shipmentFeature = getMandatoryFeature(ShipmentFeature.class);
    }

    public boolean isAllowConversionToMTO() {
		return allowConversionToMTO;
	}

	public void setAllowConversionToMTO(boolean allowConversionToMTO) {
		this.allowConversionToMTO = allowConversionToMTO;
	}

	public double getMtoConversionSOHFraction() {
		return mtoConversionSOHFraction;
	}

	public void setMtoConversionSOHFraction(double mtoConversionSOHFraction) {
		this.mtoConversionSOHFraction = mtoConversionSOHFraction;
	}
	
    @Override
    public double getDaysAllowedInBacklog() {
        return daysAllowedInBacklog;
    }

    public double getTotalConvertedToMTOOrders() {
		return totalConvertedToMTOOrders;
	}

	public double getTotalConvertedToMTOQuantity() {
		return totalConvertedToMTOQuantity;
	}

	/**
	 * Every order counts as demand when placed, whether it is later shipped or canceled;
	 * fulfilment waits for the next tryFulfillOrders.
	 */
	@Override
    public void placeOrder(Order order) {
        totalOrdersPlaced++;
        totalDemandQuantity += order.getQuantity();

        demandHistory.add(time(), order.getQuantity());

        backlog.add(order);
        updateCurrentBacklogQuantityAndBacklogHistory();
    }

    @Override
    public void tryFulfillOrders() {
        // Refreshes the cached backlog quantity even when there is nothing to ship.
        if (backlog.isEmpty()) {
            updateCurrentBacklogQuantityAndBacklogHistory();
            return;
        }
        Comparator<Order> ordersPreComparator = Comparator.<Order>comparingDouble(order -> order.getDueTime())
                .thenComparingDouble(Order::getPlacementTime)
                .thenComparingDouble(order -> order.getDestLocation().getPriority());

        // Shuffling before the stable sort gives a random order to orders tied on due time,
        // placement time and destination priority. The seed is the integer part of time(), so a
        // given day repeats the same order; lower key values come first.
        Collections.shuffle(backlog, new Random((int) time()));
        backlog.sort(ordersPreComparator);

        double remainingStockOnHand = stockOnHandFeature.getStockOnHand();
        // With no stock the shipping step is skipped and only cancellation by age runs.
        if (Compare.moreThan(remainingStockOnHand, 0)) {

            double quantityToShip = 0;
            List<Order> ordersToShip = new ArrayList<>();
            Set<Order> partiallyShippedOrders = new HashSet<>();

            for (Order order : backlog) {
            	
                // An order ships whole when it fits in the remaining stock and, with MTO
                // conversion on, also within the fraction. Example: remaining 100, fraction 0.3:
                // an order of 30 ships and leaves 70, while an order of 50 goes to the else
                // branch. A large order early in the sort does not block smaller later ones.
                if (Compare.lessEqualThan(order.getQuantity(), remainingStockOnHand) && ((!allowConversionToMTO) || (Compare.lessEqualThan(order.getQuantity(), remainingStockOnHand * mtoConversionSOHFraction)))) {
                	// ship the entire order straightaway
                    order.freezeColor();
                    ordersToShip.add(order);
                    remainingStockOnHand -= order.getQuantity();
                    quantityToShip += order.getQuantity();
                } else {
                	
                	// An order that fits in stock but not in the MTO share is only counted here;
                	// it is not shipped, stays in the backlog and takes no stock from later
                	// orders.
                	boolean convertedToMTO = false;
                	
                	if (allowConversionToMTO) {
                		if (Compare.lessEqualThan(order.getQuantity(), remainingStockOnHand)) {
                        	convertedToMTO = true;
                			totalConvertedToMTOOrders++;
                			totalConvertedToMTOQuantity += order.getQuantity();
                		}
                	}
                	
                    if (!convertedToMTO && partialOrdersFulfillmentAllowed) {
                        if (Compare.moreThan(remainingStockOnHand, 0) && Compare.moreThan(order.getQuantity(), 0)) {
                            Location downstreamLocation = order.getDestLocation();
                            // The partial amount is the remaining stock rounded down to a multiple
                            // of the destination's ordering quantum. It stays unrounded when the
                            // destination has no IOrderingFeature or a quantum of 0. Example:
                            // remaining 37 and quantum 10 give 30.
                            double orderingQuantum = ((double) downstreamLocation.getProductAtLocation(order.getProduct())
                                    .calculateIfFeaturePresent(IOrderingFeature.class, f -> f.getOrderingQuantum(), 0.0));
                            // If there's stock on hand, try to fulfill the order partially
                            double quantityToOrder = remainingStockOnHand;
							// In case downstream location has limitations of ordering quantum TODO check divisibility
                            if (orderingQuantum > 0) { 
                                quantityToOrder = Math.floor(quantityToOrder / orderingQuantum) * orderingQuantum;
                            }
                            if (Compare.moreThan(quantityToOrder, 0)) {
                                quantityToShip += quantityToOrder;
                                // Remaining stock is zeroed even when rounding left some (7 in the
                                // example above), so later orders in this pass get no stock; only
                                // the rounded amount is deducted from stock on hand.
                                remainingStockOnHand = 0;
                                order.freezeColor();
                                // The original order keeps the rest of its quantity in the
                                // backlog; the shipped part is a new order with a fresh id,
                                // tracked so it is not counted as a whole on-time order.
                                Order partialOrder = order
                                        .getPartialCopyAndDecreaseQuantity(orderIdSupplier.get(), quantityToOrder);
                                ordersToShip.add(partialOrder);
                                partiallyShippedOrders.add(partialOrder);
                            }
                        }
                    }
                }
            }

            // Stock is deducted in one step for the whole pass, before any order reaches the
            // shipment feature.
            stockOnHandFeature.addStockOnHand(-quantityToShip);
            backlog.removeAll(ordersToShip);
            updateCurrentBacklogQuantityAndBacklogHistory();

            ordersToShip.forEach(order -> {
                // Expiry is judged at the current time: a shipment counts as on time if its order
                // is not yet expired, otherwise its quantity goes to the late total.
                if (!order.isExpired(time())) {
                    totalSatisfiedDemandBeforeOrderExpirationQuantity += order.getQuantity();
                    if (!partiallyShippedOrders.contains(order)) {
                        totalOrdersShippedBeforeOrderExpiration++;
                    }
                } else {
                    totalSatisfiedDemandAfterOrderExpirationQuantity += order.getQuantity();
                }

                shipmentFeature.shipOrder(order);
            });

            // A pass that ships nothing adds no history point.
            if (Compare.moreThan(quantityToShip, 0)) {
                fulfilledQuantityHistory.add(time(), quantityToShip);
            }
        }

        if (backlog.isEmpty()) {
            updateCurrentBacklogQuantityAndBacklogHistory();
            return;
        }

        // Orders whose age since placement is at least daysAllowedInBacklog are canceled. Example:
        // allowed 5 and placed at 10 means canceled on the first pass at time 15 or later while
        // still unshipped.
        List<Order> newUnsatisfiedOrders = backlog.stream()
                .filter(order -> time() - order.getPlacementTime() >= daysAllowedInBacklog)
                .toList();

        newUnsatisfiedOrders.stream().forEach(order -> {
            ProductAtLocation downstream = order.getDestProductAtLocation();
            // The downstream stock on order is reduced by the canceled quantity, and its demand
            // feature is told of the cancel, only when it has a StockOnOrderFeature.
            if (downstream.hasFeature(StockOnOrderFeature.class)) {
                downstream.getFeature(StockOnOrderFeature.class).addStockOnOrder(-order.getQuantity());

                if (downstream.hasFeature(IDemandFeature.class)) {
                    downstream.getFeature(IDemandFeature.class).onOrderCanceled(order);
                }
            }
        });

        double newUnsatisfiedDemandQuantity = newUnsatisfiedOrders.stream()
                .mapToDouble(Order::getQuantity)
                .sum();

        backlog.removeAll(newUnsatisfiedOrders);
        updateCurrentBacklogQuantityAndBacklogHistory();

        // Lost value uses this product's current selling price, or 0 without a SalesFeature, in
        // which case value totals stay 0 while quantities still grow.
        double salesPrice = container().calculateIfFeaturePresent(SalesFeature.class,
                f -> f.getSellingUnitPrice(time()),
                0.0);
        double newUnsatisfiedDemandValue = newUnsatisfiedDemandQuantity * salesPrice;

        totalUnsatisfiedDemand += newUnsatisfiedDemandQuantity;
        totalUnsatisfiedDemandValue += newUnsatisfiedDemandValue;

        if (newUnsatisfiedDemandQuantity > 0) {
            unsatisfiedDemandHistory.add(time(), newUnsatisfiedDemandQuantity);
        }

        if (newUnsatisfiedDemandValue > 0) {
            unsatisfiedDemandValueHistory.add(time(), newUnsatisfiedDemandValue);
        }

    }

    /**
     * Recomputes the backlog sum from the list and writes it at the current time only when it
     * differs from the last computed value, so repeated calls add no redundant points.
     */
    private void updateCurrentBacklogQuantityAndBacklogHistory() {
    	currentBacklogQuantity = backlog.stream().mapToDouble(Order::getQuantity).sum();
        if (!Compare.equalTo(currentBacklogQuantity, previousBacklog)) {
            backlogHistory.replace(time(), currentBacklogQuantity);
        }
        previousBacklog = currentBacklogQuantity;
    }

    /**
     * Runs the daily fulfilment pass first. Then, if the statistics rule is FIRST_DAY_WITH_DEMAND,
     * it starts collection on the first day any demand has been placed; the flag stops it from
     * moving later.
     */
    @Override
    public void onNewDay() {
        tryFulfillOrders();
        
        if (!firstDayOfDemandUpdated && totalDemandQuantity > 0.0 && hasFeature(StatisticsCollectionRuleFeature.class) && getFeature(StatisticsCollectionRuleFeature.class).getBeginRule() == StatisticsCollectionRuleFeature.StatisticsCollectionBeginTimeRule.FIRST_DAY_WITH_DEMAND) {
        	getFeature(StatisticsCollectionRuleFeature.class).setBeginTime(time());
        	firstDayOfDemandUpdated = true;
        }
    }

    /**
     * Requires an IOrderReceiver on the container, in place of the empty default.
     */
    @Override
    public List<Class<?>> getPrerequisiteFeatures() {
        return List.of(IOrderReceiver.class);
    }

    public ITimeStatistics getFulfilledQuantityHistory() {
        return fulfilledQuantityHistory;
    }

    /**
     * Satisfied demand is the same history as shipped quantity, late shipments included.
     */
    @Override
    public ITimeStatistics getSatisfiedDemandHistory() {
        return getFulfilledQuantityHistory();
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

    @Override
    public double getOTIFDemandQuantity() {
        return totalSatisfiedDemandBeforeOrderExpirationQuantity;
    }

    @Override
    public double getNonOTIFDemandQuantity() {
        return totalSatisfiedDemandAfterOrderExpirationQuantity;
    }

    @Override
    public double getOTIFRequirementsCount() {
        return totalOrdersShippedBeforeOrderExpiration;
    }

    /**
     * Counts placed orders, so partial shipments and cancellations do not change it.
     */
    @Override
    public double getTotalRequirementsCount() {
        return getTotalOrdersPlaced(); // TODO Might need to reflect requirements instead 
    }

    @Override
    public double getTotalDemandQuantity() {
        return totalDemandQuantity;
    }

    @Override
    public double getCurrentBacklog() {
        return currentBacklogQuantity;
    }

    /**
     * Returns the live backlog list, not a copy, so its order and contents change with each pass.
     */
    @Override
    public List<? extends Requirement> getBacklogItems() {
        return backlog;
    }

    @Override
    public double getTotalUnsatisfiedDemand() {
        return totalUnsatisfiedDemand;
    }

    @Override
    public double getTotalUnsatisfiedDemandValue() {
        return totalUnsatisfiedDemandValue;
    }

    @Override
    public int getTotalOrdersPlaced() {
        return totalOrdersPlaced;
    }

    /**
     * Cancel notices for orders this product placed are ignored; its own cancellations are
     * reported downstream in tryFulfillOrders.
     */
    @Override
    public void onOrderCanceled(Order order) {
        // NOP

    }
    
    public double getMinimumOrderQuantity() {
		return minimumOrderQuantity;
	}

	public void setMinimumOrderQuantity(double minimumOrderQuantity) {
		this.minimumOrderQuantity = minimumOrderQuantity;
	}

}
