/*
 * Reports each customer location that has demand or a demand forecast in some descriptor but no
 * incoming link from a non-customer location. Links between two customers do not count as supply.
 * The problem names the data-model location, found by looking up the simulation location in the
 * model's location mapping.
 */
package com.quanotec.supplychaintwin.checker.model;

import com.quanotec.supplychainlibrary.core.Location;
import com.quanotec.supplychaintwin.checker.Problems;
import com.quanotec.supplychaintwin.checker.problem.CustomerWithoutIncomingLinks;
import com.quanotec.supplychaintwin.simulation.Model;
import com.quanotec.supplychaintwin.simulation.location.ProductLocationInitDescriptor;
import com.quanotec.supplychaintwin.simulation.location.SCTwinLink;
import com.quanotec.supplychaintwin.simulation.location.SCTwinLocation;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class CustomersIncomingLinksChecker<M extends Model> implements ModelBasedChecker<M> {

	@Override
	public void check(M model, Problems problemsContainer) {
		// distinct keeps one entry per customer, so a customer with many demanded products is
		// reported once.
		List<Location> customersWithDemandOrForecast = model.getDescriptors()
				.values()
				.stream()
				.filter(d -> d.getLocation().getType() == Location.Type.CUSTOMER)
				.filter(d -> d.demand.isPresent() || d.demandForecast.isPresent())
				.map(ProductLocationInitDescriptor::getLocation)
				.distinct()
				.toList();

		Set<Location> customersWithIncomingLinks = model.getLinks().stream()
				.filter(link -> link.getSourceLocation().getType() != Location.Type.CUSTOMER && link.getDestLocation().getType() == Location.Type.CUSTOMER)
				.map(SCTwinLink::getDestLocation)
				.collect(Collectors.toSet());

		for (Location customerWithDemandOrForecast : customersWithDemandOrForecast) {
			if (!customersWithIncomingLinks.contains(customerWithDemandOrForecast)) {
				problemsContainer.addProblem(new CustomerWithoutIncomingLinks((com.quanotec.supplychaintwin.datamodel.Location) model.getMapping().locationMap.key((SCTwinLocation) customerWithDemandOrForecast)));
			}
		}
	}
}
