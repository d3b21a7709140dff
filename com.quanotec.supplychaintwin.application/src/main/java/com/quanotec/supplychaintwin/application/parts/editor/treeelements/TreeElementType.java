/*
 * Defines a fixed catalogue of editor tree node kinds, each pairing an icon resource path, a flag,
 * a localized label and an optional array of location types. The catalogue lives in public static
 * fields that stay null until a container creates an instance and calls postConstruct, which
 * builds one object per field and assigns it. Labels are read from Messages at that moment, so
 * they follow whatever localization is active then. Callers read each kind through the getters;
 * getAvailableLocationType turns the stored array into a list and needs a non-null array to do so.
 */
package com.quanotec.supplychaintwin.application.parts.editor.treeelements;

import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.LocationType;

import jakarta.annotation.PostConstruct;

import java.util.Arrays;
import java.util.List;

/**
 * Kinds act as descriptors compared by reference: the class defines no equals or hashCode, so two
 * kinds are equal only when they are the same object held in one of the static fields.
 */
public class TreeElementType {

  /**
   * These and every field below are non-final and null until postConstruct runs, so reading one
   * before the container has initialized an instance yields null.
   */
  public static TreeElementType SCENARIO;
  public static TreeElementType NETWORK;

  public static TreeElementType LOCATIONS;
  public static TreeElementType CUSTOMERS;
  public static TreeElementType DCS;
  public static TreeElementType PLANTS;
  public static TreeElementType SUPPLIERS;

  public static TreeElementType LOCATION_GROUPS;
  public static TreeElementType LINKS;
  public static TreeElementType LINK_GROUPS;

  public static TreeElementType DELIVERY_CAPACITY_RECORDS;
  public static TreeElementType LINK_CAPACITY_RECORD;
  public static TreeElementType PROCESSING_CENTERS;
  public static TreeElementType PRODUCTION_PARAMETERS_RECORD;
  public static TreeElementType BOM_RECORDS;
  public static TreeElementType STORAGE_AREA;

  public static TreeElementType PRODUCT_MASTER_DATA;
  public static TreeElementType PRODUCTS;
  public static TreeElementType PRODUCT_GROUPS;

  public static TreeElementType SELLING_PRICE;
  public static TreeElementType PURCHASE_PRICE;
  public static TreeElementType INVENTORY_COST_RECORD;
  public static TreeElementType CAPACITY_UNITS;

  public static TreeElementType DEMAND_AND_FORECAST;

  public static TreeElementType DEMAND_RECORD;
  public static TreeElementType PRELIMINARY_KNOWN_DEMAND_RECORD;
  public static TreeElementType DEMAND_LOADING_RULE_RECORD;
  public static TreeElementType DEMAND_FORECAST_RECORD;
  public static TreeElementType FORECAST_LOADING_RULE_RECORD;
  public static TreeElementType DEMAND_PROPERTIES_RECORD;

  public static TreeElementType INITIAL_STATE;

  public static TreeElementType INITIAL_INVENTORY_RECORD;
  public static TreeElementType INITIAL_STOCK_IN_TRANSIT_RECORD;

  public static TreeElementType COSTS;

  public static TreeElementType PRODUCT_LOCATION_COSTS_RECORD;
  public static TreeElementType TRANSPORTATION_COST_RECORD;

  public static TreeElementType RULE;

  public static TreeElementType SOURCING_RULE;
  public static TreeElementType SHIPMENT_RULE;
  public static TreeElementType SOURCING_PRIORITY_RECORD;
  public static TreeElementType SUPPLIER_PRODUCT_RECORD;

  public static TreeElementType ACTUAL_INVENTORY_RECORD;

  public static TreeElementType SALES_AT_RISK_CALCULATION_RECORD;

  public static TreeElementType STATISTIC_COLLECTION_RULE;

  public static TreeElementType INVENTORY_ADJUSTMENT_RECORD;
  /**
   * NONE is built with an empty label, a false flag and a null location array.
   */
  public static TreeElementType NONE;

  /**
   * Each assignment below stands alone, so the order of the blocks does not matter. Every run
   * replaces all static fields with fresh objects, so references taken before a second run compare
   * unequal by identity to the new ones.
   */
  @PostConstruct
  protected void postConstruct() {
    // The second argument becomes the value isExistTablePart reports. It is false here, as for
    // SCENARIO, NETWORK, INITIAL_STATE, DEMAND_AND_FORECAST, PRODUCT_MASTER_DATA, RULE,
    // SOURCING_RULE, SHIPMENT_RULE and NONE, and true for every other kind. The null last argument
    // means getAvailableLocationType throws for this kind.
    COSTS =
        new TreeElementType(
            "/icons/productLocationCosts.png",
            false,
            Messages.messages().TREE_ELEMENT_COSTS,
            null);

    INITIAL_STATE =
        new TreeElementType(
            "/icons/demand.png",
            false,
            Messages.messages().TREE_ELEMENT_SUPPLY_CHAIN_INITIAL_STATE,
            null);

    DEMAND_AND_FORECAST =
        new TreeElementType(
            "/icons/demand.png",
            false,
            Messages.messages().TREE_ELEMENT_DEMAND_AND_FORECAST,
            null);

    PRODUCT_MASTER_DATA =
        new TreeElementType(
            "/icons/product.png",
            false,
            Messages.messages().TREE_ELEMENT_PRODUCT_MASTER_DATA,
            null);

    SCENARIO = new TreeElementType("/icons/scenario.png", false, Messages.messages().tree_element_scenario, null);

    NETWORK =
        new TreeElementType(
            "/icons/network.png", false, Messages.messages().TREE_ELEMENT_NETWORK, null);

    // The kinds from here through LINK_GROUPS share a true flag and a null location array.
    LOCATIONS =
        new TreeElementType(
            "/icons/location.png",
            true,
            Messages.messages().TREE_ELEMENT_LOCATIONS,
            null);

    SUPPLIERS =
        new TreeElementType(
            "/icons/supplier.png",
            true,
            Messages.messages().TREE_ELEMENT_SUPPLIERS,
            null);

    PLANTS =
        new TreeElementType(
            "/icons/plant.png",
            true,
            Messages.messages().TREE_ELEMENT_PLANTS,
            null);

    DCS =
        new TreeElementType(
            "/icons/dc.png",
            true,
            Messages.messages().TREE_ELEMENT_DCS,
            null);

    CUSTOMERS =
        new TreeElementType(
            "/icons/customer.png",
            true,
            Messages.messages().TREE_ELEMENT_CUSTOMERS,
            null);

    BOM_RECORDS =
        new TreeElementType(
            "/icons/productionParameters.png",
            true,
            Messages.messages().TREE_ELEMENT_BOM_RECORDS,
            null);

    LOCATION_GROUPS =
        new TreeElementType(
            "/icons/locationGroup.png",
            true,
            Messages.messages().TREE_ELEMENT_LOCATION_GROUPS,
            null);

    PRODUCTS =
        new TreeElementType(
            "/icons/product.png",
            true,
            Messages.messages().TREE_ELEMENT_PRODUCTS,
            null);

    PRODUCT_GROUPS =
        new TreeElementType(
            "/icons/productGroup.png",
            true,
            Messages.messages().TREE_ELEMENT_PRODUCT_GROUPS,
            null);

    LINKS =
        new TreeElementType(
            "/icons/link.png",
            true,
            Messages.messages().TREE_ELEMENT_LINKS,
            null);

      STORAGE_AREA =
              new TreeElementType(
                      "/icons/storage_location_16.png",
                      true,
                      Messages.messages().TREE_ELEMENT_STORAGE_AREA,
                      null);


      LINK_GROUPS =
            new TreeElementType(
                    "/icons/linkGroup.png",
                    true,
                    Messages.messages().TREE_ELEMENT_LINK_GROUPS,
                    null);

    // From here on, a non-null array lists which LocationType values a kind applies to. This one
    // lists CUSTOMER, DC and PLANT, so SUPPLIER and any other constants are excluded.
    ACTUAL_INVENTORY_RECORD =
            new TreeElementType(
                    "/icons/actualInventory.png",
                    true,
                    Messages.messages().TREE_ELEMENT_ACTUAL_INVENTORY_RECORD,
                    new LocationType[] {LocationType.CUSTOMER, LocationType.DC, LocationType.PLANT});

    INITIAL_INVENTORY_RECORD =
            new TreeElementType(
                    "/icons/initialInventory.png",
                    true,
                    Messages.messages().TREE_ELEMENT_INITIAL_INVENTORY_RECORD,
                    new LocationType[] {LocationType.CUSTOMER, LocationType.DC, LocationType.PLANT});

    // LocationType.values() returns a new array holding every constant, so this kind permits all
    // location types, and its array is not shared with any other kind.
    INITIAL_STOCK_IN_TRANSIT_RECORD =
        new TreeElementType(
            "/icons/initialStockInTransit.png",
            true,
            Messages.messages().TREE_ELEMENT_INITIAL_STOCK_IN_TRANSIT_RECORD,
            LocationType.values());

    PRODUCT_LOCATION_COSTS_RECORD =
        new TreeElementType(
            "/icons/productLocationCosts.png",
            true,
            Messages.messages().TREE_ELEMENT_PRODUCT_LOCATION_COSTS_RECORD,
            new LocationType[] {LocationType.CUSTOMER, LocationType.DC, LocationType.PLANT});


    // Demand records list only CUSTOMER and DC, a narrower set than the CUSTOMER, DC and PLANT set
    // used by the forecast and loading-rule kinds.
    DEMAND_RECORD =
            new TreeElementType(
                    "/icons/demand.png",
                    true,
                    Messages.messages().TREE_ELEMENT_DEMAND_RECORD,
                    new LocationType[] {LocationType.CUSTOMER, LocationType.DC});

      PRELIMINARY_KNOWN_DEMAND_RECORD =
              new TreeElementType(
                      "/icons/demand.png",
                      true,
                      Messages.messages().TREE_ELEMENT_PRELIMINARY_KNOWN_DEMAND_RECORD,
                      LocationType.values());

      DEMAND_FORECAST_RECORD =
              new TreeElementType(
                      "/icons/demandForecast.png",
                      true,
                      Messages.messages().TREE_ELEMENT_DEMAND_FORECAST_RECORD,
                      new LocationType[] {LocationType.CUSTOMER, LocationType.DC, LocationType.PLANT});

    DEMAND_PROPERTIES_RECORD =
            new TreeElementType(
                    "/icons/demand.png",
                    true,
                    Messages.messages().TREE_ELEMENT_DEMAND_PROPERTIES_RECORD,
                    LocationType.values());

    SELLING_PRICE =
            new TreeElementType(
                    "/icons/sellingPrices.png",
                    true,
                    Messages.messages().TREE_ELEMENT_SELLING_PRICE,
                    LocationType.values());

    // The selling-price icon is reused here and by INVENTORY_COST_RECORD and
    // SALES_AT_RISK_CALCULATION_RECORD, and the demand icon by several kinds. Icon paths are
    // therefore not unique, and a kind cannot be identified by its icon.
    PURCHASE_PRICE =
            new TreeElementType(
                    "/icons/sellingPrices.png",
                    true,
                    Messages.messages().TREE_ELEMENT_PURCHASE_PRICE,
                    LocationType.values());

    // RULE pairs a false flag with a non-null location array, so the flag and the location
    // restriction vary independently of each other.
    RULE =
        new TreeElementType(
            "/icons/ruleSet.png",
            false,
            Messages.messages().TREE_ELEMENT_RULE,
            new LocationType[] {LocationType.CUSTOMER, LocationType.DC, LocationType.PLANT});

    // A single-element array: this kind applies to PLANT locations only.
    PRODUCTION_PARAMETERS_RECORD =
        new TreeElementType(
            "/icons/productionParameters.png",
            true,
            Messages.messages().TREE_ELEMENT_PRODUCTION_PARAMETERS_RECORD,
            new LocationType[] {LocationType.PLANT});

    INVENTORY_COST_RECORD =
            new TreeElementType(
                    "/icons/sellingPrices.png",
                    true,
                    Messages.messages().TREE_ELEMENT_INVENTORY_COST_RECORD,
                    new LocationType[] {LocationType.CUSTOMER, LocationType.DC, LocationType.PLANT});

    TRANSPORTATION_COST_RECORD =
        new TreeElementType(
            "/icons/productLocationCosts.png",
            true,
            Messages.messages().TREE_ELEMENT_TRANSPORTATION_COST_RECORD,
            null);

    DEMAND_LOADING_RULE_RECORD =
            new TreeElementType(
                    "/icons/demand.png",
                    true,
                    Messages.messages().TREE_ELEMENT_DEMAND_LOADING_RULE_RECORD,
                    new LocationType[] {LocationType.CUSTOMER, LocationType.DC, LocationType.PLANT});

    FORECAST_LOADING_RULE_RECORD =
            new TreeElementType(
                    "/icons/demandForecast.png",
                    true,
                    Messages.messages().TREE_ELEMENT_FORECAST_LOADING_RULE_RECORD,
                    new LocationType[] {LocationType.CUSTOMER, LocationType.DC, LocationType.PLANT});

    SALES_AT_RISK_CALCULATION_RECORD =
        new TreeElementType(
            "/icons/sellingPrices.png",
            true,
            Messages.messages().TREE_ELEMENT_SALES_AT_RISK_CALCULATION_RECORD,
            LocationType.values());

    CAPACITY_UNITS =
            new TreeElementType(
                    "/icons/capacityUnit.png",
                    true,
                    Messages.messages().TREE_ELEMENT_CAPACITY_UNITS,
                    null);


      PROCESSING_CENTERS =
              new TreeElementType(
                      "/icons/processingCenter.png",
                      true,
                      Messages.messages().TREE_ELEMENT_PROCESSING_CENTERS,
                      null);

      SOURCING_PRIORITY_RECORD =
        new TreeElementType(
            "/icons/sourcingPriorities.png",
            true,
            Messages.messages().TREE_ELEMENT_SOURCING_PRIORITY_RECORDS,
            LocationType.values());

    SOURCING_RULE =
        new TreeElementType(
            "/icons/sourcingPolicies.png",
            false,
            Messages.messages().TREE_ELEMENT_SOURCING_RULES,
            new LocationType[] {LocationType.CUSTOMER, LocationType.DC, LocationType.PLANT});

    // Unlike SOURCING_RULE, which lists CUSTOMER, DC and PLANT, shipment rules list SUPPLIER in
    // place of CUSTOMER.
    SHIPMENT_RULE =
            new TreeElementType(
                    "/icons/sourcingPolicies.png",
                    false,
                    Messages.messages().TREE_ELEMENT_SHIPMENT_RULES,
                    new LocationType[] {LocationType.SUPPLIER, LocationType.DC, LocationType.PLANT});

    DELIVERY_CAPACITY_RECORDS =
        new TreeElementType(
            "/icons/deliveryCapacities.png",
            true,
            Messages.messages().TREE_ELEMENT_DELIVERY_CAPACITY_RECORDS,
            null);

    // A single-element array: this kind applies to SUPPLIER locations only.
    SUPPLIER_PRODUCT_RECORD =
            new TreeElementType(
                    "/icons/supplier.png",
                    true,
                    Messages.messages().TREE_ELEMENT_SUPPLIER_PRODUCT_RECORDS,
                    new LocationType[] {LocationType.SUPPLIER});

      LINK_CAPACITY_RECORD =
              new TreeElementType(
                      "/icons/deliveryCapacities.png",
                      true,
                      Messages.messages().TREE_ELEMENT_LINK_CAPACITY_RECORD,
                      null);

      STATISTIC_COLLECTION_RULE =
              new TreeElementType(
                      "/icons/statisticsCollectionRules.png",
                      true,
                      Messages.messages().TREE_ELEMENT_STATISTIC_COLLECTION_RULE,
                      LocationType.values());

      INVENTORY_ADJUSTMENT_RECORD =
              new TreeElementType(
                      "/icons/inventoryAdjustments.png",
                      true,
                      Messages.messages().TREE_ELEMENT_INVENTORY_ADJUSTMENT_RECORD,
                      LocationType.values());

      // NONE gets an empty label and a null array. Callers showing its label get an empty string,
      // and asking for its location list throws.
      NONE =
        new TreeElementType(
            "/icons/schedule.png",
            false,
            "",
            null);
  }

  /**
   * Stored as given and handed out unchanged by getIconPath. No check is made that the resource
   * exists.
   */
  private String iconPath;
  /**
   * Backs isExistTablePart and is set from the constructor's existTablePart argument.
   */
  private boolean existPropperty;
  private String label;
  /**
   * Null for kinds with no restriction. Otherwise it is the very array passed in, and it stays
   * shared with every list getAvailableLocationType returns.
   */
  private LocationType[] availableLocationType;

  /**
   * Leaves every field null or false, giving the instance a container can create before running
   * postConstruct. Its own getters return null, false and null, and its location list throws.
   */
  public TreeElementType() {
  }

  /**
   * Stores all references directly without copying, so a caller that keeps the array can later
   * change the kind's permitted location types.
   */
  public TreeElementType(
	      String iconPath,
	      boolean existTablePart,
	      String label,
	      LocationType[] availableLocationType) {
    this.iconPath = iconPath;
    this.existPropperty = existTablePart;
    this.label = label;
    this.availableLocationType = availableLocationType;
  }

  public String getIconPath() {
    return iconPath;
  }

  /**
   * Returns the second constructor argument, which is false for ten kinds and true for the rest.
   */
  public boolean isExistTablePart() {
    return existPropperty;
  }

  /**
   * Holds the text captured when postConstruct read Messages. A later change of the active
   * messages reaches it only if postConstruct runs again.
   */
  public String getLabel() {
    return label;
  }

  /**
   * Arrays.asList wraps the stored array in a fixed-size list. Calling add or remove on it throws
   * UnsupportedOperationException, and set writes through to the array, changing what later calls
   * return. A null array makes this method throw NullPointerException, as it does for LOCATIONS,
   * LINKS, CAPACITY_UNITS and NONE.
   */
  public List<LocationType> getAvailableLocationType() {
    return Arrays.asList(availableLocationType);
  }
}
