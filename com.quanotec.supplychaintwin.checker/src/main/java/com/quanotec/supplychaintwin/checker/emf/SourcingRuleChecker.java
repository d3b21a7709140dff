/*
 * Validates every sourcing rule of a scenario and adds what it finds to the given problem
 * container. Each rule must reference a product and a location, and a missing one is reported as
 * an error. A rule with no blocks gets a warning. Otherwise each block is scanned for category
 * filter and priority items whose values are null or blank, and each such item is also reported as
 * a warning. The nested problem classes build localized messages from the rule's product and
 * location names, and item problems add the one-based block number and the category function
 * title.
 */
package com.quanotec.supplychaintwin.checker.emf;

import com.quanotec.supplychaintwin.checker.Problems;
import com.quanotec.supplychaintwin.checker.internal.BasicValidator;
import com.quanotec.supplychaintwin.checker.problem.Problem;
import com.quanotec.supplychaintwin.checker.problem.ProblemCategory;
import com.quanotec.supplychaintwin.checker.problem.ProblemType;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.CategoryFilterItem;
import com.quanotec.supplychaintwin.datamodel.CategoryFunctionDescriptors;
import com.quanotec.supplychaintwin.datamodel.CategoryPriorityItem;
import com.quanotec.supplychaintwin.datamodel.DatamodelObjectNames;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.datamodel.SourcingFilterItem;
import com.quanotec.supplychaintwin.datamodel.SourcingPriorityItem;
import com.quanotec.supplychaintwin.datamodel.SourcingRule;
import com.quanotec.supplychaintwin.datamodel.SourcingRuleBlock;

import java.util.List;

public class SourcingRuleChecker<T extends Scenario> implements EMFChecker<T> {

	@Override
	public void check(Scenario scenario, Problems problemsContainer) {
		BasicValidator basicValidator = new BasicValidator(problemsContainer);
		// The rules are checked one at a time, and a missing product or location does not stop the
		// block checks below, so one rule can yield several problems.
		scenario.getSourcingRules().forEach(sourcingRule -> {
			// This is the overload without a container argument, so the problem is reported
			// against the sourcing rule itself.
			basicValidator.checkNotEmpty(DatamodelPackage.Literals.ABSTRACT_PRODUCT_LOCATION_RECORD__ABSTRACT_PRODUCT, sourcingRule,
					ProblemCategory.SOURCING_RULE, ProblemType.ERROR);
			basicValidator.checkNotEmpty(DatamodelPackage.Literals.ABSTRACT_PRODUCT_LOCATION_RECORD__ABSTRACT_LOCATION, sourcingRule,
					ProblemCategory.SOURCING_RULE, ProblemType.ERROR);
			// Blocks are only scanned when the list is non-empty, so a rule gets either the
			// no-blocks warning or item warnings, never both.
			if(sourcingRule.getSourcingRuleBlocks().isEmpty()) {
				problemsContainer.addProblem(new BlockListIsEmpty(sourcingRule));
			} else {
				// An index loop is used because the zero-based position goes into the problem and
				// is shown one-based: the second block (index 1) appears as block 2.
				for(int blockIndex = 0; blockIndex < sourcingRule.getSourcingRuleBlocks().size(); blockIndex++) {
					SourcingRuleBlock block = sourcingRule.getSourcingRuleBlocks().get(blockIndex);
					for(SourcingFilterItem item: block.getFilterItems()) {
						if(item instanceof CategoryFilterItem) {
							CategoryFilterItem categoryFilterItem = (CategoryFilterItem) item;
							// A null string and one made only of whitespace, such as "  ", both
							// count as empty. Filter items of other types are not inspected.
							if(categoryFilterItem.getValues() == null || categoryFilterItem.getValues().isBlank())
								problemsContainer.addProblem(new CategoryValuesAreEmpty(categoryFilterItem, blockIndex, sourcingRule));
						}
					}
					for(SourcingPriorityItem item: block.getPriorityItems()) {
						if(item instanceof CategoryPriorityItem) {
							// This mirrors the filter check, but it uses the priority constructor,
							// which has its own message key.
							CategoryPriorityItem categoryPriorityItem = (CategoryPriorityItem) item;
							if(categoryPriorityItem.getValues() == null || categoryPriorityItem.getValues().isBlank())
								problemsContainer.addProblem(new CategoryValuesAreEmpty(categoryPriorityItem, blockIndex, sourcingRule));
						}
					}
				}
			}
		});
	}
	
	/**
	 * The two constructors differ only in the item type and the message key. Both produce a
	 * SOURCING_RULE warning tied to the rule, whose id falls back to "" when the rule has none.
	 */
	class CategoryValuesAreEmpty extends Problem {

		CategoryValuesAreEmpty(CategoryFilterItem categoryFilterItem, int blockIndex, SourcingRule sourcingRule) {
			super(ProblemCategory.SOURCING_RULE, BasicValidator.getObjectIdOrDefault(sourcingRule, ""), ProblemType.WARNING,
					Messages.messages().SOURCING_RULE_CHECKER_SOURCING_EMPTY_CATEGORY
						.formatted(DatamodelObjectNames.getProductName(sourcingRule.getAbstractProduct()),
								DatamodelObjectNames.getLocationName(sourcingRule.getAbstractLocation()),
								blockIndex + 1,
								CategoryFunctionDescriptors.get(categoryFilterItem.getFunction()).getTitle()),
					sourcingRule, List.of());
		}
		
		CategoryValuesAreEmpty(CategoryPriorityItem categoryPriorityItem, int blockIndex, SourcingRule sourcingRule) {
			super(ProblemCategory.SOURCING_RULE, BasicValidator.getObjectIdOrDefault(sourcingRule, ""), ProblemType.WARNING,
					Messages.messages().SOURCING_RULE_CHECKER_SOURCING_PRIORITY_EMPTY_CAT
						.formatted(DatamodelObjectNames.getProductName(sourcingRule.getAbstractProduct()),
								DatamodelObjectNames.getLocationName(sourcingRule.getAbstractLocation()),
								blockIndex + 1,
								CategoryFunctionDescriptors.get(categoryPriorityItem.getFunction()).getTitle()),
					sourcingRule, List.of());
		}
		
	}
	
	/**
	 * This warning is raised when a rule has no blocks, and its message names only the rule's
	 * product and location.
	 */
	class BlockListIsEmpty extends Problem {

		BlockListIsEmpty(SourcingRule sourcingRule) {
			super(ProblemCategory.SOURCING_RULE, BasicValidator.getObjectIdOrDefault(sourcingRule, ""), ProblemType.WARNING,
					Messages.messages().SOURCING_RULE_CHECKER_SOURCING_RULE_NO_BLOCKS
						.formatted(DatamodelObjectNames.getProductName(sourcingRule.getAbstractProduct()),
								DatamodelObjectNames.getLocationName(sourcingRule.getAbstractLocation())),
					sourcingRule, List.of());
		}
		
	}
}
