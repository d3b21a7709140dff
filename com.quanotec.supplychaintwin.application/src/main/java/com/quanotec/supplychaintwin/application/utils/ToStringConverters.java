/*
 * Turns data-model enum values, supply-chain objects and record lists into display strings for the
 * application, taking fixed label texts from Messages.messages(). Most enum methods are
 * independent switch lookups that return an empty string for null or unmatched input.
 * getUserFriendlyName uses an object's own name when it has one and otherwise falls back to
 * getLabelStringByObject for a type label. getLabelStringByObject in turn uses
 * getDefaultLocationTypeName for typed locations. getPlannedUnavailabilitiesByString is the one
 * real computation: it expands unavailability schedules over the scenario span and reports the
 * share of time covered.
 */
package com.quanotec.supplychaintwin.application.utils;

import com.quanotec.core.scheduling.RatePlanner;
import com.quanotec.engine.Engine;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.ActualInventoryRecord;
import com.quanotec.supplychaintwin.datamodel.AggregationType;
import com.quanotec.supplychaintwin.datamodel.CapacitySetupRule;
import com.quanotec.supplychaintwin.datamodel.CapacityUnit;
import com.quanotec.supplychaintwin.datamodel.CapacityUnitRecord;
import com.quanotec.supplychaintwin.datamodel.ComparisonOperator;
import com.quanotec.supplychaintwin.datamodel.CostAggregationType;
import com.quanotec.supplychaintwin.datamodel.DatamodelUtils;
import com.quanotec.supplychaintwin.datamodel.DeliveryCapacityRecord;
import com.quanotec.supplychaintwin.datamodel.DemandForecastRecord;
import com.quanotec.supplychaintwin.datamodel.DemandInterpretation;
import com.quanotec.supplychaintwin.datamodel.DemandLoadingRuleRecord;
import com.quanotec.supplychaintwin.datamodel.DemandLoadingRuleType;
import com.quanotec.supplychaintwin.datamodel.DemandPropertiesRecord;
import com.quanotec.supplychaintwin.datamodel.DemandRecord;
import com.quanotec.supplychaintwin.datamodel.DemandRejectionPolicy;
import com.quanotec.supplychaintwin.datamodel.DistanceUnit;
import com.quanotec.supplychaintwin.datamodel.FilterType;
import com.quanotec.supplychaintwin.datamodel.ForecastLoadingRuleRecord;
import com.quanotec.supplychaintwin.datamodel.ForecastLoadingRuleType;
import com.quanotec.supplychaintwin.datamodel.InitialInventoryRecord;
import com.quanotec.supplychaintwin.datamodel.InitialStockInTransitRecord;
import com.quanotec.supplychaintwin.datamodel.InitialTSLCalculationRuleType;
import com.quanotec.supplychaintwin.datamodel.InterpolationType;
import com.quanotec.supplychaintwin.datamodel.InventoryAdjustmentRecord;
import com.quanotec.supplychaintwin.datamodel.InventoryCostRecord;
import com.quanotec.supplychaintwin.datamodel.InventoryManagementRule;
import com.quanotec.supplychaintwin.datamodel.Link;
import com.quanotec.supplychaintwin.datamodel.LinkGroup;
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.supplychaintwin.datamodel.LocationGroup;
import com.quanotec.supplychaintwin.datamodel.LocationType;
import com.quanotec.supplychaintwin.datamodel.MinOrderSizeCalculationRuleType;
import com.quanotec.supplychaintwin.datamodel.NameableObject;
import com.quanotec.supplychaintwin.datamodel.PlannedUnavailability;
import com.quanotec.supplychaintwin.datamodel.PreliminaryKnownDemandRecord;
import com.quanotec.supplychaintwin.datamodel.ProcessingCenter;
import com.quanotec.supplychaintwin.datamodel.ProducedProductImportPolicy;
import com.quanotec.supplychaintwin.datamodel.Product;
import com.quanotec.supplychaintwin.datamodel.ProductGroup;
import com.quanotec.supplychaintwin.datamodel.ProductLocationCostsRecord;
import com.quanotec.supplychaintwin.datamodel.ProductLocationSimulationRuleType;
import com.quanotec.supplychaintwin.datamodel.ProductionParametersRecord;
import com.quanotec.supplychaintwin.datamodel.ProductionRateType;
import com.quanotec.supplychaintwin.datamodel.PurchasePriceRecord;
import com.quanotec.supplychaintwin.datamodel.QuotedLeadTimeCalculationRule;
import com.quanotec.supplychaintwin.datamodel.RedPenetrationCountingCriteria;
import com.quanotec.supplychaintwin.datamodel.RuleCategoryFunction;
import com.quanotec.supplychaintwin.datamodel.SalesAtRiskCalculationRecord;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.datamodel.SellingPriceRecord;
import com.quanotec.supplychaintwin.datamodel.ShipmentRule;
import com.quanotec.supplychaintwin.datamodel.SortingType;
import com.quanotec.supplychaintwin.datamodel.SourcingPriorityRecord;
import com.quanotec.supplychaintwin.datamodel.SourcingRule;
import com.quanotec.supplychaintwin.datamodel.StatisticsCollectionBeginTimeRule;
import com.quanotec.supplychaintwin.datamodel.StatisticsCollectionEndTimeRule;
import com.quanotec.supplychaintwin.datamodel.StatisticsCollectionRuleRecord;
import com.quanotec.supplychaintwin.datamodel.StorageArea;
import com.quanotec.supplychaintwin.datamodel.StrategicSafetyStockType;
import com.quanotec.supplychaintwin.datamodel.SupplierProductRuleType;
import com.quanotec.supplychaintwin.datamodel.TSLRoundingRuleType;
import com.quanotec.supplychaintwin.datamodel.TimeUnit;
import com.quanotec.supplychaintwin.datamodel.TransportationCostRecord;
import com.quanotec.supplychaintwin.datamodel.UnplannedUnavailability;
import com.quanotec.utils.Pair;
import com.quanotec.utils.format.Formats;
import com.quanotec.utils.time.EventContainer;
import com.quanotec.utils.time.TimeSeries;

import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.emf.ecore.EObject;

/**
 * Holder for static conversion methods only; none of them keeps state between calls, so results
 * depend solely on the arguments and the message texts.
 */
public class ToStringConverters {

    /**
     * Private so the class cannot be instantiated from outside and is used only through its static
     * methods.
     */
    private ToStringConverters() {

    }

    /**
     * Maps each of the four location types to its LOCATION_TYPE__ message; null and any constant
     * without a case give an empty string, so the result can go straight into a label without a
     * null check.
     */
    public static String getLocationTypeStr(LocationType locationType) {
        if (locationType == null) {
            return "";
        }
        switch (locationType) {
        case SUPPLIER:
            return Messages.messages().LOCATION_TYPE__SUPPLIER;
        case PLANT:
            return Messages.messages().LOCATION_TYPE__PLANT;
        case DC:
            return Messages.messages().LOCATION_TYPE__DC;
        case CUSTOMER:
            return Messages.messages().LOCATION_TYPE__CUSTOMER;
        default:
            return "";
        }
    }

    /**
     * Same four-way mapping as getLocationTypeStr, but it picks the SHOW_LOCATION_TYPE__ texts;
     * null and unlisted types likewise give an empty string.
     */
    public static String getShowLocationTypeLabel(LocationType locationType) {
        if (locationType == null) {
            return "";
        }
        switch (locationType) {
        case SUPPLIER:
            return Messages.messages().SHOW_LOCATION_TYPE__SUPPLIER;
        case PLANT:
            return Messages.messages().SHOW_LOCATION_TYPE__PLANT;
        case DC:
            return Messages.messages().SHOW_LOCATION_TYPE__DC;
        case CUSTOMER:
            return Messages.messages().SHOW_LOCATION_TYPE__CUSTOMER;
        default:
            return "";
        }
    }

    /**
     * Returns the obj_ object-name text for a location type. Unlike the two methods above there is
     * no null guard: a switch on a null enum throws NullPointerException, so the argument must be
     * non-null, which getLabelStringByObject ensures by checking location.getType() first.
     */
    public static String getDefaultLocationTypeName(LocationType locationType) {
        switch (locationType) {
            case SUPPLIER:
                return Messages.messages().obj_SUPPLIER;
            case PLANT:
                return Messages.messages().obj_PLANT;
            case DC:
                return Messages.messages().obj_DC;
            case CUSTOMER:
                return Messages.messages().obj_CUSTOMER;
            default:
                return "";
        }
    }

    /**
     * Covers DAY, WEEK, MONTH and HOUR; any other TimeUnit constant yields an empty string rather
     * than an exception, as null does.
     */
    public static String getTimeUnitStr(TimeUnit timeUnit) {
        if (timeUnit == null) {
            return "";
        }
        switch (timeUnit) {
        case DAY:
            return Messages.messages().TIME_UNIT__DAY;
        case WEEK:
            return Messages.messages().TIME_UNIT__WEEK;
        case MONTH:
            return Messages.messages().TIME_UNIT__MONTH;
        case HOUR:
            return Messages.messages().TIME_UNIT__HOUR;
        default:
            return "";
        }
    }

    /**
     * Only the two rounding rules NO_ROUNDING and ROUND_TO_MULTIPLE have texts.
     */
    public static String getTSLRoundingRuleTypeStr(TSLRoundingRuleType type) {
        if (type == null) {
            return "";
        }
        switch (type) {
        case NO_ROUNDING:
            return Messages.messages().TSL_ROUNDING_RULE_TYPE__NO_ROUNDING;
        case ROUND_TO_MULTIPLE:
            return Messages.messages().TSL_ROUNDING_RULE_TYPE__ROUND_TO_MULTIPLE;
        default:
            return "";
        }
    }

    /**
     * Two calculation rules are mapped, one forecast-based and one inventory-based; anything else
     * gives "".
     */
    public static String getInitialTSLCalculationRuleTypeStr(InitialTSLCalculationRuleType type) {
        if (type == null) {
            return "";
        }
        switch (type) {
        case FORECAST_WITHIN_PERIOD:
            return Messages.messages().INITIAL_TSL_CALCULATION_RULE_TYPE__FORECAST_WITHIN_PERIOD;
        case ACTUAL_INVENTORY:
            return Messages.messages().INITIAL_TSL_CALCULATION_RULE_TYPE__ACTUAL_INVENTORY;
        default:
            return "";
        }
    }

    /**
     * Kilometres and miles are the only units with texts; an unlisted DistanceUnit falls through
     * to the empty default.
     */
    public static String getDistanceUnitStr(DistanceUnit unit) {
        if (unit == null) {
            return "";
        }
        switch (unit) {
        case KM:
            return Messages.messages().DISTANCE_UNIT__KM;
        case MILE:
            return Messages.messages().DISTANCE_UNIT__MILE;
        default:
            return "";
        }
    }

    /**
     * MIN, MAX and SUM each have their own COST_AGGREGATION_TYPE__ text.
     */
    public static String getCostAggregationTypeStr(CostAggregationType type) {
        if (type == null) {
            return "";
        }
        switch (type) {
        case MIN:
            return Messages.messages().COST_AGGREGATION_TYPE__MIN;
        case MAX:
            return Messages.messages().COST_AGGREGATION_TYPE__MAX;
        case SUM:
            return Messages.messages().COST_AGGREGATION_TYPE__SUM;
        default:
            return "";
        }
    }

    /**
     * Only AVERAGE and MAX produce text; any other AggregationType constant and null give an empty
     * string.
     */
    public static String getAggregationTypeStr(AggregationType type) {
        if (type == null) {
            return "";
        }
        switch (type) {
        case AVERAGE:
            return Messages.messages().AGGREGATION_TYPE__AVERAGE;
        case MAX:
            return Messages.messages().COST_AGGREGATION_TYPE__MAX;
        default:
            return "";
        }
    }

    /**
     * Three rule types are mapped: an exact value, a demand-based period and a forecast-based
     * period.
     */
    public static String getMinOrderSizeCalculationRuleTypeStr(MinOrderSizeCalculationRuleType type) {
        if (type == null) {
            return "";
        }
        switch (type) {
        case EXACT_VALUE:
            return Messages.messages().MIN_ORDER_SIZE_CALCULATION_RULE_TYPE__EXACT_VALUE;
        case DEMAND_WITHIN_PERIOD:
            return Messages.messages().MIN_ORDER_SIZE_CALCULATION_RULE_TYPE__DEMAND_WITHIN_PERIOD;
        case FORECAST_WITHIN_PERIOD:
            return Messages.messages().MIN_ORDER_SIZE_CALCULATION_RULE_TYPE__FORECAST_WITHIN_PERIOD;
        default:
            return "";
        }
    }

    /**
     * The two criteria differ only in AND versus OR, and each has its own message.
     */
    public static String getRedPenetrationCountingCriteriaStr(RedPenetrationCountingCriteria criteria) {
        if (criteria == null) {
            return "";
        }
        switch (criteria) {
        case TIME_AND_ORDER_ARRIVAL:
            return Messages.messages().RED_PENETRATION_COUNTING_CRITERIA__TIME_AND_ORDER_ARRIVAL;
        case TIME_OR_ORDER_ARRIVAL:
            return Messages.messages().RED_PENETRATION_COUNTING_CRITERIA__TIME_OR_ORDER_ARRIVAL;
        default:
            return "";
        }
    }

    /**
     * Two policies are mapped; the empty default also covers any policy constant without a case
     * here.
     */
    public static String getDemandRejectionPolicyStr(DemandRejectionPolicy policy) {
        if (policy == null) {
            return "";
        }
        switch (policy) {
        case NEVER_REJECT:
            return Messages.messages().DEMAND_REJECTION_POLICY__NEVER_REJECT;
        case REJECT_IF_ALL_PC_BACKLOG_LIMITS_EXCEEDED:
            return Messages.messages().DEMAND_REJECTION_POLICY__REJECT_IF_ALL_PC_BACKLOG_LIMITS_EXCEEDED;
        default:
            return "";
        }
    }

    /**
     * Two demand interpretations have texts; null is caught before the switch because a switch on
     * null would throw.
     */
    public static String getDemandInterpretationStr(DemandInterpretation interpretation) {
        if (interpretation == null) {
            return "";
        }
        switch (interpretation) {
        case DEMAND_IS_REAL_LIFE_SALES:
            return Messages.messages().DEMAND_INTERPRETATION__DEMAND_IS_REAL_LIFE_SALES;
        case TRUE_DEMAND_IS_KNOWN:
            return Messages.messages().DEMAND_INTERPRETATION__TRUE_DEMAND_IS_KNOWN;
        default:
            return "";
        }
    }

    /**
     * Both simulation rule types, ALL and HAS_DEMAND_OR_INVENTORY, have texts.
     */
    public static String getProductLocationSimulationRuleTypeStr(ProductLocationSimulationRuleType type) {
        if (type == null) {
            return "";
        }
        switch (type) {
        case ALL:
            return Messages.messages().PRODUCT_LOCATION_SIMULATION_RULE_TYPE__ALL;
        case HAS_DEMAND_OR_INVENTORY:
            return Messages.messages().PRODUCT_LOCATION_SIMULATION_RULE_TYPE__HAS_DEMAND_OR_INVENTORY;
        default:
            return "";
        }
    }

    /**
     * Both supplier-product rule types are mapped one to one onto SUPPLIER_PRODUCT_RULE_TYPE__
     * messages.
     */
    public static String getSupplierProductRuleTypeStr(SupplierProductRuleType type) {
        if (type == null) {
            return "";
        }
        switch (type) {
        case ALL_SUPPLIERS_CAN_SUPPLY_ALL_PRODUCTS:
            return Messages.messages().SUPPLIER_PRODUCT_RULE_TYPE__ALL_SUPPLIERS_CAN_SUPPLY_ALL_PRODUCTS;
        case AS_DEFINED_BY_SUPPLIER_PRODUCT_RECORD:
            return Messages.messages().SUPPLIER_PRODUCT_RULE_TYPE__AS_DEFINED_BY_SUPPLIER_PRODUCT_RECORD;
        default:
            return "";
        }
    }

    /**
     * Planned and actual lead-time rules each get their own QUOTED_LEAD_TIME_CALCULATION_RULE__
     * message.
     */
    public static String getQuotedLeadTimeCalculationRuleStr(QuotedLeadTimeCalculationRule rule) {
        if (rule == null) {
            return "";
        }
        switch (rule) {
        case USE_PLANNED_LEAD_TIMES:
            return Messages.messages().QUOTED_LEAD_TIME_CALCULATION_RULE__USE_PLANNED_LEAD_TIMES;
        case USE_ACTUAL_LEAD_TIMES:
            return Messages.messages().QUOTED_LEAD_TIME_CALCULATION_RULE__USE_ACTUAL_LEAD_TIMES;
        default:
            return "";
        }
    }

    /**
     * Four safety-stock types are covered, including NONE, which returns a real text rather than
     * "".
     */
    public static String getStrategicSafetyStockTypeStr(StrategicSafetyStockType type) {
        if (type == null) {
            return "";
        }
        switch (type) {
        case NONE:
            return Messages.messages().STRATEGIC_SAFETY_STOCK_TYPE__NONE;
        case CONSTANT:
            return Messages.messages().STRATEGIC_SAFETY_STOCK_TYPE__CONSTANT;
        case DAYS_COVER_FORWARD:
            return Messages.messages().STRATEGIC_SAFETY_STOCK_TYPE__DAYS_COVER_FORWARD;
        case DAYS_COVER_BACKWARD:
            return Messages.messages().STRATEGIC_SAFETY_STOCK_TYPE__DAYS_COVER_BACKWARD;
        default:
            return "";
        }
    }

    /**
     * ALLOW_ONLY and DISABLE are the two filter modes with texts.
     */
    public static String getFilterTypeStr(FilterType type) {
        if (type == null) {
            return "";
        }
        switch (type) {
        case ALLOW_ONLY:
            return Messages.messages().FILTER_TYPE__ALLOW_ONLY;
        case DISABLE:
            return Messages.messages().FILTER_TYPE__DISABLE;
        default:
            return "";
        }
    }

    /**
     * The sorting direction's MIN and MAX have their own SORTING_TYPE__ texts, separate from the
     * aggregation texts above.
     */
    public static String getSortingTypeStr(SortingType type) {
        if (type == null) {
            return "";
        }
        switch (type) {
        case MIN:
            return Messages.messages().SORTING_TYPE__MIN;
        case MAX:
            return Messages.messages().SORTING_TYPE__MAX;
        default:
            return "";
        }
    }

    /**
     * Gives the worded name of each of the six operators; getComparisonOperatorSymbol below gives
     * the compact symbol for the same constants.
     */
    public static String getComparisonOperatorStr(ComparisonOperator operator) {
        if (operator == null) {
            return "";
        }
        switch (operator) {
        case EQUAL:
            return Messages.messages().COMPARISON_OPERATOR__EQUAL;
        case NOT_EQUAL:
            return Messages.messages().COMPARISON_OPERATOR__NOT_EQUAL;
        case GREATER_THAN:
            return Messages.messages().COMPARISON_OPERATOR__GREATER_THAN;
        case GREATER_OR_EQUAL_THAN:
            return Messages.messages().COMPARISON_OPERATOR__GREATER_OR_EQUAL_THAN;
        case LESS_THAN:
            return Messages.messages().COMPARISON_OPERATOR__LESS_THAN;
        case LESS_OR_EQUAL_THAN:
            return Messages.messages().COMPARISON_OPERATOR__LESS_OR_EQUAL_THAN;
        default:
            return "";
        }
    }

    /**
     * Returns a fixed mathematical symbol rather than a message text, so the result is the same in
     * every language: =, > and <, plus the Unicode not-equal, greater-or-equal and less-or-equal
     * signs written as escapes.
     */
    public static String getComparisonOperatorSymbol(ComparisonOperator operator) {
        if (operator == null) {
            return "";
        }
        switch (operator) {
        case EQUAL:
            return "=";
        case NOT_EQUAL:
            return "\u2260";
        case GREATER_THAN:
            return ">";
        case GREATER_OR_EQUAL_THAN:
            return "\u2265";
        case LESS_THAN:
            return "<";
        case LESS_OR_EQUAL_THAN:
            return "\u2264";
        default:
            return "";
        }
    }

    /**
     * INDIVIDUAL and SHARED setup rules are mapped; the empty default is also the result for null.
     */
    public static String getCapacitySetupRuleStr(CapacitySetupRule rule) {
        if (rule == null) {
            return "";
        }
        switch (rule) {
        case INDIVIDUAL:
            return Messages.messages().CAPACITY_SETUP_RULE__INDIVIDUAL;
        case SHARED:
            return Messages.messages().CAPACITY_SETUP_RULE__SHARED;
        default:
            return "";
        }
    }

    /**
     * Rate types are per source product or per produced product; each has its own message.
     */
    public static String getProductionRateTypeStr(ProductionRateType type) {
        if (type == null) {
            return "";
        }
        switch (type) {
        case PER_SOURCE_PRODUCT:
            return Messages.messages().PRODUCTION_RATE_TYPE__PER_SOURCE_PRODUCT;
        case PER_PRODUCED_PRODUCT:
            return Messages.messages().PRODUCTION_RATE_TYPE__PER_PRODUCED_PRODUCT;
        default:
            return "";
        }
    }

    /**
     * DENY and ALLOW are mapped to their import-policy texts.
     */
    public static String getProducedProductImportPolicyStr(ProducedProductImportPolicy policy) {
        if (policy == null) {
            return "";
        }
        switch (policy) {
        case DENY:
            return Messages.messages().PRODUCED_PRODUCT_IMPORT_POLICY__DENY;
        case ALLOW:
            return Messages.messages().PRODUCED_PRODUCT_IMPORT_POLICY__ALLOW;
        default:
            return "";
        }
    }

    /**
     * Three begin rules are covered: the experiment begin date, a specified date, or the first day
     * with demand.
     */
    public static String getStatisticsCollectionBeginTimeRuleStr(StatisticsCollectionBeginTimeRule rule) {
        if (rule == null) {
            return "";
        }
        switch (rule) {
        case EXPERIMENT_BEGIN_DATE:
            return Messages.messages().STATISTICS_COLLECTION_BEGIN_TIME_RULE__EXPERIMENT_BEGIN_DATE;
        case SPECIFIED_DATE:
            return Messages.messages().STATISTICS_COLLECTION_BEGIN_TIME_RULE__SPECIFIED_DATE;
        case FIRST_DAY_WITH_DEMAND:
            return Messages.messages().STATISTICS_COLLECTION_BEGIN_TIME_RULE__FIRST_DAY_WITH_DEMAND;
        default:
            return "";
        }
    }

    /**
     * Three end rules are covered, the end-time counterparts of the begin rules above.
     */
    public static String getStatisticsCollectionEndTimeRuleStr(StatisticsCollectionEndTimeRule rule) {
        if (rule == null) {
            return "";
        }
        switch (rule) {
        case EXPERIMENT_END_DATE:
            return Messages.messages().STATISTICS_COLLECTION_END_TIME_RULE__EXPERIMENT_END_DATE;
        case SPECIFIED_DATE:
            return Messages.messages().STATISTICS_COLLECTION_BEGIN_TIME_RULE__SPECIFIED_DATE;
        case LAST_DAY_WITH_DEMAND:
            return Messages.messages().STATISTICS_COLLECTION_END_TIME_RULE__LAST_DAY_WITH_DEMAND;
        default:
            return "";
        }
    }

    /**
     * Three category functions have texts; any other constant gives "".
     */
    public static String getRuleCategoryFunctionStr(RuleCategoryFunction function) {
        if (function == null) {
            return "";
        }
        switch (function) {
        case SOURCE_TYPE:
            return Messages.messages().RULE_CATEGORY_FUNCTION__SOURCE_TYPE;
        case TRANSPORTATION_MODE:
            return Messages.messages().RULE_CATEGORY_FUNCTION__TRANSPORTATION_MODE;
        case INV_MGMT_RULE_PRESENCE:
            return Messages.messages().RULE_CATEGORY_FUNCTION__INV_MGMT_RULE_PRESENCE;
        default:
            return "";
        }
    }

    /**
     * Demand can be loaded from input data or from forecast, and each source has its own text.
     */
    public static String getDemandLoadingRuleTypeStr(DemandLoadingRuleType demandLoadingRuleType) {
        if (demandLoadingRuleType == null) {
            return "";
        }
        switch (demandLoadingRuleType) {
        case FROM_INPUT_DATA:
            return Messages.messages().DEMAND_LOADING_RULE_TYPE__FROM_INPUT_DATA;
        case FROM_FORECAST:
            return Messages.messages().DEMAND_LOADING_RULE_TYPE__FROM_FORECAST;
        default:
            return "";
        }
    }

    /**
     * Three forecast sources are mapped: input data, demand, or a downstream forecast.
     */
    public static String getForecastLoadingRuleTypeStr(ForecastLoadingRuleType type) {
        if (type == null) {
            return "";
        }
        switch (type) {
        case FROM_INPUT_DATA:
            return Messages.messages().FORECAST_LOADING_RULE_TYPE__FROM_INPUT_DATA;
        case FROM_DEMAND:
            return Messages.messages().FORECAST_LOADING_RULE_TYPE__FROM_DEMAND;
        case FROM_DOWNSTREAM_FORECAST:
            return Messages.messages().FORECAST_LOADING_RULE_TYPE__FROM_DOWNSTREAM_FORECAST;
        default:
            return "";
        }
    }

    /**
     * STEP and LINEAR interpolation each have a message.
     */
    public static String getInterpolationTypeStr(InterpolationType type) {
        if (type == null) {
            return "";
        }
        switch (type) {
        case STEP:
            return Messages.messages().INTERPOLATION_TYPE__STEP;
        case LINEAR:
            return Messages.messages().INTERPOLATION_TYPE__LINEAR;
        default:
            return "";
        }
    }

    /**
     * Reports only whether any unplanned unavailability exists, not how much time it covers: an
     * empty list gives the not-set text and any non-empty list the scheduled text. The list must
     * not be null, since isEmpty() is called on it directly.
     */
    public static String getUnplannedUnavailabilitiesByString(List<UnplannedUnavailability> list) {
        return list.isEmpty() ?
            Messages.messages().TO_STRING_CONVERTERS_NOT_SET
          : Messages.messages().TO_STRING_CONVERTERS_SCHEDULED;
    }

    /**
     * Computes the fraction of the scenario span during which at least one planned unavailability
     * is active, and formats it as a percentage inside the scheduled-format message. A null or
     * empty list, or a missing scenario, short-circuits to the not-set text before any engine is
     * built.
     */
    public static String getPlannedUnavailabilitiesByString(List<PlannedUnavailability> list, Scenario scenario) {
        if (list == null || list.isEmpty() || scenario == null) {
            return Messages.messages().TO_STRING_CONVERTERS_NOT_SET;
        } else {
            // A fresh engine anchored at the scenario begin date with days as the time unit, so
            // the schedule time series created from it line up with the day range from 0 to the
            // scenario length queried below.
            Engine engine = new Engine();
            engine.setTemporal(scenario.getBeginDate(), ChronoUnit.DAYS);
            double modelingDurationDays = getScenarioDurationDays(scenario);

            // Pairs each unavailability's duration with its schedule expanded into a time series.
            // Entries without a schedule are dropped, so they contribute no covered time; if none
            // has a schedule, the event list is empty.
            List<Pair<Double, TimeSeries>> schedule = list
                    .stream()
                    .filter(pu -> pu.getSchedule() != null)
                    .map(pu -> new Pair<Double, TimeSeries>(pu.getDuration(), pu.getSchedule().createTimeSeries(engine)))
                    .collect(Collectors.toList());

            EventContainer<Double> eventContainer = new EventContainer<>(schedule);

            List<Pair<Double, Double>> events;
            // Collects occurrences between 0 and the scenario length in days; each returned pair
            // is read below as duration first and start time second.
            try {
                events = eventContainer.getEvents(0.0, modelingDurationDays);
            } catch (Exception e) {
                events = List.of();
                e.printStackTrace();
            }

            // Each event raises the planner's quantity by 1 at its start and lowers it by 1 at its
            // end, so the quantity at any moment counts the overlapping unavailabilities. Example:
            // 2 days from day 1 and 3 days from day 2 give +1 at 1, +1 at 2, -1 at 3 and -1 at 5,
            // so the quantity is above 0 from day 1 to day 5.
            RatePlanner rp = new RatePlanner();
            for (var event : events) {
                double duration = event.first;
                double startTime = event.second;

                rp.addQuantityChange(startTime, 1.0);
                rp.addQuantityChange(startTime + duration, -1.0);
            }

            // The time with quantity above zero between 0 and the scenario length, divided by that
            // length, gives the covered share, and overlaps are counted once. Continuing the
            // example in a 10-day scenario, 4 / 10 = 0.4, which the default formats render as a
            // percent.
            return String.format(
                    Messages.messages().TO_STRING_CONVERTERS_SCHEDULED_FORMAT_OF_TIME,
                    Formats.getDefaultFormats().percent(rp.durationWithQuantityMoreThan(0.0, modelingDurationDays, 0.0) / modelingDurationDays));
        }
    }

    /**
     * Scenario length in fractional days, computed from the whole seconds between the begin and
     * end dates; a 36-hour scenario gives 129600 / 86400 = 1.5. An end date before the begin date
     * gives a negative length.
     */
    private static double getScenarioDurationDays(Scenario scenario) {
        final double SECONDS_IN_DAY = 86400;
        return ChronoUnit.SECONDS.between(scenario.getBeginDate(), scenario.getEndDate()) / SECONDS_IN_DAY;
    }

    /**
     * Embedded units are shown as the generic unit-of-product text instead of their stored name; a
     * unit counts as embedded if isIsEmbedded() says so or its name is one of the reserved names.
     * Other units show their name unchanged, which may itself be null.
     */
    public static String getCapacityUnitNameStr(CapacityUnit unit) {
        if (unit == null) {
            return "";
        }
        if (unit.isIsEmbedded() || isEmbeddedCapacityUnitName(unit.getName())) {
            return Messages.messages().DATAMODEL_UTILS_UNIT_OF_PRODUCT;
        } else {
            return unit.getName();
        }
    }

    /**
     * Recognises either the literal English text or DatamodelUtils.EMBEDDED_CAPACITY_UNIT_NAME.
     * Both comparisons are exact and case-sensitive, and a null name returns false.
     */
    private static boolean isEmbeddedCapacityUnitName(String name) {
        if (name != null && ("Unit of product".equals(name) || name.equals(DatamodelUtils.EMBEDDED_CAPACITY_UNIT_NAME))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Joins the display names of the records' capacity units with ", ", skipping records whose
     * unit is null. For units named Pallet and an embedded one, the result is "Pallet, " followed
     * by the unit-of-product text. A null or empty list, or one with no units set, gives an empty
     * string.
     */
    public static String getListCapacityUnitRecordsAsString(List<CapacityUnitRecord> list) {
        if (list != null && !list.isEmpty()) {
            return list.stream()
                    .filter(rec -> rec.getCapacityUnit() != null)
                    .map(rec -> getCapacityUnitNameStr(rec.getCapacityUnit()))
                    .collect(Collectors.joining(", "));
        } else {
            return "";
        }
    }

    /**
     * Prefers an object's own name. Links get a composite text built from the link format with
     * their ID and both endpoint names, where an unset endpoint is replaced by its not-set
     * message. Objects that are not a NameableObject fall back to their generic type label. A null
     * obj reaches getLabelStringByObject and throws NullPointerException there at eClass().
     */
    public static String getUserFriendlyName(EObject obj) {

        if (!(obj instanceof NameableObject)) {
            return getLabelStringByObject(obj);
        } else {
            NameableObject nameable = (NameableObject) obj;
            // The Link test sits inside the nameable branch, so only links that are also
            // NameableObject get the composite ID-and-endpoints text; every other nameable returns
            // its plain name.
            if (nameable instanceof Link) {
                final Link link = (Link) nameable;
                return String.format(
                            Messages.messages().TO_STRING_CONVERTERS_LINK_FORMAT,
                            link.getID(),
                            link.getSourceLocation() == null
                                ? Messages.messages().TO_STRING_CONVERTERS_SOURCE_LOCATION_IS_NOT_SET
                                : link.getSourceLocation().getName(),
                            link.getDestLocation() == null
                                ? Messages.messages().TO_STRING_CONVERTERS_DEST_LOCATION_IS_NOT_SET
                                : link.getDestLocation().getName()
                        );
            } else {
                return nameable.getName();
            }
        }
    }

    /**
     * Returns the generic type label for an object by testing types in a fixed order, and the
     * first matching instanceof wins. A broader type placed earlier would therefore hide the
     * labels of its subtypes. obj must not be null: every instanceof test fails for null and
     * eClass() is then called on it.
     */
    public static String getLabelStringByObject(EObject obj) {
        if (obj instanceof LocationGroup) {
            return Messages.messages().obj_LOCATION_GROUP;
        } else if (obj instanceof ProductGroup) {
            return Messages.messages().obj_PRODUCT_GROUP;
        } else if (obj instanceof LinkGroup) {
            return Messages.messages().obj_LINK_GROUP;
        } else if (obj instanceof Location) {
            Location location = (Location) obj;
            // The null check is required because getDefaultLocationTypeName switches on the type
            // and would throw on null; an untyped location gets the plain location label.
            if (location.getType() != null) {
                return getDefaultLocationTypeName(location.getType());
            } else {
                return Messages.messages().obj_LOCATION;
            }
        } else if (obj instanceof Product) {
            return Messages.messages().obj_PRODUCT;
        } else if (obj instanceof Link) {
            return Messages.messages().obj_LINK;
        } else if (obj instanceof ActualInventoryRecord) {
            return Messages.messages().obj_ACTUAL_INVENTORY_RECORD;
        } else if (obj instanceof InitialInventoryRecord) {
            return Messages.messages().obj_INITIAL_INVENTORY_RECORD;
        } else if (obj instanceof InitialStockInTransitRecord) {
            return Messages.messages().obj_INITIAL_STOCK_IN_TRANSIT_RECORD;
        } else if (obj instanceof ProductLocationCostsRecord) {
            return Messages.messages().obj_PRODUCT_LOCATION_COSTS_RECORD;
        } else if (obj instanceof DemandRecord) {
            return Messages.messages().obj_DEMAND_RECORD;
        } else if (obj instanceof PreliminaryKnownDemandRecord) {
            return Messages.messages().obj_PRELIMINARY_KNOWN_DEMAND_RECORD;
        } else if (obj instanceof DemandForecastRecord) {
            return Messages.messages().obj_DEMAND_FORECAST_RECORD;
        } else if (obj instanceof DemandPropertiesRecord) {
            return Messages.messages().obj_DEMAND_PROPERTIES_RECORD;
        } else if (obj instanceof SellingPriceRecord) {
            // Some types take their label from the TREE_ELEMENT_ or TO_STRING_CONVERTERS_ message
            // groups rather than the obj_ group, so changing a label means finding the key that
            // branch actually uses.
            return Messages.messages().TREE_ELEMENT_SELLING_PRICE;
        } else if (obj instanceof PurchasePriceRecord) {
            return Messages.messages().obj_PURCHASE_PRICE_RECORD;
        } else if (obj instanceof SalesAtRiskCalculationRecord) {
            return Messages.messages().obj_SALES_AT_RISK_CALCULATION_RECORD;
        } else if (obj instanceof ProductionParametersRecord) {
            return Messages.messages().obj_PRODUCTION_PARAMETERS_RECORD;
        } else if (obj instanceof InventoryCostRecord) {
            return Messages.messages().TREE_ELEMENT_INVENTORY_COST_RECORD;
        } else if (obj instanceof TransportationCostRecord) {
            return Messages.messages().obj_TRANSPORTATION_COST_RECORD;
        } else if (obj instanceof DemandLoadingRuleRecord) {
            return Messages.messages().obj_DEMAND_LOADING_RULE_RECORD;
        } else if (obj instanceof ForecastLoadingRuleRecord) {
            return Messages.messages().obj_FORECAST_LOADING_RULE_RECORD;
        } else if (obj instanceof CapacityUnit) {
            return Messages.messages().obj_CAPACITY_UNIT;
        } else if (obj instanceof InventoryManagementRule) {
            return Messages.messages().obj_RULE;
        } else if (obj instanceof ProcessingCenter) {
            return Messages.messages().TO_STRING_CONVERTERS_PROCESSING_CENTER;
        } else if (obj instanceof DeliveryCapacityRecord) {
            return Messages.messages().obj_DELIVERY_CAPACITY_RECORD;
        } else if (obj instanceof SourcingRule) {
            return Messages.messages().TO_STRING_CONVERTERS_SOURCING_RULE;
        } else if (obj instanceof ShipmentRule) {
            return Messages.messages().TO_STRING_CONVERTERS_SHIPMENT_RULE;
        } else if (obj instanceof SourcingPriorityRecord) {
            return Messages.messages().obj_SOURCING_PRIORITY_RECORD;
        } else if (obj instanceof InventoryAdjustmentRecord) {
            return Messages.messages().TREE_ELEMENT_INVENTORY_ADJUSTMENT_RECORD;
        } else if (obj instanceof StatisticsCollectionRuleRecord) {
            return Messages.messages().TREE_ELEMENT_STATISTIC_COLLECTION_RULE;
        } else if (obj instanceof StorageArea) {
            return Messages.messages().TO_STRING_CONVERTERS_STORAGE_AREA;
        } else {
            // The fallback keeps any model type without its own branch displayable by using its
            // EMF metamodel class name, which is the model's identifier rather than a message
            // text.
            return obj.eClass().getName();
        }
    }
}
