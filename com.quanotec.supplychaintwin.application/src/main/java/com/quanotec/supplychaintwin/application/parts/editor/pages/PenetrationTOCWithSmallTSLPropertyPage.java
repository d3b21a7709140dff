/*
 * Builds the editor page for a penetration-based TOC rule with small TSL by extending the TOC
 * penetration base page and adding a described form section. The framework calls isVisible to
 * decide whether the page applies to a selection. It calls createTableViewTab to fill the table
 * tab through RulePages, and createSmallTSLRuleSection to lay out localized text runs mixed with
 * editable fields bound to the rule's datamodel features.
 */
package com.quanotec.supplychaintwin.application.parts.editor.pages;

import com.quanotec.desktop.binding.ValidationStrategies;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.PenetrationTOCWithSmallTSLRule;

/**
 * The generic argument ties the base page's typed operations to PenetrationTOCWithSmallTSLRule.
 */
public class PenetrationTOCWithSmallTSLPropertyPage
		extends AbstractTOCPenetretionPage<PenetrationTOCWithSmallTSLRule> {
	/**
	 * The page type is only forwarded to the base constructor; this class keeps no state of its
	 * own.
	 */
	public PenetrationTOCWithSmallTSLPropertyPage(PageType typePage) {
		super(typePage);
	}

	@Override
	protected void createTableViewTab() {
		// The table tab is built by the shared builder in RulePages, which gets this page and
		// true, so the columns for this rule are defined there rather than here.
		RulePages.fillPenetrationTOCWithSmallTSLRulePage(this, true);
	}

	@Override
	protected String getNameClassObject() {
		// Constant equal to the simple name of the datamodel class this page edits; it does not
		// depend on the selected object.
		return "PenetrationTOCWithSmallTSLRule";
	}

	@Override
	protected String getObjectDisplayName() {
		// Constant English label not drawn from Messages, so it reads the same in every locale and
		// for every rule instance.
		return "Penetration-based TOC with small TSL rule";
	}


	@Override
	public boolean isVisible(Object selectedObject) {
		// instanceof makes this false for null and for every other rule type, so only a selection
		// of this rule class shows the page.
		return (selectedObject instanceof PenetrationTOCWithSmallTSLRule);
	}

	@Override
	protected void createSmallTSLRuleSection() {
		// The parent's section is built first, and the groups below are added only after it
		// returns.
		super.createSmallTSLRuleSection();

		// Each entry is either a text run (a message plus a LabelType) or an input bound to one of
		// five rule features with a validation strategy. Entries that share the last number read
		// in order as one line. For example, the five entries with 2 give the localized for, TSL
		// in bold, smaller than, the editable threshold, and then units, separated by the spaces
		// concatenated here. Keep that number and the array order together when inserting or
		// moving pieces.
		addGroupSections(new DescriptionInlineSection[] { 
				new DescriptionInlineSection<>(Messages.messages().WHEN_TO_USE_SMALL_TSL_RULE, LabelType.TITLE, true,
						1),
				new DescriptionInlineSection<>(Messages.messages().FOR + " ", LabelType.BASE,false,2),
				new DescriptionInlineSection<>(Messages.messages().TSL, LabelType.BOLD,false,2),	
				new DescriptionInlineSection<>(" " + Messages.messages().SMALLER_THAN + " ", LabelType.BASE,false,2),	
				new DescriptionInlineSection<>(
						DatamodelPackage.Literals.PENETRATION_TOC_WITH_SMALL_TSL_RULE__USE_RED_DAYS_BASED_RULE_FOR_TSL_BELOW,
						ValidationStrategies.doublePositive(0), false,2),
				new DescriptionInlineSection<>(" " + Messages.messages().UNITS, LabelType.BASE,false,2),

				// Header
				new DescriptionInlineSection<>(Messages.messages().BACKWARD_LOOKING_HORIZON, LabelType.TITLE, true,
						3),

				// red days window
				new DescriptionInlineSection<>(Messages.messages().RED_DAYS_WINDOW + " ", LabelType.BASE,false,4),
				new DescriptionInlineSection<>(Messages.messages().TSL + ".", LabelType.BOLD,false,4),
				new DescriptionInlineSection<>(Messages.messages().RED_DAYS_BACKWARDS_LOOKING_HORIZON, LabelType.BASE,false,5),
				new DescriptionInlineSection<>(
						DatamodelPackage.Literals.PENETRATION_TOC_WITH_SMALL_TSL_RULE__RED_DAYS_BACKWARD_LOOKING_HORIZON_RR_TS,
						ValidationStrategies.doublePositive(1), false,5),
				new DescriptionInlineSection<>(Messages.messages().RRTS, LabelType.BOLD, true,5),

				// red days threshold
				new DescriptionInlineSection<>(Messages.messages().NUMBER_OF_RED_DAYS, LabelType.TITLE, true,
						6),
				new DescriptionInlineSection<>(Messages.messages().RED_DAYS_THRESHOLD + " ", LabelType.BASE,
						false,7),
				new DescriptionInlineSection<>(Messages.messages().TSL + ".", LabelType.BOLD, false,7),
				new DescriptionInlineSection<>(
						Messages.messages().NUMBER_OF_RED_DAYS_TO_INCREASE +" ", LabelType.BASE, false,8),
				new DescriptionInlineSection<>(Messages.messages().TSL, LabelType.BOLD, false,8),
				new DescriptionInlineSection<>(
						DatamodelPackage.Literals.PENETRATION_TOC_WITH_SMALL_TSL_RULE__RED_DAYS_NUMBER_TO_INCREASE_TSL,
						ValidationStrategies.doublePositive(0), false,8),
				new DescriptionInlineSection<>(" " + Messages.messages().DAYS, LabelType.BASE, false,8),

			
				new DescriptionInlineSection<>(Messages.messages().RED_DAY_SALE_ONLY, LabelType.BASE, true,
						9),

				// green days threshold
				new DescriptionInlineSection<>(Messages.messages().GREEN_PERIOD_TO_DECREASE_TSL, LabelType.TITLE,
						true, 10),
				new DescriptionInlineSection<>(Messages.messages().GREEN_DECREASE_WINDOW+" ", LabelType.BASE, false,11),
				new DescriptionInlineSection<>(Messages.messages().TSL + ".", LabelType.BOLD, false,11),
				new DescriptionInlineSection<>(Messages.messages().GREEN_PERIOD_TO_DECREASE + " ", LabelType.BASE,
						false,12),
				new DescriptionInlineSection<>(Messages.messages().TSL, LabelType.BOLD, false,12),
				new DescriptionInlineSection<>(
						DatamodelPackage.Literals.PENETRATION_TOC_WITH_SMALL_TSL_RULE__GREEN_PERIOD_TO_DECREASE_TSLRR_TS,
						ValidationStrategies.doublePositive(1), false,12),
				new DescriptionInlineSection<>(Messages.messages().RRTS, LabelType.BOLD, true,12),

				// wait periods
				new DescriptionInlineSection<>(Messages.messages().WAITING_PERIOD, LabelType.TITLE, true,
						13),
				new DescriptionInlineSection<>(Messages.messages().ADJUSTMENT_WAIT_PERIOD + " ", LabelType.BASE,
						false,14),
				new DescriptionInlineSection<>(Messages.messages().TSL, LabelType.BOLD, false,14),
				new DescriptionInlineSection<>(Messages.messages().STOCK_ARRIVAL_WAIT + " ", LabelType.BASE, false,15),
				new DescriptionInlineSection<>(Messages.messages().PRE_EFFECT_WINDOW, LabelType.BASE,
						false, 16),
				new DescriptionInlineSection<>(
						Messages.messages().WAITING_PERIOD_BEFORE_CHECKING_TO_INCREASE +" ", LabelType.BASE, false,17),
				new DescriptionInlineSection<>(Messages.messages().TSL, LabelType.BOLD, false,17),
				new DescriptionInlineSection<>(
						DatamodelPackage.Literals.PENETRATION_TOC_WITH_SMALL_TSL_RULE__WAITING_PERIOD_BEFORE_CHECKING_TO_INCREASE_TSLRR_TS,
						ValidationStrategies.doublePositive(1), false,17),
				new DescriptionInlineSection<>(Messages.messages().RRTS, LabelType.BOLD, true,17),
				});
	}
}
