package com.quanotec.supplychaintwin.simulation.location;

import com.quanotec.supplychainlibrary.core.Location;
import com.quanotec.supplychainlibrary.core.Product;
import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.supplychainlibrary.core.RelativeBufferStateSupplier;
import com.quanotec.supplychainlibrary.features.AbstractTSLFeature;
import com.quanotec.supplychainlibrary.features.ActualInventoryFeature;
import com.quanotec.supplychainlibrary.features.DDMRPFeature;
import com.quanotec.supplychainlibrary.features.IDemandFeature;
import com.quanotec.supplychainlibrary.features.InventoryValueFeature;
import com.quanotec.supplychainlibrary.features.MTOFeature;
import com.quanotec.supplychainlibrary.features.SalesAtRiskFeature;
import com.quanotec.supplychainlibrary.features.StockOnHandFeature;
import com.quanotec.supplychaintwin.simulation.Model;
import com.quanotec.utils.Utils;
import com.quanotec.utils.logging.annotation.LogColumnName;
import com.quanotec.utils.logging.annotation.LogName;
import com.calnemex.supplychainlibrary.AbstractTOCFeature;
import com.calnemex.supplychainlibrary.ActualSalesFeature;
import com.calnemex.supplychainlibrary.ConsumptionTOCFeature;
import com.calnemex.supplychainlibrary.MinMaxFeature;
import com.calnemex.supplychainlibrary.PenetrationTOCFeature;

import java.util.function.Supplier;

/**
 * Generic product-at-location.
 */
public class SCTwinProductAtLocation extends ProductAtLocation {
	

	    /**
	 * The metrics of a certain product at a certain location.
	 * To be recorded at
	 * {@link SCTwinProductAtLocation#logProductAtLocationMetrics()}
	 *
	 */
	@LogName("ProductAtLocationMetrics")
	public record ProductAtLocationMetricRecord(
			// Information on the product
			@LogColumnName("Product name") String product,
			@LogColumnName("Product ID") String productID,
			// Information on the location
			@LogColumnName("Location name") String location,
			@LogColumnName("Location ID") String locationID,
			@LogColumnName("Location Type") String locationType,
			
			// ---------------- Performance metrics ----------------
			// TODO: Record the metrics KPIs (...Simulated) into the statistics collector (exist for some but not all)
			@LogColumnName("Service level") double servicelevelSimulated,
			@LogColumnName("Inv turns per year") double invturnsperyearSimulated,
			@LogColumnName("% Blue simulated") double fractionBlueSimulated,
			@LogColumnName("% Green simulated") double fractionGreenSimulated,
			@LogColumnName("% Yellow simulated") double fractionYellowSimulated,
			@LogColumnName("% Red simulated") double fractionRedSimulated,
			@LogColumnName("% Dark Red simulated") double fractionDarkRedSimulated,
			@LogColumnName("% Black simulated") double fractionBlackSimulated,
			@LogColumnName("% Black actual") double fractionBlackActual,
			@LogColumnName("Initial inventory simulated, units") double initialInventoryUnits,
			@LogColumnName("Initial inventory simulated, value") double initialInventoryValue,
			@LogColumnName("Avg. inventory simulated, units") double avgSOHunitsSimulated,
			@LogColumnName("Avg. inventory simulated, value") double avgInvValueSimulated,
			@LogColumnName("Avg. inventory actual, units") double avgSOHUnitsActual,
			@LogColumnName("Avg. inventory actual, value") double avgInvValueActual,
			@LogColumnName("Avg. inventory on order, units") double avgSOOUnitsSimulated,
			@LogColumnName("Avg. inventory on order, value") double avgSOOValueSimulated,
			@LogColumnName("Closing inventory simulated, units") double closingInventoryUnitsSimulated,
			@LogColumnName("Closing inventory simulated, value") double closingInventoryValueSimulated,
			@LogColumnName("Closing inventory actual, units") double closingInventoryUnitsActuals,
			@LogColumnName("Closing inventory actual, value") double closingInventoryValueActuals,
			@LogColumnName("Min inventory simulated, units") double minInventoryUnitsSimulated,
			@LogColumnName("Min inventory simulated, value") double minInventoryValueSimulated,
			@LogColumnName("Min inventory actual, units") double minInventoryUnitsActuals,
			@LogColumnName("Min inventory actual, value") double minInventoryValueActuals,
			@LogColumnName("Total sales simulated, units") double totalSalesUnitsSimulated,
			@LogColumnName("Total sales simulated, value") double totalSalesValueSimulated,
			@LogColumnName("Sales at risk simulated") double salesAtRiskSimulated,
			@LogColumnName("Sales at risk actual") double salesAtRiskActual,
			@LogColumnName("Sales at risk % of sales") double salesAtRiskFraction,
			@LogColumnName("Actual Sales at risk % of sales") double actsalesAtRiskFractionOfSales,
			@LogColumnName("Unsatisfied demand, units") double unsatisfiedDemandUnits,
			@LogColumnName("Unsatisfied demand, value") double unsatisfiedDemandValue,
			@LogColumnName("Total demand, units") double totalDemandUnits,
			@LogColumnName("Total forecast, units") double totalForecastUnits,
			@LogColumnName("Total demand value") double totaldemandvalue,
			@LogColumnName("Total receipts, units") double totalreceiptUnits,
			@LogColumnName("Total issues, units") double totalIssuesUnits,
			@LogColumnName("Monthly demand variability") double monthlyDemandvariability,
			@LogColumnName("Daily demand variability") double dailyDemandvariability,
			@LogColumnName("Max daily demand") double maxDailyDemand,
			@LogColumnName("Average lead time, days") double averageLeadtimeDays,
			@LogColumnName("Max lead time, days") double maxleadTimeDays,
			@LogColumnName("Lead time variability") double leadtimeVariability,
			@LogColumnName("Weekly forecast error") double weeklyForecasterror,
			@LogColumnName("Monthly forecast error") double monthlyForecasterror,
			@LogColumnName("Total costs") double totalCosts,
			@LogColumnName("Inbound costs") double inboundCosts,
			@LogColumnName("Outbound costs") double outboundCosts,
			@LogColumnName("Storage costs") double storageCosts,
			@LogColumnName("Purchase costs") double purchaseCosts,
			@LogColumnName("Groups") String groups,
			@LogColumnName("Rule name") String rulename){}

    /**
     * Constructor. Creates a new product-at-location for the given product
     * and location.
     *
     * @param product the product
     * @param location the location
     */
    public SCTwinProductAtLocation(Product product, Location location) {
        super(product, location);
    }
    
    /**
     * Returns the name of the replenishment rule (DDMRP, TOC etc.) applied to this product.
     */
    @Override
    public String getRuleName() {
        // The first matching feature wins, so the order of these checks decides the name when
        // several rule features are attached. A penetration TOC feature is reported ahead of
        // consumption TOC, DDMRP, MinMax and MTO.
        if (hasFeature(PenetrationTOCFeature.class)) {
            if (getFeature(PenetrationTOCFeature.class).isUseHybridRule()) {
                return "HTOC-BP";
            } else {
                return "TTOC-BP";
            }
        } else if(hasFeature(ConsumptionTOCFeature.class)) {
            return "TOC-C";
        } else if(hasFeature(DDMRPFeature.class)) {
            return "DDMRP";
        } else if(hasFeature(MinMaxFeature.class)) {
            return "MinMax";
        } else if(hasFeature(MTOFeature.class)) {
        	return "MTO";
        } else {
            return super.getRuleName();
        }
    }
    
    /**
     * Returns a supplier that relates the target stock level to the current stock on hand, or a
     * NaN supplier when there is no buffer. The choice between the two is fixed when this method
     * is called.
     */
    public RelativeBufferStateSupplier getRelativeBufferStateSupplier() {
        if(hasBuffer()) {
            // The target is the sum of the TSL target and the MinMax maximum, with an absent
            // feature adding 0.0. For example, a target of 100 alone gives 100, but a target of
            // 100 together with a max of 50 gives 150. The lambdas read the features on every
            // call, so the supplier tracks current values rather than values at creation.
            Supplier<Double> targetSOHSupplier =
                    () -> calculateIfFeaturePresent(
                            AbstractTSLFeature.class,
                            f -> f.getCurrentTargetStockLevel(),
                            0.0) +
                    calculateIfFeaturePresent(
                            MinMaxFeature.class,
                            f -> f.getMax(),
                            0.0);
            // Stock on hand falls back to 0.0 when the feature is absent.
            Supplier<Double> currentSOHSupplier =
                    () -> calculateIfFeaturePresent(
                            StockOnHandFeature.class,
                            f -> f.getStockOnHand(),
                            0.0);
            return RelativeBufferStateSupplier.bufferBasedSupplier(targetSOHSupplier, currentSOHSupplier);
        } else {
            return RelativeBufferStateSupplier.nanSupplier();
        }
    }
    
    /**
     * Must cover the same features that the target supplier above sums; otherwise a buffer could
     * be reported with a target of 0.0.
     */
    public boolean hasBuffer() {
        if(!hasFeature(AbstractTSLFeature.class) && !hasFeature(MinMaxFeature.class)) {
            return false;
        } else {
            return true;
        }
    }
    
    /**
	 * @return The total value of units not sold (lost sales)
	 * during all the simulation time due to stock outs.
	 */
	public double getTotalSalesAtRiskValue() {
		// Returns 0 when SalesAtRiskFeature is absent, so 0 does not prove that no sales were at
		// risk.
		return calculateIfFeaturePresent(SalesAtRiskFeature.class, f -> f.getTotalSalesAtRiskValue(), 0d);
	}

	/**
	 * @return The total value of units not sold (lost sales)
	 * during all the simulation time due to stock outs.
	 * 
	 * Unlike {@link #getTotalSalesAtRiskValue()} returns the actual sales lost 
	 * taking into account possible real history manual order updates.
	 */
	public double getTotalActualSalesAtRiskValue() {
		return calculateIfFeaturePresent(SalesAtRiskFeature.class, f -> f.getTotalActualSalesAtRiskValue(), 0d);
	}

	/**
	 * @return The total number of units sold during the entire simulation period.
	 * 
	 * This method returns the actual sales taking into account possible
	 * real history manual order updates.
	 */
	public double getTotalActualSalesUnits() {
		// This and the following actual-sales getters fall back to 0 when ActualSalesFeature is
		// absent.
		return calculateIfFeaturePresent(ActualSalesFeature.class, f -> f.getTotalActualSalesUnits(), 0d);
	}

	/**
	 * @return The total value of sales during the entire simulation period.
	 * 
	 * This method returns the actual sales taking into account possible
	 * real history manual order updates.
	 */
	public double getTotalActualSalesValue() {
		return calculateIfFeaturePresent(ActualSalesFeature.class, f -> f.getTotalActualSalesValue(), 0d);
	}

	/**
	 * @return The actual number of units not sold (lost sales) during the entire
	 * simulation period due to stock outs.
	 * 
	 * This method returns the actual sales taking into account possible
	 * real history manual order updates.
	 */
	public double getTotalActualLostSalesUnits() {
		return calculateIfFeaturePresent(ActualSalesFeature.class, f -> f.getTotalActualLostSalesUnits(), 0d);
	}

	/**
	 * @return The actual value of units not sold (lost sales) during the
	 * entire simulation period due to stock outs.
	 * 
	 * This method returns the actual sales taking into account possible
	 * real history manual order updates.
	 */
	public double getTotalActualLostSalesValue() {
		return calculateIfFeaturePresent(ActualSalesFeature.class, f -> f.getTotalActualLostSalesValue(), 0d);
	}

    
	/**
	 * Goes through the overriding getLocation, so the location must be an SCTwinLocation.
	 */
	public Model getModel() {
		return getLocation().getModel();
	}

	@Override
	public SCTwinProduct getProduct() {
		// The cast requires the product to be an SCTwinProduct; logProductAtLocationMetrics
		// depends on it for the name, identifier and group names.
		return (SCTwinProduct) super.getProduct();
	}

	@Override
	public SCTwinLocation getLocation() {
		return (SCTwinLocation) super.getLocation();
	}
	
	/**
	 * Logs the metrics of the product at location.
	 */
	public void logProductAtLocationMetrics() 
	{
		// Arguments are positional and nearly all are double, so a swapped pair still compiles and
		// silently writes values under the wrong columns. Keep this list in record component
		// order. Initial values are read at time 0 and closing values at the current time.
		// Minimums and maximum daily demand cover only the statistics collection window. Both
		// at-risk fractions divide by the simulated sales value, the actual one included; for
		// example, 200 at risk against sales of 1000 gives 0.2. Buffer zone percentages come from
		// getBufferZonesStats, which is evaluated again for each zone.
		getModel().log(
				new ProductAtLocationMetricRecord(
						// Information on the product
						getProduct().getName(),
						getProduct().getIdentifier(),
						// Information on the location
						getLocation().getName(),
						getLocation().getIdentifier(),
						getLocation().getType().toString(),
						// ---------------- Performance metrics ----------------
						// TODO: Record the metrics KPIs (...Simulated) into the statistics collector (exist for some but not all)
						getServiceLevel(),
						getInventoryTurnsPerYear(),
						AbstractTOCFeature.getPercentBlue(getBufferZonesStats()),
						AbstractTOCFeature.getPercentGreen(getBufferZonesStats()),
						AbstractTOCFeature.getPercentYellow(getBufferZonesStats()),
						AbstractTOCFeature.getPercentRed(getBufferZonesStats()),
						AbstractTOCFeature.getPercentDarkRed(getBufferZonesStats()),
						AbstractTOCFeature.getPercentBlack(getBufferZonesStats()),
						getActualStockOutDaysFraction(),
						calculateIfFeaturePresent(
								StockOnHandFeature.class,
								f -> f.getStockOnHandHistory().interpolatedValueAt(0d),
								0.0),
						calculateIfFeaturePresent(
								InventoryValueFeature.class,
								f -> f.getInventoryValueHistory().interpolatedValueAt(0d),
								0.0),
						getAverageStockOnHand(),
						getAverageInventoryValue(),
						getAverageActualStockOnHand(),
						getAverageActualInventoryValue(),
						getAverageStockOnOrder(),
						getAverageInventoryOnOrderValue(),
						calculateIfFeaturePresent(
								StockOnHandFeature.class,
								f -> f.getStockOnHandHistory().interpolatedValueAt(time()),
								0.0),
						calculateIfFeaturePresent(
								InventoryValueFeature.class,
								f -> f.getInventoryValueHistory().interpolatedValueAt(time()),
								0.0),
						calculateIfFeaturePresent(
								ActualInventoryFeature.class,
								f -> f.getActualStockOnHandHistory().interpolatedValueAt(time()),
								0.0),
						calculateIfFeaturePresent(
								ActualInventoryFeature.class,
								f -> f.getActualInventoryValueHistory().interpolatedValueAt(time()),
								0.0),
						calculateIfFeaturePresent(
								StockOnHandFeature.class,
								f -> f.getStockOnHandHistory().interpolatedStatistics(
										getStatisticsCollectionBeginTime(),
										getStatisticsCollectionEndTime()
										).getMin(),
								0.0),
						calculateIfFeaturePresent(
								InventoryValueFeature.class,
								f -> f.getInventoryValueHistory().interpolatedStatistics(
										getStatisticsCollectionBeginTime(),
										getStatisticsCollectionEndTime()
										).getMin(),
								0.0),
						calculateIfFeaturePresent(
								ActualInventoryFeature.class,
								f -> f.getActualStockOnHandHistory().interpolatedStatistics(
										getStatisticsCollectionBeginTime(),
										getStatisticsCollectionEndTime()
										).getMin(),
								0.0),
						calculateIfFeaturePresent(
								ActualInventoryFeature.class,
								f -> f.getActualInventoryValueHistory().interpolatedStatistics(
										getStatisticsCollectionBeginTime(),
										getStatisticsCollectionEndTime()
										).getMin(),
								0.0),
						getTotalSalesUnits(),
						getTotalSalesValue(),
						getTotalSalesAtRiskValue(),
						getTotalActualSalesAtRiskValue(),
						Utils.zidz(getTotalSalesAtRiskValue(), getTotalSalesValue()),
						Utils.zidz(getTotalActualSalesAtRiskValue(), getTotalSalesValue()),
						getTotalUnsatisfiedDemand(),
						getTotalUnsatisfiedDemandValue(),
						getTotalDemand(),
						getTotalForecast(),
						getTotalDemandValue(),
						getTotalReceipts(),
						getTotalIssues(),
						getRelativeMonthlyDemandVariability(),
						getRelativeDailyDemandVariability(),
						calculateIfFeaturePresent(
								IDemandFeature.class,
								f -> f.getDemandHistory().interpolatedStatistics(
										getStatisticsCollectionBeginTime(),
										getStatisticsCollectionEndTime()
										).getMax(),
								0.0),
						getAverageLeadTime(),
						getMaxLeadTime(),
						getRelativeLeadTimeVariability(),
						getWeeklyAbsoluteForecastError(),
						getMonthlyAbsoluteForecastError(),
						getTotalCost(),
						getTotalInboundCost(),
						getTotalOutboundCost(),
						getTotalStorageCost(),
						getTotalPurchaseValue(),
						getProduct().getProductGroupNames(),
						getRuleName()));
	}
}
