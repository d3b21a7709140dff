package com.quanotec.supplychaintwin.datamodel;

/**
 * Category Priority Item is a PriorityItem that helps to make decision based
 * category for example color, size, etc.
 */
public interface CategoryPriorityItem extends PriorityItem {
	RuleCategoryFunction getFunction();

	void setFunction(RuleCategoryFunction value);

	/**
	 * Comma-separated literals, matched case-insensitively by
	 * CategoryFunctionDescriptors.getCategoryDescriptorsByStr.
	 */
	String getValues();

	void setValues(String value);

}
