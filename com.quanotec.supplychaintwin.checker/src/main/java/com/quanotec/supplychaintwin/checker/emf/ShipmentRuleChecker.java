/*
 * Validates shipment rules: each rule must name a location, should have at least one block, and
 * every category filter or priority item in a block should list some values. A missing location is
 * a SHIPMENT_RULE error raised through BasicValidator. The other cases are built here as Problem
 * subclasses with WARNING severity and added straight to the container. Messages name the rule's
 * location, or a placeholder when none is set, and number blocks from 1.
 */
package com.quanotec.supplychaintwin.checker.emf;

import com.quanotec.supplychaintwin.checker.Problems;
import com.quanotec.supplychaintwin.checker.internal.BasicValidator;
import com.quanotec.supplychaintwin.checker.problem.Problem;
import com.quanotec.supplychaintwin.checker.problem.ProblemCategory;
import com.quanotec.supplychaintwin.checker.problem.ProblemType;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.AbstractLocation;
import com.quanotec.supplychaintwin.datamodel.CategoryFilterItem;
import com.quanotec.supplychaintwin.datamodel.CategoryFunctionDescriptors;
import com.quanotec.supplychaintwin.datamodel.CategoryPriorityItem;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.datamodel.ShipmentLinkFilterItem;
import com.quanotec.supplychaintwin.datamodel.ShipmentPriorityItem;
import com.quanotec.supplychaintwin.datamodel.ShipmentRule;
import com.quanotec.supplychaintwin.datamodel.ShipmentRuleBlock;

import java.util.List;

public class ShipmentRuleChecker<T extends Scenario> implements EMFChecker<T> {

	@Override
	public void check(Scenario scenario, Problems problemsContainer) {
		BasicValidator basicValidator = new BasicValidator(problemsContainer);
		// Each rule is processed on its own; a rule without a location is still checked for
		// blocks, which is why building the messages has to cope with a null location.
		scenario.getShipmentRules().forEach(shipmentRule -> {
			basicValidator.checkNotEmpty(DatamodelPackage.Literals.SHIPMENT_RULE__ABSTRACT_LOCATION, shipmentRule,
					ProblemCategory.SHIPMENT_RULE, ProblemType.ERROR);

			// An empty block list adds one warning, and the loop below then runs zero times.
			if (shipmentRule.getShipmentRuleBlocks().isEmpty()) {
				problemsContainer.addProblem(new BlockListIsEmpty(shipmentRule));
			}
			// An index loop rather than a for-each keeps blockIndex available for the messages.
			for (int blockIndex = 0; blockIndex < shipmentRule.getShipmentRuleBlocks()
					.size(); blockIndex++) {
				ShipmentRuleBlock block = shipmentRule.getShipmentRuleBlocks().get(blockIndex);
				for (ShipmentLinkFilterItem linkFilter : block.getLinkFilterItems()) {
					if (linkFilter instanceof CategoryFilterItem categoryFilterItem) {
						// Null and whitespace-only values both count as empty, since isBlank is
						// true for a string of only spaces; filter items of other types are
						// skipped.
						if (categoryFilterItem.getValues() == null || categoryFilterItem.getValues().isBlank()) {
							problemsContainer.addProblem(
									new CategoryValuesAreEmpty(categoryFilterItem, blockIndex, shipmentRule));
						}
					}
				}
				for (ShipmentPriorityItem linkPriority : block.getPriorityItems()) {
					if (linkPriority instanceof CategoryPriorityItem categoryPriorityItem) {
						if (categoryPriorityItem.getValues() == null || categoryPriorityItem.getValues().isBlank()) {
							problemsContainer.addProblem(
									new CategoryValuesAreEmpty(categoryPriorityItem, blockIndex, shipmentRule));
						}
					}
				}
			}
		});
	}

	/**
	 * Warning for a category item with no values; the id is taken from the shipment rule with an
	 * empty-string default, and the message shows the block index plus one, so index 2 reads as
	 * block 3.
	 */
	class CategoryValuesAreEmpty extends Problem {

		CategoryValuesAreEmpty(CategoryFilterItem categoryFilterItem, int blockIndex, ShipmentRule shipmentRule) {
			super(ProblemCategory.SHIPMENT_RULE, BasicValidator.getObjectIdOrDefault(shipmentRule, ""),
					ProblemType.WARNING,
					Messages.messages().SHIPMENT_RULE_CHECKER_EMPTY_CATEGORY_VALUES.formatted(
							getLocationName(shipmentRule.getAbstractLocation()), blockIndex + 1,
							CategoryFunctionDescriptors.get(categoryFilterItem.getFunction()).getTitle()),
					shipmentRule, List.of());
		}

		/**
		 * Same as above for priority items, with its own message; i is the zero-based block index.
		 */
		CategoryValuesAreEmpty(CategoryPriorityItem categoryPriorityItem, int i, ShipmentRule shipmentRule) {
			super(ProblemCategory.SHIPMENT_RULE, BasicValidator.getObjectIdOrDefault(shipmentRule, ""),
					ProblemType.WARNING,
					Messages.messages().SHIPMENT_RULE_CHECKER_EMPTY_CATEGORY_PRIORITY_RULE
							.formatted(getLocationName(shipmentRule.getAbstractLocation()), i + 1,
									CategoryFunctionDescriptors.get(categoryPriorityItem.getFunction()).getTitle()),
					shipmentRule, List.of());
		}

	}

	class BlockListIsEmpty extends Problem {

		BlockListIsEmpty(ShipmentRule shipmentRule) {
			super(ProblemCategory.SHIPMENT_RULE, BasicValidator.getObjectIdOrDefault(shipmentRule, ""),
					ProblemType.WARNING,
					Messages.messages().SHIPMENT_RULE_CHECKER_SHIPMENT_RULE_NO_BLOCKS
							.formatted(getLocationName(shipmentRule.getAbstractLocation())),
					shipmentRule, List.of());
		}

	}

	/**
	 * Returns "<not set>" for a null location so message building never calls getName on null.
	 */
	private static String getLocationName(AbstractLocation location) {
		if (location == null) {
			return "<not set>";
		}
		return location.getName();
	}

}
