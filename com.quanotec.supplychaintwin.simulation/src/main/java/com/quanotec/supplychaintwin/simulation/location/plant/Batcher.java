/*
 * Searches a processing center's backlog for the first batch that can be produced now. Orders are
 * grouped by product in backlog order. For each candidate first order, the batch size is capped by
 * the parameters' maximum batch size and by what the available source material allows. The batch
 * is then filled with later orders that share the same production parameters until the minimum
 * batch size is reached. The result is a PossibleBatch with the parameters, the quantity assigned
 * to each order and the product, or an empty one; repeat calls at one simulation time are skipped
 * unless the backlog changed at that time.
 */
package com.quanotec.supplychaintwin.simulation.location.plant;

import com.quanotec.supplychainlibrary.core.Order;
import com.quanotec.supplychaintwin.simulation.location.SCTwinProduct;
import com.quanotec.utils.Compare;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Batcher {
	private final ProcessingCenter processingCenter;

	public Batcher(ProcessingCenter processingCenter) {
		this.processingCenter = processingCenter;
	}

	/**
	 * Time of the last call that ran the search; starting at negative infinity makes the first
	 * call always search.
	 */
	private double lastCreatePossibleBatchCalledTime = Double.NEGATIVE_INFINITY;

	private Map<SCTwinProduct, List<ProcessingCenterBacklogOrder>> getOrdersByProducts() {
		Map<SCTwinProduct, List<ProcessingCenterBacklogOrder>> ordersByProducts = new LinkedHashMap<>();
		for (ProcessingCenterBacklogOrder order : processingCenter.getProcessingCenterBacklog().getBacklog()) {
			ordersByProducts.computeIfAbsent(
					(SCTwinProduct) order.getProduct(),
					x -> new ArrayList<>()
			).add(order);
		}
		return ordersByProducts;
	}

	public PossibleBatch createPossibleBatch() {

		double currentTime = processingCenter.getPlant().time();
		// A second call at the same time gets an empty result, the same as when no batch fits,
		// unless the backlog changed at exactly this time.
		if (!(currentTime > lastCreatePossibleBatchCalledTime)
				&& currentTime != processingCenter.getProcessingCenterBacklog().getLastBacklogChangedTime()) {

			return new PossibleBatch(null, Map.of(), null);
		}
		lastCreatePossibleBatchCalledTime = currentTime;
		Map<Order, Double> backlogOrderToProducedQuantityMapping = new LinkedHashMap<>();
		double backlogOrderToProducedQuantityMappingValuesSum = 0;
		SCTwinProduct producedProduct = null;
		ProductionParameters productionParameters = null;
		Map<SCTwinProduct, List<ProcessingCenterBacklogOrder>> ordersByProducts = getOrdersByProducts();
		// Cache local to one call, so the available-material calculation runs once per production
		// parameters object.
		Map<ProductionParameters, Double> maxProducedProductQuantityCache = new HashMap<>();

		// for each product
		for (Map.Entry<SCTwinProduct, List<ProcessingCenterBacklogOrder>> entry : ordersByProducts.entrySet()) {
			var backlog = entry.getValue();


			for (int firstOrderIndex = 0; firstOrderIndex < backlog.size(); firstOrderIndex++) {
				backlogOrderToProducedQuantityMapping.clear();
				backlogOrderToProducedQuantityMappingValuesSum = 0d;

				ProcessingCenterBacklogOrder firstOrderInBatch = backlog.get(firstOrderIndex);
				producedProduct = (SCTwinProduct) firstOrderInBatch.getProduct();

				productionParameters = firstOrderInBatch.getProductionParameters();
				double minProductionBatchSize = productionParameters.minProductionBatchSize();
				ProductionParameters productionParametersFinal = productionParameters;
				double maxProducedProductQuantity = maxProducedProductQuantityCache.computeIfAbsent(
						productionParameters,
						x -> processingCenter.getMaxProducedProductQuantityByAvailableSourceMaterialQuantity(productionParametersFinal)
				);
				// For example, a maximum batch size of 100 with material for 80 gives 80.
				double maxProductionSize = Math.min(productionParameters.maxProductionBatchSize(), maxProducedProductQuantity);

				// Moves on to the next first order, since later orders may carry other production
				// parameters with other limits.
				if (maxProductionSize == 0.0 || maxProductionSize < minProductionBatchSize) {
					// continue is correct, not break
					continue;
				}

				// An order larger than the cap is split, and only the capped amount forms a
				// single-order batch.
				if (firstOrderInBatch.getQuantity() > maxProductionSize) {
					// Subtracting any earlier entry keeps the running sum equal to the sum of the
					// map's values when an order's entry is replaced.
					backlogOrderToProducedQuantityMappingValuesSum += maxProductionSize
							- backlogOrderToProducedQuantityMapping.getOrDefault(firstOrderInBatch, 0.0);

					backlogOrderToProducedQuantityMapping.put(
							firstOrderInBatch,
							maxProductionSize
					);

				} else {
					backlogOrderToProducedQuantityMappingValuesSum += firstOrderInBatch.getQuantity()
							- backlogOrderToProducedQuantityMapping.getOrDefault(firstOrderInBatch, 0.0);

					backlogOrderToProducedQuantityMapping.put(
							firstOrderInBatch,
							firstOrderInBatch.getQuantity()
					);

					for (int additionalOrderIndex = firstOrderIndex + 1; additionalOrderIndex < backlog.size(); additionalOrderIndex++) {
						ProcessingCenterBacklogOrder additionalOrder = backlog.get(additionalOrderIndex);
						ProductionParameters additionalOrderProductionParameters = additionalOrder.getProductionParameters();
						// Reference equality: only orders holding the very same parameters object
						// join, because the cap and minimum were computed for it.
						if (additionalOrderProductionParameters == productionParameters) {
							double currentSizeOfPossibleBatch = backlogOrderToProducedQuantityMappingValuesSum;
							double sizeAfterAddingAnotherOrder = currentSizeOfPossibleBatch + additionalOrder.getQuantity();
							// The order that would overflow is taken in part. For example, a cap
							// of 80, a sum of 30 and an order of 60 give that order 50 and a sum
							// of 80.
							if (sizeAfterAddingAnotherOrder > maxProductionSize) {
								backlogOrderToProducedQuantityMappingValuesSum += maxProductionSize
										- currentSizeOfPossibleBatch
										- backlogOrderToProducedQuantityMapping.getOrDefault(additionalOrder, 0.0);
								backlogOrderToProducedQuantityMapping.put(additionalOrder, maxProductionSize - currentSizeOfPossibleBatch);
							} else {
								backlogOrderToProducedQuantityMappingValuesSum += additionalOrder.getQuantity()
										- backlogOrderToProducedQuantityMapping.getOrDefault(additionalOrder, 0.0);
								backlogOrderToProducedQuantityMapping.put(additionalOrder, additionalOrder.getQuantity());
							}
						}

						// Adding stops once the minimum is reached, or once anything is assigned
						// when the minimum is zero. For example, with a minimum of 50, orders of
						// 30 then 40 stop at 70.
						if (minProductionBatchSize == 0.0) {
							if (Compare.moreThan(backlogOrderToProducedQuantityMappingValuesSum, 0.0))
								break;
						} else {
							if (backlogOrderToProducedQuantityMappingValuesSum >= minProductionBatchSize)
								break;
						}

					}

					// If the total stays below the minimum, it is discarded and the next order is
					// tried as the first.
					if (backlogOrderToProducedQuantityMappingValuesSum >= minProductionBatchSize && Compare.moreThan(backlogOrderToProducedQuantityMappingValuesSum, 0.0)) {
						// possible batch created
					} else {
						backlogOrderToProducedQuantityMapping.clear();
						backlogOrderToProducedQuantityMappingValuesSum = 0.0;
						continue;
					}
				}



				// A sum equal to zero under Compare ends the search in this product's orders and
				// moves on to the next product.
				if (Compare.equalTo(backlogOrderToProducedQuantityMappingValuesSum, 0.0)) {
					backlogOrderToProducedQuantityMapping.clear();
					break;
				}

				return new PossibleBatch(
						productionParameters,
						backlogOrderToProducedQuantityMapping,
						producedProduct
				);
			}
		}
		// no possible batch found
		return new PossibleBatch(null, Map.of(), null);
	}

}
