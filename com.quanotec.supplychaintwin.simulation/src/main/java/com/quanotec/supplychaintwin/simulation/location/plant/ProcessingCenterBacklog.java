/*
 * Keeps the production backlog of one processing center and the status of every order it has
 * accepted. Each accepted original order is copied into a backlog order. Mappings link every
 * backlog piece, including split-off copies, to its original, which owns production parameters,
 * produced quantity and a status state machine. Statuses are recomputed from the current batch,
 * the available source material and the product totals in the backlog. setFinished removes pieces,
 * and when an original has no open pieces left it records its status durations and finished
 * capacity. onNewDay is expected once a day to write zero samples, re-sort and snapshot backlog
 * size per color and capacity unit.
 */
package com.quanotec.supplychaintwin.simulation.location.plant;

import com.quanotec.engine.StateMachine;
import com.quanotec.supplychainlibrary.core.Order;
import com.quanotec.supplychainlibrary.core.Product;
import com.quanotec.supplychainlibrary.core.Requirement;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.simulation.Model;
import com.quanotec.supplychaintwin.simulation.location.CapacityUnit;
import com.quanotec.supplychaintwin.simulation.location.SCTwinProduct;
import com.quanotec.utils.AdaptiveTimeStatistics;
import com.quanotec.utils.Compare;
import com.quanotec.utils.FixedHistogramDataAggregator;
import com.quanotec.utils.HistogramDataAggregator;
import com.quanotec.utils.ITimeStatistics;
import com.quanotec.utils.SingleStateStatistics;
import com.quanotec.utils.Utils;

import java.awt.Color;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ProcessingCenterBacklog {

    /**
     * Statuses an original order passes through while it is in this backlog. Each label comes from
     * the localized message set.
     */
    public enum OrderStatus {
        WAITING_FOR_SOURCE_MATERIAL(Messages.messages().PROCESSING_CENTER_BACKLOG_WAITING_FOR_SOURCE_MATERIAL),
        WAITING_FOR_BATCH(Messages.messages().PROCESSING_CENTER_BACKLOG_WAITING_FOR_BATCH),
        WAITING_FOR_PRODUCTION(Messages.messages().PROCESSING_CENTER_BACKLOG_WAITING_FOR_PRODUCTION),
        PRODUCTION(Messages.messages().PROCESSING_CENTER_BACKLOG_PRODUCTION),
        FINISHED(Messages.messages().PROCESSING_CENTER_BACKLOG_FINISHED);

        public final String label;

        OrderStatus(String label) {
            this.label = label;
        }
    }

    /**
     * Sorts ascending by relative buffer state, then by the destination priority of the original
     * order, then by product priority. Any Requirement that is not a backlog order gets 0 for both
     * tie-breaks. For example, buffer states 0.3 and 0.5 put the 0.3 order first, and equal buffer
     * states fall back to the lower destination priority value.
     */
    public static final Comparator<Requirement> BACKLOG_ORDER_COMPARATOR = (Comparator.<Requirement>comparingDouble(Requirement::getRelativeBufferState))
            .thenComparingDouble(x -> x instanceof ProcessingCenterBacklogOrder ?
                    ((ProcessingCenterBacklogOrder) x).getOriginalOrder().getDestLocation().getPriority() : 0)
            .thenComparingDouble(x -> x instanceof ProcessingCenterBacklogOrder ?
                    ((SCTwinProduct) ((ProcessingCenterBacklogOrder) x).getProduct()).getPriority() : 0);

    private final Model model;
    private final ProcessingCenter processingCenter;
    private final double maxBacklogSizeDays;

    /**
     * Insertion order is kept so that getOriginalOrderStatuses lists orders in arrival order.
     * Entries are never removed, so finished originals stay here in state FINISHED.
     */
    private Map<Order, StateMachine<OrderStatus>> originalOrderStatusMap = new LinkedHashMap<>();
    /**
     * Kept sorted with BACKLOG_ORDER_COMPARATOR after every change made in this class.
     */
    private List<ProcessingCenterBacklogOrder> backlog = new ArrayList<>();
    private double lastBacklogChangedTime;
    /**
     * Maps each backlog piece, including split-off copies, to its original order. Entries are
     * never removed.
     */
    private Map<Order, Order> backlogOrderToOriginalOrderMapping = new HashMap<>();
    /**
     * Holds the pieces of each original that are not finished yet. The key is removed once the
     * list is empty, which marks the original as completed and drops it from
     * recalculateOrderStatuses.
     */
    private Map<Order, List<Order>> originalOrderToBacklogOrderListMapping = new HashMap<>();
    /**
     * Parameters and produced quantity exist only while an original is open. Both are removed on
     * completion.
     */
    private Map<Order, ProductionParameters> originalOrderProductionParameters = new LinkedHashMap<>();
    private Map<Order, Double> originalOrderProducedQuantity = new HashMap<>();
    private List<Order> finishedOriginalOrders = new ArrayList<>();
    private HistogramDataAggregator<OrderStatus, Object> orderStatusDataAggregator;
    private Map<Color, ITimeStatistics> backlogHistory = new HashMap<>();
    private Map<CapacityUnit, Map<Color, ITimeStatistics>> capacityBacklogHistory = new HashMap<>();
    private ITimeStatistics productionDurationBacklogArrivalHistory;
    private Map<CapacityUnit, ITimeStatistics> capacityBacklogArrivalHistory = new HashMap<>();
    private Map<CapacityUnit, ITimeStatistics> capacityFinishedProductionHistory = new HashMap<>();
    private double totalProducedQuantity;
    private double totalOrderedQuantity;

    public ProcessingCenterBacklog(ProcessingCenter processingCenter, double maxBacklogSizeDays) {
        this.processingCenter = processingCenter;
        this.model = processingCenter.getModel();
        this.maxBacklogSizeDays = maxBacklogSizeDays;
        List<OrderStatus> orderStatusesInDataAggregator =
                List.of(OrderStatus.WAITING_FOR_SOURCE_MATERIAL, OrderStatus.WAITING_FOR_BATCH, OrderStatus.WAITING_FOR_PRODUCTION,OrderStatus.PRODUCTION);
        // FINISHED is left out of the histogram categories.
        this.orderStatusDataAggregator = new FixedHistogramDataAggregator<>(orderStatusesInDataAggregator, 1 / 7.0, 0, true, 7);
        for (Order.OrderColor orderColor : Order.OrderColor.values()) {
            // One daily-sampled series for each order color, filled by updateBacklogStatistics.
            backlogHistory.put(orderColor.getColor(), new AdaptiveTimeStatistics(model.day()));
        }
        for (CapacityUnit cu : model.getCapacityUnits()) {
            for (Order.OrderColor orderColor : Order.OrderColor.values()) {
                capacityBacklogHistory
                        .computeIfAbsent(cu, k -> new HashMap<>())
                        .put(orderColor.getColor(), new AdaptiveTimeStatistics(model.day())
                        );
            }
        }
        productionDurationBacklogArrivalHistory = new AdaptiveTimeStatistics(model.day());
        for (CapacityUnit cu : model.getCapacityUnits()) {
            capacityBacklogArrivalHistory.put(cu, new AdaptiveTimeStatistics(model.day())
            );
            capacityFinishedProductionHistory.put(cu, new AdaptiveTimeStatistics(model.day()));
        }
    }

    public double getLastBacklogChangedTime() {
        return lastBacklogChangedTime;
    }

    public synchronized boolean isEmpty() {
        return backlog.isEmpty();
    }

    /**
     * Writes a zero arrival sample and a zero finished-production sample for every capacity unit
     * at the current time. It then re-sorts, because relative buffer states can change over time,
     * and snapshots the backlog size.
     */
    public void onNewDay() {
        for (CapacityUnit cu : model.getCapacityUnits()) {
            this.capacityBacklogArrivalHistory.get(cu).add(model.time(), 0);
            this.capacityFinishedProductionHistory.get(cu).add(model.time(), 0);
        }
        sortBacklog();
        updateBacklogStatistics();
    }

    /**
     * Returns a read-only view of the live list, so later sorts and removals show through it.
     */
    public synchronized List<ProcessingCenterBacklogOrder> getBacklog() {
        return Collections.unmodifiableList(backlog);
    }

    public Order getOriginalOrder(Order backlogOrder) {
        return backlogOrderToOriginalOrderMapping.get(backlogOrder);
    }

    /**
     * Accepts either a backlog piece, which is mapped to its original, or an unmapped order, which
     * is looked up as itself. Returns null once the original is completed, because its parameters
     * are removed then.
     */
    public ProductionParameters getProductionParameters(Order originalOrBacklogOrder) {
        Order backlogOrder = backlogOrderToOriginalOrderMapping.getOrDefault(originalOrBacklogOrder, originalOrBacklogOrder);
        return originalOrderProductionParameters.get(backlogOrder);
    }

    /**
     * Wraps a copy of the original with a fresh id, registers it as the original's first open
     * piece and starts the original's status at WAITING_FOR_SOURCE_MATERIAL with all transitions
     * allowed. Adding the same original again appends a second piece but resets its produced
     * quantity and replaces its state machine.
     */
    synchronized void addOriginalBacklogItem(Order originalOrder, ProductionParameters productionParameters) {
        totalOrderedQuantity += originalOrder.getQuantity();
        ProcessingCenterBacklogOrder backlogOrder = new ProcessingCenterBacklogOrder(originalOrder.getCopy(model.getNextOrderId()), productionParameters, originalOrder, 0);
        backlog.add(backlogOrder);
        lastBacklogChangedTime = processingCenter.getPlant().time();
        backlogOrderToOriginalOrderMapping.put(backlogOrder, originalOrder);
        originalOrderToBacklogOrderListMapping.computeIfAbsent(originalOrder, o -> new ArrayList<>()).add(backlogOrder);
        originalOrderProductionParameters.put(originalOrder, productionParameters);
        originalOrderProducedQuantity.put(originalOrder, 0.0);
        sortBacklog();
        SCTwinProduct product = (SCTwinProduct) originalOrder.getProduct();
        // Records the expected production days of the whole original as an arrival sample.
        double expectedProductionDuration = getDuration(originalOrder, ChronoUnit.DAYS);
        productionDurationBacklogArrivalHistory.add(model.time(), expectedProductionDuration);

        // Capacity arrival is recorded only for capacity units that the product has a converter
        // for.
        for (CapacityUnit cu : model.getCapacityUnits()) {
            if (product.hasConverter(cu)) {
                capacityBacklogArrivalHistory.get(cu).add(model.time(), product.getConverter(cu).convert(originalOrder.getQuantity()));
            }
        }
        this.originalOrderStatusMap.put(originalOrder, new StateMachine<>(OrderStatus.values(), OrderStatus.WAITING_FOR_SOURCE_MATERIAL, model.engine()).addAllTransitions());
        // Every open order is re-evaluated, because the new piece changes the product totals that
        // the batch check uses.
        recalculateOrderStatuses();
    }

    public HistogramDataAggregator<OrderStatus, Object> getOrderStatusDataAggregator() {
        return orderStatusDataAggregator;
    }

    /**
     * Sums the backlog quantity per product once, then recomputes the status of every open
     * original against those totals.
     */
    synchronized void recalculateOrderStatuses() {
        Map<Product, Double> productQuantityInBacklog = backlog.stream()
                .collect(Collectors.groupingBy(Order::getProduct, LinkedHashMap::new, Collectors.summingDouble(Order::getQuantity)));
        for (Order originalOrder : originalOrderToBacklogOrderListMapping.keySet()) {
            recalculateOrderStatus(originalOrder, productQuantityInBacklog);
        }
    }

    /**
     * Example while the order is in production: quantity 100, 20 already produced and 30 in the
     * current batch leave 80 to produce and 50 after the batch. Because 50 is not 0, the source
     * check decides between WAITING_FOR_SOURCE_MATERIAL and WAITING_FOR_PRODUCTION. With 80 in the
     * batch the remainder is 0, giving PRODUCTION. When the order is not in a batch, enough source
     * material but a product backlog total of 40 against a minimum batch of 50 gives
     * WAITING_FOR_BATCH.
     */
    private void recalculateOrderStatus(Order originalOrder, Map<Product, Double> productQuantityInBacklog) {
        StateMachine<OrderStatus> stateMachine = originalOrderStatusMap.get(originalOrder);
        ProductionParameters productionParameters = getProductionParameters(originalOrder);
        double originalOrderQuantityInTheCurrentBatch = processingCenter.originalOrderQuantityInTheCurrentBatch(originalOrder);
        boolean currentlyBeingProduced = originalOrderQuantityInTheCurrentBatch > 0;
        double maxProductionQuantityBySourceProduct = processingCenter.getMaxProducedProductQuantityByAvailableSourceMaterialQuantity(productionParameters);
        double alreadyProducedQuantity = originalOrderProducedQuantity.get(originalOrder);
        double leftToProduceQuantity = originalOrder.getQuantity() - alreadyProducedQuantity;
        if (currentlyBeingProduced) {
            double willBeLeftToProduceQuantityAfterCurrentBatchIsFinished = leftToProduceQuantity - originalOrderQuantityInTheCurrentBatch;
            //currently being produced items are already taken from the backlog, basically we have to consider what will happen after the current order is finished
            if (Compare.equalTo(willBeLeftToProduceQuantityAfterCurrentBatchIsFinished, 0)) {
                stateMachine.receiveMessage(OrderStatus.PRODUCTION);
            } else {
                boolean willBeEnoughSource = isEnoughSourceMaterial(maxProductionQuantityBySourceProduct, productionParameters.minProductionBatchSize(), willBeLeftToProduceQuantityAfterCurrentBatchIsFinished);
                if (!willBeEnoughSource) {
                    stateMachine.receiveMessage(OrderStatus.WAITING_FOR_SOURCE_MATERIAL);
                } else {
                    stateMachine.receiveMessage(OrderStatus.WAITING_FOR_PRODUCTION);
                }
            }
        } else {
            boolean isEnoughSource = isEnoughSourceMaterial(maxProductionQuantityBySourceProduct, productionParameters.minProductionBatchSize(), leftToProduceQuantity);
            if (!isEnoughSource) {
                stateMachine.receiveMessage(OrderStatus.WAITING_FOR_SOURCE_MATERIAL);
            } else if (productQuantityInBacklog.getOrDefault(originalOrder.getProduct(), 0d) < productionParameters.minProductionBatchSize()) {
                stateMachine.receiveMessage(OrderStatus.WAITING_FOR_BATCH);
            } else {
                stateMachine.receiveMessage(OrderStatus.WAITING_FOR_PRODUCTION);
            }
        }
    }

    /**
     * With no producible source, the result is always false, even for a zero minimum batch.
     * Otherwise the source must cover the smaller of the minimum batch and the remaining quantity.
     * For example, a source of 30 with a minimum batch of 50 passes for 20 left, since min is 20,
     * and fails for 80 left, since min is 50.
     */
    private boolean isEnoughSourceMaterial(double maxProductionQuantityBySourceProduct, double minProductionBatchSize, double leftToProduceQuantity) {
        if (maxProductionQuantityBySourceProduct == 0) {
            return false;
        } else if (minProductionBatchSize == 0) {
            return true;
        } else if (maxProductionQuantityBySourceProduct >= Math.min(minProductionBatchSize, leftToProduceQuantity)) {
            return true;
        }
        return false;
    }

    /**
     * When the separated quantity equals the item's quantity, the item is returned unchanged and
     * nothing is registered.
     */
    public Order splitBacklogItemIfNecessary(Order backlogItem, double separatedQuantity) {
        Order originalBacklogItem = backlogOrderToOriginalOrderMapping.get(backlogItem);
        if (Compare.equalTo(backlogItem.getQuantity(), separatedQuantity)) {
            return backlogItem;
        } else {
            // The new piece gets a fresh id and joins the original's list of open pieces, so the
            // original completes only after this piece is finished too. It is registered in the
            // mappings but not added to the backlog list here.
            Order newBacklogItem = backlogItem.getPartialCopyAndDecreaseQuantity(model.getNextOrderId(), separatedQuantity);
            backlogOrderToOriginalOrderMapping.put(newBacklogItem, originalBacklogItem);
            originalOrderToBacklogOrderListMapping.computeIfAbsent(originalBacklogItem, o -> new ArrayList<>()).add(newBacklogItem);
            sortBacklog();
            return newBacklogItem;
        }
    }

    /**
     * The order must be a mapped backlog piece whose original is still open. Otherwise the lookup
     * of its piece list yields null. For example, with an original split into two pieces,
     * finishing the first leaves one piece open, and finishing the second empties the list and
     * completes the original.
     */
    public synchronized void setFinished(Order order) {
        SCTwinProduct product = (SCTwinProduct) order.getProduct();
        Order originalOrder = backlogOrderToOriginalOrderMapping.get(order);
        originalOrderToBacklogOrderListMapping.get(originalOrder).remove(order);
        // Produced quantity grows by this piece only. totalProducedQuantity keeps counting across
        // all originals.
        originalOrderProducedQuantity.merge(originalOrder, order.getQuantity(), Double::sum);
        totalProducedQuantity += order.getQuantity();
        backlog.remove(order);
        lastBacklogChangedTime = processingCenter.getPlant().time();
        boolean originalOrderIsCompleted = originalOrderToBacklogOrderListMapping.get(originalOrder).isEmpty();
        if (originalOrderIsCompleted) {
            // Completion clears the per-original parameters and produced quantity but keeps the
            // status state machine, so its statistics stay readable.
            originalOrder.freezeColor();
            originalOrderToBacklogOrderListMapping.remove(originalOrder);
            originalOrderProductionParameters.remove(originalOrder);
            originalOrderProducedQuantity.remove(originalOrder);
            finishedOriginalOrders.add(originalOrder);
            StateMachine<OrderStatus> stateMachine = originalOrderStatusMap.get(originalOrder);
            stateMachine.receiveMessage(OrderStatus.FINISHED);
            SingleStateStatistics<OrderStatus> statistics = stateMachine.statistics();
            for (OrderStatus orderStatus : OrderStatus.values()) {
                // Each status duration is measured up to now. Only statuses the order actually
                // spent time in are counted, once per order.
                double statusDuration = statistics.getStateDuration(orderStatus, model.time());
                if (statusDuration > 0) {
                    orderStatusDataAggregator.addValue(statusDuration, orderStatus, 1);
                }
            }
            for (CapacityUnit cu : model.getCapacityUnits()) {
                if (product.hasConverter(cu)) {
                    // Finished capacity uses the full quantity of the original, not the quantity
                    // of the last piece.
                    capacityFinishedProductionHistory.get(cu).add(model.time(), product.getConverter(cu).convert(originalOrder.getQuantity()));
                }
            }
        }
        sortBacklog();
    }

    public double getTotalProducedQuantity() {
        return totalProducedQuantity;
    }

    public double getTotalOrderedQuantity() {
        return totalOrderedQuantity;
    }

    public List<Order> getFinishedOriginalOrders() {
        return Collections.unmodifiableList(finishedOriginalOrders);
    }

    /**
     * Takes the production parameters of the order's original and scales them by this order's own
     * quantity.
     */
    public double getDuration(Order order, ChronoUnit statsTimeUnit) {
        return getProductionParameters(order).productionDuration(order.getQuantity(), statsTimeUnit);
    }

    /**
     * Stamps the change time on every sort, even when the order of the list stays the same.
     */
    private synchronized void sortBacklog() {
        Collections.sort(backlog, BACKLOG_ORDER_COMPARATOR);
        lastBacklogChangedTime = processingCenter.getPlant().time();
    }

    /**
     * Replaces, rather than adds to, the sample at the current time, so repeated calls on one day
     * keep only the latest snapshot. It sums expected production days per order color, and colors
     * with no orders get 0.
     */
    private synchronized void updateBacklogStatistics() {

        Map<Color, Double> colorToExpectedProductionDurationDays = backlog.stream()
                .collect(Collectors.groupingBy(
                        order -> order.getColor(), Collectors.summingDouble(o -> getDuration(o, ChronoUnit.DAYS))));
        for (Order.OrderColor tocColor : Order.OrderColor.values()) {
            backlogHistory.get(tocColor.getColor())
                    .replace(model.time(), colorToExpectedProductionDurationDays.getOrDefault(tocColor.getColor(), 0.0)
                    );
        }

        for (CapacityUnit cu : model.getCapacityUnits()) {
            // Quantities are converted into the capacity unit. Products without a converter for
            // that unit count as 0.
            Map<Color, Double> colorToProductQuantityInCapacityUnits = backlog.stream()
                    .collect(Collectors.groupingBy(
                            order -> order.getColor(), Collectors.summingDouble(o -> getQuantityInCapacityUnits(o, cu))));
            for (Order.OrderColor tocColor : Order.OrderColor.values()) {
                // Creates series for capacity units that were missing when the constructor ran.
                capacityBacklogHistory
                        .computeIfAbsent(cu, k -> new HashMap<>())
                        .computeIfAbsent(tocColor.getColor(), k -> new AdaptiveTimeStatistics(model.day()))
                        .replace(model.time(), colorToProductQuantityInCapacityUnits.getOrDefault(tocColor.getColor(), 0.0)
                        );
            }
        }
    }

    private double getQuantityInCapacityUnits(Order order, CapacityUnit capacityUnit) {
        SCTwinProduct product = (SCTwinProduct) order.getProduct();
        if (product.hasConverter(capacityUnit)) {
            return product.getConverter(capacityUnit).convert(order.getQuantity());
        }
        return 0;
    }

    public ITimeStatistics getProductionDurationBacklogArrivalHistory() {
        return productionDurationBacklogArrivalHistory;
    }

    public Map<CapacityUnit, ITimeStatistics> getCapacityBacklogArrivalHistory() {
        return capacityBacklogArrivalHistory;
    }

    public Map<CapacityUnit, ITimeStatistics> getCapacityFinishedProductionHistory() {
        return capacityFinishedProductionHistory;
    }

    public Map<Color, ITimeStatistics> getBacklogHistory() {
        return backlogHistory;
    }

    public Map<Color, ITimeStatistics> getBacklogHistory(CapacityUnit capacityUnit) {
        return capacityBacklogHistory.get(capacityUnit);
    }

    public synchronized double getBacklogDuration(ChronoUnit statsTimeUnit) {
        // Streams over a copy of the list, so getDuration reads a fixed snapshot.
        return new ArrayList<>(backlog).stream()
                .mapToDouble(order -> getDuration(order, statsTimeUnit))
                .sum();
    }

    /**
     * An infinite limit means the backlog is never considered full. Otherwise the result is
     * backlog days divided by the limit, clamped to the range 0 to 1. For example, 3 days against
     * 10 gives 0.3, and 15 days gives 1.
     */
    public double getRelativeBacklogSize() {
        if (Double.isInfinite(maxBacklogSizeDays)) {
            return 0;
        } else {
            return Utils.limit(0, Utils.zidz(this.getBacklogDuration(ChronoUnit.DAYS), maxBacklogSizeDays), 1);
        }
    }

    public double getMaxBacklogSizeDays() {
        return maxBacklogSizeDays;
    }

    /**
     * Returns a new map in arrival order that also includes finished originals.
     */
    public synchronized Map<Order, OrderStatus> getOriginalOrderStatuses() {
        Map<Order, OrderStatus> result = new LinkedHashMap<>();
        this.originalOrderStatusMap.entrySet().forEach(entry -> {
            result.put(entry.getKey(), entry.getValue().currentState());
        });
        return result;
    }
}
