/*
 * Models one processing center of a plant: orders submitted to it go into a backlog, and whenever
 * the center is available, idle and has backlog, its Batcher proposes a batch that is then
 * started. Starting a batch splits backlog orders, consumes source material, charges inventory
 * cost to the orders and reserves storage capacity. A MonitoredValue advances at rate 1 while the
 * status monitor reports availability and 0 otherwise, and its threshold action finishes the batch
 * and retries every center of the plant. Production parameters and features are registered after
 * construction, and finished batches feed the statistics and the end-of-run log records.
 */
package com.quanotec.supplychaintwin.simulation.location.plant;

import com.quanotec.engine.MonitoredValue;
import com.quanotec.supplychainlibrary.core.Order;
import com.quanotec.supplychainlibrary.core.Product;
import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.supplychainlibrary.core.RelativeBufferStateSupplier;
import com.quanotec.supplychainlibrary.features.InventoryCostsFeature;
import com.quanotec.supplychainlibrary.features.StockOnHandFeature;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.simulation.Model;
import com.quanotec.supplychaintwin.simulation.location.AvailabilityCalendar;
import com.quanotec.supplychaintwin.simulation.location.CapacityUnit;
import com.quanotec.supplychaintwin.simulation.location.SCTwinLocation;
import com.quanotec.supplychaintwin.simulation.location.SCTwinProduct;
import com.quanotec.supplychaintwin.simulation.location.SCTwinProductAtLocation;
import com.quanotec.utils.Compare;
import com.quanotec.utils.FixedHistogramDataAggregator;
import com.quanotec.utils.HistogramDataAggregator;
import com.quanotec.utils.Utils;
import com.quanotec.utils.logging.annotation.LogColumnName;
import com.quanotec.utils.logging.annotation.LogName;
import com.quanotec.utils.time.Timeable;

import java.awt.Color;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class ProcessingCenter implements Timeable {

	/**
	 * Number of columns in the batch-size histogram, which buckets each finished batch by where
	 * its size falls between the minimum and maximum batch size.
	 */
	private static final int HISTOGRAM_COLUMNS_COUNT = 7;
	// Slightly wider than 1/7, so that the columns together cover the value 1.0
	private static final double HISTOGRAM_COLUMN_WIDTH = 0.14295714285714284;

	private final String id;
	private final String name;
	private final Model model;
	private final SCTwinLocation plant;

	/**
	 * The Batcher, backlog and status monitor all receive this instance while it is still being
	 * built. setProductionParameters must be called before the product-set and capacity-unit
	 * getters are used, because several of those fields stay null until then.
	 */
	public ProcessingCenter(String id,
            String name,
            Model model,
            SCTwinLocation plant,
            AvailabilityCalendar calendar,
			double maxBacklogSizeDays) {
		this.id = id;
		this.name = name;
		this.model = model;
		this.plant = plant;

		batcher = new Batcher(this);

		// A single series keyed by the empty string, the same key the completion action uses when
		// it adds values.
		productionBatchSize = new FixedHistogramDataAggregator<>(List.of(""), HISTOGRAM_COLUMN_WIDTH, 0, 0.0, HISTOGRAM_COLUMNS_COUNT, HISTOGRAM_COLUMNS_COUNT);

		processingCenterBacklog = new ProcessingCenterBacklog(this, maxBacklogSizeDays);
		statusMonitor = new PCStatusMonitor(this, calendar, this::onBecomeAvailable, this::onBecomeUnavailable);
	}

	/**
	 * Combines two things: whether the center is available, and if so whether it is producing; if
	 * not, whether the outage was planned.
	 */
	public enum Status {
		AVAILABLE_AND_PRODUCING,
		AVAILABLE_AND_IDLE,
		PLANNED_UNAVAILABILITY,
		UNPLANNED_UNAVAILABILITY
	}

	
    /**
     * One row is written for each finished batch, with start and end given in model time.
     */
    @LogName("ProductionBatch")
    public record ProductionBatchLogRecord(
            @LogColumnName("Batch Id") int id, 
            @LogColumnName("Start time") double startTime,
            @LogColumnName("End time") double endTime,
            @LogColumnName("Plant Id") String plantId,
            @LogColumnName("Processing center Id") String pcId ) {}

    /**
     * Written once, on the last day of the run. The ninth value passed is the average inbound and
     * the tenth the average outbound, which matches the column labels. "Current backlog" receives
     * the backlog duration in hours.
     */
    @LogName("ProcessingCentersStatisticsAtEnd")
	public record ProcessingCentersStatisticsRecord(
		     @LogColumnName("Plant Id") String plantID,
		     @LogColumnName("PC Id") String pcID,
		     @LogColumnName("PC name") String pcName,
		     @LogColumnName("Current backlog") double product,
			 @LogColumnName("Utilization") double utilization,
			 @LogColumnName("Availability") double availability,
			 @LogColumnName("Batches produced") double batchesProduced,
			 @LogColumnName("Orders produced") double ordersProduced,
			 @LogColumnName("Average hourly inbound") double averageHourlyOutbound,
			 @LogColumnName("Average hourly outbound") double averageHourlyInbound,
			 @LogColumnName("Units produced") double unitsProduced,
			 @LogColumnName("Total cost") double totalCost) { }

	/**
	 * One row for each backlog order still waiting at the end. Reason is the label of the status
	 * of its original order.
	 */
	@LogName("OrdersWaitingForProductionAtEnd")
	public record OrdersWaitingForProductionRecord(
			@LogColumnName("Plant Id") String plantID,
			@LogColumnName("PC Id") String pcID,
			@LogColumnName("PC name") String pcName,
			@LogColumnName("Product Id") String product,
			@LogColumnName("Remaining quantity") double quantity,
			@LogColumnName("Initial quantity") double initialQuantity,
			@LogColumnName("Placement time") double placementTime,
			@LogColumnName("Waiting time") double waitingTime,
			@LogColumnName("Expiration period") double expirationPeriod,
			@LogColumnName("Reason") String reason ) { }

	/**
	 * One row for each order in a started batch. Source ids and quantities are joined with "|" in
	 * the same order, so the i-th quantity belongs to the i-th id.
	 */
	@LogName("ProductionBatchContents")
	public record BatchContentsLogRecord(
			@LogColumnName("Batch Id") int id,
			@LogColumnName("Produced Product Id") String producedProductId,
			@LogColumnName("Produced Quantity") double producedQuantity,
			@LogColumnName("Source Product Id") String sourceProductId,
			@LogColumnName("Source Quantity") String sourceQuantity) { }
    
	/**
	 * Backlog orders, possibly split, that make up the running batch. The list is replaced when
	 * the next batch starts, not when a batch finishes.
	 */
	private List<Order> currentBatchOrders = new ArrayList<>();
	/**
	 * A non-null value marks the center as busy, including while production is paused.
	 */
	private BatchDescriptor currentBatch;
	/**
	 * Holds the production days elapsed for the running batch. A threshold equal to the batch
	 * duration triggers completion.
	 */
	private MonitoredValue<BatchDescriptor> currentBatchProgress;
	/**
	 * Maps each original order to the quantity of its backlog piece in the current batch. It is
	 * rebuilt at every batch start and is not cleared when a batch finishes.
	 */
	private Map<Order, Double> originalOrderQuantityInTheCurrentBatch = new HashMap<>();

    private final ProcessingCenterBacklog processingCenterBacklog;
	private List<ProductionParameters> productionParametersList;
	/**
	 * Grouped in list order, so the first entry for a product acts as its default parameters.
	 */
	private Map<Product, List<ProductionParameters>> productionParametersRecordsByProducedProduct = new HashMap<>();
	/**
	 * At most one feature per produced product, enforced by addProductionFeature.
	 */
	private Map<Product, ProductionFeature> productionFeaturesByProducedProduct = new HashMap<>();
	/**
	 * A feature appears once for each of its parameter sets that uses the source product, so it
	 * can be listed more than once.
	 */
	private Map<Product, List<ProductionFeature>> productionFeaturesBySourceProduct = new HashMap<>();

	private Set<SCTwinProduct> sourceProducts = new LinkedHashSet<>();
	private Set<SCTwinProduct> producedProducts = new LinkedHashSet<>();
	/**
	 * Source products that no parameter set here produces. For example, A made from B and B made
	 * from C gives sources {B, C}, produced {A, B} and raw materials {C}.
	 */
	private Set<SCTwinProduct> rawMaterialProducts = new LinkedHashSet<>();
	/**
	 * EMBEDDED always comes first, followed by model capacity units that at least one produced
	 * product can be converted to.
	 */
	private List<CapacityUnit> applicableCapacityUnits;

	/**
	 * Every started batch, including the one still running.
	 */
	private List<BatchDescriptor> allBatches = new ArrayList<>();
	/**
	 * Only finished batches, kept in completion order. Its size is the number of batches produced,
	 * and all access goes through synchronized code.
	 */
	private Map<BatchDescriptor, Double> batchCompletionTime = new LinkedHashMap<BatchDescriptor, Double>();

	private HistogramDataAggregator<Object, Object> productionBatchSize;

	private PCStatusMonitor statusMonitor;
	private final Batcher batcher;

	/**
	 * The daily backlog update runs before the start attempt, so the attempt sees the updated
	 * backlog; the status monitor is updated last.
	 */
	public void onNewDay() {
    	processingCenterBacklog.onNewDay();
    	tryStartBatch();
    	statusMonitor.onNewDay();
		// True from one time unit before the end onward. For example, with an end time of 365 the
		// block runs on any call at time 364 or later.
		if (getModel().time() >= getModel().getEndTime() - 1.0) {

			// Statuses are read once, and each backlog order is then looked up through its
			// original order.
			var originalOrderStatuses = getProcessingCenterBacklog().getOriginalOrderStatuses();

			processingCenterBacklog.getBacklog().forEach(backlogOrder -> {
				var originalOrder = getProcessingCenterBacklog().getOriginalOrder(backlogOrder);
				getModel().log(new OrdersWaitingForProductionRecord(
						plant.getIdentifier(),
						getID(),
						name,
						backlogOrder.getProduct().getIdentifier(),
						backlogOrder.getQuantity(),
						originalOrder.getQuantity(),
						backlogOrder.getPlacementTime(),
						model.time() - backlogOrder.getPlacementTime(),
						backlogOrder.getExpirationPeriod(),
						originalOrderStatuses.get(originalOrder).label));
			});

            // Utilization, availability and averages cover the whole run so far, while totals
            // count only finished batches.
            getModel().log(new ProcessingCentersStatisticsRecord(
					plant.getIdentifier(),
					getID(),
					name,
					processingCenterBacklog.getBacklogDuration(ChronoUnit.HOURS),
					getStatusMonitor().getUtilization(),
					getStatusMonitor().getAvailability(),
					getTotalBatchesProduced(),
					processingCenterBacklog.getFinishedOriginalOrders().size(),
					getAvgInbound(CapacityUnit.EMBEDDED, ChronoUnit.HOURS),
					getAvgOutbound(CapacityUnit.EMBEDDED, ChronoUnit.HOURS),
					getTotalQuantityProduced(CapacityUnit.EMBEDDED),
					getTotalCost()));
		}
    }
	
	/**
	 * Assumes progress continues at rate 1 from now. For example, a 2.0-day batch at progress 0.5
	 * gives now + 1.5. It returns 0.0 when no batch is running.
	 */
	public double getCurrentBatchEstimatedCompletionTime() {
        return currentBatchProgress!=null && currentBatch!=null ? model.time() + (currentBatch.batchProductionDurationDays() - currentBatchProgress.getCurrentValue()) : 0.0;
	}

	/**
	 * Progress divided by duration through Utils.zidz. For example, 0.5 of 2.0 gives 0.25; it is
	 * 0.0 when idle.
	 */
	public double getCurrentBatchCompletionFraction() {
        return currentBatchProgress!=null && currentBatch!=null ? Utils.zidz(currentBatchProgress.getCurrentValue(),currentBatch.batchProductionDurationDays()) : 0.0;
	}

	/**
	 * Resumes the paused batch, then lets every center of the plant, this one included, try to
	 * start work.
	 */
	private void onBecomeAvailable() {
        if (currentBatch != null && currentBatchProgress != null) {
            currentBatchProgress.setRate(1.0);
        }
        tryStartBatchInAllProcessingCentersOfThisPlant();
    }

    /**
     * Only pauses progress; currentBatch stays set, so the center still counts as busy and cannot
     * start another batch.
     */
    private void onBecomeUnavailable() {
        if (currentBatch != null && currentBatchProgress != null) {
            currentBatchProgress.setRate(0.0);
        }
    }

	public SCTwinLocation getPlant() {
    	return plant;
    }

	public Batcher getBatcher() {
		return batcher;
	}

	public Model getModel() {
		return model;
	}

	public ProcessingCenterBacklog getProcessingCenterBacklog() {
    	return processingCenterBacklog;
    }

	public PCStatusMonitor getStatusMonitor() {
		return statusMonitor;
	}

	public HistogramDataAggregator<Object,Object> getProductionBatchSizeAggregator() {
		return productionBatchSize;
	}

    /**
     * Records the order together with the parameters it was submitted under, then tries to start a
     * batch in every center of the plant.
     */
    public void onOrderSubmitted(Order order, ProductionParameters productionParameters) {
        processingCenterBacklog.addOriginalBacklogItem(order, productionParameters);
        tryStartBatchInAllProcessingCentersOfThisPlant();
    }

    private void tryStartBatchInAllProcessingCentersOfThisPlant() {
        // Each center returns early unless it is available, idle and has backlog.
        plant.getProcessingCenters().forEach(ProcessingCenter::tryStartBatch);
    }

    /**
     * Synchronized so that concurrent start attempts cannot both pass the busy check.
     */
    public synchronized void tryStartBatch() {

    	if (!statusMonitor.isAvailable() || isBusy() || processingCenterBacklog.isEmpty()) {
        	return;
		}

        // The Batcher builds the proposal from this center's backlog; an empty proposal means no
        // batch can be formed yet.
        var possibleBatch = batcher.createPossibleBatch();
        if (possibleBatch.isEmpty())
            return;

		// Does not start when the batch would produce more than the plant can still take in of the
		// produced product.
		if (Compare.moreThan(possibleBatch.quantityToProduce(), getPlant().getMaxQuantityToAdd(possibleBatch.producedProduct()))) {
			return;
		}

		var productionParameters = possibleBatch.productionParameters();
    	// Expressed in days, the same unit used for the progress threshold and the completion
    	// estimate.
    	double batchProductionDurationDays = possibleBatch.productionDuration(ChronoUnit.DAYS);
    	// Looked up once and captured by the completion action below.
    	final var productionFeature = getProductionFeature(possibleBatch.producedProduct());

    	int batchID = model.getNextProductionBatchId();

		currentBatchProgress = new MonitoredValue<BatchDescriptor>(model.engine());
    	// Splitting happens here, before the descriptor exists, so the batch holds exactly the
    	// split pieces.
    	currentBatchOrders = getOrdersForCurrentBatch(possibleBatch);

        // The batch color reflects the worst relative buffer state among its orders at the start
        // time.
        currentBatch = new BatchDescriptor(
        		batchID,
				model.time(),
        		batchProductionDurationDays,
				currentBatchOrders,
				possibleBatch.productionCost(),
				getBatchColor(currentBatchOrders, model.time()),
				productionParameters);
		allBatches.add(currentBatch);

		originalOrderQuantityInTheCurrentBatch.clear();
		for (var backlogOrder : currentBatchOrders) {
			var originalOrder = getProcessingCenterBacklog().getOriginalOrder(backlogOrder);
			originalOrderQuantityInTheCurrentBatch.put(originalOrder, backlogOrder.getQuantity());
			// Batches made from nothing log an empty source id and a source quantity of "0.0".
			if (currentBatch.productionParameters().isProducedFromNothing()) {
				model.log(new BatchContentsLogRecord(
						currentBatch.id(),
						backlogOrder.getProduct().getIdentifier(),
						backlogOrder.getQuantity(),
						"",
						Double.toString(0.0)));
			} else {
				var productIDs =
						currentBatch.productionParameters().sourceProducts().stream()
								.map(p -> p.getIdentifier())
								.collect(Collectors.joining("|"));
				// A source with no entry in consumedQuantity is logged as 0.0, which keeps the two
				// joined lists the same length.
				var consumedQuantities =
						currentBatch.productionParameters().sourceProducts().stream()
								.map(p -> Double.toString(currentBatch.consumedQuantity().getOrDefault(p, 0.0)))
								.collect(Collectors.joining("|"));
				model.log(new BatchContentsLogRecord(
						currentBatch.id(),
						backlogOrder.getProduct().getIdentifier(),
						backlogOrder.getQuantity(),
						productIDs,
						consumedQuantities));
			}
		}


    	// Material is consumed per source and per order, attributed to the original order. Each
    	// order is charged quantity times the current cost per unit; for example, 10 units at 2.5
    	// adds 25. Without InventoryCostsFeature the charge is 0.
    	for (SCTwinProduct sourceProduct : productionParameters.sourceProducts()) {
			var sourceProdLoc = plant.getProductAtLocation(sourceProduct);
			for (var order : currentBatchOrders) {
				var sourceMaterialQuantity = productionParameters.requiredSourceProductQuantity(sourceProduct, order.getQuantity());
				var originalOrder = getProcessingCenterBacklog().getOriginalOrder(order);
				sourceProdLoc.doIfFeaturePresent(ProductionDemandFeature.class, f -> f.consumeMaterial(sourceMaterialQuantity, originalOrder));
				order.addAssociatedCosts(sourceMaterialQuantity * sourceProdLoc.
						calculateIfFeaturePresent(
								InventoryCostsFeature.class,
								f -> f.getCurrentAccumulatedCostPerUnit(),
								0.0));
			}
		}

		// Reserves room for the output in every storage area of the plant. The completion action
		// releases the same product and quantity.
		getPlant().getStorageAreas().forEach(sa -> sa.reserveCapacity(currentBatch.producedProduct(), currentBatch.producedQuantity()));

		statusMonitor.onBatchProductionStarted();
		processingCenterBacklog.recalculateOrderStatuses();

        // Runs when the threshold is crossed; an empty list of crossed batches means nothing
        // finished.
        currentBatchProgress.addAction((modelTime, listOfBatches) -> {
			if (listOfBatches.isEmpty()) {
				return;
			}
			getPlant().getStorageAreas().forEach(sa -> sa.releaseReservedCapacity(currentBatch.producedProduct(), currentBatch.producedQuantity()));
			for (var order : currentBatchOrders) {
				processingCenterBacklog.setFinished(order);
				productionFeature.onOrderProductionComplete(order, productionParameters);
			}

			// The statistics getters synchronize on this object, so the write is guarded the same
			// way.
			synchronized (this) {
                batchCompletionTime.put(currentBatch, model.time());
			}

			// Relative batch size within the allowed range. For example, min 100, max 500 and
			// produced 300 give 200 / 400 = 0.5. When min equals max the value is 1.0, which
			// avoids dividing by zero.
			final double quantityMinusMinBatchSize = currentBatch.producedQuantity() - currentBatch.productionParameters().minProductionBatchSize();
			final double maxMinusMinBatchSize = currentBatch.productionParameters().maxProductionBatchSize() - currentBatch.productionParameters().minProductionBatchSize();
			double batchSizePercentage;
			if (maxMinusMinBatchSize == 0) batchSizePercentage = 1.0; else batchSizePercentage = quantityMinusMinBatchSize / maxMinusMinBatchSize;
			productionBatchSize.addValue(batchSizePercentage, "", 1.0);

			model.log(new ProductionBatchLogRecord(currentBatch.id(), currentBatch.startTime(), model.time(), plant.getIdentifier(), getID()));

            // Cleared before the retry below, because tryStartBatch returns early while
            // currentBatch is set.
            currentBatch = null;
			currentBatchProgress.setRate(0.0);
			currentBatchProgress = null;
			statusMonitor.onBatchProductionFinished();
			processingCenterBacklog.recalculateOrderStatuses();
            tryStartBatchInAllProcessingCentersOfThisPlant();
        });

    	// The threshold is added after the action, so crossing it at the full duration runs the
    	// completion above.
    	currentBatchProgress.addThreshold(batchProductionDurationDays, currentBatch);
        // A batch started while unavailable waits at rate 0 until onBecomeAvailable.
        currentBatchProgress.setRate(statusMonitor.isAvailable() ? 1.0 : 0.0);
    }

    /**
     * Returns null when there are no orders, because no worst buffer state can be taken.
     */
    private static Color getBatchColor(List<? extends Order> ordersForNewBatch, double time) {
        if (ordersForNewBatch.isEmpty()) return null;
    	RelativeBufferStateSupplier bufferStateSupplier = RelativeBufferStateSupplier.worstStateSupplier(ordersForNewBatch);
    	return Order.getColorByRelativeBufferState(bufferStateSupplier.applyAsDouble(time)).getColor();
    }

    /**
     * Follows the iteration order of the proposal's mapping. The order returned by the backlog,
     * not the key itself, goes into the batch.
     */
    private List<Order> getOrdersForCurrentBatch(PossibleBatch possibleBatch) {
		var orders = new ArrayList<Order>();
    	for (var entry : possibleBatch.backlogOrderToProducedQuantityMapping().entrySet()) {
			Order backlogOrder = entry.getKey();
    		double producedQuantity = entry.getValue();
    		orders.add(processingCenterBacklog.splitBacklogItemIfNecessary(backlogOrder, producedQuantity));
    	}
		return orders;
    }

    /**
     * Returns 0.0 for orders outside the batch. Between batches it still answers for the last
     * batch, since the map is only rebuilt at the next start.
     */
    public double originalOrderQuantityInTheCurrentBatch(Order originalOrder) {
    	return originalOrderQuantityInTheCurrentBatch.getOrDefault(originalOrder, 0.0);
    }

    public boolean isBusy() {
        if (currentBatch != null) return true;
        return false;
    }

    /**
     * Source and produced sets are added to and never cleared, so calling this again merges with
     * earlier calls. Capacity units are rebuilt each time, keeping the model's order after
     * EMBEDDED.
     */
    public void setProductionParameters(List<ProductionParameters> productionParametersList) {
    	this.productionParametersList = productionParametersList;

		this.productionParametersRecordsByProducedProduct = productionParametersList.stream().collect(Collectors.groupingBy(pp -> pp.producedProduct(), Collectors.toList()));

		productionParametersList.forEach(ppRec -> {
			sourceProducts.addAll(ppRec.sourceProducts());
			producedProducts.add(ppRec.producedProduct());
		});
		rawMaterialProducts.addAll(sourceProducts);
		rawMaterialProducts.removeAll(producedProducts);

		Set<CapacityUnit> applicableCapacityUnits = new LinkedHashSet<>();
		applicableCapacityUnits.add(CapacityUnit.EMBEDDED);

		for (CapacityUnit cu : model.getCapacityUnits()) {
			for (SCTwinProduct product : producedProducts) {
				if (product.hasConverter(cu)) {
					applicableCapacityUnits.add(cu);
					break;
				}
			}
		}

		this.applicableCapacityUnits = new ArrayList<>(applicableCapacityUnits);
    }

	/** Associates a {@link ProductionFeature} instance with a produced product of the current processing center. */
	public void addProductionFeature(ProductionFeature productionFeature) {
		// Features are keyed by the product of their container. Registering the same instance
		// again does nothing, while a different instance for the same product throws.
		Product producedProduct = productionFeature.container().getProduct();
		if (productionFeaturesByProducedProduct.containsKey(producedProduct)) {
			if (productionFeaturesByProducedProduct.get(producedProduct) == productionFeature) {
				return;
			} else {
				throw new IllegalStateException(Messages.messages().PROCESSING_CENTER_DUPLICATE_PRODUCTION_FEATURE.formatted(producedProduct.getName(), getName()));
			}
		}
		productionFeaturesByProducedProduct.put(producedProduct, productionFeature);

		// Makes the feature findable from each source product its parameter sets consume.
		for (ProductionParameters pp : productionFeature.getProductionParametersList()) {
			for (SCTwinProduct sourceProduct : pp.sourceProducts()) {
				productionFeaturesBySourceProduct.computeIfAbsent(sourceProduct, p -> new ArrayList<>()).add(productionFeature);
			}
		}
	}

	public List<ProductionFeature> getProductionFeaturesBySourceProduct(Product sourceProduct) {
		// Returns an empty immutable list when no feature consumes the product.
		return productionFeaturesBySourceProduct.getOrDefault(sourceProduct, List.of());
	}

	public String getID() {
        return id;
    }

	public String getName() {
        return name;
    }

	/**
	 * The returned views are read-only but still show later changes to the sets.
	 */
	public Set<SCTwinProduct> getSourceProducts() {
		return Collections.unmodifiableSet(sourceProducts);
	}

	public Set<SCTwinProduct> getProducedProducts() {
        return Collections.unmodifiableSet(producedProducts);
    }

	/**
	 * Requires setProductionParameters first; before that the list is null.
	 */
	public List<CapacityUnit> getApplicableCapacityUnits() {
		return Collections.unmodifiableList(applicableCapacityUnits);
	}

	public Set<SCTwinProduct> getRawMaterialProducts() {
		return Collections.unmodifiableSet(rawMaterialProducts);
	}

	@Deprecated
	public List<ProductionParameters> getProductionParametersRecords() {
    	return Collections.unmodifiableList(productionParametersList);
    }

	public ProductionParameters getProductionParameters(Order backlogOrder) {
		return getProcessingCenterBacklog().getProductionParameters(backlogOrder);
	}

	/**
	 * Returns the first parameters registered for the product, or null when there are none.
	 */
	public ProductionParameters getDefaultProductionParameters(Product producedProduct) {
		var ppList = productionParametersRecordsByProducedProduct.get(producedProduct);
		if (ppList == null || ppList.isEmpty()) {
			return null;
		} else {
			return ppList.get(0);
		}
	}

	@Deprecated
	public List<ProductionParameters> getProductionParametersList(Product producedProduct) {
		var result = productionParametersRecordsByProducedProduct.get(producedProduct);
		if (result == null) {
			return List.of();
		} else {
			return result;
		}
	}

	/**
	 * Returns null when no feature is registered for the product.
	 */
	public ProductionFeature getProductionFeature(Product producedProduct) {
		return productionFeaturesByProducedProduct.get(producedProduct);
	}

	public BatchDescriptor getCurrentBatch() {
    	return currentBatch;
	}

    /**
     * Returns the live list, which still holds the last batch's orders after that batch finishes.
     */
    public List<Order> getCurrentBatchOrders() {
    	return currentBatchOrders;
    }

    /**
     * Counts finished batches only; the running batch is not included.
     */
    public synchronized int getTotalBatchesProduced() {
	    return batchCompletionTime.size();
    }

	public List<BatchDescriptor> getAllBatches() {
		return Collections.unmodifiableList(allBatches);
	}

    /**
     * Only finished batches contribute; a running batch adds nothing until it completes.
     */
    public synchronized double getTotalQuantityProduced(CapacityUnit capacityUnit) {

        return batchCompletionTime.keySet().stream()
                .mapToDouble(batch -> batch.producedQuantity(capacityUnit))
                .sum();
    }

	public synchronized double getTotalCost() {
		return batchCompletionTime.keySet().stream()
				.mapToDouble(BatchDescriptor::productionCost)
				.sum();
	}

	/**
	 * Returns null for a batch that has not finished.
	 */
	public synchronized Double getBatchCompletionTime(BatchDescriptor batch) {
		return batchCompletionTime.get(batch);
	}

	/**
	 * Sums output minus consumption per product over finished batches. For example, a batch that
	 * consumes 20 B and makes 10 A gives {B: -20, A: +10}. A product both made and consumed here
	 * is counted only by its net value.
	 */
	private synchronized Map<SCTwinProduct, Double> getNetProduction() {
    	var result = new HashMap<SCTwinProduct, Double>();
		var completedBatches = new ArrayList<>(batchCompletionTime.keySet());
		for (BatchDescriptor batch : completedBatches) {
			for (var entry : batch.consumedQuantity().entrySet()) {
				var sourceProduct = entry.getKey();
				var quantity = entry.getValue();
				result.merge(sourceProduct, -quantity, Double::sum);
			}
			result.merge(batch.producedProduct(), batch.producedQuantity(), Double::sum);
		}
		return result;
	}

    public double getTotalInbound(CapacityUnit capacityUnit) {
        double result = 0.0;
        for (var entry : getNetProduction().entrySet()) {
			var product = entry.getKey();
			var productionSurplusOverConsumption = entry.getValue();
        	// Only net-consumed products count, converted to the unit. Products with no converter
        	// for that unit are skipped.
        	if (productionSurplusOverConsumption < 0.0 && product.hasConverter(capacityUnit)) {
        		result += product.getConverter(capacityUnit).convert(-productionSurplusOverConsumption);
			}
		}
    	return result;
    }

    public double getAvgInbound(CapacityUnit capacityUnit, ChronoUnit statsTimeUnit){
        // Total divided by elapsed model time, scaled by the length of one statistics unit. For
        // example, 240 units over 10 days at one twenty-fourth of a day per hour gives 1.0 per
        // hour. At time 0 the division yields infinity or NaN.
        return getTotalInbound(capacityUnit) / model.time() * model.duration(statsTimeUnit);
    }

    public double getTotalOutbound(CapacityUnit capacityUnit) {
		double result = 0.0;
		for (var entry : getNetProduction().entrySet()) {
			var product = entry.getKey();
			var productionSurplusOverConsumption = entry.getValue();
			// Mirrors getTotalInbound, but for products whose production exceeds their
			// consumption.
			if (productionSurplusOverConsumption > 0.0 && product.hasConverter(capacityUnit)) {
				result += product.getConverter(capacityUnit).convert(productionSurplusOverConsumption);
			}
		}
		return result;
    }

    public double getAvgOutbound(CapacityUnit capacityUnit, ChronoUnit statsTimeUnit){
        // Same scaling as getAvgInbound, applied to the outbound total.
        return getTotalOutbound(capacityUnit) / model.time() * model.duration(statsTimeUnit);
    }

    @Override
    public LocalDateTime beginDate() {
    	return model.beginDate();
    }

    public ChronoUnit timeUnit() {
        return model.timeUnit();
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Returns 0 when the produced product is not stocked at the plant, and infinity when nothing
     * is consumed. Otherwise the scarcest source decides. For example, stocks that allow 25 and 60
     * units give 25. A source with zero stock, or without StockOnHandFeature, returns 0 at once.
     */
    public double getMaxProducedProductQuantityByAvailableSourceMaterialQuantity(ProductionParameters productionParameters) {
		SCTwinProductAtLocation productAtLocation = getPlant().getProductAtLocation(productionParameters.producedProduct());
		if (productAtLocation == null) {
			return 0.0;
		}
		if (productionParameters.isProducedFromNothing()) {
			return Double.POSITIVE_INFINITY;
		}
		double result = Double.POSITIVE_INFINITY;
		for (var sourceProduct : productionParameters.sourceProducts()) {
			var sourceProdLoc = getPlant().getProductAtLocation(sourceProduct);
			double availableSourceMaterialQuantity = sourceProdLoc.calculateIfFeaturePresent(StockOnHandFeature.class, StockOnHandFeature::getStockOnHand, 0.0);
			if (availableSourceMaterialQuantity == 0.0) {
				return 0.0;
			}
			result = Math.min(result, productionParameters.quantityToBeProduced(sourceProduct, availableSourceMaterialQuantity));
		}
		return result;
	}
}
