/*
 * Contract for scenario checkers that report into a Problems container instead of returning a
 * result. It also provides two default helpers for product-location records, used by the demand
 * and forecast checkers with their own record list and category. One helper reports records
 * missing their product or location. The other reports each concrete product-location pair covered
 * by more than one distinct abstract pair.
 */
package com.quanotec.supplychaintwin.checker.emf;

import com.quanotec.supplychaintwin.checker.Checker;
import com.quanotec.supplychaintwin.checker.Problems;
import com.quanotec.supplychaintwin.checker.internal.BasicValidator;
import com.quanotec.supplychaintwin.checker.problem.MultipleRecordsForTheSameProductLocation;
import com.quanotec.supplychaintwin.checker.problem.ProblemCategory;
import com.quanotec.supplychaintwin.checker.problem.ProblemType;
import com.quanotec.supplychaintwin.datamodel.AbstractLocation;
import com.quanotec.supplychaintwin.datamodel.AbstractProduct;
import com.quanotec.supplychaintwin.datamodel.AbstractProductLocationRecord;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.DatamodelUtils;
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.supplychaintwin.datamodel.Product;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.utils.Pair;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public interface EMFChecker<E extends Scenario> extends Checker {

	public void check(E scenario, Problems problemsContainer);
	
	default <T extends AbstractProductLocationRecord> void checkProductAndLocationNotNull(List<T> records, Problems problems, ProblemCategory category) {
		BasicValidator validator = new BasicValidator(problems);
		for (T rec : records) {
			validator.checkNotEmpty(DatamodelPackage.Literals.ABSTRACT_PRODUCT_LOCATION_RECORD__ABSTRACT_PRODUCT, rec,
					category, ProblemType.ERROR);
			validator.checkNotEmpty(DatamodelPackage.Literals.ABSTRACT_PRODUCT_LOCATION_RECORD__ABSTRACT_LOCATION, rec,
					category, ProblemType.ERROR);
		}
	}
	
	default <T extends AbstractProductLocationRecord> void checkNonOverlappingProductLocations(List<T> records, Problems problems, ProblemCategory category) {
		// Abstract pairs equal under Pair.equals are kept once, so only differing abstract
		// product/location combinations can overlap below.
		List<Pair<AbstractProduct, AbstractLocation>> uniqueAbstractProductLocations = records.stream()
				.map(rec -> new Pair<>(rec.getAbstractProduct(), rec.getAbstractLocation()))
				.distinct()
				.toList();
		// Unfold to elementary products/locations
		Set<Pair<Product, Location>> previouslyProcessedProductLocations = new HashSet<>();
		Set<Pair<Product, Location>> violators = new HashSet<>();
		for (Pair<AbstractProduct, AbstractLocation> abstractPL : uniqueAbstractProductLocations) {
			// Collected per abstract pair first, so a single record whose product and location
			// unfold to the same concrete pair twice does not flag itself.
			Set<Pair<Product, Location>> recProductLocations = new HashSet<>();
			for (Product product : DatamodelUtils.unfold(abstractPL.first(), null)) {
				for (Location location : DatamodelUtils.unfold(abstractPL.second())) {
					recProductLocations.add(new Pair<>(product, location));
				}
			}
			for (Pair<Product, Location> elementaryPL : recProductLocations) {
				// Example: group G = {P1, P2} at L comes first, then P1 at L; (P1, L) is seen a
				// second time and becomes a violator, while (P2, L) does not.
				if (previouslyProcessedProductLocations.contains(elementaryPL)) {
					violators.add(elementaryPL);
				} else {
					previouslyProcessedProductLocations.add(elementaryPL);
				}
			}				
		}
		// One error per violating concrete pair, even when three or more records cover it.
		for (Pair<Product, Location> violatorPL : violators) {
			MultipleRecordsForTheSameProductLocation problem = new MultipleRecordsForTheSameProductLocation(category, ProblemType.ERROR, violatorPL.first(), violatorPL.second());
			problems.addProblem(problem);
		}
	}
	
}
