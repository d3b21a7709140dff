/*
 * Builds the property-editor page for a DDMRP rule. Each tab is a set of inline description
 * sections: localized text pieces in title, base or bold style, mixed with input fields bound to
 * features of the selected rule. The constructor derives two boolean detail observables from the
 * inherited selection observable. createControlsInternal hooks them up so that the qualified-spike
 * group and the DLT-recalculation-period group appear only while their flag is on. Those two
 * groups are kept in fields, and the tab builders fill the fields by storing the lists that
 * addGroupSections returns.
 */
package com.quanotec.supplychaintwin.application.parts.editor.pages;

import static com.quanotec.supplychaintwin.common.localization.Messages.messages;

import com.quanotec.desktop.binding.ValidationStrategies;
import com.quanotec.desktop.properties.sections.CustomSection;
import com.quanotec.supplychaintwin.datamodel.DDMRPRule;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.emf.databinding.EMFProperties;
import org.eclipse.emf.databinding.FeaturePath;

public class DDMRPPage extends AbstractRulePage<DDMRPRule> {

    /**
     * Follows the consider-pre-orders flag of whichever rule the inherited master observable
     * currently holds. It drives the visibility of qualifiedSpikes.
     */
    private IObservableValue<Boolean> considerPreOrderObservable;
    /**
     * Follows the recalculate-DLT flag of the current rule and drives the visibility of
     * dltRecalculationPeriod.
     */
    private IObservableValue<Boolean> dltObservable;
    /**
     * Sections of the qualified-spike group, replaced by createQualifiedSpikes. It starts as an
     * empty list, so a flag change before the execution tab is built finds nothing to toggle and
     * throws no NullPointerException.
     */
    private List<CustomSection<DDMRPRule>> qualifiedSpikes = new ArrayList<>();
    /**
     * Sections of the DLT recalculation period group, replaced by createDLTRecalculationPeriod. It
     * starts empty for the same reason as qualifiedSpikes.
     */
    private List<CustomSection<DDMRPRule>> dltRecalculationPeriod = new ArrayList<>();


    /**
     * The observables are created here, after super(typePage) has run, because observeDetail needs
     * the inherited observable. Being detail observables, they switch to the new rule's value
     * whenever the master's value changes, so no re-creation is needed per selection.
     */
    public DDMRPPage(PageType typePage) {
        super(typePage);
        considerPreOrderObservable = EMFProperties.value(DatamodelPackage.Literals.DDMRP_RULE__CONSIDER_PRE_ORDERS)
                .observeDetail(observable);
        dltObservable = EMFProperties.value(DatamodelPackage.Literals.DDMRP_RULE__RECALCULATE_DLT).observeDetail(observable);
    }

    /**
     * Returns the simple class name, "DDMRPRule", not a localized label. getObjectDisplayName
     * returns the same string.
     */
    @Override
    protected String getNameClassObject() {
        return DDMRPRule.class.getSimpleName();
    }

    /**
     * The page applies only to DDMRPRule instances. A null selection fails the instanceof test and
     * yields false.
     */
    @Override
    public boolean isVisible(Object selectedObject) {
        return selectedObject instanceof DDMRPRule;
    }

    /**
     * Returns the same unlocalized simple class name as getNameClassObject.
     */
    @Override
    protected String getObjectDisplayName() {
        return DDMRPRule.class.getSimpleName();
    }

    /**
     * Gives the base page a single feature path: the scenario reference declared on the inventory
     * management rule type. Changes to that reference on the edited rule are reported through it.
     * An extra path needs one more entry in this array.
     */
    @Override
    protected FeaturePath[] getUpdateListeners() {
        return new FeaturePath[]{
                FeaturePath.fromList(DatamodelPackage.Literals.INVENTORY_MANAGEMENT_RULE__SCENARIO)};
    }

    /**
     * The super call runs first so the inherited controls exist before the listeners are added.
     * Each listener reads the list field when a change event arrives, not when it is registered,
     * so it always toggles the latest list that the tab builders stored.
     */
    @Override
    protected void createControlsInternal() {
        super.createControlsInternal();
        // Dependent sections are shown only while their toggle is switched on
        considerPreOrderObservable.addValueChangeListener(
                listener -> qualifiedSpikes.forEach(section -> section.setVisibility(() -> Objects.requireNonNullElse(considerPreOrderObservable.getValue(), false))));
        // Objects.requireNonNullElse turns a null flag value (for example, while the master holds
        // no rule) into false, which hides the group. Trace: the recalculate-DLT checkbox goes
        // from false to true, so every section in dltRecalculationPeriod gets a supplier returning
        // true.
        dltObservable.addValueChangeListener(l ->
                dltRecalculationPeriod.forEach(section -> section.setVisibility(() -> Objects.requireNonNullElse(dltObservable.getValue(), false))));

    }

    /**
     * The table-view tab is filled entirely by the shared RulePages helper, with this page and the
     * flag true. None of the inline sections below are used for it.
     */
    @Override
    protected void createTableViewTab() {
        RulePages.fillDDMRPRulePage(this, true);
    }    



    /**
     * The basic tab holds only the order-frequency group. createExecutionTab builds the same group
     * again, so both tabs bind their own field to the ordering-frequency feature.
     */
    @Override
    protected void createBasicTab() {
        createOrderFrequency();
    }

    /**
     * Explains the buffer sizing terms: decoupled lead time, ADU and its consideration period,
     * forward consideration, the green, yellow and red zones, red safety and the variability
     * factor. Five fields are bound to rule features among the text pieces. The consideration
     * period uses doublePositive(1); forward consideration, both zone lead-time factors and the
     * variability factor use doublePercentage() and are each followed by a "%" label. Pieces that
     * share a trailing number are listed consecutively, and the numbers run from 1 to 22. A new
     * sentence must keep that ordering. Leading and trailing spaces are concatenated around the
     * localized strings so adjacent pieces do not run together.
     */
    @Override
    protected void createPlanningTab() {
        addGroupSections(
                new DescriptionInlineSection<>(messages().DECOUPLED_LEAD_TIME, LabelType.TITLE, true, 1),
                new DescriptionInlineSection<>(messages().THE + " ", LabelType.BASE, false, 2),
                new DescriptionInlineSection<>(messages().DECOUPLED_LEAD_TIME, LabelType.BOLD, false, 2),
                new DescriptionInlineSection<>(" " + messages().AVG_BUFFER_LEAD_TIME + " ", LabelType.BASE, false, 2),
                new DescriptionInlineSection<>(messages().AVERAGE_SUPPLIER_LEAD_TIME + " ", LabelType.BOLD, false, 2),
                new DescriptionInlineSection<>(" " + messages().BETWEEN_SUPPLY_CHAIN_NETWORK_POINTS + " ", LabelType.BASE,
                        true, 2),
                new DescriptionInlineSection<>(messages().AVERAGE_DAILY_USAGE_AND_ADU_CONSIDERATION_PERIOD, LabelType.TITLE,
                        true, 3),
                new DescriptionInlineSection<>(messages().THE + " ", LabelType.BASE, false, 4),
                new DescriptionInlineSection<>(messages().ADU, LabelType.BOLD, false, 4),
                new DescriptionInlineSection<>(" " + messages().IS_THE_AVERAGE_DAILY_DEMAND + " ", LabelType.BASE, false,
                        4),
                new DescriptionInlineSection<>(messages().THE + " ", LabelType.BASE, false, 5),
                new DescriptionInlineSection<>(" " + messages().PERIOD_OF_CONSIDERATION, LabelType.BOLD, false, 5),
                new DescriptionInlineSection<>(" " + messages().FORWARD_BACKWARD_WINDOW + " ", LabelType.BASE, false, 5),
                new DescriptionInlineSection<>(messages().ADU, LabelType.BOLD, false, 5),
                new DescriptionInlineSection<>(messages().THE + " ", LabelType.BASE, false, 6),
                new DescriptionInlineSection<>(messages().PERIOD_OF_CONSIDERATION, LabelType.BOLD, false, 6),
                new DescriptionInlineSection<>(" " + messages().IS + " ", LabelType.BASE, false, 6),
                new DescriptionInlineSection<>(DatamodelPackage.Literals.DDMRP_RULE__CONSIDERATION_PERIOD, ValidationStrategies.doublePositive(1), false, 6),
                new DescriptionInlineSection<>(messages().DLT_S, LabelType.BOLD, true, 6),
                new DescriptionInlineSection<>(messages().ADU_FORWARD_CONSIDERATION, LabelType.TITLE, true, 7),
                new DescriptionInlineSection<>(messages().THIS_IS_THE + " ", LabelType.BASE, false, 7),
                new DescriptionInlineSection<>(messages().PERCENTAGE_THAT_DDMRP_LOOKS_FORWARD, LabelType.BOLD, false, 7),
                new DescriptionInlineSection<>(" " + messages().FORECAST_OR_BACKWARD_HISTORIC_DEMAND_TO_CALCULATE_THE + " ",
                        LabelType.BASE, false, 7),
                new DescriptionInlineSection<>(messages().ADU_ABBREVIATION + ".", LabelType.BOLD, false, 7),
                new DescriptionInlineSection<>(messages().THE + " ", LabelType.BASE, false, 8),
                new DescriptionInlineSection<>(messages().PERCENTAGE_LOOKED_FORWARD, LabelType.BOLD, false, 8),
                new DescriptionInlineSection<>(" " + messages().IS + " ", LabelType.BASE, false, 8),
                new DescriptionInlineSection<>(DatamodelPackage.Literals.DDMRP_RULE__FORWARD_CONSIDERATION, ValidationStrategies.doublePercentage(), false, 8),
                new DescriptionInlineSection<>("%", LabelType.BASE, true, 8),
                new DescriptionInlineSection<>(messages().PRODUCT_AT_LOCATION_GREEN_ZONE, LabelType.TITLE, true, 9),
                new DescriptionInlineSection<>(messages().THE_SIZE_OF_THE + " ", LabelType.BASE, false, 10),
                new DescriptionInlineSection<>(messages().GREEN_ZONE, LabelType.BOLD, false, 10),
                new DescriptionInlineSection<>(" " + messages().IS_DETERMINED_BY_TAKING_THE + " ", LabelType.BASE, false, 10),
                new DescriptionInlineSection<>(messages().MAXIMUM, LabelType.BOLD, false, 10),
                new DescriptionInlineSection<>(" " + messages().OF_EITHER_THE + " ", LabelType.BASE, false, 10),
                new DescriptionInlineSection<>(messages().MINIMUM_ORDER_QUANTITY, LabelType.BOLD, false, 10),
                new DescriptionInlineSection<>(" " + messages().OR_THE + " ", LabelType.BASE, false, 10),
                new DescriptionInlineSection<>(messages().ADU, LabelType.BOLD, false, 10),
                new DescriptionInlineSection<>(messages().MULTIPLIED_BY_THE + " ", LabelType.BASE, false, 11),
                new DescriptionInlineSection<>(messages().DLT, LabelType.BOLD, false, 11),
                new DescriptionInlineSection<>(" " + messages().AND_THE + " ", LabelType.BASE, false, 11),
                new DescriptionInlineSection<>(messages().GREEN_ZONE_LEAD_TIME_FACTOR_GZLTF, LabelType.BOLD, false, 11),
                new DescriptionInlineSection<>(messages().THE + " ", LabelType.BASE, false, 12),
                new DescriptionInlineSection<>(messages().GREEN_ZONE_LEAD_TIME_FACTOR_GZLTF, LabelType.BOLD, false, 12),
                new DescriptionInlineSection<>(" " + messages().IS + " ", LabelType.BASE, false, 12),
                new DescriptionInlineSection<>(DatamodelPackage.Literals.DDMRP_RULE__GREEN_ZONE_LEAD_TIME_FACTOR, ValidationStrategies.doublePercentage(), false, 12),
                new DescriptionInlineSection<>("%", LabelType.BASE, true, 12),
                new DescriptionInlineSection<>(messages().PRODUCT_AT_LOCATION_YELLOW_ZONE, LabelType.TITLE, true, 13),
                new DescriptionInlineSection<>(messages().THE_SIZE_OF_THE + " ", LabelType.BASE, false, 14),
                new DescriptionInlineSection<>(messages().YELLOW_ZONE, LabelType.BOLD, false, 14),
                new DescriptionInlineSection<>(" " + messages().IS_CALCULATED_BY_MULTIPLYING_THE + " ", LabelType.BASE, false,
                        14),
                new DescriptionInlineSection<>(messages().ADU_ABBREVIATION, LabelType.BOLD, false, 14),
                new DescriptionInlineSection<>(" " + messages().WITH_THE + " ", LabelType.BASE, false, 14),
                new DescriptionInlineSection<>(messages().DLT, LabelType.BOLD, true, 14),
                new DescriptionInlineSection<>(messages().PRODUCT_AT_LOCATION_RED_ZONE, LabelType.TITLE, true, 15),
                new DescriptionInlineSection<>(messages().THE_SIZE_OF_THE + " ", LabelType.BASE, false, 16),
                new DescriptionInlineSection<>(messages().RED_ZONE, LabelType.BOLD, false, 16),
                new DescriptionInlineSection<>(" " + messages().IS_DETERMINED_BY_TAKING_THE + " ", LabelType.BASE, false, 16),
                new DescriptionInlineSection<>(messages().MAXIMUM, LabelType.BOLD, false, 16),
                new DescriptionInlineSection<>(" " + messages().OF_EITHER_THE + " ", LabelType.BASE, false, 16),
                new DescriptionInlineSection<>(messages().MINIMUM_ORDER_QUANTITY, LabelType.BOLD, false, 16),
                new DescriptionInlineSection<>(" " + messages().OR_THE + " ", LabelType.BASE, false, 16),
                new DescriptionInlineSection<>(messages().ADU + " ", LabelType.BOLD, false, 16),
                new DescriptionInlineSection<>(messages().MULTIPLIED_BY_THE + " ", LabelType.BASE, false, 17),
                new DescriptionInlineSection<>(messages().DLT, LabelType.BOLD, false, 17),
                new DescriptionInlineSection<>(" " + messages().AND_THE + " ", LabelType.BASE, false, 17),
                new DescriptionInlineSection<>(messages().RED_ZONE_LEAD_TIME_FACTOR_RZLTF + ".", LabelType.BOLD, false, 17),
                new DescriptionInlineSection<>(messages().THE + " ", LabelType.BASE, false, 18),
                new DescriptionInlineSection<>(messages().RED_ZONE_LEAD_TIME_FACTOR_RZLTF, LabelType.BOLD, false, 18),
                new DescriptionInlineSection<>(" " + messages().IS + " ", LabelType.BASE, false, 18),
                new DescriptionInlineSection<>(DatamodelPackage.Literals.DDMRP_RULE__RED_ZONE_LEAD_TIME_FACTOR, ValidationStrategies.doublePercentage(), false, 18),
                new DescriptionInlineSection<>("%", LabelType.BASE, true, 18),
                new DescriptionInlineSection<>(messages().PRODUCT_AT_LOCATION_RED_SAFETY, LabelType.TITLE, true, 19),
                new DescriptionInlineSection<>(messages().THE_SIZE_OF_THE + " ", LabelType.BASE, false, 20),
                new DescriptionInlineSection<>(messages().RED_SAFETY, LabelType.BOLD, false, 20),
                new DescriptionInlineSection<>(" " + messages().IS_CALCULATED_BY_MULTIPLYING_THE + " ", LabelType.BASE, false,
                        20),
                new DescriptionInlineSection<>(messages().RED_BASE, LabelType.BOLD, false, 20),
                new DescriptionInlineSection<>(" " + messages().WITH_THE + " ", LabelType.BASE, false, 20),
                new DescriptionInlineSection<>(messages().VARIABILITY_FACTOR + ".", LabelType.BOLD, false, 20),
                new DescriptionInlineSection<>(messages().THE + " ", LabelType.BASE, false, 21),
                new DescriptionInlineSection<>(messages().VARIABILITY_FACTOR, LabelType.BOLD, false, 21),
                new DescriptionInlineSection<>(" " + messages().IS_A_USER_INPUT_A_HIGHER + " ", LabelType.BASE, false, 21),
                new DescriptionInlineSection<>(messages().VARIABILITY_FACTOR, LabelType.BOLD, false, 21),
                new DescriptionInlineSection<>(" " + messages().IS_ASSOCIATED_WITH_HIGH_DEMAND_VARIABILITY + " ",
                        LabelType.BASE, false, 21),
                new DescriptionInlineSection<>(messages().THE + " ", LabelType.BASE, false, 22),
                new DescriptionInlineSection<>(messages().VARIABILITY_FACTOR, LabelType.BOLD, false, 22),
                new DescriptionInlineSection<>(" " + messages().IS + " ", LabelType.BASE, false, 22),
                new DescriptionInlineSection<>(DatamodelPackage.Literals.DDMRP_RULE__VARIABILITY_FACTOR, ValidationStrategies.doublePercentage(), false, 22),
                new DescriptionInlineSection<>("%", LabelType.BASE, true, 22));

    }

    /**
     * The execution tab is built from four parts in this call order: order frequency, net flow
     * position and the consider-pre-orders checkbox, the qualified-spike group, then ordering
     * (when, how much, MOQ and lot size).
     */
    @Override
    protected void createExecutionTab() {
        createOrderFrequency();
        // The last entry takes only a feature and a flag, without a validation strategy, and binds
        // the boolean consider-pre-orders feature. That same feature feeds
        // considerPreOrderObservable, so ticking it here shows the qualified-spike group.
        addGroupSections(
                new DescriptionInlineSection<>(messages().NET_FLOW_POSITION, LabelType.TITLE, true, 1),
                new DescriptionInlineSection<>(messages().THE + " ", LabelType.BASE, false, 2),
                new DescriptionInlineSection<>(messages().NET_FLOW_POSITION, LabelType.BOLD, false, 2),
                new DescriptionInlineSection<>(" " + messages().IS_EQUAL_TO_THE + " ", LabelType.BASE, false, 2),
                new DescriptionInlineSection<>(messages().SOH, LabelType.BOLD, false, 2),
                new DescriptionInlineSection<>(" " + messages().PLUS_THE + " ", LabelType.BASE, false, 2),
                new DescriptionInlineSection<>(messages().STOCK_ON_ORDER, LabelType.BOLD, false, 2),
                new DescriptionInlineSection<>(" " + messages().MINUS_THE + " ", LabelType.BASE, false, 2),
                new DescriptionInlineSection<>(messages().QUALIFIED_SALES_ORDER_DEMAND, LabelType.BOLD, false, 2),
                new DescriptionInlineSection<>(messages().QUALIFIED_SALES_ORDER_DEMAND, LabelType.BOLD, false, 3),
                new DescriptionInlineSection<>(" " + messages().IS_DEFINED_AS_THE_SUM_OF_SALES_ORDERS + " ", LabelType.BASE,
                        false, 3),
                new DescriptionInlineSection<>(messages().PAST_DUE_DUE_TODAY, LabelType.BOLD, false, 3),
                new DescriptionInlineSection<>(messages().AND, LabelType.BASE, false, 3),
                new DescriptionInlineSection<>(messages().QUALIFIED_SPIKES + ". ", LabelType.BOLD, true, 3),
                new DescriptionInlineSection<>(messages().CONSIDER_PREORDERS, LabelType.TITLE, true, 4),
                new DescriptionInlineSection<>(messages().WHEN_CONSIDERING_PREORDERS_IT_ENABLES_THE + " ", LabelType.BASE,
                        false, 5),
                new DescriptionInlineSection<>(messages().QUALIFIED_SPIKES, LabelType.BOLD, false, 5),
                new DescriptionInlineSection<>(" " + messages().FEATURE_OF_TOC_BY_LOOKING_INTO_THE_PREORDER_DEMAND, LabelType.BASE,
                        false, 5),
                new DescriptionInlineSection<>(messages().SHOULD_WE_CONSIDER + " ", LabelType.BASE, false, 6),
                new DescriptionInlineSection<>(messages().PREORDERS + "?", LabelType.BOLD, false, 6),
                new DescriptionInlineSection<>(DatamodelPackage.Literals.DDMRP_RULE__CONSIDER_PRE_ORDERS, true, 6)
        );
        // This runs between the two addGroupSections calls so the qualified-spike group comes
        // right after the checkbox that controls it. The call also refreshes the qualifiedSpikes
        // field the listener uses.
        createQualifiedSpikes();

        // The minimum order quantity and ordering quantum belong to the ordering-rule features
        // rather than DDMRP-specific ones. Both use doublePositiveWithZero(0), unlike the
        // doublePositive strategies used elsewhere on this page.
        addGroupSections(
                new DescriptionInlineSection<>(messages().WHEN_SHOULD_WE_PLACE_AN_ORDER, LabelType.TITLE, true, 1),
                new DescriptionInlineSection<>(messages().PLACE_AN_ORDER_IF_THE + " ", LabelType.BASE, false, 2),
                new DescriptionInlineSection<>(messages().NET_FLOW_POSITION, LabelType.BOLD, false, 2),
                new DescriptionInlineSection<>(" " + messages().IS_LESS_THAN_THE + " ", LabelType.BASE, false, 2),
                new DescriptionInlineSection<>(messages().TOP_OF_YELLOW + ".", LabelType.BOLD, true, 2),
                new DescriptionInlineSection<>(messages().HOW_MUCH_TO_ORDER, LabelType.TITLE, true, 3),
                new DescriptionInlineSection<>(messages().ORDER_THE_MAXIMUM_BETWEEN_THE_FOLLOWING + ":", LabelType.BASE, false,
                        4),
                new DescriptionInlineSection<>("1. " + messages().THE + " ", LabelType.BASE, false, 5),
                new DescriptionInlineSection<>(messages().ORDER_QUANTITY, LabelType.BOLD, false, 5),
                new DescriptionInlineSection<>(" " + messages().SHOULD_BE_THE_DIFFERENCE_BETWEEN_THE + " ", LabelType.BASE,
                        false, 5),
                new DescriptionInlineSection<>(messages().TOP_OF_GREEN, LabelType.BOLD, false, 5),
                new DescriptionInlineSection<>(" " + messages().AND_THE + " ", LabelType.BASE, false, 5),
                new DescriptionInlineSection<>(messages().TOTAL_STOCK + " (" + messages().SOH + messages().SOO + ")",
                        LabelType.BOLD, false, 5),
                new DescriptionInlineSection<>("2. " + messages().THE + " ", LabelType.BASE, false, 6),
                new DescriptionInlineSection<>(messages().MINIMUM_ORDER_QUANTITY_MOQ, LabelType.BOLD, false, 6),
                new DescriptionInlineSection<>(messages().THE + " ", LabelType.BASE, false, 7),
                new DescriptionInlineSection<>(messages().MINIMUM_ORDER_QUANTITY_MOQ, LabelType.BOLD, false, 7),
                new DescriptionInlineSection<>(" " + messages().THAT_CAN_BE_ORDERED_IS, LabelType.BASE, false, 7),
                new DescriptionInlineSection<>(DatamodelPackage.Literals.ORDERING_RULE__MIN_ORDER_QUANTITY, ValidationStrategies.doublePositiveWithZero(0), false, 7),
                new DescriptionInlineSection<>(" " + messages().UNITS, LabelType.BASE, false, 7),
                new DescriptionInlineSection<>(messages().NOTE_MOQ_IN_GREEN, LabelType.BASE, true, 8),
                new DescriptionInlineSection<>(messages().ORDER_LOT_SIZE, LabelType.TITLE, true, 9),
                new DescriptionInlineSection<>(messages().THE + " ", LabelType.BASE, false, 10),
                new DescriptionInlineSection<>(messages().ORDER_LOT, LabelType.BOLD, false, 10),
                new DescriptionInlineSection<>(" " + messages().SIZE_IS_THE_QUANTITY_IN_WHICH_THE_ITEM_WILL_BE_ORDERED + " "
                        + messages().THE + " ", LabelType.BASE, false, 10),
                new DescriptionInlineSection<>(messages().ORDER_LOT_SIZE, LabelType.BOLD, false, 10),
                new DescriptionInlineSection<>(" " + messages().IS + " ", LabelType.BASE, false, 10),
                new DescriptionInlineSection<>(DatamodelPackage.Literals.ORDERING_RULE__ORDERING_QUANTUM, ValidationStrategies.doublePositiveWithZero(0), false, 10),
                new DescriptionInlineSection<>(messages().UNITS, LabelType.BASE, true, 10)
        );
    }

    /**
     * Stores the returned sections in qualifiedSpikes, replacing any earlier list. The visibility
     * listener in createControlsInternal then toggles exactly these sections. Two fields are
     * bound: the qualified spike horizon in days, with doublePositiveWithZero(0), and the spike
     * size as a fraction of top of red, with doublePercentage() and labelled by
     * PERCENT_TOP_OF_RED.
     */
    private void createQualifiedSpikes() {
        qualifiedSpikes = addGroupSections(new DescriptionInlineSection<>(messages().QUALIFIED_SPIKES, LabelType.TITLE, true, 1),
                new DescriptionInlineSection<>(messages().THE + " ", LabelType.BASE, false, 2),
                new DescriptionInlineSection<>(messages().QUALIFIED_SPIKE_HORIZON, LabelType.BOLD, false, 2),
                new DescriptionInlineSection<>(" " + messages().IS_THE_AMOUNT_OF_TIME_IN_DAYS_THAT_SHOULD_BE_ADDED_TO_THE + " ",
                        LabelType.BASE, false, 2),
                new DescriptionInlineSection<>(messages().DLT_TIME_HORIZON, LabelType.BOLD, false, 2),
                new DescriptionInlineSection<>(" " + messages().TO_LOOK_FOR_SPIKES_IN_KNOWN_DEMAND, LabelType.BASE, false, 2),
                new DescriptionInlineSection<>(messages().QUALIFIED_SPIKE_HORIZON, LabelType.BOLD, false, 3),
                new DescriptionInlineSection<>(" " + messages().IN_DAYS, LabelType.BASE, false, 3),
                new DescriptionInlineSection<>(DatamodelPackage.Literals.DDMRP_RULE__QUALIFIED_SPIKE_HORIZON, ValidationStrategies.doublePositiveWithZero(0),
                        true, 3),
                new DescriptionInlineSection<>(messages().THE_COMBINED + " ", LabelType.BASE, false, 4),
                new DescriptionInlineSection<>(messages().DAILY_ACTUAL_DEMAND, LabelType.BOLD, false, 4),
                new DescriptionInlineSection<>(" " + messages().WITHIN_THE + " ", LabelType.BASE, false, 4),
                new DescriptionInlineSection<>(messages().ORDER_SPIKE_HORIZON, LabelType.BOLD, false, 4),
                new DescriptionInlineSection<>(" " + messages().KNOWN_DEMAND_ABOVE + " ", LabelType.BASE, false, 4),
                new DescriptionInlineSection<>(messages().QUALIFIED_SPIKE_SIZE_PERCENT_OF_THE_TOP + ", ", LabelType.BOLD, false,
                        4),
                new DescriptionInlineSection<>(messages().WILL_BE_COUNTED_AS_A + " ", LabelType.BASE, false, 5),
                new DescriptionInlineSection<>(messages().QUALIFIED_ORDER_SPIKE, LabelType.BOLD, false, 5),
                new DescriptionInlineSection<>(messages().QUALIFIED_SPIKE_SIZE, LabelType.BOLD, false, 6),
                new DescriptionInlineSection<>(" " + messages().IS + " ", LabelType.BASE, false, 6),
                new DescriptionInlineSection<>(DatamodelPackage.Literals.DDMRP_RULE__QUALIFIED_SPIKE_SIZE_FRACTION_TOP_OF_RED, ValidationStrategies.doublePercentage(),
                        false, 6),
                new DescriptionInlineSection<>(messages().PERCENT_TOP_OF_RED, LabelType.BASE, true, 6)
        );
    }

    /**
     * Binds the recalculation frequency in days, using doublePositive(0). It then binds the
     * recalculate-DLT flag through the feature-only constructor with false, whereas the
     * consider-pre-orders checkbox passes true. The dependent period group follows through
     * createDLTRecalculationPeriod.
     */
    @Override
    protected void createImprovementTab() {
        addGroupSections(
                new DescriptionInlineSection<>(messages().RECALCULATE_BUFFER_ZONES, LabelType.TITLE, true, 1),
                new DescriptionInlineSection<>(messages().THE + " ", LabelType.BASE, false, 2),
                new DescriptionInlineSection<>(messages().RESIZING_FREQUENCY, LabelType.BOLD, false, 2),
                new DescriptionInlineSection<>(" " + messages().IS_THE_PERIOD_OF_DAYS_BETWEEN_EACH + " ", LabelType.BASE, false,
                        2),
                new DescriptionInlineSection<>(messages().BUFFER_RESIZING_CALCULATION, LabelType.BOLD, false, 2),
                new DescriptionInlineSection<>(messages().RECALCULATE_THE_BUFFER_SIZES_EVERY + " ", LabelType.BASE, false, 3),
                new DescriptionInlineSection<>(DatamodelPackage.Literals.DDMRP_RULE__RECALCULATION_FREQUENCY, ValidationStrategies.doublePositive(0), false, 3),
                new DescriptionInlineSection<>(messages().DAYS, LabelType.BASE, true, 3),
                new DescriptionInlineSection<>(messages().RECALCULATE_DLT, LabelType.TITLE, true, 4),
                new DescriptionInlineSection<>(messages().RECALCULATE, LabelType.BASE, false, 5),
                new DescriptionInlineSection<>(messages().DLT + "?", LabelType.BOLD, false, 5),
                new DescriptionInlineSection<>(DatamodelPackage.Literals.DDMRP_RULE__RECALCULATE_DLT, false, 5)
        );
        // This is called after the toggle's group so the period group sits below its toggle and
        // dltRecalculationPeriod holds these sections for the dltObservable listener.
        createDLTRecalculationPeriod();
    }

    /**
     * Builds the one-field group for the DLT recalculation horizon, measured in DLTs and validated
     * with doublePositive(1). The list is stored in dltRecalculationPeriod so the recalculate-DLT
     * listener can show or hide it. Each call replaces the previous list.
     */
    private void createDLTRecalculationPeriod() {
        dltRecalculationPeriod = addGroupSections(
                new DescriptionInlineSection<>(messages().DLT_RECALCULATION_PERIOD, LabelType.TITLE, true, 1),
                new DescriptionInlineSection<>(messages().LOOK + " ", LabelType.BASE, false, 2),
                new DescriptionInlineSection<>(DatamodelPackage.Literals.DDMRP_RULE__DLT_RECALCULATION_HORIZON_DL_TS,
                        ValidationStrategies.doublePositive(1), false, 2),
                new DescriptionInlineSection<>(messages().DLT_S, LabelType.BOLD, false, 2),
                new DescriptionInlineSection<>(" " + messages().INTO_PREVIOUS_DELIVERIES_TO_RECALCULATE_THE_NEW + " ",
                        LabelType.BASE, false, 2),
                new DescriptionInlineSection<>(messages().DECOUPLED_LEAD_TIME, LabelType.BOLD, true, 2)
        );
    }

    /**
     * Binds the zone rounding quantum with doublePositive(0). The inherited end-of-life section is
     * then appended after it.
     */
    @Override
    protected void createAdvancedTab() {
        addGroupSections(
                new DescriptionInlineSection<>(messages().ZONES_ROUNDING_MULTIPLE, LabelType.TITLE, true, 1),
                new DescriptionInlineSection<>(messages().ROUND_THE_ZONES_TO_THE_NEAREST, LabelType.BASE, false, 2),
                new DescriptionInlineSection<>(DatamodelPackage.Literals.DDMRP_RULE__ZONE_QUANTUM, ValidationStrategies.doublePositive(0), false, 2),
                new DescriptionInlineSection<>(messages().UNITS, LabelType.BASE, true, 2)
        );
        // The call comes after addGroupSections, so the end-of-life section follows the rounding
        // group in call order.
        createEndOfLifeSection();
    }


    /**
     * Shared by the basic and execution tabs. Each call creates new sections bound to the
     * ordering-frequency feature with doublePositive(0), and the returned list is discarded
     * because nothing toggles this group.
     */
    private void createOrderFrequency() {
        addGroupSections(
                new DescriptionInlineSection<>(messages().ORDER_FREQUENCY, LabelType.TITLE, true, 1),
                new DescriptionInlineSection<>(messages().ORDER_FREQUENCY, LabelType.BOLD, false, 2),
                new DescriptionInlineSection<>(" " + messages().IS_HOW_OFTEN_YOU_CAN_PLACE_AN_ORDER_ONTO_YOUR_UPSTREAM_NODE + " ",
                        LabelType.BASE, false, 2),
                new DescriptionInlineSection<>(messages().THE + " ", LabelType.BASE, false, 3),
                new DescriptionInlineSection<>(messages().ORDER_FREQUENCY, LabelType.BOLD, false, 3),
                new DescriptionInlineSection<>(" " + messages().IS + " ", LabelType.BASE, false,3),
                new DescriptionInlineSection<>(DatamodelPackage.Literals.ORDERING_RULE__ORDERING_FREQUENCY, ValidationStrategies.doublePositive(0), false, 3),
                new DescriptionInlineSection<>(" " + messages().DAYS, LabelType.BASE, true, 3)
        );
    }

}
