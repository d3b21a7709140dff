/*
 * Arc of a product graph that follows either a transport link or production at a processing
 * center, and keeps the product it carries. Distance, lead time and name come from the link when
 * one is set, and otherwise from the production parameters.
 */
package com.quanotec.supplychaintwin.simulation.location;

import com.quanotec.supplychaintwin.simulation.location.plant.ProductionParameters;

public class FullGraphArc extends ProductGraphArc {
	private SCTwinProduct product;
	
	public FullGraphArc(SCTwinLink link, SCTwinProduct product) {
		super(link);
		this.product = product;
	}

	public FullGraphArc(ProductionParameters productionParameters, SCTwinProduct product) {
		super(productionParameters, product);
		this.product = product;
	}

	public SCTwinProduct getProduct() {
		return product;
	}

	/**
	 * Production arcs have no link and report 0 km.
	 */
	public double getDistanceKM() {
		if (getLink() != null)
			return getLink().getDistance(DistanceUnit.KM);
		else return 0;
	}

	/**
	 * With no link, the lead time depends on quantity. The produced product computes it from the
	 * production parameters, the quantity and the ordering frequency of that product at the
	 * center's plant.
	 */
	public double getPlannedLeadTime(double transportedQuantity) {
		if (getLink() != null)
			return getLink().getPlannedLeadTime();
		else {
			SCTwinProduct product = productionParameters.producedProduct();
			double orderingFrequency = productionParameters.processingCenter().getPlant()
					.getProductAtLocation(product).<OrderingFeature>getFeature(OrderingFeature.class)
					.getOrderingFrequency();
			return product.calculateContributionToQLT(productionParameters, transportedQuantity, orderingFrequency);
		}
	}
	
	@Override
	public String toString() {
		return getLink() != null ? getLink().getName() : productionParameters.processingCenter().getName();
	}
}
