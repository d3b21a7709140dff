package com.quanotec.supplychaintwin.simulation.location.plant;

import com.quanotec.supplychainlibrary.core.Order;
import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.supplychainlibrary.features.IProductionFeature;
import com.quanotec.supplychainlibrary.features.InventoryCostsFeature;
import com.quanotec.supplychainlibrary.features.ProductAtLocationFeature;
import com.quanotec.supplychainlibrary.features.ReceiptsFeature;
import com.quanotec.supplychaintwin.simulation.Model;
import com.quanotec.supplychaintwin.simulation.location.SCTwinProduct;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Represents a specific feature for a {@link ProductAtLocation} that represents the production process that is performed
 * at the corresponding Location for the contained product. It produces the desired quantity of products. Since ProductionFeature is
 * considered as a supply source and a demand sink at the same time, this class contains methods and members to handle the logic for all 
 * these purposes.
 */
public class ProductionFeature extends ProductAtLocationFeature implements IProductionFeature {
			
	/**
	 * The list of available production parameters where each entry represents an available production route.
	 */
	private final List<ProductionParameters> productionParametersList;
	
	private final ReceiptsFeature receiptsFeature;
	
	private final InventoryCostsFeature inventoryCostsFeature;
		
	/**
	 * Current total production cost incurred at this location for the corresponding product.
	 */
	private double totalProductionCost;
	
	/**
	 * Represents the total finished production quantity (not WIP) at this location separated for each product.
	 */
	private Map<SCTwinProduct, Double> finishedProductionQuantity = new HashMap<>();
		
	/**
	 * Creates a {@code ProductionFeature} for the provided context.
	 * @param container the context of this feature.
	 * @param productionParametersList The list of available production parameters where each entry represents an available production route.
	 */
	public ProductionFeature(ProductAtLocation container, List<ProductionParameters> productionParametersList, 
			Model model) {
		// receiptsFeature and inventoryCostsFeature are looked up once here, so features added to
		// the container later are not seen by this instance.
		super(container);
		// The list is kept by reference, not copied, so later changes by the caller show up in
		// every getter here.
		this.productionParametersList = productionParametersList;
		this.receiptsFeature = getMandatoryFeature(ReceiptsFeature.class);
		this.inventoryCostsFeature = getMandatoryFeature(InventoryCostsFeature.class);
	}
	
	/**
	 * Returns the finished production quantity accumulated for the given product, or zero if none was finished.
	 * @param sourceProduct the product for which the finished production quantity is asked. 
	 */
	public double getFinishedProductionQuantity(SCTwinProduct sourceProduct) {
		return finishedProductionQuantity.getOrDefault(sourceProduct, 0d);
	}
	
	/**
	 * Updates the production demand quantities for all the required source materials by considering the provided production parameters,
	 * and also submits the order for production.
	 * @param order the {@link Order} to be produced.
	 * @param productionParameters the {@link ProductionParameters} to be processed for the production.
	 */
	public void produce(Order order, ProductionParameters productionParameters) {
		for (var sourceProduct : productionParameters.sourceProducts()) {
			var sourceProdLoc = container().getLocation().getProductAtLocation(sourceProduct);
			// A source product with no ProductAtLocation at this location gets no demand recorded
			// and is skipped without an error.
			if (sourceProdLoc != null) {
				// Demand scales with the order, e.g. a conversion rate of 2 and an order of 10
				// gives a demand of 20.
				double sourceProductQuantity = productionParameters.requiredSourceProductQuantity(sourceProduct, order.getQuantity());
				sourceProdLoc.doIfFeaturePresent(ProductionDemandFeature.class, f -> f.addDemand(sourceProductQuantity, order));
			}
		}
		// The order goes to the processing center only after all source demands are recorded, even
		// if some source products were skipped.
		productionParameters.processingCenter().onOrderSubmitted(order, productionParameters);
	}
	
	/**
	 * Returns total production cost.
	 */
	public double getProductionCost() {
		return totalProductionCost;
	}
	
	/**
	 * Returns the production time buffer of the default production method specified for this container.
	 */
	public double getProductionTimeBuffer() {
		return getDefaultProductionParameters().productionTimeBuffer();
	}	
	
	public ProductionParameters getDefaultProductionParameters() {
		// The first entry is the default route; an empty list throws IndexOutOfBoundsException
		// here and in getProductionTimeBuffer.
		return productionParametersList.get(0);
	}
	
	public List<ProductionParameters> getProductionParametersList() {
		// A read-only view that still reflects changes made to the underlying list.
		return Collections.unmodifiableList(productionParametersList);
	}
			
	/**
	 * Updates the associated production costs and receives the finished order.
	 * @param order the Order that was finished.
	 */
	public void onOrderProductionComplete(Order order, ProductionParameters productionParameters) {
		// The cost is per unit, e.g. a production cost of 1.5 and an order quantity of 40 adds 60.
		double productionCostDelta = productionParameters.productionCost() * order.getQuantity();
		totalProductionCost += productionCostDelta;
		// Throws ClassCastException if the order's product is not an SCTwinProduct; quantities of
		// repeated orders are summed per product.
		finishedProductionQuantity.merge((SCTwinProduct) order.getProduct(), order.getQuantity(), Double::sum);
		// Costs are attached before the order is received, so the order carries its production
		// cost when received.
		order.addAssociatedCosts(productionCostDelta);
		receiptsFeature.receiveOrder(order);
	}
	
}
