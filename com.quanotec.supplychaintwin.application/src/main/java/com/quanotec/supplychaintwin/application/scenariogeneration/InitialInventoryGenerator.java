/*
 * Estimates a starting inventory for each product-at-location that has an ordering feature, from
 * its average lead time, its demand forecast and its demand history. Positive estimates become
 * initial-inventory records. The caller supplies the model and mapping, and the mapping turns
 * model products and locations back into datamodel objects.
 */
package com.quanotec.supplychaintwin.application.scenariogeneration;

import com.quanotec.supplychainlibrary.features.DemandForecastFeature;
import com.quanotec.supplychainlibrary.features.IDemandFeature;
import com.quanotec.supplychainlibrary.features.IOrderingFeature;
import com.quanotec.supplychaintwin.datamodel.DatamodelFactory;
import com.quanotec.supplychaintwin.datamodel.InitialInventoryRecord;
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.supplychaintwin.datamodel.Product;
import com.quanotec.supplychaintwin.simulation.Mapping;
import com.quanotec.supplychaintwin.simulation.Model;

import java.util.ArrayList;
import java.util.List;

public class InitialInventoryGenerator {

	private Model model;
	private Mapping mapping;
	
	public InitialInventoryGenerator(Model model, Mapping mapping) {
		this.mapping = mapping;
		this.model = model;
	}

	public List<InitialInventoryRecord> generateInitialInventoryRecords() {
		List<InitialInventoryRecord> result = new ArrayList<>();
		
		model.getProductAtLocations().forEach(productAtLocation -> {
			if (productAtLocation.hasFeature(IOrderingFeature.class)) {		
				// Lead time is the mean transportation time plus the ordering frequency, e.g. 3 +
				// 7 = 10.
				double averageLeadTime = productAtLocation.getFeature(IOrderingFeature.class).getMeanTransportationTime() +
						productAtLocation.getFeature(IOrderingFeature.class).getOrderingFrequency();
				
				// Both estimates sum five lead times from time 0 and divide by five, giving an
				// average per lead time; a missing feature counts as 0.
				double forecast = productAtLocation.calculateIfFeaturePresent(DemandForecastFeature.class,
						f -> f.getDemandForecast().getSumBetween(0, averageLeadTime * 5) / 5, 0.0);
				
				double demand = productAtLocation.calculateIfFeaturePresent(IDemandFeature.class,
						f -> f.getDemandHistory().sumBetween(0, averageLeadTime * 5) / 5, 0.0);
				
				// The larger estimate is rounded up, so a forecast of 80.4 against demand of 75
				// gives 81. A result of zero produces no record.
				double initialInventory = Math.ceil(Math.max(forecast, demand));
				
				if (initialInventory > 0) {
					result.add(createInitialInventoryRecord(mapping.productMap.key(productAtLocation.getProduct()),
							mapping.locationMap.key(productAtLocation.getLocation()),
							initialInventory));
				}
			}
		});
		
		return result;
	}

	private InitialInventoryRecord createInitialInventoryRecord(Product product, Location location, double initialInventory) {
		InitialInventoryRecord result = DatamodelFactory.eINSTANCE.createInitialInventoryRecord();
		result.setAbstractProduct(product);
		result.setAbstractLocation(location);
		result.setInventory(initialInventory);
		return result;
	}
}
