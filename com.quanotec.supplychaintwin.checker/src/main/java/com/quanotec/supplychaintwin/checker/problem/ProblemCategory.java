/*
 * Open set of problem categories, each with a display name and usually the data-model EClass it
 * concerns. Constructing a category with an EClass registers it in a static map, so the EClass for
 * an object can be turned back into a category. The shown constants cover the data-model record
 * and entity types, and new instances can be created at run time because the constructors are
 * public.
 */
package com.quanotec.supplychaintwin.checker.problem;

import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.emf.ecore.EClass;

public class ProblemCategory {
	
	/**
	 * Despite its name, this map goes from EClass to category. It must stay declared above the
	 * constants: static initializers run in source order, and the constants' constructors call put
	 * on it, which would hit a null map if the field came later.
	 */
	private static Map<EClass, ProblemCategory> eclassByCategory = new LinkedHashMap<>();

	public static final ProblemCategory SCENARIO = new ProblemCategory("SCENARIO", DatamodelPackage.Literals.SCENARIO);
	public static final ProblemCategory LINK = new ProblemCategory("LINK", DatamodelPackage.Literals.LINK);
	public static final ProblemCategory LINK_GROUP = new ProblemCategory("LINK_GROUP", DatamodelPackage.Literals.LINK_GROUP);
	/**
	 * PLANT and LOCATION share the location EClass. LOCATION is registered later and replaces
	 * PLANT in the map, so looking up the location class returns LOCATION.
	 */
	public static final ProblemCategory PLANT = new ProblemCategory("PLANT", DatamodelPackage.Literals.LOCATION);
	public static final ProblemCategory LOCATION = new ProblemCategory("LOCATION", DatamodelPackage.Literals.LOCATION);
	public static final ProblemCategory LOCATION_GROUP = new ProblemCategory("LOCATION_GROUP", DatamodelPackage.Literals.LOCATION_GROUP);
	public static final ProblemCategory RULE = new ProblemCategory("RULE", DatamodelPackage.Literals.INVENTORY_MANAGEMENT_RULE);
	public static final ProblemCategory DEMAND = new ProblemCategory("DEMAND", DatamodelPackage.Literals.DEMAND_RECORD);
	public static final ProblemCategory DEMAND_FORECAST = new ProblemCategory("DEMAND_FORECAST", DatamodelPackage.Literals.DEMAND_FORECAST_RECORD);
	public static final ProblemCategory KNOWN_DEMAND = new ProblemCategory("KNOWN_DEMAND", DatamodelPackage.Literals.PRELIMINARY_KNOWN_DEMAND_RECORD);
	public static final ProblemCategory PRODUCT_LOCATION_COSTS = new ProblemCategory("PRODUCT_LOCATION_COSTS", DatamodelPackage.Literals.PRODUCT_LOCATION_COSTS_RECORD);
	public static final ProblemCategory TRANSPORTATION_COSTS = new ProblemCategory("TRANSPORTATION_COSTS", DatamodelPackage.Literals.TRANSPORTATION_COST_RECORD);
	public static final ProblemCategory INITIAL_INVENTORY = new ProblemCategory("INITIAL_INVENTORY", DatamodelPackage.Literals.INITIAL_INVENTORY_RECORD);
	public static final ProblemCategory PRODUCT = new ProblemCategory("PRODUCT", DatamodelPackage.Literals.PRODUCT);
	public static final ProblemCategory PRODUCT_GROUP = new ProblemCategory("PRODUCT_GROUP", DatamodelPackage.Literals.PRODUCT_GROUP);
	public static final ProblemCategory PROCESSING_CENTER = new ProblemCategory("PROCESSING_CENTER", DatamodelPackage.Literals.PROCESSING_CENTER);
	public static final ProblemCategory DELIVERY_CAPACITY_RECORD = new ProblemCategory("DELIVERY_CAPACITY_RECORD", DatamodelPackage.Literals.DELIVERY_CAPACITY_RECORD);
	public static final ProblemCategory LINK_CAPACITY_RECORD = new ProblemCategory("LINK_CAPACITY_RECORD", DatamodelPackage.Literals.LINK_CAPACITY_RECORD);
	public static final ProblemCategory FORECAST_LOADING_RULE = new ProblemCategory("FORECAST_LOADING_RULE", DatamodelPackage.Literals.FORECAST_LOADING_RULE_RECORD);
	public static final ProblemCategory SOURCING_PRIORITY_RECORD = new ProblemCategory("SOURCING_PRIORITY_RECORD", DatamodelPackage.Literals.SOURCING_PRIORITY_RECORD);
	public static final ProblemCategory SUPPLIER_PRODUCT_RECORD = new ProblemCategory("SUPPLIER_PRODUCT_RECORD", DatamodelPackage.Literals.SUPPLIER_PRODUCT_RECORD);
	public static final ProblemCategory SHIPMENT_RULE = new ProblemCategory("SHIPMENT_RULE", DatamodelPackage.Literals.SHIPMENT_RULE);
	public static final ProblemCategory SOURCING_RULE = new ProblemCategory("SOURCING_RULE", DatamodelPackage.Literals.SOURCING_RULE);
	public static final ProblemCategory PRODUCTION_PARAMETERS_RECORD = new ProblemCategory("PRODUCTION_PARAMETERS_RECORD", DatamodelPackage.Literals.PRODUCTION_PARAMETERS_RECORD);
    public static final ProblemCategory BOM_RECORD = new ProblemCategory("BOM_RECORD", DatamodelPackage.Literals.BOM_RECORD);
	/**
	 * Shares the scenario EClass with SCENARIO and is registered last, so a lookup by the scenario
	 * class returns this category rather than SCENARIO.
	 */
	public static final ProblemCategory UNHANDLED_EXCEPTION_PROBLEM = new ProblemCategory("UNHANDLED_EXCEPTION_PROBLEM", DatamodelPackage.Literals.SCENARIO);

	private String name;
	private EClass eclass;
	
	/**
	 * Neither this constructor nor the name-only one registers the category; it has a null EClass,
	 * and in the no-argument case name() returns null.
	 */
	public ProblemCategory() {}
	
	public ProblemCategory(String name) {
		this.name = name;
	}
	
	/**
	 * Registers in the shared map. Any later construction with the same EClass, including one made
	 * at run time, replaces the earlier entry for that class.
	 */
	public ProblemCategory(String name, EClass eclass) {
		this.name = name;
		this.eclass = eclass;
		ProblemCategory.eclassByCategory.put(eclass, this);
	}
	
	/**
	 * Returns the category last registered for the class, or null if none was registered.
	 */
	public static ProblemCategory getProblemCategoryByEClass(EClass eClass) {
		return eclassByCategory.get(eClass);
	}

	/**
	 * Returns the name given at construction. MultipleRecordsForTheSameProductLocation puts it
	 * into its message. Equality is by identity, because equals is not overridden.
	 */
	public String name() {
		return this.name;
	}

}
