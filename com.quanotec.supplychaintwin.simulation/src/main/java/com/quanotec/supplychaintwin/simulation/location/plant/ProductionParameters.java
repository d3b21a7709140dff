package com.quanotec.supplychaintwin.simulation.location.plant;

import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.simulation.location.SCTwinProduct;
import com.quanotec.utils.Utils;

import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * One production route, made of conversion rates per source product, the produced product, its
 * processing center and the batch, rate and cost attributes.
 */
public class ProductionParameters {	
	
	public record Attributes(
			double minProductionBatchSize, 
			double maxProductionBatchSize, 
			double productionRate, 
			ChronoUnit productionRateTimeUnit, 
			double productionCost, 
			double productionTimeBuffer) {}
	
    private final Map<SCTwinProduct, Double> sourceProductsAndConversionRates;
	private final List<SCTwinProduct> sourceProducts;
	private final Set<String> sourceProductsIDs;
	private final SCTwinProduct producedProduct;
	private final ProcessingCenter processingCenter;
	private final Attributes attributes;

	public ProductionParameters(	
			Map<SCTwinProduct, Double> sourceProductsAndConversionRates,
			SCTwinProduct producedProduct,
			ProcessingCenter processingCenter,
			Attributes attributes 
	) {
		// Only null keys are rejected; null conversion rates in the map are not checked.
		for (var sourceProduct : sourceProductsAndConversionRates.keySet())
			if (sourceProduct == null) throw new NullPointerException(Messages.messages().PRODUCTION_PARAMETERS_SOURCE_PROD_NULL_ERROR);
		// The map is kept by reference, while the product list and ID set are snapshots, so later
		// changes to the map make them disagree.
		this.sourceProductsAndConversionRates = sourceProductsAndConversionRates;		
		// The list order follows the map's iteration order, which decides what firstSourceProduct
		// returns.
		this.sourceProducts = new ArrayList<>(sourceProductsAndConversionRates.keySet());
		this.sourceProductsIDs = sourceProductsAndConversionRates.
				keySet().
				stream().
				map(product -> product.getIdentifier()).
				collect(Collectors.toSet());
		this.producedProduct = producedProduct;
		this.processingCenter = processingCenter;
		this.attributes = attributes;		
	}


	/**
	 * Returns the first source product found in this production parameter list. Convenience method for productions with a single source product.
	 * In case no source product was specified, returns null.
	 */
	public SCTwinProduct firstSourceProduct() {
		return sourceProducts.isEmpty() ? null : sourceProducts.getFirst();
	}
	
	public List<SCTwinProduct> sourceProducts() {
		return sourceProducts;
	}
	
	public Set<String> sourceProductsIDs() {
		return sourceProductsIDs;
	}
	
	public SCTwinProduct producedProduct() {
		return producedProduct;
	}
	
	public boolean isSourceProduct(SCTwinProduct product) {
		if (product == null) return false;		
		// Products match by identifier, so distinct instances with the same identifier count as
		// the same source.
		if (sourceProductsIDs().contains(product.getIdentifier())) return true;
		return false;
	}
	
	/**
	 * Returns the required material quantity from the source product to produce the provided quantity for the produced product.
	 * @param quantityToProduce the produced product quantity to be considered. 
	 */
	public double requiredSourceProductQuantity(SCTwinProduct sourceProduct, double quantityToProduce) {
		if (sourceProduct == null) return 0d;
		// The rate is source units per produced unit, e.g. a rate of 0.5 and 8 units to produce
		// needs 4; unknown products need 0.
		return sourceProductsAndConversionRates.getOrDefault(sourceProduct, 0d) * quantityToProduce;
	}
	
	/**
	 * Returns the quantity of the produced product by consuming the provided quantity for the source product.
	 * @param sourceQuantity the source product quantity to be considered. 
	 */
	public double quantityToBeProduced(SCTwinProduct sourceProduct, double sourceQuantity) {
		// Unlike requiredSourceProductQuantity, a null product throws here instead of returning
		// zero.
		if (sourceProduct == null) throw new NullPointerException(Messages.messages().PRODUCTION_PARAMETERS_PROD_PARAM_SOURCE_NULL);
		// A product not in the map gets a rate of zero.
		Double rate = sourceProductsAndConversionRates.getOrDefault(sourceProduct, 0d);
		return Utils.xidz(sourceQuantity, rate, Double.POSITIVE_INFINITY);
	}
	
	public double productionRate() {
    	return attributes.productionRate();
    }
	
	public ChronoUnit productionRateTimeUnit() {
    	return attributes.productionRateTimeUnit();
    }
	
	public double minProductionBatchSize() {
    	return attributes.minProductionBatchSize();
    }
		
	public double maxProductionBatchSize() {
    	return attributes.maxProductionBatchSize();
    }
    
    public double productionCost() {
    	return attributes.productionCost();
    }
    
    public double productionTimeBuffer() {
    	return attributes.productionTimeBuffer();
    }
    
    public ProcessingCenter processingCenter() {
    	return processingCenter;
    }
	
	public double productionDuration(double quantity, ChronoUnit timeUnit) { 
    	// A zero production rate gives infinity, or NaN when the quantity is also zero.
    	double durationInPPRUnits = quantity / productionRate();
    	// For example, 100 units at 50 per HOURS take 2 hours, which is 2 × 3600 / 60 = 120 in
    	// MINUTES.
    	return durationInPPRUnits * chronoUnitDurationSeconds(productionRateTimeUnit()) / chronoUnitDurationSeconds(timeUnit);
	}
	
	public ProductionFeature productionFeature() {
		return processingCenter.getProductionFeature(producedProduct);
	}
	
	/**
	 * Returns the given ChronoUnit's duration in seconds while assuming that one month is 30 days. Similar to {@code ChronoUnit.getDuration()},
	 * but with a fixed 30-day month.
	 */	
	private static long chronoUnitDurationSeconds(ChronoUnit timeUnit) { 
		// A fixed 30-day month is 2,592,000 seconds, not the estimated month length that
		// ChronoUnit.MONTHS reports.
		if (timeUnit == ChronoUnit.MONTHS) return 30 * ChronoUnit.DAYS.getDuration().toSeconds();
		return timeUnit.getDuration().toSeconds();
	}
	
	public boolean isProducedFromNothing() {
		return sourceProducts.isEmpty();
	}
				
}
