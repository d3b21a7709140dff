/*
 * Warning for a TOC rule that derives the initial TSL from actual inventory for a product and
 * location that have none.
 */
package com.quanotec.supplychaintwin.checker.problem;

import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.supplychaintwin.datamodel.Product;
import com.quanotec.supplychaintwin.datamodel.TOCRule;

import java.util.List;

public class InitialTSLSettingRuleWithoutActualInventory extends Problem{

	public InitialTSLSettingRuleWithoutActualInventory(TOCRule rule, Product product, Location location) {

		// The problem is keyed by the location's ID but anchored on the rule, highlighting its
		// calculation-type feature. The product name is appended after the localized text.
		super(ProblemCategory.RULE, location.getID(), ProblemType.WARNING,
		Messages.messages().INITIAL_TSL_SET_RULE_WITHOUT_ACT_INVENTORY_TSL_CALC_INV_BUT_NO_INITIAL
			+ " " + product.getName(), 
			rule, List.of(DatamodelPackage.Literals.TOC_RULE__INITIAL_TSL_CALCULATION_RULE_TYPE));
	}

}
