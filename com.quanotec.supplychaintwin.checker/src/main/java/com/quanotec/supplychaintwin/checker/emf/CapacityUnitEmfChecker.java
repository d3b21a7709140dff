/*
 * Runs five independent capacity-unit checks on a scenario in a fixed sequence, each adding to the
 * same Problems container. The scenario must have exactly one embedded capacity unit.
 * Product-location cost records and transportation cost records must each name a capacity unit. No
 * location may list the same capacity unit twice among its capacity records. Transportation cost
 * records whose links unfold to a shared concrete link must agree on the capacity unit. The
 * boolean results of two checks are discarded by check, so every check runs even after earlier
 * ones fail.
 */
package com.quanotec.supplychaintwin.checker.emf;

import com.quanotec.supplychaintwin.checker.Problems;
import com.quanotec.supplychaintwin.checker.internal.BasicValidator;
import com.quanotec.supplychaintwin.checker.problem.DuplicateCapacityUnitInCapacityLimits;
import com.quanotec.supplychaintwin.checker.problem.Problem;
import com.quanotec.supplychaintwin.checker.problem.ProblemCategory;
import com.quanotec.supplychaintwin.checker.problem.ProblemType;
import com.quanotec.supplychaintwin.checker.problem.WrongNumberOfEmbeddedCapacityUnits;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.AbstractLink;
import com.quanotec.supplychaintwin.datamodel.CapacityUnit;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.DatamodelUtils;
import com.quanotec.supplychaintwin.datamodel.Link;
import com.quanotec.supplychaintwin.datamodel.LinkGroup;
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.supplychaintwin.datamodel.LocationCapacityRecord;
import com.quanotec.supplychaintwin.datamodel.ProductLocationCostsRecord;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.datamodel.TransportationCostRecord;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

public class CapacityUnitEmfChecker<T extends Scenario> implements EMFChecker<T> {

	/**
	 * Orders links by their product-link rank from DatamodelUtils, then by hash code so that
	 * distinct links of equal rank stay separate keys in a TreeMap. This order decides which
	 * record sets the reference capacity unit for a concrete link in the later comparison.
	 */
	private static final Comparator<AbstractLink> PRODUCT_LINK_COMPARATOR = Comparator
			.comparingDouble(DatamodelUtils::getRankProductLink).thenComparingInt(AbstractLink::hashCode);

	@Override
	public void check(Scenario scenario, Problems problemsContainer) {
		checkExactlyOneEmbeddedCapacityUnitExists(scenario, problemsContainer);
		checkProductLocationCostsCapacityUnitNotNull(scenario, problemsContainer);
		checkTransportationCostsCapacityUnitNotNull(scenario, problemsContainer);
		checkCapacityUnitsAreNotDuplicatedInStorageCapacityLimits(scenario, problemsContainer);
		checkTransportationCostRecords(scenario, problemsContainer);
	}

	private boolean checkExactlyOneEmbeddedCapacityUnitExists(Scenario scenario, Problems problemsContainer) {
		// Zero embedded units and two or more both lead to the same single problem.
		long numberOfEmbeddedCapacityUnits = scenario.getCapacityUnits().stream().filter(CapacityUnit::isIsEmbedded)
				.count();
		if (numberOfEmbeddedCapacityUnits != 1) {
			problemsContainer.addProblem(new WrongNumberOfEmbeddedCapacityUnits());
			return false;
		}
		return true;
	}

	private void checkProductLocationCostsCapacityUnitNotNull(Scenario scenario, Problems problemsContainer) {
		BasicValidator basicValidator = new BasicValidator(problemsContainer);
		for (ProductLocationCostsRecord rec : scenario.getProductLocationCostsRecords()) {
			basicValidator.checkNotEmpty(DatamodelPackage.Literals.PRODUCT_LOCATION_COSTS_RECORD__CAPACITY_UNIT, rec,
					ProblemCategory.PRODUCT_LOCATION_COSTS, ProblemType.ERROR);
		}
	}

	private void checkTransportationCostsCapacityUnitNotNull(Scenario scenario, Problems problemsContainer) {
		BasicValidator basicValidator = new BasicValidator(problemsContainer);
		for (TransportationCostRecord rec : scenario.getTransportationCostRecords()) {
			basicValidator.checkNotEmpty(DatamodelPackage.Literals.TRANSPORTATION_COST_RECORD__CAPACITY_UNIT, rec,
					ProblemCategory.TRANSPORTATION_COSTS, ProblemType.ERROR);
		}
	}

	private void checkTransportationCostRecords(Scenario scenario, Problems problemsContainer) {

		// Keyed by link under the comparator above, so when several cost records share one
		// AbstractLink, each put replaces the previous value and only the last record's capacity
		// unit takes part in the comparison.
		Map<AbstractLink, CapacityUnit> productLinkToCapacityUnitsInTranspCosts = new TreeMap<>(
				PRODUCT_LINK_COMPARATOR);
		scenario.getTransportationCostRecords().stream()
				.forEach(rec -> productLinkToCapacityUnitsInTranspCosts.put(rec.getAbstractLink(), rec.getCapacityUnit()));

		when_abstractAndConcreteTransportationRecordsExist_then_theyHaveSameCapacityUnit(problemsContainer,
				productLinkToCapacityUnitsInTranspCosts);
	}

	/**
	 * Walks the links in comparator order and unfolds each into concrete links. The first capacity
	 * unit seen for a concrete link becomes the required one, and any later, different unit
	 * (compared by reference) adds a problem. Example: group G with unit pallet covers L1 and L2
	 * and comes first, then L1 alone with unit kg arrives. That gives one problem for L1, carrying
	 * pallet and the current link L1. A null unit stored for a link reads as no entry, so the next
	 * unit seen replaces it.
	 */
	private void when_abstractAndConcreteTransportationRecordsExist_then_theyHaveSameCapacityUnit(
			Problems problemsContainer, Map<AbstractLink, CapacityUnit> productLinkToCapacityUnitsInTranspCosts) {
		Map<Link, CapacityUnit> requiredCapacityUnits = new HashMap<>();
		for (Map.Entry<AbstractLink, CapacityUnit> entry : productLinkToCapacityUnitsInTranspCosts.entrySet()) {
			List<Link> concreteLinks = DatamodelUtils.unfold(entry.getKey());
			CapacityUnit capacityUnit = entry.getValue();
			for (Link link : concreteLinks) {
				CapacityUnit knownCapacityUnit = requiredCapacityUnits.get(link);

				if (knownCapacityUnit == null) {
					requiredCapacityUnits.put(link, capacityUnit);
				} else if (knownCapacityUnit != capacityUnit) {
					problemsContainer.addProblem(
							new NonUniqueCapacityUnitInTransportationCosts(link, knownCapacityUnit, entry.getKey()));
				}
			}
		}
	}

	@SuppressWarnings("java:S1226")
	private boolean checkCapacityUnitsAreNotDuplicatedInStorageCapacityLimits(Scenario scenario,
			Problems problemsContainer) {
		boolean result = true;
		for (Location location : scenario.getLocations()) {
			Map<CapacityUnit, Long> cuUsageMap = location.getLocationCapacityRecords().stream()
					.map(LocationCapacityRecord::getCapacityUnit)
					.collect(Collectors.groupingBy(cu1 -> cu1, Collectors.counting()));
			for (Map.Entry<CapacityUnit, Long> entry : cuUsageMap.entrySet()) {
				CapacityUnit cu = entry.getKey();
				long times = entry.getValue();
				// One problem per location and duplicated unit, not one per extra record; a unit
				// used three times at a location still yields a single problem.
				if (times > 1) {
					problemsContainer.addProblem(new DuplicateCapacityUnitInCapacityLimits(location, cu));
					result = false;
				}
			}
		}
		return result;
	}

	/**
	 * Error under the transportation-costs category naming the concrete link, the capacity unit
	 * seen first for it, and the link whose record disagreed.
	 */
	private static class NonUniqueCapacityUnitInTransportationCosts extends Problem {

		/**
		 * Two localized parts are joined into one format string once, when the class is
		 * initialised.
		 */
		private static final String MESSAGE_PARENT = Messages.messages().CAPACITY_UNIT_EMF_CHECKER_LINK_CAPACITY_UNIT_MISMATCH
				+ " " + Messages.messages().CAPACITY_UNIT_EMF_CHECKER_OF_THE_PARENT_LINK_FORMAT;

		public NonUniqueCapacityUnitInTransportationCosts(Link link, CapacityUnit parentCapacityUnit,
				AbstractLink parentLink) {
			super(ProblemCategory.TRANSPORTATION_COSTS, ProblemType.ERROR,
					String.format(MESSAGE_PARENT, toString(link), parentCapacityUnit.getName(), toString(parentLink)));
		}

		/**
		 * Renders a link group by its name and any other AbstractLink as "source->destination"
		 * location names, by casting it to Link.
		 */
		private static String toString(AbstractLink abstractLink) {
			if (abstractLink instanceof LinkGroup linkGroup) {
				return linkGroup.getName();
			} else {
				Link link = (Link) abstractLink;
				return link.getSourceLocation().getName() + "->" + link.getDestLocation().getName();
			}
		}
	}
}
