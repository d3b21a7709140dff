/*
 * Builds the filtering page of a sourcing rule block by handing createPageForFiltering the block's
 * filter items feature, the category and numeric sourcing filter item types, and
 * SourcingFilterItem.
 */
package com.quanotec.supplychaintwin.application.parts.editor.pages;

import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.SourcingFilterItem;

public class SourcingRuleBlockFilteringPage extends AbstractSourcingRuleBlockPage {
	
	@Override
	protected void createControlsInternal() {	
		createPageForFiltering(
				DatamodelPackage.Literals.SOURCING_RULE_BLOCK__FILTER_ITEMS, 
				DatamodelPackage.Literals.SOURCING_CATEGORY_FILTER_ITEM, 
				DatamodelPackage.Literals.SOURCING_NUMERIC_FILTER_ITEM, 
				SourcingFilterItem.class);
	}
}
