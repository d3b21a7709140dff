package com.quanotec.supplychaintwin.datamodel;

/**
 * Category Filter Item is a FilterItem that helps to make decision based
 * category for example color, size, etc.
 */
public interface CategoryFilterItem extends FilterItem {
	RuleCategoryFunction getFunction();

	void setFunction(RuleCategoryFunction value);

	/**
	 * Comma-separated literals, matched case-insensitively by
	 * CategoryFunctionDescriptors.getCategoryDescriptorsByStr.
	 */
	String getValues();

	void setValues(String value);

}
