/*
 * Lets the user place supplier locations on a map and connects each new supplier to distribution
 * centres with road links. createControl puts a button row above a sash that holds the map and a
 * table. A right-click on the map asks for the three nearest big cities and offers to add a
 * supplier at each one. Each added supplier goes into the shared scenario, is linked by
 * linkSuppliersToDCs, and then the view is refreshed. The table and the remove-all button both
 * select scenario locations by SUPPLIER type, while the map shows only supplier–DC links.
 */
package com.quanotec.supplychaintwin.application.wizards.scenario;

import com.quanotec.desktop.ui.views.VerticalSashForm;
import com.quanotec.desktop.utils.MenuUtils;
import com.quanotec.geometry.Point;
import com.quanotec.supplychaintwin.application.scenariogeneration.GeographyUtils;
import com.quanotec.supplychaintwin.application.utils.CityDescriptor;
import com.quanotec.supplychaintwin.application.utils.ITransportationModeManager;
import com.quanotec.supplychaintwin.application.utils.TransportationModeManager;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.DatamodelFactory;
import com.quanotec.supplychaintwin.datamodel.Link;
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.supplychaintwin.datamodel.LocationType;
import com.quanotec.supplychaintwin.datamodel.Scenario;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;

public class SuppliersPage extends AbstractLocationsPage {

    protected SuppliersPage(String pageName, GeographyUtils geographyUtils, Scenario scenario, ITransportationModeManager transportationModeManager) {
        super(pageName, geographyUtils, scenario, transportationModeManager);
        setTitle(Messages.messages().SUPPLIERS_PAGE_STEP4_SUPPLIERS);
        // The page starts incomplete; createControl and the remove-all button also reset it to
        // false.
        setPageComplete(false);
    }

    @Override
    protected String getPageDescription() {
        return Messages.messages().SUPPLIERS_PAGE_RCLICK_SUPPLIER_MAP_AUTO_LINK;
    }

    @Override
    public List<Location> getLocationsShownInTable() {
        // Filters the live scenario on every call, so the size of the result always matches the
        // current supplier count, which is used to number new suppliers.
        return scenario.getLocations().stream()
                .filter(loc -> loc.getType() == LocationType.SUPPLIER)
                .collect(Collectors.toList());
    }

    @Override
    public void createControl(Composite parent) {
        Composite container = new Composite(parent, SWT.NONE);
        container.setLayout(new FormLayout());

        Composite buttonsComposite = new Composite(container, SWT.NONE);
        FormData buttonsCompositeFormData = createCompositeFormData(null);
        // Fixes the button row at 32 pixels high.
        buttonsCompositeFormData.height = 32;
        buttonsComposite.setLayoutData(buttonsCompositeFormData);
        createButtons(buttonsComposite);

        Composite sashComposite = new Composite(container, SWT.NONE);
        FormData sashCompositeFormData = createCompositeFormData(buttonsComposite);
        // Attaching the bottom at 100% lets the sash fill the rest of the container's height.
        sashCompositeFormData.bottom = new FormAttachment(100);
        sashComposite.setLayoutData(sashCompositeFormData);

        // The map goes in the first pane and the table in the second.
        new VerticalSashForm(sashComposite,
                composite -> createMap(composite),
                composite -> createTable(composite));

        setControl(container);
        setPageComplete(false);
    }

    private void createButtons(Composite parent) {
        parent.setLayout(new FormLayout());
        Button showAllButton = createButton(parent,
                null,
                Messages.messages().SUPPLIERS_PAGE_SHOW_ALL_BUTTON,
                event -> navigateMap());
        createButton(parent,
                showAllButton,
                Messages.messages().REMOVE_ALL,
                event -> {
                    // Collects the matching suppliers into a separate list first, so removals that
                    // change the scenario's location list do not happen while that list is still
                    // being streamed.
                    scenario.getLocations().stream()
                            .filter(location -> location.getType() == LocationType.SUPPLIER)
                            .collect(Collectors.toList())
                            .forEach(supplier -> removeLocation(supplier));
                    updateView(false);
                    setPageComplete(false);
                });
    }

    private void createMap(Composite parent) {
        super.createMap(parent, Messages.messages().SUPPLIERS_PAGE_RCLICK_AREA_ADD_SUPPLIERS);
        // Context menu offering to add a supplier near one of the nearest big cities
        mapView.addListener(SWT.MenuDetect, new Listener() {
            @Override
            public void handleEvent(Event e) {
                // Disposes any menu left from an earlier right-click before building a new one.
                if (mapView.getMenu() != null)
                    mapView.getMenu().dispose();
                // Converts the event's display coordinates to control coordinates, then to logical
                // map coordinates, and finally to longitude/latitude.
                Point logicalPoint = mapView.toLogicalPoint(mapView.toControl(e.x, e.y).x, mapView.toControl(e.x, e.y).y);
                Point lonLatPoint = mapView.logicalPointToLonLat(logicalPoint);
                Menu menu = new Menu(mapView);
                List<CityDescriptor> nearestCities = geographyUtils.getNearestBiggestCities(lonLatPoint, 3);
                // Each city becomes one menu item that adds a single supplier at that city's exact
                // coordinates.
                nearestCities.forEach(descriptor -> MenuUtils.addCommandMenuItem(menu,
                        Messages.messages().SUPPLIERS_PAGE_ADD_SUPPLIER_NEAR + " " + descriptor.getName(),
                        () -> addSuppliersInCity(descriptor, 1)));
                mapView.setMenu(menu);
                menu.setVisible(true);
            }
        });
    }

    /**
     * customersCount is the number of suppliers to create. createSupplier adds each one to the
     * scenario before the next name is built, so the numbers climb. For example, with 2 existing
     * suppliers and a count of 2, the names end in 3 and 4.
     */
    private void addSuppliersInCity(CityDescriptor cityDescriptor, int customersCount) {
        List<Location> suppliers = new ArrayList<>();
        for (int i = 0; i < customersCount; i++) {
            suppliers.add(createSupplier(Messages.messages().SUPPLIERS_PAGE_SUPPLIER + " "+(getLocationsShownInTable().size()+1),
                    cityDescriptor.getName(),
                    cityDescriptor.getCountry(),
                    cityDescriptor.getLongitude(),
                    cityDescriptor.getLatitude()));
        }
        linkSuppliersToDCs(suppliers);
        afterCreateSuppliers(false);
    }

    private void linkSuppliersToDCs(List<Location> suppliers) {
        if (!suppliers.isEmpty()) {
            // Prefers central DCs and falls back to local DCs only when there are no central ones.
            // If neither exists, the suppliers are left unlinked.
            List<Location> dcs = getCentralDCs().isEmpty() ? getLocalDCs() : getCentralDCs();
            if (!dcs.isEmpty()) {
                // Each supplier gets one ROAD link to every DC in its mapped list. ID_LINK goes up
                // once per link, so each link name carries a different number.
                Map<Location, List<Location>> suppliersToDCs = geographyUtils.distributeLocations(suppliers, dcs);
                suppliersToDCs.forEach((supplier, dcsList) -> dcsList.forEach(dc ->
                        createLink(Messages.messages().SUPPLIERS_PAGE_LINK + "-" + ID_LINK++,
                                supplier,
                                dc,
                                TransportationModeManager.TransportationMode.ROAD.toString())));
            }
        }
    }

    @Override
    protected boolean getLinkShapeVisibility(Link link) {
        Location source = link.getSourceLocation();
        Location dest = link.getDestLocation();
        // A link is visible only when one end is a supplier and the other is a DC, in either
        // direction.
        if ((source.getType() == LocationType.SUPPLIER) && (dest.getType() == LocationType.DC) ||
                (source.getType() == LocationType.DC) && (dest.getType() == LocationType.SUPPLIER)) {
            return true;
        }
        return false;
    }

    @Override
    protected double getLocationShapeAlpha(Location location) {
        // Suppliers and DCs get alpha 0, and every other location type gets 0.9.
        return ((location.getType() == LocationType.SUPPLIER) || (location.getType() == LocationType.DC)) ? 0d : 0.9d;
    }

    private void afterCreateSuppliers(boolean navigateTo) {
        updateView(navigateTo);
    }

    @Override
    public void setVisible(boolean visible) {
        // Refreshes before delegating, so the view matches the current scenario each time
        // visibility changes.
        updateView(false);
        super.setVisible(visible);
    }

    private Location createSupplier(String name,
                                    String city,
                                    String country,
                                    double longitude,
                                    double latitude) {
        // The new location is added to the scenario right away, so getLocationsShownInTable counts
        // it as soon as this returns.
        Location supplier = DatamodelFactory.eINSTANCE.createLocation();
        supplier.setScenario(scenario);
        scenario.getLocations().add(supplier);
        supplier.setID(name);
        supplier.setName(name);
        supplier.setCity(city);
        supplier.setCountry(country);
        supplier.setLongitude(longitude);
        supplier.setLatitude(latitude);
        supplier.setType(LocationType.SUPPLIER);
        return supplier;
    }

}
