/*
 * Builds the sorting page of a sourcing rule block by handing createPageForSorting the block's
 * priority items feature, the category and numeric sourcing priority item types, and
 * SourcingPriorityItem.
 */
package com.quanotec.supplychaintwin.application.parts.editor.pages;

import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.SourcingPriorityItem;

public class SourcingRuleBlockSortingPage extends AbstractSourcingRuleBlockPage {
	
	@Override
	protected void createControlsInternal() {	
		createPageForSorting(
				DatamodelPackage.Literals.SOURCING_RULE_BLOCK__PRIORITY_ITEMS, 
				DatamodelPackage.Literals.SOURCING_CATEGORY_PRIORITY_ITEM, 
				DatamodelPackage.Literals.SOURCING_NUMERIC_PRIORITY_ITEM, 
				SourcingPriorityItem.class);
	}
}
