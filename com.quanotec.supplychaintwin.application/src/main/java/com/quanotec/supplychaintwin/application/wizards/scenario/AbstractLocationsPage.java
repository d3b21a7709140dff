/*
 * Base for wizard pages that show and edit the locations of a scenario that all wizard pages
 * share. Subclasses choose which locations fill the table, how transparent each marker is and
 * which links are drawn. This base builds the tiled map and the table, filters the scenario's
 * locations by type, creates links with a triangular lead time, and removes locations together
 * with their links and any groups left empty. updateView is the central refresh: it rebuilds the
 * map layer, optionally reframes the map, reloads the table and recomputes page completion. It
 * needs both createMap and createTable to have run first.
 */
package com.quanotec.supplychaintwin.application.wizards.scenario;

import static com.quanotec.supplychaintwin.common.localization.Messages.messages;

import com.quanotec.animation.shapes.AbstractShape;
import com.quanotec.animation.shapes.shapes2d.GroupShape;
import com.quanotec.animation.shapes.shapes2d.SegmentShape;
import com.quanotec.animation.shapes.shapes2d.TextShape;
import com.quanotec.animation.swt.TiledMapCoordinatesConverter;
import com.quanotec.desktop.ui.views.TableView;
import com.quanotec.desktop.utils.DisplayUtils;
import com.quanotec.geometry.Point;
import com.quanotec.geometry.Segment;
import com.quanotec.platform.animation.swt.SWT2DSimulationViewTiledMapView;
import com.quanotec.randomdatamodel.RandomdatamodelFactory;
import com.quanotec.randomdatamodel.TriangularDistribution;
import com.quanotec.supplychaintwin.application.scenariogeneration.GeographyUtils;
import com.quanotec.supplychaintwin.application.shapes.LocationShape;
import com.quanotec.supplychaintwin.application.utils.ITransportationModeManager;
import com.quanotec.supplychaintwin.application.utils.MapTileServerFactory;
import com.quanotec.supplychaintwin.datamodel.DatamodelFactory;
import com.quanotec.supplychaintwin.datamodel.Link;
import com.quanotec.supplychaintwin.datamodel.LinkGroup;
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.supplychaintwin.datamodel.LocationGroup;
import com.quanotec.supplychaintwin.datamodel.LocationType;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.utils.Colors;
import com.quanotec.utils.format.Formats;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public abstract class AbstractLocationsPage extends WizardPage {
	public static final double OTHER_LOCATIONS_ALPHA = 0.9;
	
	/**
	 * Origin and zoom level for the tiled-map coordinate converter created in createMap.
	 */
	private static final Point BASE_MAP_POINT = new Point(0, 0);
	private static final int BASE_MAP_ZOOM = 10;
	/**
	 * Points are given as (longitude, latitude). These two corners frame the map when the scenario
	 * has no locations yet.
	 */
	private static final Point INITIAL_VIEW_LON_LAT_POINT_1 = new Point(-74, 50);
	private static final Point INITIAL_VIEW_LON_LAT_POINT_2 = new Point(-118, 34);
	
	public static int ID_LINK = 0;
	
	protected abstract String getPageDescription();
	
	private GroupShape locationsLayer;
	protected GeographyUtils geographyUtils;
	protected SWT2DSimulationViewTiledMapView mapView;
	protected TableView<Location> tableView;
	protected TiledMapCoordinatesConverter coordinatesConverter;
	protected Scenario scenario;
	protected final ITransportationModeManager transportationModeManager;
	
	/**
	 * removeLocation drops entries keyed by a removed location, so deleted locations do not linger
	 * as keys.
	 */
	protected Map<Location, Integer> customersCountByDCMap = new HashMap<>();
	protected Map<Location, Integer> localDCsCountByCentralDCMap = new HashMap<>();
	
	protected AbstractLocationsPage(String pageName, GeographyUtils geographyUtils, Scenario scenario, ITransportationModeManager transportationModeManager) {
		super(pageName);
		this.geographyUtils = geographyUtils;
		this.scenario = scenario;
		this.transportationModeManager = transportationModeManager;
		// getPageDescription is abstract and runs from this constructor, before the subclass's
		// fields are initialized.
		setMessage(getPageDescription(), IMessageProvider.INFORMATION);
	}
	
	public abstract List<Location> getLocationsShownInTable();
	
	protected void updatePageComplete() {
		// The page is complete exactly when its table would show at least one location.
		setPageComplete(!getLocationsShownInTable().isEmpty());
	}
	
	/**
	 * Each of these getters builds a new filtered list, so changing the returned list does not
	 * change the scenario.
	 */
	public List<Location> getCustomers() {
		return scenario.getLocations().stream().filter(loc -> loc.getType() == LocationType.CUSTOMER).collect(Collectors.toList());
	}
	
	public List<Location> getDCs() {
		return scenario.getLocations().stream().filter(loc -> loc.getType() == LocationType.DC).collect(Collectors.toList());
	}
	
	public List<Location> getSuppliers() {
		return scenario.getLocations().stream().filter(loc -> loc.getType() == LocationType.SUPPLIER).collect(Collectors.toList());
	}
	
	/**
	 * Local and central DCs are told apart only by a localized name prefix. A DC whose name
	 * matches neither prefix appears only in getDCs.
	 */
	public List<Location> getLocalDCs() {
		return scenario.getLocations()
				.stream()
				.filter(loc -> loc.getType() == LocationType.DC && loc.getName().startsWith(messages().ABSTRACT_LOCATIONS_PAGE_LOCAL))
				.collect(Collectors.toList());
	}
	
	public List<Location> getCentralDCs() {
		return scenario.getLocations()
				.stream()
				.filter(loc -> loc.getType() == LocationType.DC && loc.getName().startsWith(messages().ABSTRACT_LOCATIONS_PAGE_CENTRAL))
				.collect(Collectors.toList());
	}
	
	/**
	 * The id serves as both ID and name. The link is registered in the scenario before its
	 * endpoints and mode are set.
	 */
	public Link createLink(String id, Location source, Location dest, String transportationMode) {
		Link link = DatamodelFactory.eINSTANCE.createLink();
		link.setID(id);
		link.setName(id);
		link.setScenario(scenario);
		scenario.getLinks().add(link);
		link.setSourceLocation(source);
		link.setDestLocation(dest);
		link.setMode(transportationMode);
		
		double directDistanceMeters = GeographyUtils.getDistanceBetweenLocationsMeters(source, dest);
		// The lead time comes from the straight-line distance between the endpoints, not a route
		// distance.
		double leadTime = transportationModeManager.getLeadTimeForScenarioWizard(transportationMode, directDistanceMeters);
		
		// The likely value is the computed lead time, with half and one and a half times it as
		// bounds. For example, a lead time of 4 gives min 2, likely 4, max 6.
		TriangularDistribution distribution = RandomdatamodelFactory.eINSTANCE.createTriangularDistribution();
		distribution.setLikely(leadTime);
		distribution.setMin(leadTime * 0.5);
		distribution.setMax(leadTime * 1.5);
		link.setLeadTime(distribution);
 		return link;
	}

	@Override
	public void setVisible(boolean visible) {
		// Completion is recomputed on every show or hide, because other pages may have changed the
		// shared scenario.
		updatePageComplete();
		super.setVisible(visible);
	}

	protected void createTable(Composite parent) {
		// This is only the initial data. updateView replaces it with a fresh list on every
		// refresh.
		tableView = new TableView<Location>(parent, getLocationsShownInTable());
		tableView.column(d -> d.getName()).name(messages().ABSTRACT_LOCATIONS_PAGE_NAME).width(150);
		tableView.column(d -> d.getCity()).name(messages().ABSTRACT_LOCATIONS_PAGE_CITY).width(150);
		tableView.column(d -> d.getCountry()).name(messages().ABSTRACT_LOCATIONS_PAGE_COUNTRY).width(150);
		tableView.column(d -> d.getLongitude()).name(messages().ABSTRACT_LOCATIONS_PAGE_LOGITUDE).width(80).format(Formats.getDefaultFormats()::twoDecimals);
		tableView.column(d -> d.getLatitude()).name(messages().ABSTRACT_LOCATIONS_PAGE_LATITUDE).width(80).format(Formats.getDefaultFormats()::twoDecimals);
	}
	
	/**
	 * Frames the bounding box of all scenario locations in logical map coordinates, or the two
	 * default corners when there are none. Despite its name, maxLonLatPoint holds a logical point.
	 * Because the list is non-empty inside the branch, the orElse fallbacks are never used.
	 */
	protected void navigateMap() {
		Point minLogicalPoint = mapView.lonLatToLogicalPoint(INITIAL_VIEW_LON_LAT_POINT_1);
		Point maxLonLatPoint = mapView.lonLatToLogicalPoint(INITIAL_VIEW_LON_LAT_POINT_2);
		if (!scenario.getLocations().isEmpty()) {
			double minX = scenario.getLocations()
					.stream()
					.map(loc -> mapView.lonLatToLogicalPoint(new Point(loc.getLongitude(), loc.getLatitude())))
					.mapToDouble(point -> point.getX())
					.min()
					.orElse(0);
			double minY = scenario.getLocations()
					.stream()
					.map(loc -> mapView.lonLatToLogicalPoint(new Point(loc.getLongitude(), loc.getLatitude())))
					.mapToDouble(point -> point.getY())
					.min()
					.orElse(0);
			double maxX = scenario.getLocations()
					.stream()
					.map(loc -> mapView.lonLatToLogicalPoint(new Point(loc.getLongitude(), loc.getLatitude())))
					.mapToDouble(point -> point.getX())
					.max()
					.orElse(10);
			double maxY = scenario.getLocations()
					.stream()
					.map(loc -> mapView.lonLatToLogicalPoint(new Point(loc.getLongitude(), loc.getLatitude())))
					.mapToDouble(point -> point.getY())
					.max()
					.orElse(10);
			
			minLogicalPoint = new Point(minX, minY);
			maxLonLatPoint = new Point(maxX, maxY);
		}
		mapView.navigateTo(minLogicalPoint, maxLonLatPoint);
	}
	
	protected void createMap(Composite parent, String messageOnMap) {
		// The converter has to exist before the map view, which is built on it.
		coordinatesConverter = new TiledMapCoordinatesConverter(BASE_MAP_POINT, BASE_MAP_ZOOM);
		mapView = new SWT2DSimulationViewTiledMapView(parent, coordinatesConverter, MapTileServerFactory.create());
		mapView.setAllowSeparateControl(true);
		// Panning is bound to mouse button 1.
		mapView.setPanButton(1);

		// A null or empty message adds no overlay.
		if (messageOnMap != null && !"".equals(messageOnMap)) {
			// A fixed canvas position and a fixed scale of 1.0 keep the message in place while the
			// map pans and zooms.
			GroupShape labelGroup = new GroupShape().withCanvasPoint(() -> new Point(10, 25)).withFixedScale(1.0);
			
			labelGroup.addShape(new TextShape(messageOnMap)
					.withHorizontalAlignment(AbstractShape.HorizontalAlignment.RIGHT)
					.withFontColor(Colors.navy)
					.withFontSize(DisplayUtils.systemFontHeight(1.3)));
			
			mapView.addShape(labelGroup);
		}
		
		// All link and location shapes go into this one group, so updateView can clear and rebuild
		// them without touching the message overlay.
		locationsLayer = new GroupShape();
		mapView.addShape(locationsLayer);
		
		navigateMap();
	}
	
	abstract protected double getLocationShapeAlpha(Location location);
	
	abstract protected boolean getLinkShapeVisibility(Link link);
	
	protected void updateView(boolean navigate) {
		// This is checked before clearing, so the first time the layer is filled the map is framed
		// even when navigate is false.
		boolean layerWasEmpty = locationsLayer.getShapes().isEmpty();
		locationsLayer.clear();
		
		// Links are filtered by the subclass. Every location is drawn, whatever its type.
		scenario.getLinks()
			.stream()
			.filter(link -> getLinkShapeVisibility(link))
			.forEach(link -> locationsLayer.addShape(createLinkShape(link)));
		scenario.getLocations().forEach(customer -> locationsLayer.addShape(createLocationShape(customer)));
		
		if (navigate || layerWasEmpty) {
			navigateMap();
		}
		
		mapView.updateView();
		// The table is given the page's current locations, then completion is recomputed from the
		// same subset.
		tableView.setData(getLocationsShownInTable());
		updatePageComplete();
	}
	
	protected void removeLocation(Location location) {
		// Remove location from locations groups
		for (LocationGroup locationGroup : new ArrayList<>(scenario.getLocationGroups())) {
			if (locationGroup.getLocations().contains(location)) {
				locationGroup.getLocations().remove(location);
			}
			if (locationGroup.getLocations().isEmpty()) {
				scenario.getLocationGroups().remove(locationGroup);
			}
		}
		
		// Remove location itself
		scenario.getLocations().remove(location);
		
		// Remove links that contains this location
		for (Link link : new ArrayList<>(scenario.getLinks())) {
			if (link.getSourceLocation() == location || link.getDestLocation() == location) {
				scenario.getLinks().remove(link);
				
				// Remove link from links groups
				for (LinkGroup linkGroup : new ArrayList<>(scenario.getLinkGroups())) {
					if (linkGroup.getLinks().contains(link)) {
						linkGroup.getLinks().remove(link);
					}
					if (linkGroup.getLinks().isEmpty()) {
						scenario.getLinkGroups().remove(linkGroup);
					}
				}
			}
		}
		
		customersCountByDCMap.remove(location);
		localDCsCountByCentralDCMap.remove(location);
		
		// Update completion checks on other pages
		for (IWizardPage page : getContainer().getCurrentPage().getWizard().getPages()) {
			if (page instanceof AbstractLocationsPage) {
				((AbstractLocationsPage) page).updatePageComplete();
			}
		}
	}
	
	/**
	 * The DCs are collected into a list first, so removeLocation can change the scenario's
	 * location list without disturbing the stream that reads it.
	 */
	protected void clearDCs() {
		scenario.getLocations()
			.stream()
			.filter(location -> location.getType() == LocationType.DC)
			.collect(Collectors.toList())
			.forEach(dc -> removeLocation(dc));
	}

	protected void clearSuppliers() {
		scenario.getLocations()
			.stream()
			.filter(location -> location.getType() == LocationType.SUPPLIER)
			.collect(Collectors.toList())
			.forEach(supplier -> removeLocation(supplier));
	}
	
	private AbstractShape createLocationShape(Location location) {
		LocationType locationType = location.getType();
		// The position supplier re-reads the location's coordinates each time it is evaluated, so
		// the marker follows later coordinate edits.
		LocationShape locationShape = new LocationShape(
				() -> mapView.lonLatToLogicalPoint(new Point(location.getLongitude(), location.getLatitude())),
				locationType,
				() -> true,
				mapView,
				() -> location.getName(),
				() -> true
		);
		
		return locationShape;
	}
	
	private AbstractShape createLinkShape(Link link) {
		// The endpoints are converted once, so the segment stays fixed until the next updateView
		// rebuilds it.
		Segment segment = new Segment(
				mapView.lonLatToLogicalPoint(new Point(link.getSourceLocation().getLongitude(), link.getSourceLocation().getLatitude())),
				mapView.lonLatToLogicalPoint(new Point(link.getDestLocation().getLongitude(), link.getDestLocation().getLatitude()))
				);

		SegmentShape segmentShape = new SegmentShape(
				()-> segment.getLength() > 0,
				() -> segment,
				() -> Color.GRAY,
				() -> 1.5,
				() -> AbstractShape.ArrowPresence.FORWARD,
				() -> 8.0);
		
 		// The scale is fixed at 1.0, whatever the view scale.
 		segmentShape.withScaleConverter((viewScale, parentScale) -> 1.0);
 		
		return segmentShape;
	}
	
	/**
	 * Buttons chain left to right: with no anchor the button sits at the left edge, otherwise it
	 * sits 2 pixels right of the anchor.
	 */
	protected Button createButton(Composite parent, Button anchorLeftButton, String text, Consumer<SelectionEvent> consumer) {
		Button button = new Button(parent, SWT.PUSH);
		button.setText(text);
		button.setLayoutData(createButtonFormData(anchorLeftButton));
		button.addSelectionListener(SelectionListener.widgetSelectedAdapter(consumer));
		return button;
	}

	protected FormData createCompositeFormData(Composite anchorTopComposite) {
		FormData formData = new FormData();
		// With no anchor the composite sits at the parent's top, otherwise directly below the
		// anchor. It always spans the full width.
		formData.top = anchorTopComposite == null ? new FormAttachment(0, 0) : new FormAttachment(anchorTopComposite, 0);
		formData.left = new FormAttachment(0, 0);
		formData.right = new FormAttachment(100);
		return formData;
	}
	
	protected FormData createButtonFormData(Button anchorLeftButton) {
		FormData buttonFormData = new FormData();
		buttonFormData.top = new FormAttachment(0, 2);
		buttonFormData.left = anchorLeftButton == null ? new FormAttachment(0, 0) : new FormAttachment(anchorLeftButton, 2);
		buttonFormData.width = 100;
		buttonFormData.height = 24;
		return buttonFormData;
	}
}
