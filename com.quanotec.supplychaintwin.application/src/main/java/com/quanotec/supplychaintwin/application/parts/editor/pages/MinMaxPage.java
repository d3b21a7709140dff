/*
 * Builds the editor page for a selected MinMaxRule. Each tab hook fills its tab with groups of
 * inline text fragments. Most fragments are localized explanation text; a few are editable fields
 * bound to a rule feature and checked by a numeric validation strategy. Private helpers build the
 * groups that hold editable values. The maximum daily demand factor group is built by both the
 * basic tab and the planning tab. The page reports one feature path, the rule's scenario
 * reference, as its update listener path.
 */
package com.quanotec.supplychaintwin.application.parts.editor.pages;

import com.quanotec.desktop.binding.ValidationStrategies;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.MinMaxRule;

import org.eclipse.emf.databinding.FeaturePath;
import org.eclipse.emf.ecore.EStructuralFeature;

public class MinMaxPage extends AbstractRulePage<MinMaxRule> {

	/**
	 * Passes the page type straight to the base rule page; nothing else is set up in the
	 * constructor.
	 */
	public MinMaxPage(PageType typePage) {
		super(typePage);
	}

	@Override
	protected String getNameClassObject() {
		// Fixed English text rather than a Messages entry, so it is not localized;
		// getObjectDisplayName returns the same string.
		return "Min-max rule";
	}

	@Override
	public boolean isVisible(Object selectedObject) {
		// instanceof also accepts subclasses of MinMaxRule and yields false for a null selection.
		return selectedObject instanceof MinMaxRule;
	}

	@Override
	protected String getObjectDisplayName() {
		return "Min-max rule";
	}

	@Override
	protected FeaturePath[] getUpdateListeners() {
		// A single path made of one feature, the scenario reference declared on inventory
		// management rules; listening to another feature means adding another FeaturePath to this
		// array.
		return new FeaturePath[] { FeaturePath
				.fromList(new EStructuralFeature[] { DatamodelPackage.Literals.INVENTORY_MANAGEMENT_RULE__SCENARIO }) };
	}

	@Override
	protected void createTableViewTab() {
		// Table content is delegated to the shared RulePages helper, which receives this page and
		// the flag true.
		RulePages.fillMinMaxPage(this, true);
	}

	@Override
	protected void createBasicTab() {
		// The calls run in this order, so the forward-looking period group is added before the
		// demand factor group.
		createForwardLookingPeriod();
		createMaximumDailyDemandFactor();
	}

	@Override
	protected void createPlanningTab() {
		// Same helper as in the basic tab, so both tabs bind MIN_MAX_RULE__MAX_DEMAND_FACTOR and
		// an edit in either tab changes the same feature.
		createMaximumDailyDemandFactor();
		// Read-only explanation of the maximum level, safety stock and minimum level, with no
		// bound field. Fragments of one heading or sentence share a number, from 1 to 8. The BASE
		// pieces are padded with spaces so they run into the BOLD terms around them. For example,
		// group 2 reads the maximum level, the multiplying text, the demand factor, "with the",
		// the mean daily demand and the supplier lead time.
		addGroupSections(
				new DescriptionInlineSection<>(Messages.messages().MAXIMUM_LEVEL, LabelType.TITLE, true, 1),
				new DescriptionInlineSection<>(Messages.messages().MAXIMUM_LEVEL, LabelType.BOLD, false, 2),
				new DescriptionInlineSection<>(" " + Messages.messages().IS_CALCULATED_BY_MULTIPLYING_THE + " ",
						LabelType.BASE, false, 2),
				new DescriptionInlineSection<>(Messages.messages().MAXIMUM_DAILY_DEMAND_FACTOR, LabelType.BOLD, false, 2),
				new DescriptionInlineSection<>(" " + Messages.messages().WITH_THE + " ", LabelType.BASE, false, 2),
				new DescriptionInlineSection<>(Messages.messages().FORECASTED_MEAN_DAILY_DEMAND_UNITS, LabelType.BOLD,
						false, 2),
				new DescriptionInlineSection<>(" " + Messages.messages().AND_THE + " ", LabelType.BASE, false, 2),
				new DescriptionInlineSection<>(Messages.messages().MAXIMUM_SUPPLIER_LEAD_TIME_DAYS, LabelType.BOLD, true,
						2),
				new DescriptionInlineSection<>(Messages.messages().SAFETY_STOCK, LabelType.TITLE, true, 3),
				new DescriptionInlineSection<>(Messages.messages().SAFETY_STOCK, LabelType.BOLD, false, 4),
				new DescriptionInlineSection<>(" " + Messages.messages().SIMPLIFIED_METHOD + " ", LabelType.BASE, false,
						4),
				new DescriptionInlineSection<>(Messages.messages().SIMPLIFIED_SAFETY_STOCK + ". ", LabelType.BOLD,
						false, 4),
				new DescriptionInlineSection<>(Messages.messages().THE + " ", LabelType.BASE, false, 5),
				new DescriptionInlineSection<>(Messages.messages().SAFETY_STOCK, LabelType.BOLD, false, 5),
				new DescriptionInlineSection<>(
						" " + Messages.messages().IS_CALCULATED_BY_MULTIPLYING_THE_DIFFERENCE_BETWEEN_THE + " ",
						LabelType.BASE, false, 5),
				new DescriptionInlineSection<>(Messages.messages().MAXIMUM_SUPPLIER_LEAD_TIME, LabelType.BOLD, false,
						5),
				new DescriptionInlineSection<>(" " + Messages.messages().AND + " ", LabelType.BASE, false, 5),
				new DescriptionInlineSection<>(Messages.messages().AVERAGE_SUPPLIER_LEAD_TIME, LabelType.BOLD, false,
						5),
				new DescriptionInlineSection<>(" " + Messages.messages().WITH_THE + " ", LabelType.BASE, false, 5),
				new DescriptionInlineSection<>(Messages.messages().AVERAGE_DAILY_DEMAND_UNITS, LabelType.BOLD, true,
						5),
				new DescriptionInlineSection<>(Messages.messages().MINIMUM_LEVEL, LabelType.TITLE, true, 6),
				new DescriptionInlineSection<>(Messages.messages().MINIMUM_LEVEL, LabelType.BOLD, false, 7),
				new DescriptionInlineSection<>(" " + Messages.messages().IS_THE_STOCK_LEVEL_THAT_TRIGGERS_AN_ORDER,
						LabelType.BASE, false, 7),
				new DescriptionInlineSection<>(Messages.messages().MINIMUM_LEVEL, LabelType.BOLD, false, 8),
				new DescriptionInlineSection<>(" " + Messages.messages().IS_CALCULATED_BY_MULTIPLYING_THE + " ",
						LabelType.BASE, false, 8),
				new DescriptionInlineSection<>(Messages.messages().AVERAGE_SUPPLY_LEAD_TIME_DAYS, LabelType.BOLD, false,
						8),
				new DescriptionInlineSection<>(" " + Messages.messages().WITH_THE + " ", LabelType.BASE, false, 8),
				new DescriptionInlineSection<>(Messages.messages().AVERAGE_DAILY_DEMAND_UNITS, LabelType.BOLD, false, 8),
				new DescriptionInlineSection<>(" " + Messages.messages().PLUS + " ", LabelType.BASE, false, 8),
				new DescriptionInlineSection<>(
						Messages.messages().SAFETY_STOCK + "(" + Messages.messages().UNITS + ")", LabelType.BOLD, true,
						8));

	}

	@Override
	protected void createExecutionTab() {

		// Text-only group that states the order trigger by comparing stock on order with the
		// minimum inventory; nothing here is editable.
		addGroupSections(
				new DescriptionInlineSection<>(Messages.messages().WHEN_TO_PLACE_AN_ORDER, LabelType.TITLE, true, 1),
				new DescriptionInlineSection<>(Messages.messages().PLACE_ORDER, LabelType.BOLD, false, 2),
				new DescriptionInlineSection<>(" " + Messages.messages().WHEN_THE + " ", LabelType.BASE, false, 2),
				new DescriptionInlineSection<>(Messages.messages().STOCK_ON_ORDER, LabelType.BOLD, false, 2),
				new DescriptionInlineSection<>(" " + Messages.messages().IS_SMALLER_OR_EQUAL_TO_THE + " ",
						LabelType.BASE, false, 2),
				new DescriptionInlineSection<>(Messages.messages().MINIMUM_INVENTORY, LabelType.BOLD, true, 2));

		// Calling the sizing helper between the two addGroupSections calls places the editable lot
		// size and minimum order quantity group between the trigger text and the order quantity
		// text.
		createOrderSizingParameters();

		// Group numbers restart at 1 in this call. The list markers "1. " and "2. " are literal
		// strings rather than messages, so they stay the same in every language.
		addGroupSections(
				new DescriptionInlineSection<>(Messages.messages().HOW_MUCH_TO_ORDER, LabelType.TITLE, true, 1),
				new DescriptionInlineSection<>(Messages.messages().ORDER_THE_MAXIMUM_BETWEEN + ":", LabelType.BASE,
						false, 2),
				new DescriptionInlineSection<>("1. ", LabelType.BASE, false, 3),
				new DescriptionInlineSection<>(Messages.messages().MAXIMUM_LEVEL_MINUS_STOCK_ON_HAND, LabelType.BOLD,
						false, 3),
				new DescriptionInlineSection<>(" " + Messages.messages().MINUS + " ", LabelType.BASE, false, 3),
				new DescriptionInlineSection<>(Messages.messages().BACKLOG, LabelType.BOLD, false, 3),
				new DescriptionInlineSection<>(
						" (" + Messages.messages().WITHIN_THE_TIME_WINDOW_OF_BACKLOG_ALLOWED_WITHOUT_ORDER + ")",
						LabelType.BASE, false, 3),
				new DescriptionInlineSection<>("2. " + Messages.messages().THE + " ", LabelType.BASE, false, 4),
				new DescriptionInlineSection<>(Messages.messages().MINIMUM_ORDER_QUANTITY_MOQ + " ", LabelType.BOLD,
						false, 4),
				new DescriptionInlineSection<>(Messages.messages().MOQ_LOT_RULES, LabelType.BASE, true, 5)

		);

	}
	
	@Override
	protected void createImprovementTab() {
		// The improvement tab holds only the editable update frequency group.
		createUpdateFrequency();
	}
	
	@Override
	protected void createAdvancedTab() {
		// The calls run in this order, so the ordering frequency group is added before the
		// end-of-life section.
		createOrderingFrequency();
		createEndOfLifeSection();
	}
	
	
	/**
	 * One sentence carries the single editable value, MIN_MAX_RULE__UPDATE_FREQUENCY, checked by
	 * doublePositive(1) and followed by the localized word for days.
	 */
	private void createUpdateFrequency() {
		addGroupSections(new DescriptionInlineSection<>(Messages.messages().UPDATE_FREQUENCY, LabelType.TITLE, true, 1),
				new DescriptionInlineSection<>(Messages.messages().THE + " ", LabelType.BASE, false, 2),

				new DescriptionInlineSection<>(Messages.messages().MIN, LabelType.BOLD, false, 2),
				new DescriptionInlineSection<>(" " + Messages.messages().AND + " ", LabelType.BASE, false, 2),
				new DescriptionInlineSection<>(Messages.messages().MAX_LEVELS, LabelType.BOLD, false, 2),
				new DescriptionInlineSection<>(" " + Messages.messages().BASED_ON_THE + " ", LabelType.BASE, false, 2),
				new DescriptionInlineSection<>(Messages.messages().FORECASTED_MEAN_DAILY_DEMAND, LabelType.BOLD, false,
						2),
				new DescriptionInlineSection<>(" " + Messages.messages().SHOULD_BE_UPDATED_EVERY, LabelType.BASE, false,
						2),
				new DescriptionInlineSection<>(DatamodelPackage.Literals.MIN_MAX_RULE__UPDATE_FREQUENCY,
						ValidationStrategies.doublePositive(1), false, 2),
				new DescriptionInlineSection<>(" " + Messages.messages().DAYS, LabelType.BASE, true, 2));

	}
	
	/**
	 * Binds ORDERING_RULE__ORDERING_FREQUENCY with doublePositive(0), a different argument from
	 * the min-max fields on this page, which pass 1. The aperiodic note in group 3 is plain text.
	 */
	private void createOrderingFrequency() {
		addGroupSections(
				new DescriptionInlineSection<>(Messages.messages().HOW_OFTEN_SHOULD_WE_ORDER, LabelType.TITLE, true, 1),
				new DescriptionInlineSection<>(Messages.messages().ORDER_FREQUENCY, LabelType.BOLD, false, 2),
				new DescriptionInlineSection<>(
						" " + Messages.messages().IS_HOW_OFTEN_YOU_CAN_PLACE_AN_ORDER_AT_SUPPLIERS_THE + " ",
						LabelType.BASE, false, 2),

				new DescriptionInlineSection<>(Messages.messages().ORDER_FREQUENCY, LabelType.BOLD, false, 2),

				new DescriptionInlineSection<>(" " + Messages.messages().IS + " ", LabelType.BASE, false, 2),

				new DescriptionInlineSection<>(DatamodelPackage.Literals.ORDERING_RULE__ORDERING_FREQUENCY,
						ValidationStrategies.doublePositive(0), false, 2),

				new DescriptionInlineSection<>(" " + Messages.messages().DAYS, LabelType.BASE, false, 2),
				new DescriptionInlineSection<>(Messages.messages().NOTE_MINMAX_APERIODIC + " ", LabelType.BASE, true, 3)

		);
	}
	
	/**
	 * Both editable values here, the ordering quantum and the minimum order quantity, use
	 * doublePositiveWithZero(0) rather than the doublePositive strategy used by the frequency and
	 * factor fields. Each value is followed by the units label.
	 */
	private void createOrderSizingParameters() {
		addGroupSections(
				new DescriptionInlineSection<>(Messages.messages().ORDER_SIZING_PARAMETERS, LabelType.TITLE, true, 1),
				new DescriptionInlineSection<>(Messages.messages().THE + " ", LabelType.BASE, false, 2),
				new DescriptionInlineSection<>(Messages.messages().ORDER_LOT_SIZE, LabelType.BOLD, false, 2),
				new DescriptionInlineSection<>(
						" " + Messages.messages().IS_THE_QUANTITY_IN_WHICH_THE_ITEM_WILL_BE_ORDERED_THE + " ",
						LabelType.BASE, false, 2),
				new DescriptionInlineSection<>(Messages.messages().ORDER_LOT_SIZE, LabelType.BOLD, false, 2),
				new DescriptionInlineSection<>(" " + Messages.messages().IS + " ", LabelType.BASE, false, 2),

				new DescriptionInlineSection<>(DatamodelPackage.Literals.ORDERING_RULE__ORDERING_QUANTUM,
						ValidationStrategies.doublePositiveWithZero(0), false, 2),

				new DescriptionInlineSection<>(" " + Messages.messages().UNITS, LabelType.BASE, false, 2),

				new DescriptionInlineSection<>(Messages.messages().THE + " ", LabelType.BASE, false, 3),
				new DescriptionInlineSection<>(Messages.messages().MINIMUM_ORDER_QUANTITY, LabelType.BOLD, false, 3),
				new DescriptionInlineSection<>(" " + Messages.messages().THAT_CAN_BE_ORDERED_IS, LabelType.BASE, false,
						3),
				new DescriptionInlineSection<>(DatamodelPackage.Literals.ORDERING_RULE__MIN_ORDER_QUANTITY,
						ValidationStrategies.doublePositiveWithZero(0), false, 3),

				new DescriptionInlineSection<>(" " + Messages.messages().UNITS, LabelType.BASE, true, 3)

		);
	}

	/**
	 * Shared by the basic and planning tabs. Group 2 holds the max-to-mean explanation, and group
	 * 3 holds the editable factor, checked by doublePositive(1).
	 */
	private void createMaximumDailyDemandFactor() {
		addGroupSections(
				new DescriptionInlineSection<>(Messages.messages().MAXIMUM_DAILY_DEMAND_FACTOR, LabelType.TITLE, true,
						1),
				new DescriptionInlineSection<>(Messages.messages().THE + " ", LabelType.BASE, false, 2),
				new DescriptionInlineSection<>(Messages.messages().MAXIMUM_DAILY_DEMAND_FACTOR, LabelType.BOLD, false,
						2),
				new DescriptionInlineSection<>(" " + Messages.messages().MAX_TO_MEAN_RATIO, LabelType.BASE, false, 2),

				new DescriptionInlineSection<>(Messages.messages().THE + " ", LabelType.BASE, false, 3),
				new DescriptionInlineSection<>(Messages.messages().MAXIMUM_DAILY_DEMAND_FACTOR, LabelType.BOLD, false,
						3),
				new DescriptionInlineSection<>(" " + Messages.messages().IS + " ", LabelType.BASE, false, 3),
				new DescriptionInlineSection<>(DatamodelPackage.Literals.MIN_MAX_RULE__MAX_DEMAND_FACTOR,
						ValidationStrategies.doublePositive(1), true, 3));

	}

	/**
	 * Only the basic tab calls this helper. The bound
	 * MIN_MAX_RULE__MEAN_DAILY_DEMAND_FORWARD_LOOKING_PERIOD value sits between the period
	 * sentence and the days label, and it is checked by doublePositive(1).
	 */
	private void createForwardLookingPeriod() {
		addGroupSections(
				new DescriptionInlineSection<>(Messages.messages().FORWARD_LOOKING_PERIOD, LabelType.TITLE, true, 1),
				new DescriptionInlineSection<>(Messages.messages().FORWARD_LOOKING_PERIOD, LabelType.BOLD, false, 2),
				new DescriptionInlineSection<>(" " + Messages.messages().FORECAST_HORIZON + " ", LabelType.BASE, false,
						2),
				new DescriptionInlineSection<>(Messages.messages().MEAN_DAILY_DEMAND + ".", LabelType.BOLD, false, 2),

				new DescriptionInlineSection<>(Messages.messages().THE_FORWARD_LOOKING_PERIOD_IS, LabelType.BASE, false,
						3),
				new DescriptionInlineSection<>(
						DatamodelPackage.Literals.MIN_MAX_RULE__MEAN_DAILY_DEMAND_FORWARD_LOOKING_PERIOD,
						ValidationStrategies.doublePositive(1), false, 3),
				new DescriptionInlineSection<>(" " + Messages.messages().DAYS, LabelType.BASE, true, 3));
	}

}
