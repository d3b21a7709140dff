/*
 * Runs a daily demand-driven buffer policy for one product at one location. Each day onNewDay
 * updates the decoupled lead time, then resizes the red, yellow and green zones from average daily
 * usage, then compares the net flow position with the zones and orders up to the top of green. The
 * zone sizes, the lead time and the last-run times are shared between these steps, so they must
 * run in that order. Every result is also written, keyed by the current time, into a history
 * series. Days spent in each zone are counted.
 */
package com.quanotec.supplychainlibrary.features;

import com.quanotec.supplychainlibrary.core.KnownDemand;
import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.utils.AdaptiveTimeStatistics;
import com.quanotec.utils.Compare;
import com.quanotec.utils.ITimeStatistics;
import com.quanotec.utils.Pair;
import com.quanotec.utils.Utils;
import com.quanotec.utils.container.Accumulator;
import com.quanotec.utils.tablefunction.ITableFunction;

import java.util.ArrayList;
import java.util.List;

public class DDMRPFeature extends AbstractTSLFeature
		implements IDailyUpdatedFeature, IZoneStatsFeature {
	/**
	 * Zones ordered from no stock upward; getCurrentZone returns the first zone whose upper bound
	 * covers stock on hand, and BLUE when stock is above the top of green.
	 */
	public static enum Zone {
		BLACK,
		RED_SAFETY,
		RED_BASE,
		YELLOW,
		GREEN,
		BLUE
	}

	// Statistics
	private Accumulator<Object> zonesStatistics = new Accumulator<>();

	// Configurable params
	private double zoneQuantum;
	/**
	 * Minimum time between zone recalculations, compared with differences of time(); it also gates
	 * lead time recalculation.
	 */
	private double recalculationFrequency;
	/**
	 * Copied once from the ordering feature in the constructor, so later changes there are not
	 * seen.
	 */
	private double orderingFrequency;
	/**
	 * Length of the usage window as a multiple of the decoupled lead time.
	 */
	private double considerationPeriodDLTs;
	/**
	 * Share of the usage window that looks ahead at the forecast; the remaining share looks back
	 * at demand history.
	 */
	private double forwardConsideration;
	private double variabilityFactor;
	private double redZoneLeadTimeFactor;
	private double greenZoneLeadTimeFactor;
	private boolean considerPreOrders;
	private double qualifiedSpikeHorizon;
	private double qualifiedSpikeSizeFractionTopOfRed;
	private boolean recalculateDLT;
	private double dltRecalculationHorizonDLTs;
	private boolean useEOLRule;

	// Target parameters
	private double decoupledLeadTime = Double.NaN;
	/**
	 * Starts at 0, so while usage stays 0 the zones are never computed and remain 0.
	 */
	private double previousAverageDailyUsage;
	private double redBaseZone;
	private double redSafetyZone;
	private double yellowZone;
	private double greenZone;

	// Internal variables
	private double lastRecalculationTime = Double.NEGATIVE_INFINITY;
	private double lastOrderTime = Double.NEGATIVE_INFINITY;
	private double lastDLTRecalculationTime = Double.NEGATIVE_INFINITY;
	/**
	 * Forecast from tomorrow to the end of the forecast; set only when useEOLRule is on and read
	 * by both the zone and order steps.
	 */
	private double currentDayRemainingForecastedDemand;

	// History
	private ITimeStatistics redSafetyZoneHistory = new AdaptiveTimeStatistics(day());
	private ITimeStatistics redBaseZoneHistory = new AdaptiveTimeStatistics(day());
	private ITimeStatistics yellowZoneHistory = new AdaptiveTimeStatistics(day());
	private ITimeStatistics greenZoneHistory = new AdaptiveTimeStatistics(day());
	private ITimeStatistics averageDailyUsageHistory = new AdaptiveTimeStatistics(day());
	private ITimeStatistics pastAverageDailyUsageHistory = new AdaptiveTimeStatistics(day());
	private ITimeStatistics futureAverageDailyUsageHistory = new AdaptiveTimeStatistics(day());
	private ITimeStatistics netFlowPositionHistory = new AdaptiveTimeStatistics(day());
	private ITimeStatistics decoupledLeadTimeHistory = new AdaptiveTimeStatistics(day());
	private ITimeStatistics qualifiedSpikeOfDemandhistory = new AdaptiveTimeStatistics(day());
	private ITimeStatistics qualifiedSpikesHistory = new AdaptiveTimeStatistics(day());
	private ITimeStatistics orderRecommendationHistory = new AdaptiveTimeStatistics(day());

	// Dependent features
	private DemandForecastFeature demandForecastFeature;
	private IOrderingFeature orderingFeature;
	private StockOnHandFeature stockOnHandFeature;
	private StockOnOrderFeature stockOnOrderFeature;
	private IDemandFeature demandFeature;
	private ReceiptsFeature receiptsFeature;
	private PreOrderingFeature preOrderingFeature;
	private IProductionDemandFeature productionDemandFeature;

	/**
	 * Stock on hand, stock on order, demand forecast and receipts are fetched as mandatory
	 * features, ordering and demand through orElseThrow, so construction fails if any of them is
	 * missing. Pre-orders and production demand may be absent and are then held as null.
	 */
	public DDMRPFeature(ProductAtLocation container, double zoneQuantum, double recalculationFrequency,
			double considerationPeriodDLTs, double forwardConsideration, double variabilityFactor,
			double redZoneLeadTimeFactor, double greenZoneLeadTimeFactor,
			boolean considerPreOrders, double qualifiedSpikeHorizon, double qualifiedSpikeSizeFractionTopOfRed,
			boolean recalculateDLT, double dltRecalculationHorizonDLTs, boolean useEOLRule) {
		super(container, 0.0, 1.0);
		this.zoneQuantum = zoneQuantum;
		this.recalculationFrequency = recalculationFrequency;
		this.considerationPeriodDLTs = considerationPeriodDLTs;
		this.forwardConsideration = forwardConsideration;
		this.variabilityFactor = variabilityFactor;
		this.redZoneLeadTimeFactor = redZoneLeadTimeFactor;
		this.greenZoneLeadTimeFactor = greenZoneLeadTimeFactor;
		this.considerPreOrders = considerPreOrders;
		this.qualifiedSpikeHorizon = qualifiedSpikeHorizon;
		this.qualifiedSpikeSizeFractionTopOfRed = qualifiedSpikeSizeFractionTopOfRed;
		this.recalculateDLT = recalculateDLT;
		this.dltRecalculationHorizonDLTs = dltRecalculationHorizonDLTs;
		this.useEOLRule = useEOLRule;

		stockOnHandFeature = getMandatoryFeature(StockOnHandFeature.class);
		stockOnOrderFeature = getMandatoryFeature(StockOnOrderFeature.class);
		demandForecastFeature = getMandatoryFeature(DemandForecastFeature.class);
		orderingFeature = container().getOptionalFeature(IOrderingFeature.class).orElseThrow();
		orderingFrequency = orderingFeature.getOrderingFrequency();
		receiptsFeature = getMandatoryFeature(ReceiptsFeature.class);
		demandFeature = container().getOptionalFeature(IDemandFeature.class).orElseThrow();
		preOrderingFeature = container().getOptionalFeature(PreOrderingFeature.class).orElse(null);
		productionDemandFeature = container().getOptionalFeature(IProductionDemandFeature.class).orElse(null);
	}

	@Override
	public List<Class<?>> getPrerequisiteFeatures() {
		return List.of(ReceiptsFeature.class, IDemandFeature.class);
	}

	@Override
	public List<Pair<Object, Double>> getRelativeZoneSizes() {
		// Each zone is given as a share of the current target stock level. Green is taken as
		// whatever part of the target lies above the top of yellow. BLACK and BLUE are fixed at
		// zero and infinity to bracket the scale.
		double tsl = getCurrentTargetStockLevel();
		List<Pair<Object, Double>> result = new ArrayList<>();
		result.add(new Pair<>(Zone.BLACK, 0.0));
		result.add(new Pair<>(Zone.RED_SAFETY, Utils.zidz(redSafetyZone, tsl)));
		result.add(new Pair<>(Zone.RED_BASE, Utils.zidz(redBaseZone, tsl)));
		result.add(new Pair<>(Zone.YELLOW, Utils.zidz(yellowZone, tsl)));
		result.add(new Pair<>(Zone.GREEN, Utils.zidz(tsl - getTopOfYellowZone(), tsl)));
		result.add(new Pair<>(Zone.BLUE, Double.POSITIVE_INFINITY));
		return result;
	}

	/**
	 * Splits a window of considerationPeriodDLTs lead times into a backward and a forward part.
	 * For example 2 lead times of 10 days with forwardConsideration 0.25 gives 15 days of history
	 * and 5 of forecast. The two per-day rates are then combined, each paired with its horizon
	 * length.
	 */
	private double calculateAverageDailyUsage() {
		double backwardHorizon = considerationPeriodDLTs * (1 - forwardConsideration) * getDecoupledLeadTime();
		double forwardHorizon = considerationPeriodDLTs * forwardConsideration * getDecoupledLeadTime();

		ITimeStatistics backwardDemand = getDemandHistory();
		ITableFunction forwardDemand = demandForecastFeature.getDemandForecast();

		double dayOfFirstForecastedDemand = forwardDemand.getMinNonZeroArgument();
		double timeOfFirstDemand = backwardDemand.minTime();
		// Before the first forecast demand is within one lead time, and while no past demand
		// exists yet, usage is reported as zero.
		if (time() < dayOfFirstForecastedDemand - decoupledLeadTime && timeOfFirstDemand > time()) {
			// Initial period, no data
			return 0.0;
		}

		// History that started inside the backward window moves the uncovered days to the forecast
		// side. At time 100 with 15 backward days and first demand at 95 the shift is min(15,
		// max(0, 95 - 85)) = 10, leaving 5 backward and 15 forward days.
		if (timeOfFirstDemand >= 0.0) {
			double forwardConsiderationAdjustment = Math.min(backwardHorizon,
					Math.max(0.0, timeOfFirstDemand - (time() - backwardHorizon)));
			backwardHorizon -= forwardConsiderationAdjustment;
			forwardHorizon += forwardConsiderationAdjustment;
		}

		// Without past demand the forecast is taken from its first non-zero point (not earlier than now),
		// otherwise from tomorrow
		double forecastDemandStart = !(timeOfFirstDemand < time()) && dayOfFirstForecastedDemand != Double.POSITIVE_INFINITY
				? max(time(), dayOfFirstForecastedDemand)
				: time() + day();
		// Demand is summed over the window ending now and divided by the full backward horizon, so
		// missing days count as zero usage.
		double backwardADU = Utils.zidz(backwardDemand.sumBetween(time() - backwardHorizon + day(), time()),
				backwardHorizon);
		double forwardADU = Utils.zidz(
				forwardDemand.getSumBetween(forecastDemandStart, forecastDemandStart + forwardHorizon),
				forwardHorizon);

		pastAverageDailyUsageHistory.replace(time(), backwardADU);
		futureAverageDailyUsageHistory.replace(time(), forwardADU);

		return Utils.weightedAverage(backwardHorizon, backwardADU, forwardHorizon, forwardADU);
	}

	/**
	 * Adds production demand to ordinary demand when a production demand feature exists.
	 */
	private ITimeStatistics getDemandHistory() {
		ITimeStatistics backwardDemand = demandFeature.getDemandHistory();
		if (productionDemandFeature != null) {
			ITimeStatistics backwardDemandProduction = productionDemandFeature.getDemandHistory();
			return backwardDemand.getSum(backwardDemandProduction);
		}
		return backwardDemand;
	}

	/**
	 * Rounds up to a multiple of zoneQuantum, e.g. 12 with quantum 5 becomes 15; a zero quantum
	 * leaves the value as is.
	 */
	private double getZoneRounded(double value) {
		return Compare.equalTo(zoneQuantum, 0) ? value : zoneQuantum * Math.ceil(value / zoneQuantum);
	}

	private void tryRecalculateTSL() {
		double targetStockLevel = 0.0;
		if (Compare.moreEqualThan(time() - lastRecalculationTime, recalculationFrequency)) {
			onceOffInitDLT();

			double averageDailyUsage = calculateAverageDailyUsage();
			// Zones are rebuilt only when usage changed. Example: usage 4, lead time 10, red
			// factor 0.5, variability 0.5, quantum 5 gives red base 20, red safety 10 and yellow
			// 40. Green is the largest of the green lead time share, usage times ordering
			// frequency, and the minimum order quantity.
			if (!Compare.equalTo(averageDailyUsage, previousAverageDailyUsage)) {
				// Stock Buffer profile
				previousAverageDailyUsage = averageDailyUsage;
				redBaseZone = getZoneRounded(averageDailyUsage * decoupledLeadTime * redZoneLeadTimeFactor);
				redSafetyZone = getZoneRounded(redBaseZone * variabilityFactor);
				yellowZone = getZoneRounded(averageDailyUsage * decoupledLeadTime);
				greenZone = getZoneRounded(
						max(averageDailyUsage * decoupledLeadTime * greenZoneLeadTimeFactor,
								averageDailyUsage * orderingFrequency, orderingFeature.getMinOrderQuantity()));

				averageDailyUsageHistory.replace(time(), averageDailyUsage);
				redBaseZoneHistory.replace(time(), redBaseZone);
				redSafetyZoneHistory.replace(time(), redSafetyZone);
				yellowZoneHistory.replace(time(), yellowZone);
				greenZoneHistory.replace(time(), greenZone);

				targetStockLevel = redBaseZone + redSafetyZone + yellowZone + greenZone;
				setTargetStock(targetStockLevel);
			}

			// When the target exceeds the forecast still to come, that remainder is split over the
			// four zones. Red base takes a quarter, red safety a third of the rest, yellow half of
			// what is left and green the remainder. With 100 and quantum 10 this gives 30, 30, 20,
			// 20, i.e. 100.
			if (useEOLRule && getCurrentTargetStockLevel() > currentDayRemainingForecastedDemand) {
				double remainingForecastedDemand = currentDayRemainingForecastedDemand;
				redBaseZone = getZoneRounded(remainingForecastedDemand / 4);
				remainingForecastedDemand -= redBaseZone;
				redSafetyZone = getZoneRounded(remainingForecastedDemand / 3);
				remainingForecastedDemand -= redSafetyZone;
				yellowZone = getZoneRounded(remainingForecastedDemand / 2);
				remainingForecastedDemand -= yellowZone;
				greenZone = getZoneRounded(remainingForecastedDemand);

				redBaseZoneHistory.replace(time(), redBaseZone);
				redSafetyZoneHistory.replace(time(), redSafetyZone);
				yellowZoneHistory.replace(time(), yellowZone);
				greenZoneHistory.replace(time(), greenZone);

				targetStockLevel = redBaseZone + redSafetyZone + yellowZone + greenZone;
				setTargetStock(targetStockLevel);
			}

			lastRecalculationTime = time();
		}
	}

	/**
	 * Takes the ordering feature's mean transportation time on first use, so the lead time is
	 * defined before any zone or usage calculation reads it.
	 */
	private void onceOffInitDLT() {
		if (Double.isNaN(decoupledLeadTime)) {
			// Lazy init for decoupledLeadTime
			decoupledLeadTime = orderingFeature.getMeanTransportationTime();
		}
	}

	/**
	 * The horizon is decoupledLeadTime times dltRecalculationHorizonDLTs, scaled by day(). A new
	 * average is taken only if some receipt falls inside it; one is then added after every
	 * recalculation pass.
	 */
	private void tryRecalculateDLT() {
		if (recalculateDLT
				&& Compare.moreEqualThan(time() - lastDLTRecalculationTime, recalculationFrequency)) {
			onceOffInitDLT();

			double dltRecalculationHorizonDays = decoupledLeadTime * dltRecalculationHorizonDLTs;
			double lastReceivedOrderTime = receiptsFeature.getReceiptsHistory().lastTime();
			if (lastReceivedOrderTime >= time() - dltRecalculationHorizonDays * day()) {
				// Average lead time of the orders received within the recalculation horizon
				decoupledLeadTime = receiptsFeature.getLeadTimeHistory().entrySet().stream()
					.filter(entry -> entry.getKey() >= time() - dltRecalculationHorizonDays * day())
					.flatMapToDouble(entry -> entry.getValue().stream().mapToDouble(x -> x))
					.average().orElse(decoupledLeadTime);
			}
			lastDLTRecalculationTime = time();
			decoupledLeadTime += 1;
		}
		// Recorded every day, whether or not a recalculation happened.
		decoupledLeadTimeHistory.replace(time(), decoupledLeadTime);
	}

	/**
	 * Needs at least one argument; an empty call throws ArrayIndexOutOfBoundsException.
	 */
	private static double max(double... args) {
		double result = args[0];
		for (int i = 1; i < args.length; i++) {
			result = Math.max(result, args[i]);
		}
		return result;
	}

	/**
	 * The net flow position is stock on hand plus on order, minus qualified pre-orders and
	 * backlog. An order is raised only at or below the top of yellow, and it refills to the top of
	 * green. With zones summing to 70 at top of yellow and 110 at top of green, a position of 60
	 * orders 50 and a position of 80 orders nothing.
	 */
	private void tryOrder() {
		double stockOnHand = stockOnHandFeature.getStockOnHand();
		double stockOnOrder = stockOnOrderFeature.getStockOnOrder();

		double qualifiedDemand = calculateQualifiedDemand();
		double currentBacklog = demandFeature.getCurrentBacklog()
				+ (productionDemandFeature == null ? 0 : productionDemandFeature.getCurrentBacklog());
		double netFlowPosition = stockOnHand + stockOnOrder - qualifiedDemand - currentBacklog;

		double topOfYellow = redSafetyZone + redBaseZone + yellowZone;
		double topOfGreen = topOfYellow + greenZone;

		double quantityToOrder = (netFlowPosition <= topOfYellow ? topOfGreen - netFlowPosition : 0.0);
		// The recommendation is stored daily, even on days when the ordering frequency blocks the
		// order.
		orderRecommendationHistory.replace(time(), max(0.0, quantityToOrder));

		double totalStock = stockOnHandFeature.getStockOnHand() + stockOnOrderFeature.getStockOnOrder();
		if (Compare.moreEqualThan(time() - lastOrderTime, orderingFrequency)) {
			if (useEOLRule) {
				// Restrict order to what is needed until end of life
				quantityToOrder = Math.min(quantityToOrder,
						Math.max(0, currentDayRemainingForecastedDemand - totalStock));
				quantityToOrder = getRoundedAndLimited(quantityToOrder, 0.0, getTSLQuantum());
			}

			if (quantityToOrder > 0.0) {
				orderingFeature.orderFromUpstream(quantityToOrder);
			}
			// Updated even when nothing was ordered, so the next chance comes one full
			// orderingFrequency later.
			lastOrderTime = time();
		}

		netFlowPositionHistory.replace(time(), netFlowPosition);
	}

	/**
	 * Sums pre-ordered demand due within the lead time plus qualifiedSpikeHorizon, using a spike
	 * threshold that is a fraction of the top of red. Without pre-orders the result is zero, and
	 * it is still recorded.
	 */
	private double calculateQualifiedDemand() {
		double result = 0.0;
		if (considerPreOrders && preOrderingFeature != null) {
			double horizon = getDecoupledLeadTime() + qualifiedSpikeHorizon;
			double qualifiedSpikeSize = qualifiedSpikeSizeFractionTopOfRed * (redBaseZone + redSafetyZone);
			qualifiedSpikesHistory.replace(time(), qualifiedSpikeSize);
			List<KnownDemand.KnownDemandRecord> records = preOrderingFeature.getKnownDemand().getRecords(time(), horizon,
					qualifiedSpikeSize, day());
			result += records.stream().mapToDouble(KnownDemand.KnownDemandRecord::getDemandAmount).sum();
		}
		qualifiedSpikeOfDemandhistory.replace(time(), result);
		return result;
	}

	/**
	 * Uses stock on hand only, not the net flow position, with inclusive upper bounds, so stock
	 * exactly equal to red safety counts as RED_SAFETY.
	 */
	public Zone getCurrentZone() {
		double stockOnHand = stockOnHandFeature.getStockOnHand();
		if (Compare.equalTo(stockOnHand, 0.0)) {
			return Zone.BLACK;
		}
		if (Compare.lessEqualThan(stockOnHand, redSafetyZone)) {
			return Zone.RED_SAFETY;
		}
		if (Compare.lessEqualThan(stockOnHand, redSafetyZone + redBaseZone)) {
			return Zone.RED_BASE;
		}
		if (Compare.lessEqualThan(stockOnHand, redSafetyZone + redBaseZone + yellowZone)) {
			return Zone.YELLOW;
		}
		if (Compare.lessEqualThan(stockOnHand, redSafetyZone + redBaseZone + yellowZone + greenZone)) {
			return Zone.GREEN;
		}
		return Zone.BLUE;
	}

	// Public accessors for statistics

	@Override
	public Accumulator<Object> getZonesStatistics() {
		return zonesStatistics;
	}

	/**
	 * Each history getter returns the live series that this feature keeps writing into.
	 */
	public ITimeStatistics getRedSafetyZoneHistory() {
		return redSafetyZoneHistory;
	}

	public ITimeStatistics getRedBaseZoneHistory() {
		return redBaseZoneHistory;
	}

	public ITimeStatistics getYellowZoneHistory() {
		return yellowZoneHistory;
	}

	public ITimeStatistics getGreenZoneHistory() {
		return greenZoneHistory;
	}

	public ITimeStatistics getAverageDailyUsageHistory() {
		return averageDailyUsageHistory;
	}

	public ITimeStatistics getNetFlowPositionHistory() {
		return netFlowPositionHistory;
	}

	public ITimeStatistics getDecoupledLeadTimeHistory() {
		return decoupledLeadTimeHistory;
	}

	public ITimeStatistics getQualifiedSpikeOfDemandHistory() {
		return qualifiedSpikeOfDemandhistory;
	}

	public ITimeStatistics getQualifiedSpikesHistory() {
		return qualifiedSpikesHistory;
	}

	public ITimeStatistics getPastAverageDailyUsageHistory() {
		return pastAverageDailyUsageHistory;
	}

	public ITimeStatistics getFutureAverageDailyUsageHistory() {
		return futureAverageDailyUsageHistory;
	}

	public ITimeStatistics getOrderRecommendationHistory() {
		return orderRecommendationHistory;
	}

	// Public accessors for configurable parameters

	public double getRecalculationFrequency() {
		return recalculationFrequency;
	}

	public double getConsiderationPeriodDLTs() {
		return considerationPeriodDLTs;
	}

	public double getForwardConsideration() {
		return forwardConsideration;
	}

	public double getVariabilityFactor() {
		return variabilityFactor;
	}

	public double getRedZoneLeadTimeFactor() {
		return redZoneLeadTimeFactor;
	}

	public double getGreenZoneLeadTimeFactor() {
		return greenZoneLeadTimeFactor;
	}

	// Public accessors for target parameters

	public double getDecoupledLeadTime() {
		return decoupledLeadTime;
	}

	public double getRedBaseZone() {
		return redBaseZone;
	}

	public double getRedSafetyZone() {
		return redSafetyZone;
	}

	public double getYellowZone() {
		return yellowZone;
	}

	public double getGreenZone() {
		return greenZone;
	}

	/**
	 * Red base plus red safety; yellow and green stack on top of it in the next two getters.
	 */
	public double getTopOfRedBaseZone() {
		return redBaseZone + redSafetyZone;
	}

	public double getTopOfYellowZone() {
		return yellowZone + getTopOfRedBaseZone();
	}

	public double getTopOfGreenZone() {
		return greenZone + getTopOfYellowZone();
	}

	@Override
	public void onNewDay() {
		// Computed first because both the zone step and the order step read it the same day.
		if (useEOLRule) {
			currentDayRemainingForecastedDemand = demandForecastFeature.getDemandForecast()
					.getSumBetween(time() + day(), Double.MAX_VALUE);
		}

		// The lead time goes first, since the zone sizes use it, and the zones are sized before
		// tryOrder compares against them.
		tryRecalculateDLT();
		tryRecalculateTSL();
		tryOrder();

		// The zone is counted only on days the statistics collection rule allows.
		if (calculateIfFeaturePresent(StatisticsCollectionRuleFeature.class,
				f -> f.isStatisticsCollectionAllowed(), true)) {
			zonesStatistics.add(getCurrentZone(), 1.0);
		}
	}
}
