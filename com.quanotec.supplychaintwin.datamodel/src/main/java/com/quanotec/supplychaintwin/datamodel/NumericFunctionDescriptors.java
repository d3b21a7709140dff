/*
 * Builds three lookup tables from RuleNumericFunction literals to descriptors when the class is
 * initialized. Each descriptor holds a localized label and three applicability flags, and there is
 * one table for each rule context: sourcing rules, shipment-rule links and shipment-rule
 * deliveries. The static initializer first fills a list of descriptors, then puts each one into
 * every table whose flag is set, so one descriptor object can sit in several tables.
 * getDescriptors chooses a table from a rule item class and returns the shared map itself, not a
 * copy.
 */
package com.quanotec.supplychaintwin.datamodel;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * Descriptors of RuleNumericFunction literals.
 *
 */
public abstract class NumericFunctionDescriptors {

	/**
	 * Each flag controls membership in one table: forSourcingRule for the sourcing table,
	 * forShipmentRuleLinks for the links table and forShipmentRuleDeliveries for the deliveries
	 * table.
	 */
	public record NumericFunctionDescriptor(
			RuleNumericFunction literal, String label,
			boolean forSourcingRule, boolean forShipmentRuleLinks,
			boolean forShipmentRuleDeliveries) {}

	/**
	 * An EnumMap iterates its keys in the declaration order of RuleNumericFunction, not in
	 * insertion order, so callers that list entries see enum order.
	 */
	private static Map<RuleNumericFunction, NumericFunctionDescriptor> sourcingRuleDescriptors =
			new EnumMap<>(RuleNumericFunction.class);
	private static Map<RuleNumericFunction, NumericFunctionDescriptor> shipmentRuleLinksDescriptors =
			new EnumMap<>(RuleNumericFunction.class);
	private static Map<RuleNumericFunction, NumericFunctionDescriptor> shipmentRuleDeliveriesDescriptors =
			new EnumMap<>(RuleNumericFunction.class);

	static {
		// Each label is resolved through EnumLocalization once, during class initialization, and
		// stays fixed after that.
		List<NumericFunctionDescriptor> descriptorList = new ArrayList<>();
		descriptorList.add(new NumericFunctionDescriptor(
			RuleNumericFunction.SOURCE_PRIORITY,
			EnumLocalization.getRuleNumericFunctionStr(RuleNumericFunction.SOURCE_PRIORITY),
			true, false, false));
		descriptorList.add(new NumericFunctionDescriptor(
			RuleNumericFunction.SOURCE_INVENTORY_BUFFER_SIZE_RELATIVE_TO_ORDER_QUANTITY,
			EnumLocalization.getRuleNumericFunctionStr(RuleNumericFunction.SOURCE_INVENTORY_BUFFER_SIZE_RELATIVE_TO_ORDER_QUANTITY),
			true, false, false));
		descriptorList.add(new NumericFunctionDescriptor(
			RuleNumericFunction.SOURCE_INVENTORY_BUFFER_SIZE_RELATIVE_TO_TSL,
			EnumLocalization.getRuleNumericFunctionStr(RuleNumericFunction.SOURCE_INVENTORY_BUFFER_SIZE_RELATIVE_TO_TSL),
			true, false, false));
		descriptorList.add(new NumericFunctionDescriptor(
			RuleNumericFunction.SOURCE_ABSOLUTE_INVENTORY_BUFFER_SIZE,
			EnumLocalization.getRuleNumericFunctionStr(RuleNumericFunction.SOURCE_ABSOLUTE_INVENTORY_BUFFER_SIZE),
			true, false, false));
		// Both the sourcing and links flags are set here, so the same descriptor object goes into
		// two tables. The same is true of the three buffer-state entries and the two total-cost
		// entries.
		descriptorList.add(new NumericFunctionDescriptor(
			RuleNumericFunction.MIN_DELIVERY_DISTANCE,
			EnumLocalization.getRuleNumericFunctionStr(RuleNumericFunction.MIN_DELIVERY_DISTANCE),
			true, true, false));
		descriptorList.add(new NumericFunctionDescriptor(
			RuleNumericFunction.SOURCE_BACKLOG_SIZE_UNITS,
			EnumLocalization.getRuleNumericFunctionStr(RuleNumericFunction.SOURCE_BACKLOG_SIZE_UNITS),
			true, false, false));
		descriptorList.add(new NumericFunctionDescriptor(
			RuleNumericFunction.SOURCE_BACKLOG_SIZE_DAYS,
			EnumLocalization.getRuleNumericFunctionStr(RuleNumericFunction.SOURCE_BACKLOG_SIZE_DAYS),
			true, false, false));
		descriptorList.add(new NumericFunctionDescriptor(
			RuleNumericFunction.ESTD_BEST_PLANNED_REL_BUFFER_STATE_AT_ARRIVAL,
			EnumLocalization.getRuleNumericFunctionStr(RuleNumericFunction.ESTD_BEST_PLANNED_REL_BUFFER_STATE_AT_ARRIVAL),
			true, true, false));
		descriptorList.add(new NumericFunctionDescriptor(
			RuleNumericFunction.ESTD_WORST_PLANNED_REL_BUFFER_STATE_AT_ARRIVAL,
			EnumLocalization.getRuleNumericFunctionStr(RuleNumericFunction.ESTD_WORST_PLANNED_REL_BUFFER_STATE_AT_ARRIVAL),
			true, true, false));
		descriptorList.add(new NumericFunctionDescriptor(
			RuleNumericFunction.ESTD_STATS_BASED_REL_BUFFER_STATE_AT_ARRIVAL,
			EnumLocalization.getRuleNumericFunctionStr(RuleNumericFunction.ESTD_STATS_BASED_REL_BUFFER_STATE_AT_ARRIVAL),
			true, true, false));
		// The transportation-time functions are offered only for shipment links, while the
		// lead-time pair below is offered only for sourcing.
		descriptorList.add(new NumericFunctionDescriptor(
			RuleNumericFunction.TOTAL_ESTD_MIN_PLANNED_TRANSPORTATION_TIME,
			EnumLocalization.getRuleNumericFunctionStr(RuleNumericFunction.TOTAL_ESTD_MIN_PLANNED_TRANSPORTATION_TIME),
			false, true, false));
		descriptorList.add(new NumericFunctionDescriptor(
			RuleNumericFunction.TOTAL_ESTD_MAX_PLANNED_TRANSPORTATION_TIME,
			EnumLocalization.getRuleNumericFunctionStr(RuleNumericFunction.TOTAL_ESTD_MAX_PLANNED_TRANSPORTATION_TIME),
			false, true, false));
		descriptorList.add(new NumericFunctionDescriptor(
			RuleNumericFunction.TOTAL_ESTD_MIN_PLANNED_LEAD_TIME,
			EnumLocalization.getRuleNumericFunctionStr(RuleNumericFunction.TOTAL_ESTD_MIN_PLANNED_LEAD_TIME),
			true, false, false));
		descriptorList.add(new NumericFunctionDescriptor(
			RuleNumericFunction.TOTAL_ESTD_MAX_PLANNED_LEAD_TIME,
			EnumLocalization.getRuleNumericFunctionStr(RuleNumericFunction.TOTAL_ESTD_MAX_PLANNED_LEAD_TIME),
			true, false, false));
		descriptorList.add(new NumericFunctionDescriptor(
			RuleNumericFunction.TOTAL_ESTD_STATS_BASED_TRANSPORTATION_TIME,
			EnumLocalization.getRuleNumericFunctionStr(RuleNumericFunction.TOTAL_ESTD_STATS_BASED_TRANSPORTATION_TIME),
			false, true, false));
		descriptorList.add(new NumericFunctionDescriptor(
			RuleNumericFunction.CUSTOMER_PRIORITY,
			EnumLocalization.getRuleNumericFunctionStr(RuleNumericFunction.CUSTOMER_PRIORITY),
			false, true, false));
		descriptorList.add(new NumericFunctionDescriptor(
			RuleNumericFunction.PRODUCT_PRIORITY,
			EnumLocalization.getRuleNumericFunctionStr(RuleNumericFunction.PRODUCT_PRIORITY),
			false, true, false));
		descriptorList.add(new NumericFunctionDescriptor(
			RuleNumericFunction.DOWNSTREAM_LINK_REL_USED_CAPACITY,
			EnumLocalization.getRuleNumericFunctionStr(RuleNumericFunction.DOWNSTREAM_LINK_REL_USED_CAPACITY),
			false, true, false));
		descriptorList.add(new NumericFunctionDescriptor(
			RuleNumericFunction.NEXT_LOCATION_STORAGE_CAPACITY_USAGE,
			EnumLocalization.getRuleNumericFunctionStr(RuleNumericFunction.NEXT_LOCATION_STORAGE_CAPACITY_USAGE),
			false, true, false));
		descriptorList.add(new NumericFunctionDescriptor(
				RuleNumericFunction.TOTAL_ESTD_MIN_COST,
				EnumLocalization.getRuleNumericFunctionStr(RuleNumericFunction.TOTAL_ESTD_MIN_COST),
				true, true, false));
		descriptorList.add(new NumericFunctionDescriptor(
				RuleNumericFunction.TOTAL_ESTD_MAX_COST,
				EnumLocalization.getRuleNumericFunctionStr(RuleNumericFunction.TOTAL_ESTD_MAX_COST),
				true, true, false));
		descriptorList.add(new NumericFunctionDescriptor(
				RuleNumericFunction.DOWNSTREAM_LINK_TRANSPORTATION_COST,
				EnumLocalization.getRuleNumericFunctionStr(RuleNumericFunction.DOWNSTREAM_LINK_TRANSPORTATION_COST),
				false, true, false));
		// This is the only entry with the deliveries flag set, so the deliveries table holds
		// exactly one descriptor.
		descriptorList.add(new NumericFunctionDescriptor(
				RuleNumericFunction.DELIVERY_LOAD_FACTOR,
				EnumLocalization.getRuleNumericFunctionStr(RuleNumericFunction.DELIVERY_LOAD_FACTOR),
				false, false, true));
		// The three flags are tested independently rather than with else-if, so a descriptor can
		// enter several maps. If a literal appeared twice in the list, the later descriptor would
		// replace the earlier one in each map it enters.
		for (NumericFunctionDescriptor descriptor : descriptorList) {
			if (descriptor.forSourcingRule())
				sourcingRuleDescriptors.put(descriptor.literal(), descriptor);
			if (descriptor.forShipmentRuleLinks())
				shipmentRuleLinksDescriptors.put(descriptor.literal(), descriptor);
			if (descriptor.forShipmentRuleDeliveries())
				shipmentRuleDeliveriesDescriptors.put(descriptor.literal(), descriptor);
		}
	}

	/**
	 * Compares Class objects with equals, so only these exact interface types are matched. An
	 * object's getClass() returns its implementing class, which matches none of them. Any class
	 * that matches nothing gets the sourcing table, and a null cl throws NullPointerException at
	 * the first equals call.
	 */
	public static Map<RuleNumericFunction, NumericFunctionDescriptor> getDescriptors(Class<?> cl) {
		if (cl.equals(SourcingFilterItem.class) || cl.equals(SourcingPriorityItem.class))
			return sourcingRuleDescriptors;
		if (cl.equals(ShipmentLinkFilterItem.class) || cl.equals(ShipmentPriorityItem.class))
			return shipmentRuleLinksDescriptors;
		if (cl.equals(ShipmentDeliveryFilterItem.class))
			return shipmentRuleDeliveriesDescriptors;
		return sourcingRuleDescriptors;
	}

}
