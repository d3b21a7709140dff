/*
 * Describes the link transportation-mode category function for rule editing. It supplies a
 * localized title and description, plus five category descriptors for road, sea, air, mixed and
 * rail. Its flags make it usable in shipment rules but not in sourcing rules.
 */
package com.quanotec.supplychaintwin.datamodel;

import static com.quanotec.supplychaintwin.common.localization.Messages.messages;

import java.util.List;

class TransportationModeDescriptor extends CategoryFunctionDescriptors {

	/**
	 * Unlike SourceTypeDescriptor, each entry's first argument is a messages() string rather than
	 * a LocationType, and its second and third arguments are the same message. The list is built
	 * once at class load with List.of, so it is immutable and shared by every getLiteralsAndLabels
	 * call.
	 */
	private static List<CategoryDescriptor> literalsAndLabels = List.of(
			new CategoryDescriptor(messages().CATEGORY_FUNCTION_DESCRIPTORS_ROAD,
					messages().CATEGORY_FUNCTION_DESCRIPTORS_Road, messages().CATEGORY_FUNCTION_DESCRIPTORS_Road),
			new CategoryDescriptor(messages().CATEGORY_FUNCTION_DESCRIPTORS_SEA,
					messages().CATEGORY_FUNCTION_DESCRIPTORS_Sea, messages().CATEGORY_FUNCTION_DESCRIPTORS_Sea),
					new CategoryDescriptor(messages().CATEGORY_FUNCTION_DESCRIPTORS_AIR,
							messages().CATEGORY_FUNCTION_DESCRIPTORS_Air, messages().CATEGORY_FUNCTION_DESCRIPTORS_Air),
					new CategoryDescriptor(messages().CATEGORY_FUNCTION_DESCRIPTORS_MIXED,
							messages().CATEGORY_FUNCTION_DESCRIPTORS_Mixed, messages().CATEGORY_FUNCTION_DESCRIPTORS_Mixed),
					new CategoryDescriptor(messages().CATEGORY_FUNCTION_DESCRIPTORS_RAIL,
							messages().CATEGORY_FUNCTION_DESCRIPTORS_Rail, messages().CATEGORY_FUNCTION_DESCRIPTORS_Rail)
				);

	@Override
	public String getTitle() {
		return messages().CATEGORY_FUNCTION_DESCRIPTORS_LINK_TRANSPORTATION_MODE;
	}

	@Override
	public String getDescription() {
		return messages().CATEGORY_FUNCTION_DESCRIPTORS_CHOOSE_THE_LINK_TRANSPORTATION_MODE;
	}

	@Override
	public List<CategoryDescriptor> getLiteralsAndLabels() {
		return literalsAndLabels;
	}

	@Override
	public boolean forSourcingRule() {
		return false;
	}

	@Override
	public boolean forShipmentRule() {
		return true;
	}

	@Override
	public RuleCategoryFunction getRuleCategoryFunction() {
		return RuleCategoryFunction.TRANSPORTATION_MODE;
	}

}
