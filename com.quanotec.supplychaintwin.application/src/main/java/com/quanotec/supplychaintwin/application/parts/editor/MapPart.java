/*
 * Shows the scenario's locations and links on a tiled world map and keeps those shapes in step
 * with the data model. Locations go into one layer per location type and links into a shared links
 * layer, and four maps link model objects to their shapes. Changes arrive as broker events, as
 * scenario-change callbacks from the data bindings, or, in performance mode, as a diff computed
 * when the refresh button is pressed. A right-click menu, shown only while customer creation is
 * switched on, adds customer locations by country or near a city through one undoable compound
 * command.
 */
package com.quanotec.supplychaintwin.application.parts.editor;

import com.quanotec.animation.shapes.AbstractShape;
import com.quanotec.animation.shapes.shapes2d.GroupShape;
import com.quanotec.animation.shapes.shapes2d.TextShape;
import com.quanotec.animation.swt.TiledMapCoordinatesConverter;
import com.quanotec.desktop.ui.views.ToolBarComposite;
import com.quanotec.desktop.utils.DisplayUtils;
import com.quanotec.desktop.utils.MenuUtils;
import com.quanotec.desktop.utils.ToolbarUtils;
import com.quanotec.emf.commands.CommandsManager;
import com.quanotec.geometry.Point;
import com.quanotec.platform.animation.swt.SWT2DSimulationViewTiledMapView;
import com.quanotec.supplychaintwin.application.parts.editor.treeelements.TreeElementType;
import com.quanotec.supplychaintwin.application.perspective.PerspectiveUtils;
import com.quanotec.supplychaintwin.application.scenariogeneration.GeographyUtils;
import com.quanotec.supplychaintwin.application.shapes.LinkShape;
import com.quanotec.supplychaintwin.application.shapes.LinksLayerShape;
import com.quanotec.supplychaintwin.application.shapes.LocationShape;
import com.quanotec.supplychaintwin.application.shapes.LocationsLayerShape;
import com.quanotec.supplychaintwin.application.utils.CityDescriptor;
import com.quanotec.supplychaintwin.application.utils.CityDirectory;
import com.quanotec.supplychaintwin.application.utils.DataBindings;
import com.quanotec.supplychaintwin.application.utils.ITransportationModeManager;
import com.quanotec.supplychaintwin.application.utils.IconsMapping;
import com.quanotec.supplychaintwin.application.utils.MapTileServerFactory;
import com.quanotec.supplychaintwin.application.utils.SelectionDescriptor;
import com.quanotec.supplychaintwin.application.utils.ToStringConverters;
import com.quanotec.supplychaintwin.application.utils.UniqNamesManager;
import com.quanotec.supplychaintwin.application.utils.Utils;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.DatamodelFactory;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.Link;
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.supplychaintwin.datamodel.LocationType;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.utils.Colors;
import com.quanotec.utils.Pair;

import jakarta.annotation.PostConstruct;
import jakarta.inject.Inject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MenuDetectEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class MapPart extends AbstractAnimationPart {

    /**
     * Visibility flag per location type, read lazily by the layers and links layer; createToolBar
     * fills it with true for every type before any layer reads it.
     */
    private EnumMap<LocationType, Boolean> locationTypeVisibility = new EnumMap<>(LocationType.class);
    private boolean linksAreVisible = true;
    /**
     * Base map origin handed to the tiled coordinates converter together with base zoom 2 in
     * createAnimationView.
     */
    private Point baseMapPoint = new Point(-50, 200);
    @Inject
    private ITransportationModeManager transportationModeManager;
    @Inject
    private IEventBroker eventBroker;
    @Inject
    private EModelService modelService;
    @Inject
    private MApplication application;
    @Inject
    private EPartService partService;
    @Inject
    private DataBindings dataBindings;
    @Inject
    private CityDirectory cityDirectory;

    /**
     * Built from the city directory in postConstruct; answers country and nearest-city queries for
     * the context menu and city lists for bulk customer creation.
     */
    private GeographyUtils geographyUtils;
    private ToolItem refreshItem;
    /**
     * Set by PERFORMANCE_MODE_CHANGE; when true, shapes are rebuilt from full scenario lists after
     * a scenario switch and the refresh button is enabled.
     */
    private boolean performanceMode;


    private String mPartID;

    private List<AbstractShape> locationShapes = new ArrayList<>();
    /**
     * Keys are Location objects; the same map is shared with the links layer, so entries must be
     * added and removed together with locationByShape.
     */
    private Map<Object, LocationShape> shapesByLocations = new HashMap<>();
    /**
     * Reverse of shapesByLocations, used by the click handler to find which location a clicked
     * shape belongs to.
     */
    private Map<AbstractShape, Location> locationByShape = new HashMap<>();
    /**
     * Insertion-ordered link-to-shape map; the refresh diff compares its keys with the scenario's
     * links.
     */
    private Map<Link, AbstractShape> shapesByLinks = new LinkedHashMap<>();

    private boolean visibleContextMenuCreateCustomers = false;
    /**
     * Shared by every location shape through a supplier, so changing it switches name labels for
     * all locations at once.
     */
    private boolean locationSubscriptTextIsVisible = true;
    private GroupShape labelContextMenuCreateCustomers;

    private LinksLayerShape linksLayer;
    private Map<LocationType, LocationsLayerShape> locationsByGroupLayers = new LinkedHashMap<>();
    /**
     * True only while this part sends CHANGE_SELECTED_OBJECT after a map click; since broker send
     * delivers synchronously, a NAVIGATE_TO raised by that selection is ignored and the map does
     * not jump.
     */
    private boolean navigateRestriction = false;

    /**
     * Drops the old type layers and creates fresh ones for customer, supplier, plant and DC, each
     * bound to the current linksLayer; linksLayer must therefore already be replaced before this
     * runs.
     */
    private void updateLocationsByGroupLayers() {
        locationsByGroupLayers.forEach((type, layer) -> animationView.removeShape(layer));
        locationsByGroupLayers.clear();
        List.of(LocationType.CUSTOMER, LocationType.SUPPLIER, LocationType.PLANT, LocationType.DC).forEach(locType -> {
            locationsByGroupLayers.put(locType,
                    new LocationsLayerShape(() -> locationTypeVisibility.get(locType), locType, animationView, linksLayer));
        });
        locationsByGroupLayers.forEach((type, layer) -> animationView.addShape(layer));
    }

    /**
     * Adds a fixed-scale text label near the view's top-left corner announcing customer-creation
     * mode; it is visible only while visibleContextMenuCreateCustomers is true.
     */
    private void createCustomerLabel() {
        labelContextMenuCreateCustomers =
                new GroupShape()
                        .withCanvasPoint(() -> new Point(10, 25))
                        .withFixedScale(1.0);
        labelContextMenuCreateCustomers
                .addShape(new TextShape(Messages.messages().ADD_CUSTOMERS)
                        .withHorizontalAlignment(AbstractShape.HorizontalAlignment.RIGHT)
                        .withFontColor(Colors.navy)
                        .withFontSize(DisplayUtils.systemFontHeight(1.3)));
        labelContextMenuCreateCustomers.withVisibility(() -> visibleContextMenuCreateCustomers);
        animationView.addShape(labelContextMenuCreateCustomers);
    }


    @PostConstruct
    public void postConstruct(
            Composite parent,
            MPart mPart) {

        // The part id is kept so TREE_ELEMENT_TYPE_SELECTED_EVENT can show or hide this same part
        // later.
        mPartID = mPart.getElementId();

        geographyUtils = new GeographyUtils(cityDirectory.getCityDescriptors());
        // The toolbar and animation view are built first because the type layers and the label
        // created next use animationView and linksLayer, which createAnimationView sets.
        new ToolBarComposite(parent, this::createToolBar, this::createAnimationView);
        updateLocationsByGroupLayers();
        createCustomerLabel();
        // Each LCM payload is a pair of added and removed lists, or a single changed object; these
        // handlers redraw at once, unlike the bulk paths that pass false and redraw once at the
        // end.
        eventBroker.subscribe("LCM_LINK_CHANGE_LIST",
                event -> onLinkListContentsChange((Pair<List<Link>, List<Link>>) event.getProperty(IEventBroker.DATA), true));
        eventBroker.subscribe("LCM_LINK_CHANGE_STATE",
                event -> onLinkListContentStateChange((Link) event.getProperty(IEventBroker.DATA), true));
        eventBroker.subscribe("LCM_LOCATION_CHANGE_LIST",
                event -> onLocationListContentsChange((Pair<List<Location>, List<Location>>) event.getProperty(IEventBroker.DATA), true));
        eventBroker.subscribe("LCM_LOCATION_CHANGE_STATE",
                event -> onLocationListContentStateChange((Location) event.getProperty(IEventBroker.DATA), true));
        // Centers on the location at scale 2 unless the request came from this part's own click
        // handling.
        eventBroker.subscribe("NAVIGATE_TO",
                event -> {
                    if (!navigateRestriction) {
                        Location location = (Location) event.getProperty(IEventBroker.DATA);
                        navigateTo(2, location.getLongitude(), location.getLatitude());
                    }
                });
        eventBroker.subscribe("MAP_PART_CUSTOMERS_CONTEXT_MENU",
                event -> {
                    // The visibility supplier is bound again and the view refreshed so the label
                    // and the right-click menu appear or vanish at once.
                    visibleContextMenuCreateCustomers = (Boolean) event.getProperty(IEventBroker.DATA);
                    labelContextMenuCreateCustomers.withVisibility(() -> visibleContextMenuCreateCustomers);
                    animationView.updateContent();
                    animationView.updateView();
                    animationView.redraw();
                });
        // Before a scenario switch every shape and lookup map is cleared, then the label, a new
        // links layer and new type layers are rebuilt; the links layer is created before the type
        // layers because they capture it.
        dataBindings.addBeforeScenarioChangeListener(() -> {
            animationView.removeAllShapes();
            locationShapes.clear();
            shapesByLocations.clear();
            locationByShape.clear();
            shapesByLinks.clear();
            createCustomerLabel();
            linksLayer = new LinksLayerShape(() -> linksAreVisible, animationView, shapesByLocations, locationTypeVisibility);
            animationView.addShape(linksLayer);
            updateLocationsByGroupLayers();
        });
        dataBindings.addAfterScenarioChangeListener(() -> {
            // Customer-creation mode is switched off for every new scenario.
            visibleContextMenuCreateCustomers = false;
            if (performanceMode) {
                // Links are added before locations, then a single redraw covers both.
                onLinkListContentsChange(new Pair<>(dataBindings.scenarioObservable.getValue().getLinks(), Collections.emptyList()), false);
                onLocationListContentsChange(new Pair<>(dataBindings.scenarioObservable.getValue().getLocations(), Collections.emptyList()), false);
                animationView.redraw();
            }
            // Fits the view to all location shapes currently held.
            showEntireMap(() -> shapesByLocations.values());
        });
        animationView.addMenuDetectListener(this::menuDetected);
    }


    //=======================================================================================
    //              Toolbar creation
    //=======================================================================================

    private ToolBar createToolBar(Composite parent) {
        ToolBar toolBar = new ToolBar(parent, SWT.HORIZONTAL);
        addStandartToolItems(toolBar, () -> shapesByLocations.values());
        // One check item per location type toggles that type's visibility; all types start
        // visible.
        LocationType.VALUES.forEach(lt -> {
                    locationTypeVisibility.put(lt, true);
                    String showLocationTypeLabel = ToStringConverters.getShowLocationTypeLabel(lt);
                    ToolbarUtils.addCheckItem(toolBar,
                                    Utils.getLocationImage(lt, true),
                                    showLocationTypeLabel,
                                    isVisible -> {
                                        locationTypeVisibility.put(lt, isVisible);
                                        animationView.updateView();
                                    },
                                    true)
                            .setText(showLocationTypeLabel);
                }
        );
        ToolbarUtils.addCheckItem(toolBar,
                        IconsMapping.getImage("/icons/mineArc.png"),
                        Messages.messages().toolbar_show_links,
                        isVisible -> {
                            linksAreVisible = isVisible;
                            animationView.updateView();
                        },
                        linksAreVisible)
                .setText(Messages.messages().toolbar_show_links);
        // Refresh computes a diff between the shapes and the data: locations or links in the
        // observables with no shape are added, and shapes whose object is no longer in the
        // scenario's lists are removed.
        refreshItem = ToolbarUtils.addCommandItem(toolBar,
                IconsMapping.REFRESH,
                "",
                () -> {
                    List<Location> addedLocations = new ArrayList<>();
                    List<Location> removedLocations = new ArrayList<>();
                    Set<Location> locationsFromScenario = new HashSet<>(dataBindings.scenarioObservable.getValue().getLocations());
                    dataBindings.locationsObservable.stream()
                            .filter(loc -> !shapesByLocations.containsKey(loc))
                            .forEach(loc -> addedLocations.add(loc));
                    shapesByLocations.forEach((loc, shape) -> {
                        if (!locationsFromScenario.contains(loc))
                            removedLocations.add((Location) loc);
                    });

                    List<Link> addedLinks = new ArrayList<>();
                    List<Link> removedLinks = new ArrayList<>();
                    Set<Link> linksFromScenario = new HashSet<>(dataBindings.scenarioObservable.getValue().getLinks());
                    dataBindings.linksObservable.stream()
                            .filter(link -> !shapesByLinks.containsKey(link))
                            .forEach(link -> addedLinks.add(link));
                    shapesByLinks.forEach((link, shape) -> {
                        if (!linksFromScenario.contains(link))
                            removedLinks.add(link);
                    });

                    // Links first, then locations, with redraw suppressed in both so only one
                    // redraw follows.
                    onLinkListContentsChange(new Pair<>(addedLinks, removedLinks), false);
                    onLocationListContentsChange(new Pair<>(addedLocations, removedLocations), false);
                    animationView.redraw();
                });
        refreshItem.setText(Messages.messages().toolbar_update);
        // Stays disabled until performance mode is switched on.
        refreshItem.setEnabled(false);
        return toolBar;
    }

    //=======================================================================================
    //              Context menu
    //=======================================================================================

    private final void navigateTo(float scale, double longitude, double latitude) {
        animationView.setScale(scale);
        animationView.navigateTo(animationView.lonLatToLogicalPoint(new com.quanotec.geometry.Point(longitude, latitude)));
        animationView.updateView();
    }


    private void menuDetected(MenuDetectEvent e) {
        // Any earlier menu is disposed so only one context menu hangs on the view.
        if (animationView.getMenu() != null)
            animationView.getMenu().dispose();

        if (!visibleContextMenuCreateCustomers)
            return;

        // A right-click that ended a pan with mouse movement opens no menu.
        if (animationView.isBeingPanned() && animationView.mouseHasMovedDuringPanning())
            return;

        // Screen coordinates are turned into control coordinates, then logical map coordinates,
        // then longitude/latitude for the geography lookups.
        com.quanotec.geometry.Point logicalPoint =
                animationView.toLogicalPoint(animationView.toControl(e.x, e.y).x, animationView.toControl(e.x, e.y).y);
        com.quanotec.geometry.Point lonLatPoint = animationView.logicalPointToLonLat(logicalPoint);

        Menu menu = new Menu(animationView);

        //------Add customers in country--------------------------------
        String country = geographyUtils.getCountry(lonLatPoint);
        // Up to three of the largest nearby cities each get their own cascade entry.
        List<CityDescriptor> nearestCities = geographyUtils.getNearestBiggestCities(lonLatPoint, 3);

        // When no country is found at the clicked point the whole country submenu and its
        // separator are left out.
        if (!country.equals("")) {
            MenuItem item = new MenuItem(menu, SWT.CASCADE);
            item.setText(Messages.messages().ADD_CUSTOMERS_IN + " " + country);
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

        //------Add customers near city------------------------------------
        nearestCities.forEach(descriptor -> {
            MenuItem cityItem = new MenuItem(menu, SWT.CASCADE);
            cityItem.setText(Messages.messages().ADD_CUSTOMERS_NEAR + " " + descriptor.getName());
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
        // The menu is shown after 200 ms and only if no pan has started in the meantime, so a drag
        // that begins with the right button does not pop it up.
        Display.getCurrent().timerExec(200, () -> {
            if (!animationView.isBeingPanned()) {
                animationView.setMenu(menu);
                menu.setVisible(true);
            }
        });
    }

    /**
     * Every new customer gets the city's coordinates, so all of them share one map point; names
     * continue numbering from the highest existing customer number, e.g. if the highest is 7 and
     * count is 3, Customer 8, 9 and 10 are created.
     */
    private void addCustomersInCity(CityDescriptor cityDescriptor, int customersCount) {
        List<Location> locations = new ArrayList<>();
        long initIdNumber = UniqNamesManager.getLastNumber(
                getLocationsShownInTable(), DatamodelPackage.Literals.IDENTIFIER_OBJECT__ID, Messages.messages().CUSTOMER) + 1;
        for (int i = 0; i < customersCount; i++) {
            locations.add(createCustomer(Messages.messages().CUSTOMER + " " + initIdNumber,
                    cityDescriptor.getName(),
                    cityDescriptor.getCountry(),
                    cityDescriptor.getLongitude(),
                    cityDescriptor.getLatitude()));
            initIdNumber++;
        }
        createCommand(locations);
    }

    /**
     * Creates one customer per city descriptor returned for the country, each at that city's
     * coordinates, numbered on from the highest existing customer number.
     */
    private void addCustomersInCountry(String country, int customersCount) {
        List<Location> locations = new ArrayList<>();
        long initIdNumber = UniqNamesManager.getLastNumber(
                getLocationsShownInTable(), DatamodelPackage.Literals.IDENTIFIER_OBJECT__ID, Messages.messages().CUSTOMER) + 1;

        List<CityDescriptor> descriptors = geographyUtils.getTopCitiesInCountries(customersCount, false, country);

        for (CityDescriptor descriptor : descriptors) {
            locations.add(createCustomer(Messages.messages().CUSTOMER + " " + initIdNumber,
                    descriptor.getName(),
                    descriptor.getCountry(),
                    descriptor.getLongitude(),
                    descriptor.getLatitude()));
            initIdNumber += 1;
        }
        createCommand(locations);
    }

    /**
     * Wraps the add in a compound command whose execute and undo both raise UPDATE_RESTRICTION
     * around the change and then send UPDATE, so listeners skip per-item updates and refresh once;
     * running it on the editing domain's stack makes it undoable.
     */
    private void createCommand(List<Location> locations) {
        CompoundCommand command = new CompoundCommand() {
            @Override
            public void execute() {
                eventBroker.send("UPDATE_RESTRICTION", true);
                super.execute();
                eventBroker.send("UPDATE_RESTRICTION", false);
                eventBroker.send("UPDATE", null);
            }

            @Override
            public void undo() {
                eventBroker.send("UPDATE_RESTRICTION", true);
                super.undo();
                eventBroker.send("UPDATE_RESTRICTION", false);
                eventBroker.send("UPDATE", null);
            }
        };
        command.append(AddCommand.create(CommandsManager.getEditingDomain(),
                dataBindings.scenarioObservable.getValue(),
                DatamodelPackage.Literals.SCENARIO__LOCATIONS,
                locations));
        CommandsManager.getEditingDomain().getCommandStack().execute(command);

    }

    /**
     * Only customer locations are passed to the numbering, so other location types never affect
     * the next customer number.
     */
    private List<Location> getLocationsShownInTable() {
        return dataBindings.scenarioObservable.getValue()
                .getLocations().stream()
                .filter(loc -> loc.getType() == LocationType.CUSTOMER)
                .collect(Collectors.toList());
    }

    /**
     * The name is used as both ID and display name.
     */
    private Location createCustomer(String name, String city, String country, double longitude, double latitude) {
        Location customer = DatamodelFactory.eINSTANCE.createLocation();
        customer.setID(name);
        customer.setName(name);
        customer.setCity(city);
        customer.setCountry(country);
        customer.setLongitude(longitude);
        customer.setLatitude(latitude);
        customer.setType(LocationType.CUSTOMER);
        return customer;
    }

    //=======================================================================================
    //              Events handling
    //=======================================================================================

    private void onLinkListContentsChange(Pair<List<Link>, List<Link>> pair, boolean redraw) {
        // Added links get new shapes in the links layer; removed links are then taken out by
        // removeLinkFromMap.
        for (Link link : pair.first) {
            LinkShape linkShape = new LinkShape(link, animationView, transportationModeManager);
            shapesByLinks.put(link, linkShape);
            linksLayer.addShape(linkShape);
        }
        for (Link link : pair.second) {
            removeLinkFromMap(link);
        }
        if (redraw) {
            animationView.redraw();
        }
    }

    /**
     * Link shapes read their data when drawn, so a state change only needs a redraw.
     */
    private void onLinkListContentStateChange(Link link, boolean redraw) {
        if (redraw) {
            animationView.redraw();
        }
    }

    private void onLocationListContentsChange(Pair<List<Location>, List<Location>> pair, boolean redraw) {
        for (Location location : pair.first) {
            addLocationToMap(location);
        }
        for (Location location : pair.second) {
            removeLocationFromMap(location);
        }
        if (redraw) {
            animationView.redraw();
        }
    }

    /**
     * The shape is removed and built again because its layer is picked from the location type when
     * it is created, and the type may have changed.
     */
    private void onLocationListContentStateChange(Location location, boolean redraw) {
        removeLocationFromMap(location);
        addLocationToMap(location);
        if (redraw) {
            animationView.redraw();
        }
    }

    /**
     * Hides this part when a rule, sourcing rule or shipment rule tree element is selected and
     * shows it for any other element.
     */
    private boolean getVisibility(Object object) {
        if (object == TreeElementType.RULE || object == TreeElementType.SOURCING_RULE
                || object == TreeElementType.SHIPMENT_RULE) {
            return false;
        }
        return true;
    }

    private void createAnimationView(Composite parent) {
        parent.setLayout(new FillLayout());
        int baseMapZoom = 2;
        animationView = new SWT2DSimulationViewTiledMapView(parent,
                new TiledMapCoordinatesConverter(baseMapPoint, baseMapZoom),
                MapTileServerFactory.create(),
                new Color(213, 232, 235));
        animationView.setHandleMouseEnterAndExitEvents(false);
        // Lowest allowed zoom is 0.05.
        animationView.setMinScale(0.05);

        linksLayer = new LinksLayerShape(() -> linksAreVisible, animationView, shapesByLocations, locationTypeVisibility);
        animationView.addShape(linksLayer);

        eventBroker.subscribe("PERFORMANCE_MODE_CHANGE", e -> {
            performanceMode = (boolean) e.getProperty(IEventBroker.DATA);
            // The refresh button is enabled only in performance mode.
            refreshItem.setEnabled(performanceMode);
        });
        eventBroker.subscribe("TREE_ELEMENT_TYPE_SELECTED_EVENT",
                event -> PerspectiveUtils.setMPartVisibility(
                        application,
                        modelService,
                        partService,
                        mPartID,
                        getVisibility(event.getProperty(IEventBroker.DATA))));
    }

    private void addLocationToMap(Location location) {
        // A location that already has a shape is skipped, so repeated add events do not create
        // duplicates.
        if (shapesByLocations.containsKey(location)) {
            return;
        }
        // Labels stay on while fewer than 1000 locations are shown before this one: with 999 shown
        // it is true, with 1000 it becomes false.
        locationSubscriptTextIsVisible = shapesByLocations.size() < 1000;
        LocationType locationType = location.getType();
        LocationShape locationShape = new LocationShape(
                () -> animationView.lonLatToLogicalPoint(new Point(location.getLongitude(), location.getLatitude())),
                locationType,
                () -> true,
                animationView,
                () -> location.getName(),
                () -> locationSubscriptTextIsVisible);
        // A click clears the property selection, switches the tree to the matching type list (the
        // scenario node for other types), then selects the location.
        locationShape.withClickHandler(event -> {
            LocationShape sh = (LocationShape) event.getShape();
            Location loc = locationByShape.get(sh);

            TreeElementType treeElementType = TreeElementType.SCENARIO;
            switch (loc.getType()) {
                case SUPPLIER:
                    treeElementType = TreeElementType.SUPPLIERS;
                    break;
                case PLANT:
                    treeElementType = TreeElementType.PLANTS;
                    break;
                case DC:
                    treeElementType = TreeElementType.DCS;
                    break;
                case CUSTOMER:
                    treeElementType = TreeElementType.CUSTOMERS;
                    break;
            }


            eventBroker.send("PROPERTY_SELECTION_CHANGED", null);
            eventBroker.send("CHANGE_SELECTED_TREE_ELEMENT_TYPE_REQUEST", treeElementType);
            navigateRestriction = true;
            eventBroker.send("CHANGE_SELECTED_OBJECT", new SelectionDescriptor(loc.getClass(), loc));
            navigateRestriction = false;
        });
        // The shape goes into the layer for the location's current type.
        locationsByGroupLayers.get(location.getType()).addShape(locationShape);

        shapesByLocations.put(location, locationShape);
        locationByShape.put(locationShape, location);

        locationShapes.add(locationShape);
    }

    private void removeLocationFromMap(Location location) {
        if (shapesByLocations.containsKey(location)) {
            AbstractShape locationShape = shapesByLocations.get(location);
            // The shape is removed from every type layer because the location's type may differ
            // from the one it had when its shape was added.
            locationsByGroupLayers.values().forEach(layer -> layer.removeShape(locationShape));
            locationShapes.remove(locationShape);
            locationByShape.remove(locationShape);
            shapesByLocations.remove(location);
            // The label threshold is checked again after removal, so dropping below 1000 locations
            // turns labels back on.
            locationSubscriptTextIsVisible = shapesByLocations.size() < 1000;
            animationView.redraw();
        }
    }

    /**
     * Unknown links are ignored; known ones leave both the links layer and the lookup map.
     */
    private void removeLinkFromMap(Link link) {
        if (shapesByLinks.containsKey(link)) {
            linksLayer.removeShape(shapesByLinks.get(link));
            shapesByLinks.remove(link);
        }
    }
}
