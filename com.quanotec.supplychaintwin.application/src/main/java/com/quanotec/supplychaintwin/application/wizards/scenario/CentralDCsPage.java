/*
 * Wizard page that adds a tier of central DCs upstream of the existing local DCs and links each
 * local DC to one central DC by road. The scale chooses how many central DCs to place, and
 * createDCs rebuilds that tier from scratch on each call: it drops earlier central DCs and
 * suppliers, asks GeographyUtils for upstream cities and a central-to-local assignment, then
 * creates the links. While linking, it fills localDCsCountByCentralDCMap, which the extra table
 * column reads. The page is always complete, since zero central DCs is allowed.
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

public class CentralDCsPage extends AbstractDCsPage {
	public CentralDCsPage(String pageName, GeographyUtils geographyUtils, Scenario scenario, ITransportationModeManager transportationModeManager) {
		super(pageName, geographyUtils, scenario, transportationModeManager);
		setPageComplete(true);
	}
	
	@Override
	protected String getPageTitle() {
		return Messages.messages().CENTRAL_DCS_PAGE_STEP3_TIER2_DCS;
	}

	@Override
	protected String getPageDescription() {
		return Messages.messages().CENTRAL_DCS_PAGE_TIER2_DC_CONFIG_DESC;
	}
	
	@Override
	protected void updatePageComplete() {
		setPageComplete(true);
	}
	
	@Override
	protected void createTable(Composite parent) {
		super.createTable(parent);
		// Shows how many local DCs were linked to each central DC, or 0 for a DC with no entry;
		// the value is cast to double so the noDecimals formatter can render it.
		tableView.column(d -> (double)localDCsCountByCentralDCMap.getOrDefault(d, 0))
			.name(Messages.messages().CENTRAL_DCS_PAGE_LOCAL_DCS)
			.width(80)
			.format(Formats.getDefaultFormats()::noDecimals);
	}

	@Override
	protected boolean getLinkShapeVisibility(Link link) {
		Location source = link.getSourceLocation();
		Location dest = link.getDestLocation();
		// Because && binds tighter than ||, there are two alternatives: central-to-local or
		// local-to-central, both ends DCs, matched by the localized marker text in their names.
		// Every other link, including any that touches a supplier or customer, is hidden.
		if (
				((source.getType() == LocationType.DC) && source.getName().contains(Messages.messages().CENTRAL_DCS_PAGE_CENTRAL)) &&
				(dest.getType() == LocationType.DC) && dest.getName().contains(Messages.messages().CENTRAL_DCS_PAGE_LOCAL)
				||
				((source.getType() == LocationType.DC) && source.getName().contains(Messages.messages().CENTRAL_DCS_PAGE_LOCAL)) &&
				(dest.getType() == LocationType.DC) && dest.getName().contains(Messages.messages().CENTRAL_DCS_PAGE_CENTRAL)) {
			return true;
		}
		return false; 
	}

	@Override
	protected double getLocationShapeAlpha(Location location) {
		return location.getType() == LocationType.DC ? 0.0 : 0.9;		
	}
	
	@Override
	protected void updateScale() {
		final int minValue = 0;
		// The floor of 1 keeps the range from being 0..0 when there are no local DCs. With 7 local
		// DCs the scale runs 0..7 and starts at 7, which means one candidate central DC per local
		// DC.
		final int maxValue = Math.max(1, getLocalDCs().size());
		scale.setMaximum(maxValue);
		scale.setMinimum(minValue);
		scale.setSelection(maxValue);
		updateScaleLabel(scale, scaleLabel);
	}
	
	@Override
	protected void createDCs(int dcsCount) {
		// Iterates over a copy, so removing each central DC cannot disturb the list being walked.
		new ArrayList<>(getCentralDCs()).forEach(dc -> removeLocation(dc));
		clearSuppliers();
		List<Location> localDCs = getLocalDCs();
		List<Location> centralDCs = new ArrayList<>();
		// With no local DCs there is nothing to serve, so the page is left with no central DCs and
		// no suppliers.
		if (localDCs.isEmpty()) 
			return;
		List<CityDescriptor> centralDCLocations = geographyUtils.getUpstreamCityDescriptors(localDCs, dcsCount);
		// Names are numbered from 1 using the list's size at the moment each DC is added, giving
		// names like "... 1", "... 2" in city order.
		centralDCLocations.forEach(loc -> 
			centralDCs.add(
				createDC(
					Messages.messages().CENTRAL_DCS_PAGE_CENTRAL_DC+" "+(centralDCs.size() + 1),
					loc.getName(),
					loc.getCountry(),
					loc.getLongitude(),
					loc.getLatitude())));
		Map<Location, List<Location>> centralDCsToLocalDCs = geographyUtils.distributeLocations(centralDCs, localDCs);
		centralDCsToLocalDCs.forEach((centralDC, localDCsList) -> {
			localDCsList.forEach(localDC -> {
				// The post-increment of ID_LINK gives each created link a distinct numeric suffix.
				createLink(Messages.messages().CENTRAL_DCS_PAGE_LINK+"-"+(ID_LINK++), centralDC, 
						localDC, TransportationModeManager.TransportationMode.ROAD.toString());
				// Starts the count at 1 the first time a central DC is seen and adds 1 for each
				// further local DC assigned to it.
				localDCsCountByCentralDCMap.put(centralDC, 
						localDCsCountByCentralDCMap.containsKey(centralDC) ?
						localDCsCountByCentralDCMap.get(centralDC) + 1 : 1);});			
		});
	}
}
