/*
 * Builds the property-editor page for TOC rule objects, laying out each tab as sentences of labels
 * mixed with inline fields bound to rule attributes. The groups of sections whose visibility
 * depends on the rule (hybrid forecast flag, pre-order flag, initial TSL calculation type) are
 * kept in fields when the tabs are built and shown or hidden by value-change listeners registered
 * in createControlsInternal. Those listeners read the list fields each time they fire, so they act
 * on whatever lists the tab builders assigned last. Choosing a buffer resize type swaps the edited
 * rule for a new rule of another class through one compound command on the editing domain's
 * command stack. Several empty hook methods mark where subclasses can insert extra sections.
 */
package com.quanotec.supplychaintwin.application.parts.editor.pages;

import com.quanotec.desktop.binding.ValidationStrategies;
import com.quanotec.desktop.properties.sections.CustomSection;
import com.quanotec.emf.commands.CommandsManager;
import com.quanotec.supplychaintwin.application.utils.CommandFactory;
import com.quanotec.supplychaintwin.application.utils.ToStringConverters;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.AbstractPenetrationTOCRule;
import com.quanotec.supplychaintwin.datamodel.AggregationType;
import com.quanotec.supplychaintwin.datamodel.ConsumptionTOCRule;
import com.quanotec.supplychaintwin.datamodel.DDMRPRule;
import com.quanotec.supplychaintwin.datamodel.DatamodelFactory;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.InitialTSLCalculationRuleType;
import com.quanotec.supplychaintwin.datamodel.TOCRule;
import com.quanotec.utils.format.Formats;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Supplier;

import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.databinding.observable.value.WritableValue;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.databinding.EMFProperties;
import org.eclipse.emf.databinding.FeaturePath;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.swt.widgets.Display;

public abstract class AbstractTOCPage<T extends TOCRule> extends AbstractRulePage<T> {

	/**
	 * Each value stands for a rule class: BUFFER_PENETRATION for AbstractPenetrationTOCRule
	 * instances and DEMAND_WITHIN_RRT for ConsumptionTOCRule instances, as mapped in the listener
	 * in createControlsInternal.
	 */
	public static enum BufferResizeType{ BUFFER_PENETRATION, DEMAND_WITHIN_RRT};
	
	/**
	 * Detail observables follow the given attribute of whichever rule the master observable holds
	 * at the moment, so they report a change both when the attribute is edited and when a
	 * different rule is selected.
	 */
	private IObservableValue<Boolean> useHybridRuleObservable = EMFProperties.value(DatamodelPackage.Literals.TOC_RULE__USE_HYBRID_RULE)
			.observeDetail(observable);
	private IObservableValue<Boolean> considerPreOrderObservable = EMFProperties.value(DatamodelPackage.Literals.TOC_RULE__CONSIDER_PRE_ORDERS)
			.observeDetail(observable);
	private IObservableValue<InitialTSLCalculationRuleType> initialTslCalculationRuleTypeObservable = EMFProperties.value(DatamodelPackage.Literals.TOC_RULE__INITIAL_TSL_CALCULATION_RULE_TYPE)
			.observeDetail(observable); 
	/**
	 * Display-only value for the green zone, not bound to any model attribute; it starts at 1.0
	 * with no value type and is set to 100.0 in createControlsInternal before the planning tab
	 * shows it in a disabled group.
	 */
	private IObservableValue<Object> greeanZoneObservable = new WritableValue(1.,null);
	/**
	 * Buffer resize type shown in the improvement tab combo; it is not stored in the model but
	 * derived from the class of the current rule, and it is also set directly after a rule switch.
	 */
	protected IObservableValue<Object> typeDynamicResizeBufferObservable = new WritableValue();

	
	/**
	 * Forward-looking horizon sections, shown only while the hybrid-rule flag is true.
	 */
	private List<CustomSection<T>> useHybridRules = new ArrayList<>();
	/**
	 * Initial TSL sections for the actual-inventory variant, shown only while the calculation type
	 * is ACTUAL_INVENTORY.
	 */
	private List<CustomSection<T>> initialTslCalculationActualInventory = new ArrayList<>();
	/**
	 * Initial TSL sections for the forecast variant, shown only while the calculation type is
	 * FORECAST_WITHIN_PERIOD.
	 */
	private List<CustomSection<T>> initialTslCalculationForecastPeriod = new ArrayList<>();
	
	/**
	 * Filled in createQualifiedSpikes through an unchecked cast of the list addGroupSections
	 * returns; only setVisibility is called on its elements, so nothing reads the type argument.
	 */
	private List<CustomSection<DDMRPRule>> qualifiedSpikes = new ArrayList<>();

	protected AbstractTOCPage(PageType typePage) {
		super(typePage);
	}
	
	/**
	 * Left empty here; createImprovementTab calls it between the buffer resize group and the
	 * demand forecast group, so an override adds its sections at that point.
	 */
	protected void createAdditionalImprovementSection() {
		
	}

	/**
	 * Overridden with an empty body, so this page puts nothing into the table view tab unless a
	 * subclass does.
	 */
	@Override
	protected void createTableViewTab() {
		
	}
	/**
	 * Empty hook; createAdvancedTab calls it first, so an override's sections come before the
	 * advanced TSL rules group.
	 */
	protected void createStrategicSafetyStockSection() {
		
	}


	
	/**
	 * Empty hook; createAdvancedTab calls it after the rounding sections and before the
	 * end-of-life section.
	 */
	protected void createSmallTSLRuleSection() {
		
	}
	
	/**
	 * Replaces the rule being edited with a new rule from the supplier. Features are copied before
	 * the command runs, onto the new object while it has no container. The rule-parts prohibition
	 * flag is cleared before the swap and set again only after the UI events are posted.
	 */
	protected void switchTypeObjectRule(Supplier<TOCRule> creater){
		eventBroker.send("UPDATE_PROHIBITION_FOR_RULES_PART", false);
		// The supplier's rule must not be the same instance as the current one, or the remove and
		// add below would act on one object.
		TOCRule oldRule = (TOCRule) observable.getValue();
		TOCRule newRule = creater.get();
		CompoundCommand command = new CompoundCommand();
		// Only attributes of the old rule that are also in the new class's attribute list are
		// copied. Those are features both classes inherit from a shared supertype, since an
		// EAttribute belongs to one class.
		oldRule.eClass().getEAllAttributes().forEach(attr -> {
			if(newRule.eClass().getEAllAttributes().contains(attr))
				newRule.eSet(attr, oldRule.eGet(attr));
		});
		
		// References go through the same filter, except the one whose name equals the localized
		// obj_SCENARIO text. That leaves the add command below as the only step that puts the new
		// rule into the scenario.
		oldRule.eClass().getEAllReferences().forEach(ref -> {
			if(!ref.getName().equals(Messages.messages().obj_SCENARIO) && newRule.eClass().getEAllReferences().contains(ref))
				newRule.eSet(ref, oldRule.eGet(ref));
		});
		
		// Both commands are built before the stack executes anything, so oldRule.eContainer() in
		// the next line still returns the scenario that holds the old rule.
		command.append(CommandFactory.remove(oldRule, false));
		// Adds the new rule to the same container's SCENARIO__RULES list. Running remove and add
		// as one compound command makes them a single step on the command stack.
		command.append(AddCommand.create(CommandsManager.getEditingDomain(), oldRule.eContainer(), DatamodelPackage.Literals.SCENARIO__RULES, newRule));
		CommandsManager.getEditingDomain().getCommandStack().execute(command);
	
		// Deferred with asyncExec so these events go out after the current UI event and the
		// command's notifications are handled. They make the property view select the new rule and
		// reopen the tab of this page type, and only then re-enable the rules part.
		Display.getDefault().asyncExec(()->{	
			eventBroker.send("PROPERTY_SELECTION_CHANGED",newRule);
			eventBroker.send("PROPERTY_TAB_CHANGED",pageType.getTabName());
			eventBroker.send("UPDATE_PROHIBITION_FOR_RULES_PART", true);
		});
	}
	
	
	@Override
	protected String getNameClassObject() {
		return "TOC rule";
	}
	
	@Override
	public boolean isVisible(Object obj) {
		return (obj instanceof TOCRule);
	}
	
	@Override
	protected String getObjectDisplayName() {
		return "TOC Rule";
	}
	
	/**
	 * Refreshes the page when the rule's scenario reference changes.
	 */
	@Override
	protected FeaturePath[] getUpdateListeners() {
		return new FeaturePath[] {
				FeaturePath.fromList(DatamodelPackage.Literals.INVENTORY_MANAGEMENT_RULE__SCENARIO)				};
	};
	
	/**
	 * Registers the listeners that tie section visibility to rule attributes and map the rule's
	 * class to a buffer resize type. Each listener passes a supplier to setVisibility, so the
	 * condition is read again whenever the section evaluates it.
	 */
	@Override
	protected void createControlsInternal() {
		super.createControlsInternal();
		// A null flag counts as false through requireNonNullElse, so a rule without the hybrid
		// value hides the horizon sections.
		useHybridRuleObservable.addValueChangeListener(listener -> 
			useHybridRules.forEach(q -> q.setVisibility(() -> Objects.requireNonNullElse(useHybridRuleObservable.getValue(), false)))
		);
		
		// Shows the qualified-spike group only while considerPreOrders is true, with null treated
		// as false.
		considerPreOrderObservable.addValueChangeListener(listener -> 
			qualifiedSpikes.forEach(section -> section.setVisibility(() -> Objects.requireNonNullElse(considerPreOrderObservable.getValue(), false)))
		);
		
		// The two initial TSL groups never show at the same time. FORECAST_WITHIN_PERIOD shows
		// only the forecast group, ACTUAL_INVENTORY shows only the actual-inventory group, and
		// null or any other value hides both.
		initialTslCalculationRuleTypeObservable.addValueChangeListener(listener -> {
			initialTslCalculationForecastPeriod.forEach(q -> q.setVisibility(() -> initialTslCalculationRuleTypeObservable.getValue() == InitialTSLCalculationRuleType.FORECAST_WITHIN_PERIOD));
			initialTslCalculationActualInventory.forEach(q -> q.setVisibility(() -> initialTslCalculationRuleTypeObservable.getValue() == InitialTSLCalculationRuleType.ACTUAL_INVENTORY));
			}
		);
		
		// The green zone label formats this with two decimals, so it shows 100.00.
		greeanZoneObservable.setValue(100.);
		
		// The penetration class is tested first. A rule that is neither a penetration nor a
		// consumption rule leaves the resize type at its previous value.
		observable.addValueChangeListener(listener -> {
			if(observable.getValue() instanceof AbstractPenetrationTOCRule) {
				typeDynamicResizeBufferObservable.setValue(BufferResizeType.BUFFER_PENETRATION);
			}else if (observable.getValue() instanceof ConsumptionTOCRule){
				typeDynamicResizeBufferObservable.setValue(BufferResizeType.DEMAND_WITHIN_RRT);
			}
			
		});
		
	}

	/**
	 * The hybrid-rule checkbox sits in the first group. createForwardLookingPeriod then adds the
	 * horizon row whose visibility follows that flag.
	 */
	@Override
	protected void createBasicTab() {
		addGroupSections(
				new DescriptionInlineSection<T>(Messages.messages().FORWARD_LOOKING, LabelType.TITLE, true, 1),
				new DescriptionInlineSection<T>(Messages.messages().SHOULD_THE_MODEL_CONSIDER_FORECASTED_DEMAND, LabelType.BASE, false, 2),
				new DescriptionInlineSection<T>(DatamodelPackage.Literals.TOC_RULE__USE_HYBRID_RULE, true, 2)
		);

		createForwardLookingPeriod();
		
		addGroupSections(
				new DescriptionInlineSection<T>(Messages.messages().ORDER_FREQUENCY, LabelType.TITLE, true, 1), 
				new DescriptionInlineSection<T>(Messages.messages().ORDER_FREQUENCY, LabelType.BOLD, false, 2),
				new DescriptionInlineSection<T>(" " + Messages.messages().IS_HOW_OFTEN_YOU_CAN_PLACE_AN_ORDER_ONTO_YOUR_UPSTREAM_NODE + " ", LabelType.BASE, false, 2),
				
				new DescriptionInlineSection<T>(Messages.messages().THE + " ", LabelType.BASE, false, 3),
				new DescriptionInlineSection<T>(Messages.messages().ORDER_FREQUENCY, LabelType.BOLD, false, 3),
				new DescriptionInlineSection<T>(" " + Messages.messages().IS_EVERY + " ", LabelType.BASE, false, 3),
				new DescriptionInlineSection<T>(DatamodelPackage.Literals.ORDERING_RULE__ORDERING_FREQUENCY, ValidationStrategies.doublePositive(0), false, 3),
				new DescriptionInlineSection<T>(" " + Messages.messages().DAYS, LabelType.BASE, true, 3)
				);


	}
	
	@Override
	protected void createPlanningTab() {
		// Reliable replenishment time is described here but has no editable field in this group.
		addGroupSections(
				new DescriptionInlineSection<T>(Messages.messages().RELIABLE_REPLENISHMENT_TIME, LabelType.TITLE, true, 1),
				new DescriptionInlineSection<T>(Messages.messages().THE + " ", LabelType.BASE, false, 2),
				new DescriptionInlineSection<T>(Messages.messages().RELIABLE_REPLENISHMENT_TIME_MEASURED_DAYS + ",", LabelType.BOLD, false, 2),
				new DescriptionInlineSection<T>(" " + Messages.messages().IS_CALCULATED_BY_ADDING_THE + " ", LabelType.BASE, false, 2),
				new DescriptionInlineSection<T>(Messages.messages().MAXIMUM_SUPPLY_LEAD_TIME_IN_DAYS , LabelType.BOLD, false, 2),
				new DescriptionInlineSection<T>(" " + Messages.messages().THE + " ", LabelType.BASE, false, 2),
				new DescriptionInlineSection<T>(Messages.messages().ORDER_FREQUENCY + ".", LabelType.BOLD, true, 2),
				
				
				new DescriptionInlineSection<T>(Messages.messages().INITIAL_TARGET_STOCK_LEVEL, LabelType.TITLE, true, 3),
				new DescriptionInlineSection<T>(Messages.messages().DETERMINE_THE + " ", LabelType.BASE, false, 4),
				new DescriptionInlineSection<T>(Messages.messages().INITIAL_TARGET_STOCK_LEVEL, LabelType.BOLD, false, 4),
				new DescriptionInlineSection<T>(" " + Messages.messages().BASED_ON, LabelType.BASE, false, 4),
				new DescriptionInlineSection<T>(DatamodelPackage.Literals.TOC_RULE__INITIAL_TSL_CALCULATION_RULE_TYPE, InitialTSLCalculationRuleType.values(), v -> ToStringConverters.getInitialTSLCalculationRuleTypeStr((InitialTSLCalculationRuleType) v), false, 4));
		
		// Both variants come from the same helper and differ only in the label text. Keeping both
		// lists lets the listener swap between them without rebuilding sections.
		initialTslCalculationForecastPeriod = createInitialTSLcalculation(Messages.messages().HISTORICAL_DEMAND_FORECAST);
		
		initialTslCalculationActualInventory = createInitialTSLcalculation(Messages.messages().ACTUAL_INVENTORY);
		
		// Red and yellow levels are validated as percentages and bound to the rule, while the
		// green zone group below is not.
		addGroupSections(
			new DescriptionInlineSection<T>(Messages.messages().BUFFER_ZONES, LabelType.TITLE, true, 1), 
			new DescriptionInlineSection<T>(Messages.messages().IN_THE_TOC_DBM_RULE_THERE_ARE_THREE_TYPICALLY_EQUALLY_SIZED + ", ", LabelType.BASE, false, 2), 
			new DescriptionInlineSection<T>(Messages.messages().BUFFER_ZONES, LabelType.BOLD, false, 2),
			new DescriptionInlineSection<T>(" " + Messages.messages().THE_ORDER_OF_THE_ZONES, LabelType.BASE, false, 2),
			new DescriptionInlineSection<T>("1. " + Messages.messages().RED_ZONE, LabelType.BOLD, false, 3),
			new DescriptionInlineSection<T>(Messages.messages().THE + " ", LabelType.BASE, false, 4),
			new DescriptionInlineSection<T>(Messages.messages().RED_ZONE, LabelType.BOLD, false, 4),
			new DescriptionInlineSection<T>(" " + Messages.messages().IS_UP_TO, LabelType.BASE, false, 4),
		    new DescriptionInlineSection<T>(DatamodelPackage.Literals.TOC_RULE__TSL_RED_LEVEL, ValidationStrategies.doublePercentage(), false, 4),
		    new DescriptionInlineSection<T>(Messages.messages().PERCENT_OF_THE + " ", LabelType.BASE, false, 4),
		    new DescriptionInlineSection<T>(Messages.messages().TSL, LabelType.BOLD, false, 4),
		    
		    new DescriptionInlineSection<T>("2. " + Messages.messages().YELLOW_ZONE, LabelType.BOLD, false, 5),
			new DescriptionInlineSection<T>(Messages.messages().THE_TOP_OF + " ", LabelType.BASE, false, 6),
			new DescriptionInlineSection<T>(Messages.messages().YELLOW_ZONE, LabelType.BOLD, false, 6),
			new DescriptionInlineSection<T>(" " + Messages.messages().IS_UP_TO, LabelType.BASE, false, 6),
		    new DescriptionInlineSection<T>(DatamodelPackage.Literals.TOC_RULE__TSL_YELLOW_LEVEL, ValidationStrategies.doublePercentage(), false, 6),
		    new DescriptionInlineSection<T>(Messages.messages().PERCENT_OF_THE + " ", LabelType.BASE, false, 6),
		    new DescriptionInlineSection<T>(Messages.messages().TSL, LabelType.BOLD, false, 6)
			
			);
		
		// The return value is kept here only so the whole green zone group can be disabled.
		List<CustomSection<T>> greenZones = this.addGroupSections(
				new DescriptionInlineSection<T>("3. " + Messages.messages().GREEN_ZONE, LabelType.BOLD, false, 1),
				new DescriptionInlineSection<T>(Messages.messages().THE_TOP_OF + " ", LabelType.BASE, false, 2),
				new DescriptionInlineSection<T>(Messages.messages().GREEN_ZONE, LabelType.BOLD, false, 2),
				new DescriptionInlineSection<T>(" " + Messages.messages().IS_UP_TO, LabelType.BASE, false, 2),
				new DescriptionInlineSection<T>(Messages.messages().TSL, LabelType.BOLD, false, 2),
				new DescriptionInlineSection<T>(greeanZoneObservable, (Function<Object, String>) d -> Formats.getDefaultFormats().twoDecimals((Double) d), false, 2),
				new DescriptionInlineSection<T>(Messages.messages().PERCENT_OF_THE + " ", LabelType.BASE, false, 2),
				new DescriptionInlineSection<T>(Messages.messages().TSL, LabelType.BOLD, true, 2)			

		);
		
		// Disabled because the value is fixed for display and is not written back to the rule.
		greenZones.forEach(c -> c.setEnabled(false));
	}
	
	/**
	 * Builds one initial TSL group and returns its sections so the caller can store them for
	 * visibility toggling. Both variants bind the same window-size and aggregation-type
	 * attributes, so editing either one changes the same rule values.
	 */
	private List<CustomSection<T>> createInitialTSLcalculation(String label){
		return addGroupSections(
				new DescriptionInlineSection<T>(Messages.messages().LOOK_AHEAD_FOR + " ", LabelType.BASE, false, 1),
				new DescriptionInlineSection<T>(DatamodelPackage.Literals.TOC_RULE__INITIAL_TSL_CALCULATION_WINDOW_SIZE_RR_TS, ValidationStrategies.doublePositive(1), false, 1),
				new DescriptionInlineSection<T>(Messages.messages().RRTS, LabelType.BOLD, false, 1),
				
				new DescriptionInlineSection<T>(Messages.messages().SET + " ", LabelType.BASE, false, 2),
				new DescriptionInlineSection<T>(Messages.messages().INITIAL_TSL, LabelType.BOLD, false, 2),
				new DescriptionInlineSection<T>(" " + Messages.messages().EQUAL_TO + " ", LabelType.BASE, false, 2),
				new DescriptionInlineSection<T>(DatamodelPackage.Literals.TOC_RULE__INITIAL_TSL_CALCULATION_AGGREGATION_TYPE, AggregationType.values(), v -> ToStringConverters.getAggregationTypeStr((AggregationType) v), false, 2),
				new DescriptionInlineSection<T>(label + " " + Messages.messages().WITHIN_THE_TIME_WINDOW_OF, LabelType.BASE, false, 2),
				new DescriptionInlineSection<T>(" " + Messages.messages().RRT_1, LabelType.BOLD, true, 2),	
				
				new DescriptionInlineSection<T>(Messages.messages().WITHIN_THE_TIME_WINDOW_OF_TSL_ZERO_FORWARD_LOOKING_IS_ACTIVE, LabelType.BASE, true, 3)
				
				
		);
		
	}

	
	@Override
	protected void createExecutionTab() {
		// Lays out ordering frequency, order quantity, lot size and the consider-preorders
		// checkbox. Pre-orders are entered under row index 4, after groups already numbered up to
		// 9, all in one call.
		addGroupSections(
			//Ordering frequency
			
			new DescriptionInlineSection<T>(Messages.messages().HOW_OFTEN_SHOULD_WE_ORDER, LabelType.TITLE, true, 1), 
			new DescriptionInlineSection<T>(Messages.messages().ORDER_FREQUENCY, LabelType.BOLD, false, 2),
			new DescriptionInlineSection<T>(" " + Messages.messages().IS_HOW_OFTEN_YOU_CAN_PLACE_AN_ORDER_AT_SUPPLIERS_THE + " ", LabelType.BASE, false, 2),
			new DescriptionInlineSection<T>(Messages.messages().ORDER_FREQUENCY, LabelType.BOLD, false, 2),
			new DescriptionInlineSection<T>(" " + Messages.messages().IS_EVERY, LabelType.BASE, false, 2),
			new DescriptionInlineSection<T>(DatamodelPackage.Literals.ORDERING_RULE__ORDERING_FREQUENCY, ValidationStrategies.doublePositive(0), false, 2),
			new DescriptionInlineSection<T>(" " + Messages.messages().DAYS, LabelType.BASE, true, 2),
			
			//How much to order min order quantity
			
			new DescriptionInlineSection<T>(Messages.messages().HOW_MUCH_TO_ORDER, LabelType.TITLE, true, 3),
			new DescriptionInlineSection<T>(Messages.messages().ORDER_THE_MAXIMUM_BETWEEN_THE_FOLLOWING + ":", LabelType.BASE, false, 4), 
			
		    new DescriptionInlineSection<T>("1. " + Messages.messages().THE_DIFFERENCE_BETWEEN_THE + " ", LabelType.BASE, false, 5),
			new DescriptionInlineSection<T>(Messages.messages().TSL, LabelType.BOLD, false, 5),
			new DescriptionInlineSection<T>(" " + Messages.messages().AND_THE  + " ", LabelType.BASE, false, 5),
			new DescriptionInlineSection<T>(Messages.messages().TOTAL_STOCK, LabelType.BOLD, false, 5),
			new DescriptionInlineSection<T>(" " + Messages.messages().PLUS  + " ", LabelType.BASE, false, 5),
			new DescriptionInlineSection<T>(Messages.messages().BACKLOG, LabelType.BOLD, false, 5),
			new DescriptionInlineSection<T>(" " + Messages.messages().WITHIN_THE_TIME_WINDOW_OF_BACKLOG_ALLOWED_WITHOUT_ORDER, LabelType.BASE, false, 5),
			
			
			new DescriptionInlineSection<T>("2. " + Messages.messages().THE + " ", LabelType.BASE, false, 6),
			new DescriptionInlineSection<T>(Messages.messages().MINIMUM_ORDER_QUANTITY, LabelType.BOLD, false, 6),
			new DescriptionInlineSection<T>(Messages.messages().THE + " ", LabelType.BASE, false, 7),
			new DescriptionInlineSection<T>(Messages.messages().MINIMUM_ORDER_QUANTITY, LabelType.BOLD, false, 7),
			new DescriptionInlineSection<T>(" " + Messages.messages().THAT_CAN_BE_ORDERED_IS + " ", LabelType.BASE, false, 7),
			new DescriptionInlineSection<T>(DatamodelPackage.Literals.ORDERING_RULE__MIN_ORDER_QUANTITY, ValidationStrategies.doublePositive(0), false, 7),	
			new DescriptionInlineSection<T>(" " + Messages.messages().UNITS, LabelType.BASE, true, 7),
			
			new DescriptionInlineSection<T>(Messages.messages().ORDER_LOT_SIZE, LabelType.TITLE, true, 8),
			new DescriptionInlineSection<T>(Messages.messages().THE + " ", LabelType.BASE, false, 9), 
			new DescriptionInlineSection<T>(Messages.messages().ORDER_LOT, LabelType.BOLD, false, 9),
			new DescriptionInlineSection<T>(" " + Messages.messages().SIZE_IS_THE_QUANTITY_IN_WHICH_THE_ITEM_WILL_BE_ORDERED + " ", LabelType.BASE, false, 9),
			new DescriptionInlineSection<T>(Messages.messages().ORDER_LOT_SIZE, LabelType.BOLD, false, 9),
			new DescriptionInlineSection<T>(" " + Messages.messages().IS + " ", LabelType.BASE, false, 9),
			new DescriptionInlineSection<T>(DatamodelPackage.Literals.ORDERING_RULE__ORDERING_QUANTUM, ValidationStrategies.doublePositive(0), false, 9),
			new DescriptionInlineSection<T>(" " + Messages.messages().UNITS, LabelType.BASE, true, 9),
			
			//Consider preorder
			new DescriptionInlineSection<T>(Messages.messages().CONSIDER_PREORDERS, LabelType.TITLE, true, 4),
			new DescriptionInlineSection<T>(Messages.messages().WHEN_CONSIDERING_PREORDERS_IT_ENABLES_THE + " ", LabelType.BASE, false, 5),
			new DescriptionInlineSection<T>(Messages.messages().QUALIFIED_SPIKES, LabelType.BOLD, false, 5),
			new DescriptionInlineSection<T>(" " + Messages.messages().FEATURE_OF_TOC_BY_LOOKING_INTO_THE_PREORDER_DEMAND, LabelType.BASE, false, 5),
			
			new DescriptionInlineSection<T>(Messages.messages().SHOULD_WE_CONSIDER + " ", LabelType.BASE, false, 6),
			new DescriptionInlineSection<T>(Messages.messages().PREORDERS + "?", LabelType.BOLD, false, 6),
			new DescriptionInlineSection<T>(DatamodelPackage.Literals.TOC_RULE__CONSIDER_PRE_ORDERS,  true, 6));
		
		// Must follow the checkbox group so the qualified-spike sections appear below it on the
		// tab.
		createQualifiedSpikes();
			
	};
	
	private void createQualifiedSpikes() {
		// The double cast through the raw List type is needed because addGroupSections returns
		// sections typed by T, and the field is declared with DDMRPRule.
		qualifiedSpikes = (List<CustomSection<DDMRPRule>>) (List) addGroupSections(
				new DescriptionInlineSection<T>(Messages.messages().QUALIFIED_SPIKES, LabelType.TITLE, true, 1),
				
				new DescriptionInlineSection<T>(Messages.messages().THE + " ", LabelType.BASE, false, 2),
				new DescriptionInlineSection<T>(Messages.messages().QUALIFIED_SPIKE_HORIZON, LabelType.BOLD, false, 2),
				new DescriptionInlineSection<T>(" " + Messages.messages().IS_THE_AMOUNT_OF_TIME_IN_DAYS_THAT_SHOULD_BE_ADDED_TO_THE + " ", LabelType.BASE, false, 2),
				new DescriptionInlineSection<T>(Messages.messages().RRT, LabelType.BOLD, false, 2),
				new DescriptionInlineSection<T>(" " + Messages.messages().TO_LOOK_FOR_SPIKES_IN_KNOWN_DEMAND, LabelType.BASE, false, 2),
				
				new DescriptionInlineSection<T>(Messages.messages().QUALIFIED_SPIKE_HORIZON, LabelType.BOLD, false, 3),
				new DescriptionInlineSection<T>(" " + Messages.messages().IN_DAYS, LabelType.BASE, false, 3),
				new DescriptionInlineSection<T>(DatamodelPackage.Literals.TOC_RULE__QUALIFIED_SPIKE_HORIZON, ValidationStrategies.doublePositiveWithZero(0), true, 3),
				
				new DescriptionInlineSection<T>(Messages.messages().THE_COMBINED + " ", LabelType.BASE, false, 4),
				new DescriptionInlineSection<T>(Messages.messages().DAILY_ACTUAL_DEMAND, LabelType.BOLD, false, 4),
				new DescriptionInlineSection<T>(" " + Messages.messages().WITHIN_THE + " ", LabelType.BASE, false, 4),
				new DescriptionInlineSection<T>(Messages.messages().QUALIFIED_SPIKE_HORIZON, LabelType.BOLD, false, 4),
				new DescriptionInlineSection<T>(" " + Messages.messages().WITH_KNOWN_DEMAND_THAT_IS + " >= " + Messages.messages().THAN_THE + " ", LabelType.BASE, false, 4),
				new DescriptionInlineSection<T>(Messages.messages().QUALIFIED_SPIKE_SIZE_PERCENT_OF_THE_TOP + ", ", LabelType.BOLD, false, 4),
				
				new DescriptionInlineSection<T>(Messages.messages().WILL_BE_COUNTED_AS_A + " ", LabelType.BASE, false, 5),
				new DescriptionInlineSection<T>(Messages.messages().QUALIFIED_ORDER_SPIKE, LabelType.BOLD, false, 5),
				
				new DescriptionInlineSection<T>(Messages.messages().QUALIFIED_SPIKE_SIZE_PERCENT_OF_THE_TOP, LabelType.BOLD, false, 6),
				new DescriptionInlineSection<T>(" " + Messages.messages().IS + " ", LabelType.BASE, false, 6),
				new DescriptionInlineSection<T>(DatamodelPackage.Literals.TOC_RULE__QUALIFIED_SPIKE_SIZE_FRACTION_TOP_OF_RED, ValidationStrategies.doublePercentage(), false, 6),
				new DescriptionInlineSection<T>(Messages.messages().PERCENT_TOP_OF_RED, LabelType.BASE, true, 6)
				);
	}
	
	/**
	 * Any value other than BUFFER_PENETRATION, including null, gets the demand-within-RRT text.
	 */
	private String getBufferResizeTypeAsString(BufferResizeType type) {
		if(type == BufferResizeType.BUFFER_PENETRATION)
			return Messages.messages().BUFFER_PENETRATION;
		else
			return Messages.messages().DEMAND_WITHIN_RRT;
		
		
	} 

	@Override
	protected void createImprovementTab() {
		// The first group holds the resize-type combo and the explanation for each type. The
		// combo's value comes from typeDynamicResizeBufferObservable, not from a model attribute.
		addGroupSections(
			
			new DescriptionInlineSection<T>(Messages.messages().BUFFER_RESIZE_SETTING, LabelType.BASE, false, 1),
			new DescriptionInlineSection<Object>(typeDynamicResizeBufferObservable, BufferResizeType.values(),  enumValue -> getBufferResizeTypeAsString(((BufferResizeType)enumValue)) , valueType -> {
				// For example, with a ConsumptionTOCRule selected the value is DEMAND_WITHIN_RRT.
				// Picking BUFFER_PENETRATION creates a PenetrationTOCWithSmallTSLRule, copies the
				// shared features and swaps it into the scenario.
				BufferResizeType type = (BufferResizeType) valueType;
				if(type != typeDynamicResizeBufferObservable.getValue()) {
					// Any type other than BUFFER_PENETRATION creates a ConsumptionTOCRule.
					switchTypeObjectRule(() -> {
							return type == BufferResizeType.BUFFER_PENETRATION ? DatamodelFactory.eINSTANCE.createPenetrationTOCWithSmallTSLRule() : DatamodelFactory.eINSTANCE.createConsumptionTOCRule();
						});
					// Set right away so the combo reflects the choice. When the new rule becomes
					// the selection, the observable listener sets the same value again from its
					// class.
					typeDynamicResizeBufferObservable.setValue(type);
				}
					
					}, false, 1),
			new DescriptionInlineSection<T>(Messages.messages().BUFFER_PENETRATION, LabelType.BOLD, false, 2),
			new DescriptionInlineSection<T>(": " + Messages.messages().TSL_SOH_ADJUST + " ", LabelType.BASE, false, 2),
			new DescriptionInlineSection<T>(Messages.messages().TSL_ZONE_LOGIC, LabelType.BASE, false, 3),
			new DescriptionInlineSection<T>(Messages.messages().DEMAND_WITHIN_RRT, LabelType.BOLD, false, 4),
			new DescriptionInlineSection<T>(": " + Messages.messages().TSL_DEMAND_SOURCE, LabelType.BASE, false, 4)
		    );
		
		
		// Subclass sections go between the resize setting and the demand forecast group.
		createAdditionalImprovementSection();
		
		
		// This group binds the hybrid flag and horizon again. Those sections are not added to
		// useHybridRules, so they stay visible whatever the flag's value.
		addGroupSections(
				new DescriptionInlineSection<T>(Messages.messages().CONSIDER_DEMAND_FORECAST, LabelType.TITLE, true, 1),
				
				new DescriptionInlineSection<T>(Messages.messages().CONSIDER + " ", LabelType.BASE, false, 2),
				new DescriptionInlineSection<T>(Messages.messages().TREE_ELEMENT_DEMAND_FORECAST_RECORD, LabelType.BOLD, false, 2),
				new DescriptionInlineSection<T>(DatamodelPackage.Literals.TOC_RULE__USE_HYBRID_RULE,  false, 2),

				new DescriptionInlineSection<T>(Messages.messages().IF + " ", LabelType.BASE, false, 3),
				new DescriptionInlineSection<T>(Messages.messages().TRUE, LabelType.BOLD, false, 3),
				new DescriptionInlineSection<T>(", " + Messages.messages().LOOK_AHEAD + " ", LabelType.BASE, false, 3),
				new DescriptionInlineSection<T>(DatamodelPackage.Literals.TOC_RULE__HYBRID_ADJUSTMENT_HORIZON_RR_TS, ValidationStrategies.doublePositive(1), false, 3),
				new DescriptionInlineSection<T>(" " + Messages.messages().RRTS_INTO_THE + " ", LabelType.BASE, false, 3),
				new DescriptionInlineSection<T>(Messages.messages().FUTURE_FORECASTED_DEMAND, LabelType.BOLD, false, 3),
				
				
				new DescriptionInlineSection<T>(Messages.messages().INCREASE + " ", LabelType.BASE, false, 4), 
				new DescriptionInlineSection<T>(Messages.messages().TSL, LabelType.BOLD, false, 4), 
				new DescriptionInlineSection<T>(" " + Messages.messages().TO_THE_MAX_DEMAND_IN_THE + " ", LabelType.BASE, false, 4), 
				new DescriptionInlineSection<T>(Messages.messages().RRT, LabelType.BOLD, false, 4), 
				new DescriptionInlineSection<T>(" " + Messages.messages().FUTURE_MAX_DEMAND + " ", LabelType.BASE, false, 4),
				new DescriptionInlineSection<T>(Messages.messages().RRT, LabelType.BOLD, false, 4), 
				new DescriptionInlineSection<T>(" " + Messages.messages().IS_GREATER_THAN + " ", LabelType.BASE, false, 4), 
				new DescriptionInlineSection<T>(DatamodelPackage.Literals.TOC_RULE__HYBRID_INCREASE_THRESHOLD, ValidationStrategies.doublePercentage(), false, 4),
				new DescriptionInlineSection<T>(Messages.messages().PERCENT_OF_THE_CURRENT + " ", LabelType.BASE, false, 4),
				new DescriptionInlineSection<T>(Messages.messages().TSL, LabelType.BOLD, false, 4),
				
				new DescriptionInlineSection<T>(Messages.messages().DECREASE, LabelType.BASE, false, 5),
				new DescriptionInlineSection<T>(Messages.messages().TSL, LabelType.BOLD, false, 5), 
				new DescriptionInlineSection<T>(" " + Messages.messages().TO_THE_MAX_DEMAND_IN_THE + " ", LabelType.BASE, false, 5), 
				new DescriptionInlineSection<T>(Messages.messages().RRT, LabelType.BOLD, false, 5), 
				new DescriptionInlineSection<T>(" " + Messages.messages().FUTURE_MAX_DEMAND + " ", LabelType.BASE, false, 5),
				new DescriptionInlineSection<T>(Messages.messages().RRT, LabelType.BOLD, false, 5), 
				new DescriptionInlineSection<T>(" " + Messages.messages().IS_LESS_THAN + " ", LabelType.BASE, false, 5),

				new DescriptionInlineSection<T>(DatamodelPackage.Literals.TOC_RULE__HYBRID_DECREASE_THRESHOLD, ValidationStrategies.doublePercentage(0, 200), false, 5),
				new DescriptionInlineSection<T>(Messages.messages().PERCENT_OF_THE_CURRENT + " ", LabelType.BASE, false, 5),
				new DescriptionInlineSection<T>(Messages.messages().TSL, LabelType.BOLD, true, 5),
				
				new DescriptionInlineSection<T>(Messages.messages().DO_NOT_DECREASE + " ", LabelType.BASE, false, 6),
				new DescriptionInlineSection<T>(Messages.messages().TSL, LabelType.BOLD, false, 6),
				new DescriptionInlineSection<T>(" " + Messages.messages().IF_CURRENT + " ", LabelType.BASE, false, 6),
				new DescriptionInlineSection<T>(Messages.messages().SOH, LabelType.BOLD, false, 6),
				new DescriptionInlineSection<T>(" " + Messages.messages().IS_LOWER_THAN_CURRENT + " ", LabelType.BASE, false, 6),

				new DescriptionInlineSection<T>(Messages.messages().RED_ZONE, LabelType.BOLD, false, 6),
				new DescriptionInlineSection<T>(" " + Messages.messages().LEVEL, LabelType.BASE, false, 6)
				)
		;

	}
	
	/**
	 * Builds sections in this order: the strategic safety stock hook, the absolute minimum and
	 * rounding group, the small-TSL hook, and then the inherited end-of-life section.
	 */
	@Override
	protected void createAdvancedTab() {
		createStrategicSafetyStockSection();
		addGroupSections(
			new DescriptionInlineSection<T>(Messages.messages().ADVANCED_TSL_RULES, LabelType.TITLE, true, 1),
			new DescriptionInlineSection<T>(Messages.messages().ABSOLUTE_MINIMUM_TSL, LabelType.BOLD, false, 2),
			new DescriptionInlineSection<T>(Messages.messages().SET_THE + " ", LabelType.BASE, false, 3),
			
			new DescriptionInlineSection<T>(Messages.messages().ABSOLUTE_MINIMUM_TSL, LabelType.BOLD, false, 3),
			new DescriptionInlineSection<T>(" " + Messages.messages().EQUAL_TO + " ", LabelType.BASE, false, 3),
			new DescriptionInlineSection<T>(DatamodelPackage.Literals.TOC_RULE__ABSOLUTE_MINIMUM_TSL, ValidationStrategies.doublePositiveWithZero(0), false, 3),
			new DescriptionInlineSection<T>(" " + Messages.messages().UNITS, LabelType.BASE, false, 3),
			
			new DescriptionInlineSection<T>(Messages.messages().TSL_ROUNDING, LabelType.BOLD, false, 4),
			new DescriptionInlineSection<T>(Messages.messages().ROUND + " ", LabelType.BASE, false, 5),
			new DescriptionInlineSection<T>(Messages.messages().TSL, LabelType.BOLD, false, 5),
			new DescriptionInlineSection<T>(" " + Messages.messages().TO_MULTIPLES_OF, LabelType.BASE, false, 5),
			new DescriptionInlineSection<T>(DatamodelPackage.Literals.TOC_RULE__TSL_ROUNDING_MULTIPLE, ValidationStrategies.doublePositiveWithZero(0), false, 5),
			new DescriptionInlineSection<T>(" " + Messages.messages().UNITS, LabelType.BASE, false, 5)
			);
		
		createSmallTSLRuleSection();
		
		createEndOfLifeSection();
	}
	
	
	/**
	 * Only the horizon row built here is stored in useHybridRules, so it is the only copy of that
	 * field that hides when the hybrid flag is false.
	 */
	private void createForwardLookingPeriod() {
		useHybridRules = addGroupSections(
		new DescriptionInlineSection<T>(Messages.messages().THE_FORWARD_LOOKING_PERIOD_IS + " ", LabelType.BASE, false, 1),
		new DescriptionInlineSection<T>(DatamodelPackage.Literals.TOC_RULE__HYBRID_ADJUSTMENT_HORIZON_RR_TS, ValidationStrategies.doublePositive(1), false, 1),
		new DescriptionInlineSection<T>(Messages.messages().RRTS, LabelType.BASE, true, 1)
				)
		;
	}

}
