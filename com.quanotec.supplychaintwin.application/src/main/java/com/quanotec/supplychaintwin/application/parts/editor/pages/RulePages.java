/*
 * Builds the property-editor pages for each kind of ordering rule by adding header, separator,
 * numeric, boolean and enum sections to a PropertyPage. Each section is bound to a
 * DatamodelPackage feature literal and given a validator, a tooltip key and the caller's enabled
 * flag. The public entry points add the fields for one rule type and then hand off to private
 * helpers that mirror the rule type hierarchy: the penetration pages call addPenetrationSections,
 * the TOC variant pages call fillTOCRulePage, and that helper, like the DDMRP, MinMax and MTO
 * pages, ends with fillPage for the shared ordering fields. The class holds no state; what matters
 * is the order of the add calls on each page.
 */
package com.quanotec.supplychaintwin.application.parts.editor.pages;

import static com.quanotec.supplychaintwin.common.localization.Messages.*;

import com.quanotec.desktop.binding.ValidationStrategies;
import com.quanotec.desktop.properties.PropertyPage;
import com.quanotec.supplychaintwin.application.utils.ToStringConverters;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.AbstractPenetrationTOCRule;
import com.quanotec.supplychaintwin.datamodel.AggregationType;
import com.quanotec.supplychaintwin.datamodel.ConsumptionTOCRule;
import com.quanotec.supplychaintwin.datamodel.CrossDockRule;
import com.quanotec.supplychaintwin.datamodel.DDMRPRule;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.InitialTSLCalculationRuleType;
import com.quanotec.supplychaintwin.datamodel.MTORule;
import com.quanotec.supplychaintwin.datamodel.MinMaxRule;
import com.quanotec.supplychaintwin.datamodel.OrderingRule;
import com.quanotec.supplychaintwin.datamodel.PenetrationTOCRule;
import com.quanotec.supplychaintwin.datamodel.PenetrationTOCWithSmallTSLRule;
import com.quanotec.supplychaintwin.datamodel.RedPenetrationCountingCriteria;
import com.quanotec.supplychaintwin.datamodel.StrategicSafetyStockType;
import com.quanotec.supplychaintwin.datamodel.TOCRule;

/**
 * Holds only static page builders. Each builder appends to the page it is given and returns
 * nothing, so calling the same builder twice on one page adds every section twice.
 */
public class RulePages {

    /**
     * Private so the class cannot be instantiated from outside; every member is static.
     */
    private RulePages() {
    }

    /**
     * Appends the ordering-parameter block shared by the OrderingRule subtypes. The wildcard lets
     * pages typed to DDMRPRule, MinMaxRule, MTORule or a TOCRule subtype pass in, which means at
     * compile time that those types extend OrderingRule. Every caller calls it last, so this block
     * ends each of those pages.
     */
    private static void fillPage(PropertyPage<? extends OrderingRule> page, boolean enabled) {
        // The leading separator divides this block from whatever the caller added before it. On
        // the MTO page nothing comes before it, so that page opens with a separator.
        page.addSeparatorSection();

        page.addHeaderSection(messages().ORDERING_PARAMETERS);

        // Each label joins a localized name and a localized unit with a comma and a space, here
        // the ordering-frequency message followed by ", " and the days message.
        // Messages.messages() and the statically imported messages() are the same call. Frequency
        // uses doublePositive, while the three quantity fields below use doublePositiveWithZero.
        page.addNumericSection(
                messages().ORDERING_FREQUENCY + ", " + Messages.messages().DAYS,
                DatamodelPackage.Literals.ORDERING_RULE__ORDERING_FREQUENCY)
                .addTextbox(ValidationStrategies.doublePositive(0))
                .addLabelTooltip(tooltip_RULE_ORDERING_FREQUENCY)
                .setEnabled(enabled);
        page.addNumericSection(
                messages().MIN_ORDER_QUANTITY + ", " + Messages.messages().UNITS,
                DatamodelPackage.Literals.ORDERING_RULE__MIN_ORDER_QUANTITY)
                .addTextbox(ValidationStrategies.doublePositiveWithZero(0))
                .addLabelTooltip(tooltip_RULE_MIN_ORDER_QUANTITY)
                .setEnabled(enabled);
        page.addNumericSection(
                messages().ORDERING_QUANTUM + ", " + Messages.messages().UNITS,
                DatamodelPackage.Literals.ORDERING_RULE__ORDERING_QUANTUM)
                .addTextbox(ValidationStrategies.doublePositiveWithZero(0))
                .addLabelTooltip(tooltip_RULE_ORDERING_QUANTUM)
                .setEnabled(enabled);
        page.addNumericSection(
                messages().MAX_ORDERING_BATCH_QUANTITY + ", " + Messages.messages().UNITS,
                DatamodelPackage.Literals.ORDERING_RULE__MAX_ORDER_BATCH_QUANTITY)
                .addTextbox(ValidationStrategies.doublePositiveWithZero(0))
                .setEnabled(enabled);
    }

    /**
     * Builds the DDMRP page in this order: DDMRP parameters, then qualified spikes, then advanced
     * options, each later group after a separator, and finally the shared ordering block from
     * fillPage. The enabled flag goes to setEnabled on every section, the ordering ones included.
     */
    public static void fillDDMRPRulePage(PropertyPage<DDMRPRule> page, boolean enabled) {
        page.addHeaderSection(messages().DDMRP_PARAMETERS);
        // Zone rounding multiple goes through doublePositiveWithZero and, unlike most numeric
        // fields here, has no unit suffix in its label.
        page.addNumericSection(
                messages().ZONES_ROUNDING_MULTIPLE,
                DatamodelPackage.Literals.DDMRP_RULE__ZONE_QUANTUM)
                .addTextbox(ValidationStrategies.doublePositiveWithZero(0))
                .addLabelTooltip(tooltip_DDMRP_RULE_ZONE_QUANTUM)
                .setEnabled(enabled);
        page.addNumericSection(
                messages().RECALCULATION_PERIOD + ", " + Messages.messages().DAYS,
                DatamodelPackage.Literals.DDMRP_RULE__RECALCULATION_FREQUENCY)
                .addTextbox(ValidationStrategies.doublePositive(0))
                .addLabelTooltip(tooltip_DDMRP_RULE_RECALCULATION_FREQUENCY)
                .setEnabled(enabled);
        // Consideration period is labelled in DLTS rather than days, and its validator, like those
        // of the factors below, gets 1 instead of 0 as its argument.
        page.addNumericSection(
                messages().CONSIDERATION_PERIOD + ", " + Messages.messages().DLTS,
                DatamodelPackage.Literals.DDMRP_RULE__CONSIDERATION_PERIOD)
                .addTextbox(ValidationStrategies.doublePositive(1))
                .addLabelTooltip(tooltip_DDMRP_RULE_CONSIDERATION_PERIOD)
                .setEnabled(enabled);
        page.addNumericSection(
                messages().FORWARD_CONSIDERATION,
                DatamodelPackage.Literals.DDMRP_RULE__FORWARD_CONSIDERATION)
                .addTextbox(ValidationStrategies.doublePositiveWithZero(1))
                .addLabelTooltip(tooltip_DDMRP_RULE_FORWARD_CONSIDERATION)
                .setEnabled(enabled);
        page.addNumericSection(
                messages().VARIABILITY_FACTOR,
                DatamodelPackage.Literals.DDMRP_RULE__VARIABILITY_FACTOR)
                .addTextbox(ValidationStrategies.doublePositiveWithZero(1))
                .addLabelTooltip(tooltip_DDMRP_RULE_VARIABILITY_FACTOR)
                .setEnabled(enabled);
        page.addNumericSection(
                messages().RED_ZONE_LEAD_TIME_FACTOR,
                DatamodelPackage.Literals.DDMRP_RULE__RED_ZONE_LEAD_TIME_FACTOR)
                .addTextbox(ValidationStrategies.doublePositiveWithZero(1))
                .addLabelTooltip(tooltip_DDMRP_RULE_RED_ZONE_LEAD_TIME_FACTOR)
                .setEnabled(enabled);
        page.addNumericSection(
                messages().GREEN_ZONE_LEAD_TIME_FACTOR,
                DatamodelPackage.Literals.DDMRP_RULE__GREEN_ZONE_LEAD_TIME_FACTOR)
                .addTextbox(ValidationStrategies.doublePositiveWithZero(1))
                .addLabelTooltip(tooltip_DDMRP_RULE_GREEN_ZONE_LEAD_TIME_FACTOR)
                .setEnabled(enabled);

        page.addSeparatorSection();
        page.addHeaderSection(messages().QUALIFIED_SPIKES);

        // This qualified-spike group matches the one in fillTOCRulePage field for field but binds
        // DDMRP_RULE features. Changing the bindings in one group does not change the other.
        page.addBooleanSection(
                messages().CONSIDER_PREORDERS,
                DatamodelPackage.Literals.DDMRP_RULE__CONSIDER_PRE_ORDERS)
                .addCheckbox()
                .addLabelTooltip(tooltip_DDMRP_RULE_CONSIDER_PRE_ORDERS)
                .setEnabled(enabled);
        page.addNumericSection(
                messages().QUALIFIED_SPIKE_HORIZON + ", " + Messages.messages().DAYS,
                DatamodelPackage.Literals.DDMRP_RULE__QUALIFIED_SPIKE_HORIZON)
                .addTextbox(ValidationStrategies.doublePositiveWithZero(0))
                .addLabelTooltip(tooltip_DDMRP_RULE_QUALIFIED_SPIKE_HORIZON)
                .setEnabled(enabled);
        // The size is labelled as a percent of top of red and validated with argument 2. The TOC
        // rule's spike size in fillTOCRulePage uses the same label and validator.
        page.addNumericSection(
                messages().QUALIFIED_SPIKE_SIZE + ", " + Messages.messages().PERCENT_TOP_OF_RED,
                DatamodelPackage.Literals.DDMRP_RULE__QUALIFIED_SPIKE_SIZE_FRACTION_TOP_OF_RED)
                .addTextbox(ValidationStrategies.doublePositiveWithZero(2))
                .addLabelTooltip(tooltip_DDMRP_RULE_QUALIFIED_SPIKE_SIZE_FRACTION_TOP_OF_RED)
                .setEnabled(enabled);

        page.addSeparatorSection();
        page.addHeaderSection(messages().ADVANCED);

        // The recalculate checkbox and the horizon below each follow only the enabled flag; this
        // method does not make the horizon depend on the checkbox value.
        page.addBooleanSection(
                messages().RECALCULATE_DLT,
                DatamodelPackage.Literals.DDMRP_RULE__RECALCULATE_DLT)
                .addCheckbox()
                .addLabelTooltip(tooltip_DDMRP_RULE_RECALCULATE_DLT)
                .setEnabled(enabled);
        page.addNumericSection(
                messages().DLT_RECALC_HORIZON_DLTS,
                DatamodelPackage.Literals.DDMRP_RULE__DLT_RECALCULATION_HORIZON_DL_TS)
                .addTextbox(ValidationStrategies.doublePositive(1))
                .addLabelTooltip(tooltip_DDMRP_RULE_DLT_RECALCULATION_HORIZON_DL_TS)
                .setEnabled(enabled);
        // USE_EOL_RULE belongs to ORDERING_RULE, yet fillPage does not add it. Each subtype page
        // that offers it adds its own checkbox with its own tooltip key, so the DDMRP page gets it
        // here, just before the ordering block.
        page.addBooleanSection(
                messages().USE_EOL_RULE,
                DatamodelPackage.Literals.ORDERING_RULE__USE_EOL_RULE)
                .addCheckbox()
                .addLabelTooltip(tooltip_DDMRP_RULE_USE_EOL_RULE)
                .setEnabled(enabled);

        // Called last so the ordering parameters follow all DDMRP-specific groups.
        fillPage(page, enabled);
    }

    /**
     * Builds the MinMax page: three numeric parameters and the EOL checkbox under one header, then
     * the shared ordering block. Unlike the DDMRP page, it has no separator inside its own fields.
     */
    public static void fillMinMaxPage(PropertyPage<MinMaxRule> page, boolean enabled) {
        page.addHeaderSection(messages().MIN_MAX_PARAMETERS);

        // All three MinMax numeric fields use doublePositive with argument 1.
        page.addNumericSection(
                messages().MAX_DEMAND_FACTOR,
                DatamodelPackage.Literals.MIN_MAX_RULE__MAX_DEMAND_FACTOR)
                .addTextbox(ValidationStrategies.doublePositive(1))
                .addLabelTooltip(tooltip_MIN_MAX_RULE_MAX_DEMAND_FACTOR)
                .setEnabled(enabled);
        page.addNumericSection(
                messages().FORWARD_LOOKING_PERIOD + ", " + Messages.messages().DAYS,
                DatamodelPackage.Literals.MIN_MAX_RULE__MEAN_DAILY_DEMAND_FORWARD_LOOKING_PERIOD)
                .addTextbox(ValidationStrategies.doublePositive(1))
                .addLabelTooltip(tooltip_MIN_MAX_RULE_MEAN_DAILY_DEMAND_FORWARD_LOOKING_PERIOD)
                .setEnabled(enabled);
        page.addNumericSection(
                messages().UPDATE_FREQUENCY + ", " + Messages.messages().DAYS,
                DatamodelPackage.Literals.MIN_MAX_RULE__UPDATE_FREQUENCY)
                .addTextbox(ValidationStrategies.doublePositive(1))
                .addLabelTooltip(tooltip_MIN_MAX_RULE_UPDATE_FREQUENCY)
                .setEnabled(enabled);
        // As on the DDMRP page, the EOL checkbox is added here because fillPage leaves it out;
        // only the tooltip key differs.
        page.addBooleanSection(
                messages().USE_EOL_RULE,
                DatamodelPackage.Literals.ORDERING_RULE__USE_EOL_RULE)
                .addCheckbox()
                .addLabelTooltip(tooltip_MIN_MAX_RULE_USE_EOL_RULE)
                .setEnabled(enabled);

        fillPage(page, enabled);
    }

    /**
     * MTORule gets no fields of its own here, so its page is only the shared ordering block, with
     * no EOL checkbox.
     */
    public static void fillMTOPage(PropertyPage<MTORule> page, boolean enabled) {
        fillPage(page, enabled);
    }

    /**
     * Adds only a separator and the XD_META_LINK header: no feature-bound sections and no shared
     * ordering block.
     */
    public static void fillCrossDockPage(PropertyPage<CrossDockRule> page, boolean enabled) {
        page.addSeparatorSection();
        page.addHeaderSection(messages().XD_META_LINK);
    }

    /**
     * Appends the groups shared by the TOCRule subtypes (hybrid, initial TSL, qualified spikes and
     * advanced parameters) and then the ordering block via fillPage. Callers add their own header
     * and type-specific sections first, so on every TOC page these groups come after them. It adds
     * no EOL checkbox; callers do that.
     */
    private static void fillTOCRulePage(PropertyPage<? extends TOCRule> page, boolean enabled) {

        // Each group here starts with a separator and a header, so this method always opens with a
        // separator after the caller's fields.
        page.addSeparatorSection();
        page.addHeaderSection(messages().HYBRID_PARAMETERS);
        // The hybrid checkbox and its three numeric settings each follow only the enabled flag;
        // the thresholds are not made to depend on the checkbox.
        page.addBooleanSection(
                messages().USE_HYBRID_RULE,
                DatamodelPackage.Literals.TOC_RULE__USE_HYBRID_RULE)
                .addCheckbox()
                .addLabelTooltip(tooltip_TOC_RULE_USE_HYBRID_RULE)
                .setEnabled(enabled);
        page.addNumericSection(
                messages().HYBRID_ADJUSTMENT_HORIZON_RRTS,
                DatamodelPackage.Literals.TOC_RULE__HYBRID_ADJUSTMENT_HORIZON_RR_TS)
                .addTextbox(ValidationStrategies.doublePositive(1))
                .addLabelTooltip(tooltip_TOC_RULE_HYBRID_ADJUSTMENT_HORIZON_RR_TS)
                .setEnabled(enabled);
        page.addNumericSection(
                messages().HYBRID_INCREASE_THRESHOLD,
                DatamodelPackage.Literals.TOC_RULE__HYBRID_INCREASE_THRESHOLD)
                .addTextbox(ValidationStrategies.doublePositive(1))
                .addLabelTooltip(tooltip_TOC_RULE_HYBRID_INCREASE_THRESHOLD)
                .setEnabled(enabled);
        page.addNumericSection(
                messages().HYBRID_DECREASE_THRESHOLD,
                DatamodelPackage.Literals.TOC_RULE__HYBRID_DECREASE_THRESHOLD)
                .addTextbox(ValidationStrategies.doublePositive(1))
                .addLabelTooltip(tooltip_TOC_RULE_HYBRID_DECREASE_THRESHOLD)
                .setEnabled(enabled);

        page.addSeparatorSection();
        page.addHeaderSection(messages().INITIAL_TSL_PARAMETERS);
        // An enum section takes the constants to offer and a converter that turns each one into
        // display text. Passing values() offers every InitialTSLCalculationRuleType constant in
        // declaration order.
        page.addEnumSection(
                messages().INITIAL_TSL_CALCULATION_RULE,
                DatamodelPackage.Literals.TOC_RULE__INITIAL_TSL_CALCULATION_RULE_TYPE)
                .addCombobox(InitialTSLCalculationRuleType.values(), ToStringConverters::getInitialTSLCalculationRuleTypeStr)
                .addLabelTooltip(tooltip_TOC_RULE_INITIAL_TSL_CALCULATION_RULE_TYPE)
                .setEnabled(enabled);
        // The label reuses the message for the aggregation-type column of the transportation cost
        // record, so editing that message also changes this label.
        page.addEnumSection(
                messages().obj_TRANSPORTATION_COST_RECORD_col_AGGREGATION_TYPE,
                DatamodelPackage.Literals.TOC_RULE__INITIAL_TSL_CALCULATION_AGGREGATION_TYPE)
                .addCombobox(AggregationType.values(), ToStringConverters::getAggregationTypeStr)
                .addLabelTooltip(tooltip_TOC_RULE_INITIAL_TSL_CALCULATION_AGGREGATION_TYPE)
                .setEnabled(enabled);
        page.addNumericSection(
                messages().INITIAL_TSL_CALCULATION_WINDOW_RRTS,
                DatamodelPackage.Literals.TOC_RULE__INITIAL_TSL_CALCULATION_WINDOW_SIZE_RR_TS)
                .addTextbox(ValidationStrategies.doublePositive(1))
                .addLabelTooltip(tooltip_TOC_RULE_INITIAL_TSL_CALCULATION_WINDOW_SIZE_RR_TS)
                .setEnabled(enabled);

        page.addSeparatorSection();
        page.addHeaderSection(messages().QUALIFIED_SPIKES);

        // These qualified-spike fields bind TOC_RULE features but reuse the DDMRP tooltip keys, so
        // changing those tooltips changes both the DDMRP page and every TOC page.
        page.addBooleanSection(
                messages().CONSIDER_PREORDERS,
                DatamodelPackage.Literals.TOC_RULE__CONSIDER_PRE_ORDERS)
                .addCheckbox()
                .addLabelTooltip(tooltip_DDMRP_RULE_CONSIDER_PRE_ORDERS)
                .setEnabled(enabled);
        page.addNumericSection(
                messages().QUALIFIED_SPIKE_HORIZON + ", " + Messages.messages().DAYS,
                DatamodelPackage.Literals.TOC_RULE__QUALIFIED_SPIKE_HORIZON)
                .addTextbox(ValidationStrategies.doublePositiveWithZero(0))
                .addLabelTooltip(tooltip_DDMRP_RULE_QUALIFIED_SPIKE_HORIZON)
                .setEnabled(enabled);
        page.addNumericSection(
                messages().QUALIFIED_SPIKE_SIZE + ", " + Messages.messages().PERCENT_TOP_OF_RED,
                DatamodelPackage.Literals.TOC_RULE__QUALIFIED_SPIKE_SIZE_FRACTION_TOP_OF_RED)
                .addTextbox(ValidationStrategies.doublePositiveWithZero(2))
                .addLabelTooltip(tooltip_DDMRP_RULE_QUALIFIED_SPIKE_SIZE_FRACTION_TOP_OF_RED)
                .setEnabled(enabled);

        page.addSeparatorSection();
        page.addHeaderSection(messages().ADVANCED_PARAMETERS);
        // Red and yellow levels use validator argument 2. The absolute minimum and the rounding
        // multiple below use 0 and carry a units suffix.
        page.addNumericSection(
                messages().TSL_RED_LEVEL,
                DatamodelPackage.Literals.TOC_RULE__TSL_RED_LEVEL)
                .addTextbox(ValidationStrategies.doublePositiveWithZero(2))
                .addLabelTooltip(tooltip_TOC_RULE_TSL_RED_LEVEL)
                .setEnabled(enabled);
        page.addNumericSection(
                messages().TSL_YELLOW_LEVEL,
                DatamodelPackage.Literals.TOC_RULE__TSL_YELLOW_LEVEL)
                .addTextbox(ValidationStrategies.doublePositiveWithZero(2))
                .addLabelTooltip(tooltip_TOC_RULE_TSL_YELLOW_LEVEL)
                .setEnabled(enabled);
        page.addNumericSection(
                messages().ABSOLUTE_MINIMUM_TSL + ", " + Messages.messages().UNITS,
                DatamodelPackage.Literals.TOC_RULE__ABSOLUTE_MINIMUM_TSL)
                .addTextbox(ValidationStrategies.doublePositiveWithZero(0))
                .addLabelTooltip(tooltip_TOC_RULE_ABSOLUTE_MINIMUM_TSL)
                .setEnabled(enabled);
        page.addNumericSection(
                messages().TSL_ROUNDING_MULTIPLE + ", " + Messages.messages().UNITS,
                DatamodelPackage.Literals.TOC_RULE__TSL_ROUNDING_MULTIPLE)
                .addTextbox(ValidationStrategies.doublePositiveWithZero(0))
                .addLabelTooltip(tooltip_TOC_RULE_TSL_ROUNDING_MULTIPLE)
                .setEnabled(enabled);

        // The ordering fields come last, after every TOC group.
        fillPage(page, enabled);
    }

    /**
     * Builds the consumption-based TOC page: aggregation type, time window and EOL checkbox under
     * a header with no separator before it, then everything from fillTOCRulePage. Passing this
     * page to fillTOCRulePage compiles only because ConsumptionTOCRule extends TOCRule.
     */
    public static void fillConsumptionTOCRulePage(PropertyPage<ConsumptionTOCRule> page, boolean enabled) {

        page.addHeaderSection(messages().CONSUMPTION_BASED_TSL_CALCULATION);
        // Offers every AggregationType constant with the same converter as the initial TSL
        // aggregation combobox in fillTOCRulePage, but is bound to a separate feature.
        page.addEnumSection(
                messages().CONSUMPTION_AGGREGATION_TYPE,
                DatamodelPackage.Literals.CONSUMPTION_TOC_RULE__CONSUMPTION_AGGREGATION_TYPE)
                .addCombobox(AggregationType.values(), ToStringConverters::getAggregationTypeStr)
                .addLabelTooltip(tooltip_CONSUMPTION_TOC_RULE_CONSUMPTION_AGGREGATION_TYPE)
                .setEnabled(enabled);
        page.addNumericSection(
                messages().CONSUMPTION_TIME_WINDOW_RRTS,
                DatamodelPackage.Literals.CONSUMPTION_TOC_RULE__CONSUMPTION_TIME_WINDOW_RR_TS)
                .addTextbox(ValidationStrategies.doublePositive(1))
                .addLabelTooltip(tooltip_CONSUMPTION_TOC_RULE_CONSUMPTION_TIME_WINDOW_RR_TS)
                .setEnabled(enabled);
        // Added before fillTOCRulePage is called, so on this page the EOL checkbox ends the
        // consumption group.
        page.addBooleanSection(
                messages().USE_EOL_RULE,
                DatamodelPackage.Literals.ORDERING_RULE__USE_EOL_RULE)
                .addCheckbox()
                .addLabelTooltip(tooltip_CONSUMPTION_TOC_RULE_USE_EOL_RULE)
                .setEnabled(enabled);

        fillTOCRulePage(page, enabled);
    }

    /**
     * Builds the penetration-based TOC page. The resulting order is header, penetration fields,
     * separator, safety-stock fields, EOL checkbox, and then the hybrid, initial TSL, qualified
     * spikes, advanced and ordering groups.
     */
    public static void fillPenetrationTOCRulePage(PropertyPage<PenetrationTOCRule> page, boolean enabled) {
        page.addHeaderSection(messages().PENETRATION_BASED_TSL_CALCULATION);
        addPenetrationSections(page, enabled);
        fillTOCRulePage(page, enabled);
    }

    /**
     * Works like the penetration page but with its own header and a small-TSL group inserted
     * between the penetration fields and the TOC groups. The EOL checkbox from
     * addPenetrationSections therefore sits above the small-TSL settings.
     */
    public static void fillPenetrationTOCWithSmallTSLRulePage(PropertyPage<PenetrationTOCWithSmallTSLRule> page, boolean enabled) {
        page.addHeaderSection(messages().PENETRATION_BASED_WITH_SMALL_TSL);
        addPenetrationSections(page, enabled);
        page.addSeparatorSection();
        page.addHeaderSection(messages().SMALL_TSL_SETTINGS);
        // The threshold and the red-days count use doublePositive with 0, and the horizon and
        // green period use it with 1. The waiting period is the only field in this group that uses
        // doublePositiveWithZero.
        page.addNumericSection(
                messages().USE_RED_DAYS_BASED_RULE_FOR_TSL_BELOW,
                DatamodelPackage.Literals.PENETRATION_TOC_WITH_SMALL_TSL_RULE__USE_RED_DAYS_BASED_RULE_FOR_TSL_BELOW)
                .addTextbox(ValidationStrategies.doublePositive(0))
                .addLabelTooltip(tooltip_PENETRATION_TOC_WITH_SMALL_TSL_RULE_USE_RED_DAYS_BASED_RULE_FOR_TSL_BELOW)
                .setEnabled(enabled);
        page.addNumericSection(
                messages().RED_DAYS_BACKWARD_LOOKING_HORIZON_RRTS,
                DatamodelPackage.Literals.PENETRATION_TOC_WITH_SMALL_TSL_RULE__RED_DAYS_BACKWARD_LOOKING_HORIZON_RR_TS)
                .addTextbox(ValidationStrategies.doublePositive(1))
                .addLabelTooltip(tooltip_PENETRATION_TOC_WITH_SMALL_TSL_RULE_RED_DAYS_BACKWARD_LOOKING_HORIZON_RR_TS)
                .setEnabled(enabled);
        page.addNumericSection(
                messages().RED_DAYS_NUMBER_TO_INCREASE_TSL,
                DatamodelPackage.Literals.PENETRATION_TOC_WITH_SMALL_TSL_RULE__RED_DAYS_NUMBER_TO_INCREASE_TSL)
                .addTextbox(ValidationStrategies.doublePositive(0))
                .addLabelTooltip(tooltip_PENETRATION_TOC_WITH_SMALL_TSL_RULE_RED_DAYS_NUMBER_TO_INCREASE_TSL)
                .setEnabled(enabled);
        page.addNumericSection(
                messages().GREEN_PERIOD_TO_DECREASE_TSL_RRTS,
                DatamodelPackage.Literals.PENETRATION_TOC_WITH_SMALL_TSL_RULE__GREEN_PERIOD_TO_DECREASE_TSLRR_TS)
                .addTextbox(ValidationStrategies.doublePositive(1))
                .addLabelTooltip(tooltip_PENETRATION_TOC_WITH_SMALL_TSL_RULE_GREEN_PERIOD_TO_DECREASE_TSLRR_TS)
                .setEnabled(enabled);
        page.addNumericSection(
                messages().WAITING_PERIOD_BEFORE_CHECKING_TO_INCREASE_TSL_RRTS,
                DatamodelPackage.Literals.PENETRATION_TOC_WITH_SMALL_TSL_RULE__WAITING_PERIOD_BEFORE_CHECKING_TO_INCREASE_TSLRR_TS)
                .addTextbox(ValidationStrategies.doublePositiveWithZero(1))
                .addLabelTooltip(tooltip_PENETRATION_TOC_WITH_SMALL_TSL_RULE_WAITING_PERIOD_BEFORE_CHECKING_TO_INCREASE_TSLRR_TS)
                .setEnabled(enabled);

        fillTOCRulePage(page, enabled);
    }

    /**
     * Adds the fields shared by both penetration rule pages. It is typed to
     * AbstractPenetrationTOCRule so either page can pass in, which means both PenetrationTOCRule
     * and PenetrationTOCWithSmallTSLRule extend it. It adds no header, leaving that to the caller,
     * and it ends with the EOL checkbox, so neither penetration page adds one separately.
     */
    private static void addPenetrationSections(PropertyPage<? extends AbstractPenetrationTOCRule> page, boolean enabled) {

        // The increase and decrease percentages use doublePositive with 2; the three RRTS windows
        // below use 1.
        page.addNumericSection(
                messages().TARGET_BUFFER_INCREASE_PERCENT,
                DatamodelPackage.Literals.ABSTRACT_PENETRATION_TOC_RULE__TARGET_BUFFER_INCREASE_PERCENT)
                .addTextbox(ValidationStrategies.doublePositive(2))
                .addLabelTooltip(tooltip_ABSTRACT_PENETRATION_TOC_RULE_TARGET_BUFFER_INCREASE_PERCENT)
                .setEnabled(enabled);
        page.addNumericSection(
                messages().TARGET_BUFFER_DECREASE_PERCENT,
                DatamodelPackage.Literals.ABSTRACT_PENETRATION_TOC_RULE__TARGET_BUFFER_DECREASE_PERCENT)
                .addTextbox(ValidationStrategies.doublePositive(2))
                .addLabelTooltip(tooltip_ABSTRACT_PENETRATION_TOC_RULE_TARGET_BUFFER_DECREASE_PERCENT)
                .setEnabled(enabled);
        page.addNumericSection(
                messages().RED_SLIDING_WINDOW_RRTS,
                DatamodelPackage.Literals.ABSTRACT_PENETRATION_TOC_RULE__RED_SLIDING_WINDOW_SIZE_IN_RR_TS)
                .addTextbox(ValidationStrategies.doublePositive(1))
                .addLabelTooltip(tooltip_ABSTRACT_PENETRATION_TOC_RULE_RED_SLIDING_WINDOW_SIZE_IN_RR_TS)
                .setEnabled(enabled);
        page.addNumericSection(
                messages().GREEN_SLIDING_WINDOW_RRTS,
                DatamodelPackage.Literals.ABSTRACT_PENETRATION_TOC_RULE__GREEN_SLIDING_WINDOW_SIZE_IN_RR_TS)
                .addTextbox(ValidationStrategies.doublePositive(1))
                .addLabelTooltip(tooltip_ABSTRACT_PENETRATION_TOC_RULE_GREEN_SLIDING_WINDOW_SIZE_IN_RR_TS)
                .setEnabled(enabled);
        page.addNumericSection(
                messages().RED_TOLERANCE_TIME_RRTS,
                DatamodelPackage.Literals.ABSTRACT_PENETRATION_TOC_RULE__RED_TOLERANCE_TIME_IN_RR_TS)
                .addTextbox(ValidationStrategies.doublePositive(1))
                .addLabelTooltip(tooltip_ABSTRACT_PENETRATION_TOC_RULE_RED_TOLERANCE_TIME_IN_RR_TS)
                .setEnabled(enabled);
        // Penetration threshold is the only field in this group that uses doublePositiveWithZero.
        page.addNumericSection(
                messages().RED_PENETRATION_THRESHOLD,
                DatamodelPackage.Literals.ABSTRACT_PENETRATION_TOC_RULE__RED_PENETRATION_THRESHOLD)
                .addTextbox(ValidationStrategies.doublePositiveWithZero(2))
                .addLabelTooltip(tooltip_ABSTRACT_PENETRATION_TOC_RULE_RED_PENETRATION_THRESHOLD)
                .setEnabled(enabled);
        // Offers every RedPenetrationCountingCriteria constant, via values(), in declaration
        // order.
        page.addEnumSection(
                messages().RED_PENETRATION_COUNTING_CRITERIA,
                DatamodelPackage.Literals.ABSTRACT_PENETRATION_TOC_RULE__RED_PENETRATION_COUNTING_CRITERIA)
                .addCombobox(RedPenetrationCountingCriteria.values(), ToStringConverters::getRedPenetrationCountingCriteriaStr)
                .addLabelTooltip(tooltip_ABSTRACT_PENETRATION_TOC_RULE_RED_PENETRATION_COUNTING_CRITERIA)
                .setEnabled(enabled);

        page.addSeparatorSection();
        // Unlike the other comboboxes, this one lists its choices in an array instead of using
        // values(). Only these four constants are offered, in this order, and a new
        // StrategicSafetyStockType constant will not appear unless it is added to the array.
        page.addEnumSection(
                messages().STRATEGIC_SAFETY_STOCK_TYPE,
                DatamodelPackage.Literals.ABSTRACT_PENETRATION_TOC_RULE__SAFETY_STOCK_TYPE)
                .addCombobox(new StrategicSafetyStockType[]{
                        StrategicSafetyStockType.NONE,
                        StrategicSafetyStockType.CONSTANT,
                        StrategicSafetyStockType.DAYS_COVER_BACKWARD,
                        StrategicSafetyStockType.DAYS_COVER_FORWARD
                }, ToStringConverters::getStrategicSafetyStockTypeStr)
                .addLabelTooltip(tooltip_ABSTRACT_PENETRATION_TOC_RULE_SAFETY_STOCK_TYPE)
                .setEnabled(enabled);
        // Size and horizon are always shown as separate fields; this method does not enable or
        // disable them based on the chosen safety-stock type.
        page.addNumericSection(
                messages().SAFETY_STOCK_SIZE + ", " + Messages.messages().UNITS,
                DatamodelPackage.Literals.ABSTRACT_PENETRATION_TOC_RULE__SAFETY_STOCK_UNITS)
                .addTextbox(ValidationStrategies.doublePositiveWithZero(0))
                .addLabelTooltip(tooltip_ABSTRACT_PENETRATION_TOC_RULE_SAFETY_STOCK_UNITS)
                .setEnabled(enabled);
        page.addNumericSection(
                messages().SAFETY_STOCK_HORIZON + ", " + Messages.messages().DAYS,
                DatamodelPackage.Literals.ABSTRACT_PENETRATION_TOC_RULE__SAFETY_STOCK_HORIZON_DAYS)
                .addTextbox(ValidationStrategies.doublePositiveWithZero(0))
                .addLabelTooltip(tooltip_ABSTRACT_PENETRATION_TOC_RULE_SAFETY_STOCK_HORIZON_DAYS)
                .setEnabled(enabled);

        // Ends the shared penetration group with the EOL checkbox, which each penetration page
        // therefore gets once.
        page.addBooleanSection(
                messages().USE_EOL_RULE,
                DatamodelPackage.Literals.ORDERING_RULE__USE_EOL_RULE)
                .addCheckbox()
                .addLabelTooltip(tooltip_ABSTRACT_PENETRATION_TOC_RULE_USE_EOL_RULE)
                .setEnabled(enabled);
    }
}
