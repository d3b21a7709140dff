/*
 * Mutable holder shared by the greenfield analysis wizard pages, which write their choices through
 * the setters and read them back through the getters. SelectDCsPage, for example, stores its
 * checked locations here. The setters keep whatever reference or value they are given, with no
 * copying or range checks. restoreDefault resets only the inventory, forecast and transport
 * settings, leaving the selections, DC count, grouping, rule, link, city placement and capacity
 * settings unchanged.
 */
package com.quanotec.supplychaintwin.application.wizards.greenfieldanalysis;

import com.quanotec.supplychaintwin.application.utils.TransportationModeManager;
import com.quanotec.supplychaintwin.datamodel.CapacityUnit;
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.supplychaintwin.datamodel.TimeUnit;

import java.util.ArrayList;
import java.util.List;

public class StorageDataForGFAWizard{
	
	/**
	 * Starting value for numberOfNewDCs; restoreDefault does not bring the count back to this
	 * value.
	 */
	public static final int DEFAULT_NUMBER_OF_NEW_DCS = 10;
	
	/**
	 * Starts empty, not null; a setter call replaces the list, so the holder keeps the caller's
	 * list object.
	 */
	private List<Location> selectedCustomers = new ArrayList<>();
	private SelectCustomersPage.DemandType demandType = SelectCustomersPage.DemandType.PROPORTIONAL_TO_POPULATIOIN_DENSITY;
	/**
	 * Written by SelectDCsPage's checked-items handler on every check change.
	 */
	private List<Location> selectedLocations = new ArrayList<>();
	private int numberOfNewDCs = DEFAULT_NUMBER_OF_NEW_DCS;
	/**
	 * groupingDCType, ruleType and capacityUnit have no initializer, so they stay null until their
	 * setters run, and readers must allow for that.
	 */
	private GravityAnalysisParametersPage.GroupingDCType groupingDCType;
	private GravityAnalysisParametersPage.RuleType ruleType;
	private boolean createLinks = true;
	private boolean placeNewDCInCities = true;
	private CapacityUnit capacityUnit;
	
	/**
	 * These seven initial values are the same ones restoreDefault assigns; a change to one must be
	 * made in both places to keep them in step.
	 */
	private boolean generateInitialInventory = true;
	private boolean generateInitialStockInTransit = true;
	private int salesVelocatyCalculation = 30;
	private int daysAllowedInBackLogForDCs = 0;
	private double forecastingError = 30.0;
	private TimeUnit forecastAggregationPeriod = TimeUnit.MONTH;
	/**
	 * Held as the enum's string form rather than the enum itself, ROAD by default.
	 */
	private String transportationModeForNewLinks = TransportationModeManager.TransportationMode.ROAD.toString();
	
	/**
	 * Resets the seven inventory, forecast and transport fields to their initial values;
	 * selections and the other analysis parameters are left as they are.
	 */
	public void restoreDefault() {
		generateInitialInventory = true;
		generateInitialStockInTransit = true;
		salesVelocatyCalculation = 30;
		daysAllowedInBackLogForDCs = 0;
		forecastingError = 30.0;
		forecastAggregationPeriod = TimeUnit.MONTH;
		transportationModeForNewLinks = TransportationModeManager.TransportationMode.ROAD.toString();
	}
	
	public List<Location> getSelectedCustomers() {
		return selectedCustomers;
	}
	/**
	 * Stores the reference, so later changes to the caller's list show through
	 * getSelectedCustomers.
	 */
	public void setSelectedCustomers(List<Location> selectedCustomers) {
		this.selectedCustomers = selectedCustomers;
	}
	public SelectCustomersPage.DemandType getDemandType() {
		return demandType;
	}
	public void setDemandType(SelectCustomersPage.DemandType demandType) {
		this.demandType = demandType;
	}
	public List<Location> getSelectedLocations() {
		return selectedLocations;
	}
	/**
	 * Stores the given list as is; an empty list means no locations are selected.
	 */
	public void setSelectedLocations(List<Location> selectedLocations) {
		this.selectedLocations = selectedLocations;
	}
	public int getNumberOfNewDCs() {
		return numberOfNewDCs;
	}
	public void setNumberOfNewDCs(int numberOfNewDCs) {
		this.numberOfNewDCs = numberOfNewDCs;
	}
	public GravityAnalysisParametersPage.GroupingDCType getGroupingDCType() {
		return groupingDCType;
	}
	public void setGroupingDCType(GravityAnalysisParametersPage.GroupingDCType groupingDCType) {
		this.groupingDCType = groupingDCType;
	}
	public boolean isCreateLinks() {
		return createLinks;
	}
	public void setCreateLinks(boolean createLinks) {
		this.createLinks = createLinks;
	}	
	public boolean isPlaceNewDCInCities() {
		return placeNewDCInCities;
	}	
	public void setPlaceNewDCInCities(boolean placeNewDCInCities) {
		this.placeNewDCInCities = placeNewDCInCities;
	}
	public GravityAnalysisParametersPage.RuleType getRuleType() {
		return ruleType;
	}
	public void setRuleType(GravityAnalysisParametersPage.RuleType ruleType) {
		this.ruleType = ruleType;
	}
	public boolean isGenerateInitialInventory() {
		return generateInitialInventory;
	}
	public void setGenerateInitialInventory(boolean generateInitialInventory) {
		this.generateInitialInventory = generateInitialInventory;
	}
	public boolean isGenerateInitialStockInTransit() {
		return generateInitialStockInTransit;
	}
	public void setGenerateInitialStockInTransit(boolean generateInitialStockInTransit) {
		this.generateInitialStockInTransit = generateInitialStockInTransit;
	}
	public int getSalesVelocatyCalculation() {
		return salesVelocatyCalculation;
	}
	public void setSalesVelocatyCalculation(int salesVelocatyCalculation) {
		this.salesVelocatyCalculation = salesVelocatyCalculation;
	}
	public int getDaysAllowedInBackLogForDCs() {
		return daysAllowedInBackLogForDCs;
	}
	public void setDaysAllowedInBackLogForDCs(int daysAllowedInBackLogForDCs) {
		this.daysAllowedInBackLogForDCs = daysAllowedInBackLogForDCs;
	}
	public double getForecastingError() {
		return forecastingError;
	}
	public void setForecastingError(double forecastingError) {
		this.forecastingError = forecastingError;
	}
	public TimeUnit getForecastAggregationPeriod() {
		return forecastAggregationPeriod;
	}
	public void setForecastAggregationPeriod(TimeUnit forecastAggregationPeriod) {
		this.forecastAggregationPeriod = forecastAggregationPeriod;
	}
	public CapacityUnit getCapacityUnit() {
		return capacityUnit;
	}
	public void setCapacityUnit(CapacityUnit capacityUnit) {
		this.capacityUnit = capacityUnit;
	}
	public String getTransportationModeForNewLinks() {
		return transportationModeForNewLinks;
	}
	public void setTransportationModeForNewLinks(String transportationModeForNewLinks) {
		this.transportationModeForNewLinks = transportationModeForNewLinks;
	}
	
}
