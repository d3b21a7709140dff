/*
 * Checks delivery capacity records in two steps that both report into the same Problems container.
 * First, each record must have its link and its capacity unit set. Second, every record with a
 * minimum load factor below 1 is unfolded into concrete links. The source location of each such
 * link must be covered by some shipment rule's location, after unfolding; otherwise a warning is
 * raised under the shipment-rule category.
 */
package com.quanotec.supplychaintwin.checker.emf;

import com.quanotec.supplychaintwin.checker.Problems;
import com.quanotec.supplychaintwin.checker.internal.BasicValidator;
import com.quanotec.supplychaintwin.checker.problem.Problem;
import com.quanotec.supplychaintwin.checker.problem.ProblemCategory;
import com.quanotec.supplychaintwin.checker.problem.ProblemType;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.DatamodelUtils;
import com.quanotec.supplychaintwin.datamodel.DeliveryCapacityRecord;
import com.quanotec.supplychaintwin.datamodel.Link;
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.datamodel.ShipmentRule;

import java.util.Set;
import java.util.stream.Collectors;

public class DeliveryCapacityRecordChecker<T extends Scenario> implements EMFChecker<T> {

	@Override
	public void check(Scenario scenario, Problems problemsContainer) {
		checkLinkNotEmpty(scenario, problemsContainer);
		checkDeliveryConsolidationRecordExists(scenario, problemsContainer);
	}

	private void checkLinkNotEmpty(Scenario scenario, Problems problemsContainer) {
		BasicValidator basicValidator = new BasicValidator(problemsContainer);
		scenario.getDeliveryCapacityRecords().forEach(delivery -> {
			basicValidator.checkNotEmpty(DatamodelPackage.Literals.DELIVERY_CAPACITY_RECORD__ABSTRACT_LINK, delivery,
					ProblemCategory.DELIVERY_CAPACITY_RECORD, ProblemType.ERROR);
			basicValidator.checkNotEmpty(DatamodelPackage.Literals.DELIVERY_CAPACITY_RECORD__CAPACITY_UNIT, delivery,
					ProblemCategory.DELIVERY_CAPACITY_RECORD, ProblemType.ERROR);
		});
	}

	private void checkDeliveryConsolidationRecordExists(Scenario scenario, Problems problemsContainer) {
		// Concrete locations covered by any shipment rule, obtained by unfolding each rule's
		// abstract location.
		Set<Location> locationsWithDeliveryConsolidationRule = scenario.getShipmentRules().stream()
				.map(ShipmentRule::getAbstractLocation)
				.flatMap(loc -> DatamodelUtils.unfold(loc).stream())
				.distinct()
				.collect(Collectors.toSet());
		for (DeliveryCapacityRecord capacityRecord : scenario.getDeliveryCapacityRecords()) {
			// Only factors strictly below 1 need a shipment rule: 0.8 is checked, 1.0 is not.
			if (capacityRecord.getMinLoadFactorToSendDelivery() < 1.) {
				for (Link link : DatamodelUtils.unfold(capacityRecord.getAbstractLink())) {
					Location location = link.getSourceLocation();
					// A warning is added for each uncovered link, so a source location shared by
					// several unfolded links or records is reported several times.
					if (!locationsWithDeliveryConsolidationRule.contains(location)) {
						problemsContainer.addProblem(new NoDeliveryConsolidationRecordForSourceLocation(location));
					}
				}
			}
		}
	}

	/**
	 * Warning carrying the uncovered source location's name in a localized message.
	 */
	private static class NoDeliveryConsolidationRecordForSourceLocation extends Problem {

		private static final String MESSAGE = Messages.messages().DELIVERY_CAPACITY_RECORD_CHECKER_NO_SHIPMENT_RULE_WITH_CAPACITY;

		public NoDeliveryConsolidationRecordForSourceLocation(Location location) {
			super(ProblemCategory.SHIPMENT_RULE, ProblemType.WARNING, String.format(MESSAGE, location.getName()));
		}

	}

}
