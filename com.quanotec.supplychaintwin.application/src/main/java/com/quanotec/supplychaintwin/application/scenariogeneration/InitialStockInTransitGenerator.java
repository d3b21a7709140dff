/*
 * Generates initial stock-in-transit records. For each product-at-location with an ordering
 * feature, it sizes a starting inventory the same way as InitialInventoryGenerator, then plans
 * half-size shipments that arrive within one average lead time. A RatePlanner for each
 * product-at-location tracks quantity over time. Each planned arrival is added back into the
 * planner before the next arrival is searched for, so the shipments are found in time order.
 */
package com.quanotec.supplychaintwin.application.scenariogeneration;

import com.quanotec.core.scheduling.RatePlanner;
import com.quanotec.supplychainlibrary.features.DemandForecastFeature;
import com.quanotec.supplychainlibrary.features.IDemandFeature;
import com.quanotec.supplychainlibrary.features.IOrderingFeature;
import com.quanotec.supplychaintwin.datamodel.DatamodelFactory;
import com.quanotec.supplychaintwin.datamodel.InitialStockInTransitRecord;
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.supplychaintwin.datamodel.Product;
import com.quanotec.supplychaintwin.simulation.Mapping;
import com.quanotec.supplychaintwin.simulation.Model;
import com.quanotec.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class InitialStockInTransitGenerator {

private Model model;
	
	private Mapping mapping;
	
	public InitialStockInTransitGenerator(Model model, Mapping mapping) {
		this.mapping = mapping;
		this.model = model;
	}

	public List<InitialStockInTransitRecord> generateInitialStockInTransitRecords() {
		List<InitialStockInTransitRecord> result = new ArrayList<>();
		
		model.getProductAtLocations().forEach(productAtLocation -> {
			if (productAtLocation.hasFeature(IOrderingFeature.class)) {
				double deliveryTime = productAtLocation.getFeature(IOrderingFeature.class).getMeanTransportationTime(); 
				double orderingFrequency = productAtLocation.getFeature(IOrderingFeature.class).getOrderingFrequency();
				double averageLeadTime =  deliveryTime + orderingFrequency;
				
				double forecast = productAtLocation.calculateIfFeaturePresent(DemandForecastFeature.class,
						f -> f.getDemandForecast().getSumBetween(0, averageLeadTime * 5) / 5, 0.0);
				
				double demand = productAtLocation.calculateIfFeaturePresent(IDemandFeature.class,
						f -> f.getDemandHistory().sumBetween(0, averageLeadTime * 5) / 5, 0.0);
		
				double initialInventory = Math.ceil(Math.max(forecast, demand));
				
				if (initialInventory > 0) {
					RatePlanner ratePlanner = new RatePlanner();
					ratePlanner.addQuantityChange(0, initialInventory);
					// The planner starts at the full inventory at time 0, with a negative rate
					// taken from Utils.zidz of inventory and lead time.
					ratePlanner.addRate(0, -Utils.zidz(initialInventory, averageLeadTime));
					double arrivalTime = ratePlanner.firstTimeQuantityLessThan(initialInventory * 0.5, 0);
					// Arrival times are rounded up to whole time units, and shipments are recorded
					// only while they arrive within the average lead time.
					arrivalTime = Math.ceil(arrivalTime);					
					while (arrivalTime <= averageLeadTime) {
						// Each shipment is half the inventory rounded up, e.g. 41 for an inventory
						// of 81.
						double stockInTransit = Math.ceil(initialInventory * 0.5);
						result.add(createInitialStockInTransitRecord(
								mapping.productMap.key(productAtLocation.getProduct()),
								mapping.locationMap.key(productAtLocation.getLocation()),
								stockInTransit, arrivalTime));
						// Adding the arrival back into the planner makes the next search, which
						// starts from this arrival time, take it into account.
						ratePlanner.addQuantityChange(arrivalTime, stockInTransit);
						
						arrivalTime = ratePlanner.firstTimeQuantityLessThan(initialInventory * 0.5, arrivalTime);
						arrivalTime = Math.ceil(arrivalTime);
					}
					// This return leaves only the current lambda call; iteration goes on with the
					// next product-at-location.
					return;
				}
			}
		});		
		return result;
	}

	private InitialStockInTransitRecord createInitialStockInTransitRecord(Product product, Location location, double stockInTransit, double daysToArrival) {
		InitialStockInTransitRecord result = DatamodelFactory.eINSTANCE.createInitialStockInTransitRecord();
		result.setAbstractProduct(product);
		result.setAbstractLocation(location);
		result.setStockInTransit(stockInTransit);
		result.setDaysToArrival(daysToArrival);
		
		return result;
	}
}
