/*
 * Holds the settings of one product group: product count, demand and price distributions, demand
 * shape, markup and forecasting choices. The public constructor sets the name and then calls
 * restoreDefaults, which resets every other field and builds new uniform distributions. getCopy
 * uses the private constructor plus an EMF copier, so a copy owns its own distribution objects.
 * markup and forecastingError are fractions (0.3 means 30%), and the setters store values
 * unchecked.
 */
package com.quanotec.supplychaintwin.application.wizards.scenario;

import com.quanotec.randomdatamodel.Distribution;
import com.quanotec.randomdatamodel.RandomdatamodelFactory;
import com.quanotec.randomdatamodel.UniformDistribution;

import java.time.Month;

import org.eclipse.emf.ecore.util.EcoreUtil;

public class ProductsRecord {
	private String groupName;
	/**
	 * These initializers repeat the values restoreDefaults sets. The public constructor overwrites
	 * them anyway, while the private constructor replaces them with given values.
	 */
	private int productsCount = 1000;
	/**
	 * Stays null until restoreDefaults runs or the private constructor supplies a value.
	 */
	private Distribution annualDemandPerProduct;
	private DemandProfile demandProfile = DemandProfile.SEASONAL;
	private Month peakDemandMonth = Month.DECEMBER;
	private Variability demandDailyVariability = Variability.MEDIUM;
	private Distribution sellingPricePerProduct;
	private double markup = 0.3;
	private double forecastingError = 0.3;
	private ForecastAggregationPeriod forecastAggregationPeriod = ForecastAggregationPeriod.MONTH;

	public ProductsRecord(String groupName) {
		this.groupName = groupName;
		// Fills every field except groupName, including both distributions.
		restoreDefaults();
	}

	/**
	 * Assigns every value exactly as given, with no defaults applied; only getCopy calls it.
	 */
	private ProductsRecord(String groupName, int productsCount, Distribution annualDemandPerProduct,
			DemandProfile demandProfile, Month peakDemandMonth, Variability demandDailyVariability,
			Distribution sellingPricePerProduct, double markup, double forecastingError,
			ForecastAggregationPeriod forecastAggregationPeriod) {
		this.groupName = groupName;
		this.productsCount = productsCount;
		this.annualDemandPerProduct = annualDemandPerProduct;
		this.demandProfile = demandProfile;
		this.peakDemandMonth = peakDemandMonth;
		this.demandDailyVariability = demandDailyVariability;
		this.sellingPricePerProduct = sellingPricePerProduct;
		this.markup = markup;
		this.forecastingError = forecastingError;
		this.forecastAggregationPeriod = forecastAggregationPeriod;
	}

	public void restoreDefaults() {
		productsCount = 1000;
		demandProfile = DemandProfile.SEASONAL;
		peakDemandMonth = Month.DECEMBER;
		demandDailyVariability = Variability.MEDIUM;
		markup = 0.3;
		forecastingError = 0.3;
		forecastAggregationPeriod = ForecastAggregationPeriod.MONTH;

		// A new distribution object is built on each call, so two records never share one. Annual
		// demand defaults to uniform between 10,000 and 100,000 units.
		annualDemandPerProduct = RandomdatamodelFactory.eINSTANCE.createUniformDistribution();
		((UniformDistribution) annualDemandPerProduct).setMin(10000);
		((UniformDistribution) annualDemandPerProduct).setMax(100000);
		
		// Selling price defaults to uniform between 10 and 100.
		sellingPricePerProduct = RandomdatamodelFactory.eINSTANCE.createUniformDistribution();
		((UniformDistribution) sellingPricePerProduct).setMin(10);
		((UniformDistribution) sellingPricePerProduct).setMax(100);
	}

	/**
	 * The group name is copied unchanged, so the copy carries the same name as its source.
	 */
	public ProductsRecord getCopy() {
		return new ProductsRecord(groupName, productsCount, getCopy(annualDemandPerProduct), demandProfile,
				peakDemandMonth, demandDailyVariability, getCopy(sellingPricePerProduct), markup,
				forecastingError, forecastAggregationPeriod);
	}

	private Distribution getCopy(Distribution distribution) {
		// copy duplicates the distribution's contained tree. copyReferences must run afterwards so
		// references inside the copy point at copied objects rather than the original's.
		EcoreUtil.Copier copier = new EcoreUtil.Copier();
		Distribution copy = (Distribution) copier.copy(distribution);
		copier.copyReferences();
		return copy;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public int getProductsCount() {
		return productsCount;
	}

	public void setProductsCount(int productsCount) {
		this.productsCount = productsCount;
	}

	public Distribution getAnnualDemandPerProduct() {
		return annualDemandPerProduct;
	}

	public void setAnnualDemandPerProduct(Distribution annualDemandPerProduct) {
		this.annualDemandPerProduct = annualDemandPerProduct;
	}

	public DemandProfile getDemandProfile() {
		return demandProfile;
	}

	public void setDemandProfile(DemandProfile demandProfile) {
		this.demandProfile = demandProfile;
	}

	public Month getPeakDemandMonth() {
		return peakDemandMonth;
	}

	public void setPeakDemandMonth(Month peakDemandMonth) {
		this.peakDemandMonth = peakDemandMonth;
	}

	public Variability getDemandDailyVariability() {
		return demandDailyVariability;
	}

	public void setDemandDailyVariability(Variability demandDailyVariability) {
		this.demandDailyVariability = demandDailyVariability;
	}

	public Distribution getSellingPricePerProduct() {
		return sellingPricePerProduct;
	}

	public void setSellingPricePerProduct(Distribution sellingPricePerProduct) {
		this.sellingPricePerProduct = sellingPricePerProduct;
	}

	public double getMarkup() {
		return markup;
	}

	public void setMarkup(double markup) {
		// No range check here; ProductsPage passes an already divided fraction.
		this.markup = markup;
	}

	public double getForecastingError() {
		return forecastingError;
	}

	public void setForecastingError(double forecastingError) {
		this.forecastingError = forecastingError;
	}

	public ForecastAggregationPeriod getForecastAggregationPeriod() {
		return forecastAggregationPeriod;
	}

	public void setForecastAggregationPeriod(ForecastAggregationPeriod forecastAggregationPeriod) {
		this.forecastAggregationPeriod = forecastAggregationPeriod;
	}
}
