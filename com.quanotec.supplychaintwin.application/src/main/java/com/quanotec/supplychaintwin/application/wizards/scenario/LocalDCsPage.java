/*
 * Places local distribution centers near the scenario's customers and connects each one to the
 * customers it serves, as one step of the scenario wizard. updateScale sets the slider range from
 * the customers' countries and count. createDCs is called with the chosen count: it rebuilds the
 * local DCs, lets geographyUtils split the customers among them, and adds a ROAD link per DC and
 * customer pair. While it does so it fills customersCountByDCMap, which the extra table column
 * reads. Links between customers and local DCs stay visible on the map; local DCs and customers
 * get alpha 0.0 and every other location 0.9.
 */
package com.quanotec.supplychaintwin.application.wizards.scenario;

import com.quanotec.supplychaintwin.application.scenariogeneration.GeographyUtils;
import com.quanotec.supplychaintwin.application.utils.CityDescriptor;
import com.quanotec.supplychaintwin.application.utils.ITransportationModeManager;
import com.quanotec.supplychaintwin.application.utils.TransportationModeManager;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.Link;
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.supplychaintwin.datamodel.LocationType;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.utils.format.Formats;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.widgets.Composite;

public class LocalDCsPage extends AbstractDCsPage {

	public LocalDCsPage(String pageName, GeographyUtils geographyUtils, Scenario scenario,
			ITransportationModeManager transportationModeManager) {
		super(pageName, geographyUtils, scenario, transportationModeManager);
	}

	@Override
	protected String getPageTitle() {
		return Messages.messages().LOCAL_DCS_PAGE_STEP2_DISTRIBUTION_CENTERS;
	}

	@Override
	protected String getPageDescription() {
		return Messages.messages().LOCAL_DCS_PAGE_DC_COUNT_WITH_AUTO_LINKS;
	}

	@Override
	protected void createTable(Composite parent) {
		super.createTable(parent);

		tableView.addColumn(Messages.messages().LOCAL_DCS_PAGE_CUSTOMERS, 80,
				d -> customersCountByDCMap.getOrDefault(d, 0).doubleValue(), Formats.getDefaultFormats()::noDecimals);

	}

	@Override
	protected void updateScale() {
		// The minimum is the number of distinct customer countries, floored at 1 so an empty
		// customer list still gives a usable scale.
		int minValue = Math.max(1, (int) getCustomers().stream().map(c -> c.getCountry()).distinct().count());
		// The maximum is a tenth of the customers, but at least three above the minimum. For
		// example, 250 customers in 4 countries give min 4 and max max(7, 25) = 25.
		int maxValue = Math.max(minValue + 3, getCustomers().size() / 10);

		// The maximum is set before the minimum because SWT Scale ignores a minimum that is not
		// below its current maximum. The selection starts mid-range: 4 + (25 - 4) / 2 = 14 in the
		// example above.
		scale.setMaximum(maxValue);
		scale.setMinimum(minValue);
		scale.setSelection(minValue + (maxValue - minValue) / 2);
		updateScaleLabel(scale, scaleLabel);
	}

	@Override
	protected void updatePageComplete() {
		// The page is complete only once at least one local DC exists.
		setPageComplete(!getLocalDCs().isEmpty());
	}

	@Override
	protected boolean getLinkShapeVisibility(Link link) {
		Location source = link.getSourceLocation();
		Location dest = link.getDestLocation();

		// && binds tighter than ||, so this matches exactly two cases: customer to local DC, and
		// local DC to customer. A DC counts as local when its name contains the localized "local"
		// text.
		if (source.getType() == LocationType.CUSTOMER && dest.getType() == LocationType.DC
				&& dest.getName().contains(Messages.messages().LOCAL_DCS_PAGE_LOCAL)
				|| source.getType() == LocationType.DC && source.getName().contains(Messages.messages().LOCAL_DCS_PAGE_LOCAL)
						&& dest.getType() == LocationType.CUSTOMER) {
			return true;
		}
		return false;
	}

	@Override
	protected double getLocationShapeAlpha(Location location) {
		// The ternary covers the whole || expression, so both local DCs and customers get 0.0.
		return location.getType() == LocationType.DC
				&& location.getName().contains(Messages.messages().LOCAL_DCS_PAGE_LOCAL) || location.getType() == LocationType.CUSTOMER
						? 0.0
						: 0.9;
	}

	@Override
	protected void createDCs(int dcsCount) {
		// Existing DCs and suppliers are cleared first, so each call replaces the previous layout
		// instead of adding to it.
		clearDCs();
		clearSuppliers();
		List<Location> customers = getCustomers();

		List<Location> localDCs = new ArrayList<>();
		if (!customers.isEmpty()) {
			List<CityDescriptor> localDCLocations = geographyUtils.getUpstreamCityDescriptors(customers, dcsCount);

			localDCLocations.forEach(loc -> {
				// Names are numbered from the list's current size, so DCs become 1, 2, 3 in the
				// order the cities are returned.
				localDCs.add(createDC(Messages.messages().LOCAL_DCS_PAGE_LOCAL_DC + " " + (localDCs.size() + 1), loc.getName(), loc.getCountry(),
						loc.getLongitude(), loc.getLatitude()));
			});

			// Maps each new DC to the list of customers assigned to it, and the links below follow
			// that mapping.
			Map<Location, List<Location>> localDCsToCustomers = geographyUtils.distributeLocations(localDCs, getCustomers());

			localDCsToCustomers.forEach((localDC, customersList) -> {
				customersList.forEach(customer -> {
					// ID_LINK is incremented after each use, so every link created in this loop
					// gets its own number.
					createLink(Messages.messages().LOCAL_DCS_PAGE_LINK + "-" + (ID_LINK++), localDC, customer,
							TransportationModeManager.TransportationMode.ROAD.toString());
					// Counts customers per DC for the table's customers column: the first customer
					// stores 1 and each later one adds 1.
					customersCountByDCMap.put(localDC,
							customersCountByDCMap.containsKey(localDC) ? customersCountByDCMap.get(localDC) + 1 : 1);
				});

			});
			// Selection is set only when customers exist, and then to the scenario's first
			// location.
			scenario.setSelectedLocation(scenario.getLocations().get(0));
		}
		// Runs on the empty-customer path too, so the page then reports itself incomplete.
		updatePageComplete();
	}

}
