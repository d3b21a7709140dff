/*
 * Produces actual-inventory records by simulating a scenario from scratch and reading back each
 * product-at-location's stock-on-hand history. The generator holds only the scenario and a model
 * creator. Each call to generateActualInventoryRecords builds a new mapping, engine and model,
 * runs the engine, then walks the model's product-at-locations. The mapping turns model products
 * and locations back into datamodel objects, and the engine turns simulation times into dates, so
 * both must be the ones the model was built with.
 */
package com.quanotec.supplychaintwin.application.scenariogeneration;

import com.quanotec.engine.Engine;
import com.quanotec.supplychainlibrary.features.StockOnHandFeature;
import com.quanotec.supplychaintwin.datamodel.ActualInventoryRecord;
import com.quanotec.supplychaintwin.datamodel.DatamodelFactory;
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.supplychaintwin.datamodel.Product;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.simulation.IModelCreator;
import com.quanotec.supplychaintwin.simulation.Mapping;
import com.quanotec.supplychaintwin.simulation.Model;
import com.quanotec.utils.ITimeStatistics;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

public class ActualInventoryGenerator {

	private Scenario scenario;
	private IModelCreator<Model, Mapping> modelCreator;
	
	public ActualInventoryGenerator(IModelCreator<Model, Mapping> modelCreator, Scenario scenario) {
		this.scenario = scenario;
		this.modelCreator = modelCreator;
	}
	
	public List<ActualInventoryRecord> generateActualInventoryRecords() {
		List<ActualInventoryRecord> result = new ArrayList<ActualInventoryRecord>();
		
		Mapping mapping = modelCreator.createMapping();
		Engine engine = new Engine();
		Model model = modelCreator.createModel(scenario, engine, mapping);
		// Fast mode is set after the model is built and before the run, and the history is read
		// only after run returns.
		engine.setFastMode(true);
		engine.run(true);
	
		model.getProductAtLocations().forEach(productAtLocation -> {
			// Product-at-locations without a StockOnHandFeature add no records; for the others,
			// each plotted (time, value) pair becomes one record.
			if (productAtLocation.hasFeature(StockOnHandFeature.class)) {
				ITimeStatistics stockOnHandHistory = productAtLocation.getFeature(StockOnHandFeature.class).getStockOnHandHistory();
				stockOnHandHistory.plotData().forEach(pair ->
					result.add(createActualInventoryRecord(mapping.productMap.key(productAtLocation.getProduct()),
							mapping.locationMap.key(productAtLocation.getLocation()),
							engine.timeToDate(pair.first),
							pair.second))
				);
			}
		});
		
		return result;
	}

	private ActualInventoryRecord createActualInventoryRecord(Product product, Location location, 
			LocalDateTime date, double actualInventory) {
		ActualInventoryRecord result = DatamodelFactory.eINSTANCE.createActualInventoryRecord();
		result.setAbstractProduct(product);
		result.setAbstractLocation(location);
		result.setDate(date);
		result.setInventory(actualInventory);
		return result;
	}
}
