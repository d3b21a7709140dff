/*
 * Pairs a candidate source location with optional production parameters, and answers questions
 * about the processing center and source products without failing when those parameters are null.
 * In that case the lookups return null, an empty string, an empty set or false. toString shows the
 * location identifier and, when parameters exist, the source product IDs and the processing center
 * ID.
 */
package com.quanotec.supplychaintwin.simulation.sourcingrule;

import com.quanotec.supplychaintwin.simulation.location.SCTwinLocation;
import com.quanotec.supplychaintwin.simulation.location.SCTwinProduct;
import com.quanotec.supplychaintwin.simulation.location.plant.ProcessingCenter;
import com.quanotec.supplychaintwin.simulation.location.plant.ProductionParameters;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public record OrderFulfiller(SCTwinLocation location, ProductionParameters productionParameters) {
	public ProcessingCenter processingCenter() {
		if (productionParameters == null) {
			return null;
		}
		return productionParameters.processingCenter();
	}

	public String processingCenterID() {
		ProcessingCenter pc = processingCenter();
		// An absent processing center yields an empty ID rather than null.
		return pc == null ? "" : pc.getID();
	}

	public String sourceProductID() {
		return firstSourceProductID();
	}
	
	public String firstSourceProductID() {
		if (productionParameters() == null) {
			return "";
		}
		
		List<SCTwinProduct> sourceProducts = productionParameters().sourceProducts();
		if (sourceProducts.isEmpty()) {
			return "";
		}
		
		// Only the first listed source product counts: with products A then B, this returns A's
		// identifier.
		return sourceProducts.getFirst().getIdentifier();
	}
	
	public Set<String> sourceProductIDs() {
		if (productionParameters() == null) {
			return Set.of();
		}
		return productionParameters().sourceProductsIDs();
	}
	
	public boolean hasSourceProduct(String sourceProductIdentifier) {
		if (productionParameters() == null) {
			return false;
		}
		return productionParameters().sourceProducts().stream()
				.anyMatch((p) -> p.getIdentifier().equals(sourceProductIdentifier));
	}
	
	@Override
	public String toString() {
	    String result = location().getIdentifier();
	    if (productionParameters() != null) {
	        Set<String> sourceProducts = productionParameters().sourceProductsIDs();
	        // An empty set prints as <nothing>; otherwise the IDs are joined with a comma and a
	        // space, in the set's iteration order.
	        String sourceMaterialString = sourceProducts.isEmpty() ? "<nothing>" : sourceProducts.stream().collect(Collectors.joining(", "));
	        result += ", produced from [%s] at PC '%s'".formatted(sourceMaterialString, processingCenterID());
	    }
	    return result;
	}
}
