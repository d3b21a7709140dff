/*
 * First wizard page, where the user places customer locations by right-clicking the map. Customers
 * can be added either across the top cities of the clicked country or repeatedly at one of the
 * three nearest large cities. Every add or remove-all clears the DCs and suppliers, because those
 * are placed relative to the customers, and then refreshes the view. The table and the customer
 * numbering both count locations of type CUSTOMER. The page starts out incomplete.
 */
package com.quanotec.supplychaintwin.application.wizards.scenario;

import com.quanotec.desktop.ui.views.VerticalSashForm;
import com.quanotec.desktop.utils.MenuUtils;
import com.quanotec.geometry.Point;
import com.quanotec.supplychaintwin.application.scenariogeneration.GeographyUtils;
import com.quanotec.supplychaintwin.application.utils.CityDescriptor;
import com.quanotec.supplychaintwin.application.utils.ITransportationModeManager;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.DatamodelFactory;
import com.quanotec.supplychaintwin.datamodel.Link;
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.supplychaintwin.datamodel.LocationType;
import com.quanotec.supplychaintwin.datamodel.Scenario;

import java.util.List;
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
import org.eclipse.swt.widgets.MenuItem;

public class CustomersPage extends AbstractLocationsPage {
	
	protected CustomersPage(String pageName, GeographyUtils geographyUtils,
			Scenario scenario, ITransportationModeManager transportationModeManager) {
		super(pageName, geographyUtils, scenario, transportationModeManager);
		setTitle(Messages.messages().CUSTOMERS_PAGE_STEP1_CUSTOMERS_STORES);
		setPageComplete(false);
	}
	
	@Override
	protected String getPageDescription() {
		return Messages.messages().CUSTOMERS_PAGE_MAP_RIGHT_CLICK_TERMINALS;
	}

	@Override
	public List<Location> getLocationsShownInTable() {
		// Builds a new filtered list on every call. The add methods call it once per created
		// customer to derive the next number.
		return scenario.getLocations().stream()
				.filter(loc -> loc.getType() == LocationType.CUSTOMER)
				.collect(Collectors.toList());
	}
	
	@Override
	protected boolean getLinkShapeVisibility(Link link) {
		// No links are drawn on this page; only locations are shown.
		return false;
	}

	@Override
	protected double getLocationShapeAlpha(Location location) {
		// Customers get 0.0 and every other location type gets 0.9, which sets customers apart
		// from the other markers.
		return location.getType() == LocationType.CUSTOMER ? 0.0 : 0.9;		
	}
	
	@Override
	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(new FormLayout());
		Composite buttonsComposite = new Composite(container, SWT.NONE);
		// The button strip has a fixed height of 32. The sash area is anchored to the strip and
		// stretched to the bottom of the container, so the map and table take all the remaining
		// space.
		FormData buttonsCompositeFormData = createCompositeFormData(null);
		buttonsCompositeFormData.height = 32;
		buttonsComposite.setLayoutData(buttonsCompositeFormData); 
		createButtons(buttonsComposite);
		Composite sashComposite = new Composite(container, SWT.NONE);
		FormData sashCompositeFormData = createCompositeFormData(buttonsComposite);
		sashCompositeFormData.bottom = new FormAttachment(100);
		sashComposite.setLayoutData(sashCompositeFormData);
		new VerticalSashForm(sashComposite, 
				x -> createMap(x),
				x -> createTable(x));
		setControl(container);
		setPageComplete(false);
	}
	
	private void createButtons(Composite parent) {
		parent.setLayout(new FormLayout());
		Button showAllButton = createButton(parent, null, 
				Messages.messages().CUSTOMERS_PAGE_SHOW_ALL_BUTTON, e -> navigateMap());
		// Collecting into a new list ends the stream over scenario.getLocations() before any
		// removal changes that list.
		createButton(parent, showAllButton, Messages.messages().CUSTOMERS_PAGE_REMOVE_ALL_BUTTON, e ->  {
			scenario.getLocations().stream()
				.filter(l -> l.getType() == LocationType.CUSTOMER)
				.collect(Collectors.toList())
				.forEach(customer -> removeLocation(customer));
			clearDCs();
			clearSuppliers();
			updateView(false);});
	}
	
	private void createMap(Composite parent) {
		super.createMap(parent, Messages.messages().CUSTOMERS_PAGE_RIGHT_CLICK_AREA_ADD_CUST);
		// The menu is rebuilt on every right-click, so its entries reflect the clicked spot. The
		// previous menu is disposed first so that menus do not pile up on the control.
		mapView.addListener(SWT.MenuDetect, new Listener() {
			public void handleEvent(Event e) {
				if (mapView.getMenu() != null) 
					mapView.getMenu().dispose();
				// Converts display coordinates to control coordinates, then to the map's logical
				// point, then to longitude and latitude. These lookups need lon/lat.
				Point logicalPoint = mapView.toLogicalPoint(
						mapView.toControl(e.x, e.y).x,
						mapView.toControl(e.x, e.y).y);
				Point lonLatPoint = mapView.logicalPointToLonLat(logicalPoint);				
				Menu menu = new Menu(mapView);
				String country = geographyUtils.getCountry(lonLatPoint);
				List<CityDescriptor> nearestCities = geographyUtils.getNearestBiggestCities(lonLatPoint, 3);
				// When getCountry gives an empty string, the country cascade and its separator are
				// left out, and only the nearest-city entries appear.
				if (!country.equals("")) {
					MenuItem item = new MenuItem (menu, SWT.CASCADE);
					item.setText(Messages.messages().ADD_CUSTOMERS_IN+" "+country);
					Menu submenu = new Menu(item);
					MenuUtils.addCommandMenuItem(submenu, Messages.messages().CUSTOMERS_10,
							() -> addCustomersInCountry(country, 10));
					MenuUtils.addCommandMenuItem(submenu, Messages.messages().CUSTOMERS_50,
							() -> addCustomersInCountry(country, 50));
					MenuUtils.addCommandMenuItem(submenu, Messages.messages().CUSTOMERS_100,
							() -> addCustomersInCountry(country, 100));
					MenuUtils.addCommandMenuItem(submenu, Messages.messages().CUSTOMERS_500,
							() -> addCustomersInCountry(country, 500));
					MenuUtils.addCommandMenuItem(submenu, Messages.messages().CUSTOMERS_1000,
							() -> addCustomersInCountry(country, 1000));
					item.setMenu(submenu);
					MenuUtils.addSeparatorMenuItem(menu);
				}
				// Adds one cascade for each of the up to three nearest cities, offering 1, 5, 10
				// or 50 customers placed at that city's coordinates.
				nearestCities.forEach(descriptor -> {
					MenuItem cityItem = new MenuItem (menu, SWT.CASCADE);
					cityItem.setText(Messages.messages().ADD_CUSTOMERS_NEAR+" "+descriptor.getName());
					Menu citySubmenu = new Menu(cityItem);
					MenuUtils.addCommandMenuItem(citySubmenu, Messages.messages().CUSTOMER_1,
							() -> addCustomersInCity(descriptor, 1));
					MenuUtils.addCommandMenuItem(citySubmenu, Messages.messages().CUSTOMERS_5,
							() -> addCustomersInCity(descriptor, 5));
					MenuUtils.addCommandMenuItem(citySubmenu, Messages.messages().CUSTOMERS_10,
							() -> addCustomersInCity(descriptor, 10));
					MenuUtils.addCommandMenuItem(citySubmenu, Messages.messages().CUSTOMERS_50,
							() -> addCustomersInCity(descriptor, 50));
					cityItem.setMenu(citySubmenu);
				});				
				mapView.setMenu(menu);
				menu.setVisible(true);
			}
			});		
	}	
	
	private void addCustomersInCity(CityDescriptor cityDescriptor, int customersCount) {
		for (int i = 0; i < customersCount; i++) {
			// The number is recomputed on each pass. With 3 customers already present, adding 2
			// creates "Customer 4" and then "Customer 5", all at the same coordinates.
			createCustomer(Messages.messages().CUSTOMER+" "+(getLocationsShownInTable().size() + 1),
					cityDescriptor.getName(),
					cityDescriptor.getCountry(),
					cityDescriptor.getLongitude(),
					cityDescriptor.getLatitude());
		}
		// Adding near a city leaves the map where it is; adding by country passes true so the view
		// navigates.
		afterCreateCustomers(false);		
	}
	
	private void addCustomersInCountry(String country, int customersCount) {
		// Creates one customer per returned city, so the count matches the number of descriptors
		// GeographyUtils returns.
		geographyUtils.getTopCitiesInCountries(customersCount, false, country)
			.forEach(descriptor -> 
				createCustomer(Messages.messages().CUSTOMER+" "+(getLocationsShownInTable().size() + 1), 
						descriptor.getName(), descriptor.getCountry(), 
						descriptor.getLongitude(), descriptor.getLatitude()));		
		afterCreateCustomers(true);
	}
	
	private void afterCreateCustomers(boolean navigateTo) {
		clearDCs();
		clearSuppliers();
		updateView(navigateTo);
	}
	
	@Override
	public void setVisible(boolean visible) {
		// Refreshes before the page is shown so that changes made on other pages are reflected.
		updateView(false);
		super.setVisible(visible);
	}
	
	private Location createCustomer(String name, String city, String country, double longitude, double latitude) {
		// The customer is attached to the scenario in both directions, and its ID is the same as
		// its display name.
		Location customer = DatamodelFactory.eINSTANCE.createLocation();
		customer.setScenario(scenario);
		scenario.getLocations().add(customer);
		customer.setID(name);
		customer.setName(name);
		customer.setCity(city);
		customer.setCountry(country);
		customer.setLongitude(longitude);
		customer.setLatitude(latitude);
		customer.setType(LocationType.CUSTOMER);
		return customer;
	}
}
