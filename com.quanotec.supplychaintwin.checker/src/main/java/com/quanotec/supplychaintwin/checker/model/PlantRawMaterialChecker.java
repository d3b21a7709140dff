/*
 * For every plant, warns about each raw product of the plant that no upstream location simulates
 * and whose initial inventory at the plant is zero. Upstream locations are the sources of the
 * graph arcs entering the plant's node. Initial inventory is read from the plant's descriptors,
 * which are looked up by the plant's sequence number.
 */
package com.quanotec.supplychaintwin.checker.model;

import com.quanotec.supplychainlibrary.core.Location;
import com.quanotec.supplychainlibrary.core.Product;
import com.quanotec.supplychaintwin.checker.Problems;
import com.quanotec.supplychaintwin.checker.problem.Problem;
import com.quanotec.supplychaintwin.checker.problem.ProblemCategory;
import com.quanotec.supplychaintwin.checker.problem.ProblemType;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.simulation.Model;
import com.quanotec.supplychaintwin.simulation.location.ProductLocationInitDescriptor;
import com.quanotec.supplychaintwin.simulation.location.SCTwinLocation;
import com.quanotec.supplychaintwin.simulation.location.SCTwinProduct;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.eclipse.emf.ecore.EObject;

public class PlantRawMaterialChecker<M extends Model> implements ModelBasedChecker<M> {

	@Override
	public void check(M model, Problems problemsContainer) {
		for (SCTwinLocation plant : model.<SCTwinLocation>getLocations(Location.Type.PLANT)) {
			// Union of products simulated at any direct upstream source; only one arc step back is
			// considered.
			Set<Product> productsSimulatedInUpstreams = model.getGraph()
					.getNode(plant)
					.getArcsIn()
					.stream()
					.map(arc -> arc.getSource().getValue())
					.flatMap(loc -> model.getProductsToBeSimulated(loc).stream())
					.collect(Collectors.toSet());
			Map<Product, Double> plantProductToItsInitialInventory = new HashMap<>();
			// A plant without descriptors yields an empty map, so all its raw products count as
			// having zero inventory.
			for (ProductLocationInitDescriptor descriptor : model.getDescriptorsByLocations().getOrDefault(plant.getSequenceNumber(), Collections.emptySet())) {
				// A descriptor without initial inventory counts as zero.
				plantProductToItsInitialInventory.put(descriptor.getProduct(), descriptor.initialInventory.orElse(0d));
			}
			for (SCTwinProduct rawProduct : plant.getPlantProductsByRole().raw()) {
				if (!productsSimulatedInUpstreams.contains(rawProduct)) {
					// Only an amount of exactly zero is reported; any nonzero amount, including a
					// negative one, passes.
					if (plantProductToItsInitialInventory.getOrDefault(rawProduct, 0d) == 0d) {
						problemsContainer.addProblem(new RawMaterialUnavailable(plant, (EObject) model.getMapping().locationMap.key(plant), rawProduct));
					}
				}
			}
		}		
	}
	
	/**
	 * Warning in the PLANT category, keyed by the plant identifier, with a message formatted from
	 * the raw product and plant identifiers. It is attached to the data-model location object and
	 * carries an empty list.
	 */
	public static class RawMaterialUnavailable extends Problem {
		protected RawMaterialUnavailable(Location plant, EObject object, Product rawProduct) {
			super(
					ProblemCategory.PLANT,
					plant.getIdentifier(),
					ProblemType.WARNING,
					Messages.messages().PLANT_RAW_MATERIAL_CHECKER_NO_INITIAL_SOH_NO_UPSTREAM.formatted(
							rawProduct.getIdentifier(),
							plant.getIdentifier()
					),
					object,
					List.of()
					);
		}
	}
	
}
