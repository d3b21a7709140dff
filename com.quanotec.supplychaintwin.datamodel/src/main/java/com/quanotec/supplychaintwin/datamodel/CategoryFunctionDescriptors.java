/*
 * Keeps a registry of category descriptors keyed by RuleCategoryFunction and lets each descriptor
 * parse comma-separated category values. A static initializer builds three descriptor subclasses
 * once and files them in maps by function. getDescriptors picks the sourcing or shipment map from
 * a filter or priority item class. Subclasses supply the literals that getCategoryDescriptorsByStr
 * matches against.
 */
package com.quanotec.supplychaintwin.datamodel;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Descriptors for categories (ex. transportation modes), which define decision
 * making based on the categories
 */
public abstract class CategoryFunctionDescriptors {

	public record CategoryDescriptor(String literal, String label, String description) {

		<T extends Enum<T>> CategoryDescriptor(T enumValue, String label, String description) {
			// Passes the enum constant's toString() to the canonical constructor, so the literal
			// is whatever toString returns for that constant.
			this(enumValue.toString(), label, description);
		}
	}

	private static Map<RuleCategoryFunction, CategoryFunctionDescriptors> allDescriptors = new EnumMap<RuleCategoryFunction, CategoryFunctionDescriptors>(
			RuleCategoryFunction.class);
	private static Map<RuleCategoryFunction, CategoryFunctionDescriptors> sourcingRuleDescriptors = new EnumMap<RuleCategoryFunction, CategoryFunctionDescriptors>(
			RuleCategoryFunction.class);
	private static Map<RuleCategoryFunction, CategoryFunctionDescriptors> shipmentRuleDescriptors = new EnumMap<RuleCategoryFunction, CategoryFunctionDescriptors>(
			RuleCategoryFunction.class);
	static {
		// Runs once at class load. Every descriptor goes into allDescriptors, and also into the
		// sourcing and/or shipment map when its own flags say so.
		List<CategoryFunctionDescriptors> allDescriptorsLocal = List.of(new SourceTypeDescriptor(),
				new TransportationModeDescriptor(), new InvManagementPresenceDescriptor());
		for (var descriptor : allDescriptorsLocal) {
			allDescriptors.put(descriptor.getRuleCategoryFunction(), descriptor);
			if (descriptor.forSourcingRule()) {
				sourcingRuleDescriptors.put(descriptor.getRuleCategoryFunction(), descriptor);
			}
			if (descriptor.forShipmentRule()) {
				shipmentRuleDescriptors.put(descriptor.getRuleCategoryFunction(), descriptor);
			}
		}
	}

	public static CategoryFunctionDescriptors get(RuleCategoryFunction categoryFunction) {
		return allDescriptors.get(categoryFunction);
	}

	/**
	 * Any class other than the four listed falls back to the sourcing map. The static maps
	 * themselves are returned.
	 */
	public static Map<RuleCategoryFunction, CategoryFunctionDescriptors> getDescriptors(Class<?> cl) {
		if (cl.equals(SourcingFilterItem.class) || cl.equals(SourcingPriorityItem.class)) {
			return sourcingRuleDescriptors;
		}
		if (cl.equals(ShipmentLinkFilterItem.class) || cl.equals(ShipmentPriorityItem.class)) {
			return shipmentRuleDescriptors;
		}
		return sourcingRuleDescriptors;
	}

	private CategoryDescriptor getCategoryDescriptorByStr(String str) {
		if(str==null || str.isBlank())
			return null;
		for (CategoryDescriptor des : getLiteralsAndLabels()) {
			// Only the literal is lowercased here, so the caller must pass a lowercased string, as
			// getCategoryDescriptorsByStr does.
			if (des.literal().toLowerCase().equals(str)) {
				return des;
			}
		}
		return null;
	}

	public List<CategoryDescriptor> getCategoryDescriptorsByStr(Object obj) {
		List<CategoryDescriptor> res = new ArrayList<CategoryDescriptor>();

		if (obj == null)
			return res;
		String values = obj.toString();
		// For example "A,b" gives items "a" and "b". Items are not trimmed, and items with no
		// matching literal are dropped.
		String arr[] = values.split(",");
		for (String str : arr) {
			str = str.toLowerCase();
			CategoryDescriptor des = getCategoryDescriptorByStr(str);
			if (des != null) {
				res.add(des);
			}
		}
		return res;
	}

	public abstract String getTitle();

	public abstract String getDescription();

	public abstract List<CategoryDescriptor> getLiteralsAndLabels();

	public abstract boolean forSourcingRule();

	public abstract boolean forShipmentRule();

	public abstract RuleCategoryFunction getRuleCategoryFunction();

}
