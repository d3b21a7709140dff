/*
 * Describes the source-location-type category function for rule editing. It supplies a localized
 * title and description, plus three category descriptors, each pairing a LocationType with two
 * label texts. Its flags make it usable in sourcing rules but not in shipment rules.
 */
package com.quanotec.supplychaintwin.datamodel;

import static com.quanotec.supplychaintwin.common.localization.Messages.messages;

import java.util.List;

class SourceTypeDescriptor extends CategoryFunctionDescriptors {

	/**
	 * The list is built once, when the class loads, from the messages() strings available at that
	 * moment. List.of makes it immutable, and getLiteralsAndLabels returns this same instance on
	 * every call.
	 */
	private static List<CategoryDescriptor> literalsAndLabels = List.of(
			new CategoryDescriptor(LocationType.PLANT, messages().CATEGORY_FUNCTION_DESCRIPTORS_PLANT,
					messages().CATEGORY_FUNCTION_DESCRIPTORS_PRODUCER_ENTITY),
			new CategoryDescriptor(LocationType.DC, messages().CATEGORY_FUNCTION_DESCRIPTORS_DC,
					messages().CATEGORY_FUNCTION_DESCRIPTORS_GOODS_STORAGE),
			new CategoryDescriptor(LocationType.SUPPLIER, messages().CATEGORY_FUNCTION_DESCRIPTORS_SUPPLIER,
					messages().CATEGORY_FUNCTION_DESCRIPTORS_GOODS_GENERATOR));

	@Override
	public String getTitle() {
		return messages().CATEGORY_FUNCTION_DESCRIPTORS_TYPE_OF_SOURCE_LOCATION;
	}

	@Override
	public String getDescription() {
		return messages().CATEGORY_FUNCTION_DESCRIPTORS_SOURCE_LOC_TYPES;
	}

	@Override
	public List<CategoryDescriptor> getLiteralsAndLabels() {
		return literalsAndLabels;
	}

	@Override
	public boolean forSourcingRule() {
		return true;
	}

	@Override
	public boolean forShipmentRule() {
		return false;
	}

	@Override
	public RuleCategoryFunction getRuleCategoryFunction() {
		return RuleCategoryFunction.SOURCE_TYPE;
	}

}
