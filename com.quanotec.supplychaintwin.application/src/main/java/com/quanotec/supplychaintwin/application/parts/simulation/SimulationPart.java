/*
 * Draws the simulation model on a tiled world map and rebuilds every map layer each time an
 * "INIT_MODEL" message delivers a model. postConstruct builds the toolbar and content;
 * createContent creates the map view before subscribing, because onShowModel uses animationView.
 * The toolbar toggles and the shapes share the showTextLocations and showLinks flags, which shapes
 * read through suppliers at draw time. shapesByLocations feeds the toolbar's standard items and
 * showEntireMap. objectsByCallout links location clicks and the close-popups command to the
 * callouts.
 */
package com.quanotec.supplychaintwin.application.parts.simulation;

import static com.quanotec.supplychaintwin.common.localization.Messages.messages;

import com.quanotec.animation.shapes.AbstractShape;
import com.quanotec.animation.shapes.shapes2d.GroupShape;
import com.quanotec.animation.swt.TiledMapCoordinatesConverter;
import com.quanotec.animation.util.Callout;
import com.quanotec.animation.util.CalloutsLayer;
import com.quanotec.desktop.ui.views.ToolBarComposite;
import com.quanotec.desktop.utils.MessageManager;
import com.quanotec.desktop.utils.ToolbarUtils;
import com.quanotec.geometry.Point;
import com.quanotec.platform.animation.swt.SWT2DSimulationViewTiledMapView;
import com.quanotec.supplychaintwin.application.parts.editor.AbstractAnimationPart;
import com.quanotec.supplychaintwin.application.shapes.LinksLayerShape;
import com.quanotec.supplychaintwin.application.shapes.LocationShape;
import com.quanotec.supplychaintwin.application.shapes.LocationsLayerShape;
import com.quanotec.supplychaintwin.application.shapes.simulation.DeliveriesShape;
import com.quanotec.supplychaintwin.application.shapes.simulation.LinkShape;
import com.quanotec.supplychaintwin.application.shapes.simulation.LocationCallout;
import com.quanotec.supplychaintwin.application.utils.ITransportationModeManager;
import com.quanotec.supplychaintwin.application.utils.IconsMapping;
import com.quanotec.supplychaintwin.application.utils.MapTileServerFactory;
import com.quanotec.supplychaintwin.datamodel.Link;
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.supplychaintwin.datamodel.LocationType;
import com.quanotec.supplychaintwin.simulation.Model;
import com.quanotec.supplychaintwin.simulation.location.SCTwinLink;
import com.quanotec.supplychaintwin.simulation.location.SCTwinLocation;
import com.quanotec.viewupdater.service.IViewUpdaterService;

import jakarta.annotation.PostConstruct;
import jakarta.inject.Inject;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;

public class SimulationPart extends AbstractAnimationPart {

    /**
     * Handed with zoom 2 to the map's coordinate converter in createContent; reassigning the field
     * afterwards does not reach the converter already built.
     */
    protected Point baseMapPoint = new Point(-50, 200);

    @Inject
    private MessageManager messageManager;
    /**
     * Keyed by SCTwinLocation, cleared and refilled on each model load; the toolbar, showEntireMap
     * and the links layer all read this same map, so it must not be replaced by a new instance.
     */
    private Map<Object, LocationShape> shapesByLocations = new HashMap<>();
    @Inject
    private IViewUpdaterService viewUpdaterService;
    @Inject
    protected ITransportationModeManager transportationModeManager;
    @Inject
    private IEventBroker broker;

    /**
     * Both flags are read lazily by shapes, so a toggle only needs updateView and never a rebuild;
     * showLinks is recomputed on each model load.
     */
    private boolean showTextLocations = false;
    private boolean showLinks = false;
    private AbstractShape deliveriesShape;
    private CalloutsLayer calloutsLayer;
    /**
     * Keyed by the data-model Location (not SCTwinLocation), matching what the click handler
     * passes to showCallout.
     */
    private Map<Object, Callout> objectsByCallout = new HashMap<>();
    private Map<LocationType, GroupShape> locationsByGroupLayers = new HashMap<>();

    /**
     * Replaces all four entries with new GroupShapes anchored at the origin, so each model load
     * starts from fresh group objects.
     */
    private void updateLocationsByGroupLayers() {
        locationsByGroupLayers.clear();
        locationsByGroupLayers.put(LocationType.CUSTOMER, new GroupShape(() -> new Point(0,0)));
        locationsByGroupLayers.put(LocationType.DC, new GroupShape(() -> new Point(0,0)));
        locationsByGroupLayers.put(LocationType.PLANT, new GroupShape(() -> new Point(0,0)));
        locationsByGroupLayers.put(LocationType.SUPPLIER, new GroupShape(() -> new Point(0,0)));
    }

    @PostConstruct
    public void postConstruct(Composite parent) {
        updateLocationsByGroupLayers();
        new ToolBarComposite(parent, this::createToolBar, this::createContent);
    }

    private void createContent(Composite parent) {
        int baseMapZoom = 2;
        // Assigns the inherited animationView with a map-tile server and a fixed background
        // colour; every later lambda in this class dereferences it.
        animationView = new SWT2DSimulationViewTiledMapView(parent, new TiledMapCoordinatesConverter(baseMapPoint, baseMapZoom), MapTileServerFactory.create(), new Color(213, 232,235));
        // Limits how far the user can zoom out.
        animationView.setMinScale(0.05);
        messageManager.subscribe("INIT_MODEL", (Model model) -> onShowModel(model), true);
        // Registers the view with the default updater.
        viewUpdaterService.getDefaultUpdater().addView(animationView);
    }

    public ToolBar createToolBar(Composite parent) {
        ToolBar toolBar = new ToolBar(parent, SWT.HORIZONTAL);
        // Passes a supplier rather than a snapshot, so the standard items always see the shapes of
        // the currently loaded model.
        addStandartToolItems(toolBar, shapesByLocations::values);
        // LocationShape reads showTextLocations through a supplier, so setting the flag and
        // redrawing is enough to show or hide names.
        ToolbarUtils.addCheckItem(toolBar, IconsMapping.LOCATION, messages().toolbar_show_location, state -> {
            showTextLocations = state;
            animationView.updateView();
        }, showTextLocations).setText(messages().toolbar_show_location);

        ToolbarUtils.addCheckItem(toolBar, IconsMapping.LINK, messages().toolbar_show_links, (state) -> {
            showLinks = state;
            animationView.updateView();
        }, showLinks).setText(messages().toolbar_show_links);

        ToolbarUtils.addCommandItem(toolBar, IconsMapping.getImage("/icons/close-popups.png"), messages().TOOLBAR_CLOSE_POP_UPS, this::hideAllCallouts).setText(messages().TOOLBAR_CLOSE_POP_UPS);

        return toolBar;
    }

    /**
     * Hook that subclasses can override to supply a different deliveries layer; called once per
     * non-null model.
     */
    protected AbstractShape createDeliveriesShape(Model model) {
        return new DeliveriesShape(animationView, model, transportationModeManager);
    }

    /**
     * Clears the view, groups, callouts and maps first, even for a null model, which therefore
     * leaves an empty map that is still fitted and redrawn.
     */
    private void onShowModel(Model model) {
        animationView.removeAllShapes();
        updateLocationsByGroupLayers();
        calloutsLayer = new CalloutsLayer();
        calloutsLayer.withFixedScale(1.0);
        deliveriesShape = null;
        objectsByCallout.clear();
        shapesByLocations.clear();
        if (model != null) {
            // links are shown by default only for smaller graphs
            showLinks = model.getGraph().getArcs().size() < 1000;

            deliveriesShape = createDeliveriesShape(model);
            // The links layer receives shapesByLocations while it is still empty; it is filled in
            // the loop below.
            LinksLayerShape linksLayerShape = new LinksLayerShape(() -> showLinks, animationView, shapesByLocations, Map.of(LocationType.CUSTOMER,true, LocationType.DC, true, LocationType.PLANT, true, LocationType.SUPPLIER, true));

            // Each location layer is always visible and is tied to the shared links layer.
            LocationsLayerShape customersLayerShape = new LocationsLayerShape(() -> true, LocationType.CUSTOMER, animationView, linksLayerShape);
            LocationsLayerShape dcsLayerShape = new LocationsLayerShape(() -> true, LocationType.DC, animationView, linksLayerShape);
            LocationsLayerShape plantsLayerShape = new LocationsLayerShape(() -> true, LocationType.PLANT, animationView, linksLayerShape);
            LocationsLayerShape suppliersLayerShape = new LocationsLayerShape(() -> true, LocationType.SUPPLIER, animationView, linksLayerShape);

            // Arcs whose value has no Link in the model mapping get no shape.
            model.getGraph().getArcs().forEach(arc -> {
                Link link = model.getMapping().linkMap.get(arc.getValue());
                if (link != null) {
                    linksLayerShape.addShape(new LinkShape(animationView, arc.getValue(), link, () -> showLinks, transportationModeManager));
                }
            });


            for (SCTwinLocation scTwinLocation: model.getLocations()) {
                // Reverse lookup from the simulation location to its data-model Location, whose
                // coordinates, type and name drive the shape and callout.
                Location loc = model.getMapping().locationMap.key(scTwinLocation);
                // The position is recomputed from longitude and latitude on every call, so the
                // shape follows the current map projection; availability and the label flag are
                // also read live.
                LocationShape locationShape = new LocationShape(() -> animationView.lonLatToLogicalPoint(new Point(loc.getLongitude(), loc.getLatitude())), loc.getType(), () -> scTwinLocation.isAvailable(), animationView, () -> loc.getName(), () -> showTextLocations);
                shapesByLocations.put(scTwinLocation, locationShape);

                // The callout shares the shape's anchor point; its fifth argument opens the list
                // part matching the location type and sends the simulation location to it.
                LocationCallout locationCallout = new LocationCallout(
                        scTwinLocation,
                        loc,
                        () -> animationView.lonLatToLogicalPoint(new Point(loc.getLongitude(), loc.getLatitude())),
                        () -> animationView.updateView(),
                        () -> {
                            Class<?> cls = null;
                            switch (loc.getType()) {
                                case SUPPLIER: cls = SuppliersPart.class; break;
                                case PLANT: cls = PlantsPart.class; break;
                                case DC: cls = DCsPart.class; break;
                                case CUSTOMER: cls = CustomersPart.class; break;
                            }
                            messageManager.activatePart(cls);
                            // IEventBroker.send delivers synchronously, after the list part has
                            // been activated.
                            broker.send("VIEW_ITEM", scTwinLocation);
                        },
                        () -> loc.getName()
                );
                calloutsLayer.addCallout(locationCallout);
                // A click on the shape makes this location's callout visible.
                locationShape.withClickHandler(e -> { showCallout(loc); });
                objectsByCallout.put(loc, locationCallout);

                // Layer choice uses the simulation location's type; a location matching none of
                // the four types still gets a shape and callout but is added to no layer.
                if (scTwinLocation.getType() ==  com.quanotec.supplychainlibrary.core.Location.Type.CUSTOMER) {
                    customersLayerShape.addShape(locationShape);
                } else if (scTwinLocation.getType() ==  com.quanotec.supplychainlibrary.core.Location.Type.DC) {
                    dcsLayerShape.addShape(locationShape);
                } else if (scTwinLocation.getType() ==  com.quanotec.supplychainlibrary.core.Location.Type.PLANT) {
                    plantsLayerShape.addShape(locationShape);
                } else if (scTwinLocation.getType() ==  com.quanotec.supplychainlibrary.core.Location.Type.SUPPLIER) {
                    suppliersLayerShape.addShape(locationShape);
                }
            }
            animationView.addShape(linksLayerShape);
            animationView.addShape(deliveriesShape);
            animationView.addShape(customersLayerShape);
            animationView.addShape(dcsLayerShape);
            animationView.addShape(plantsLayerShape);
            animationView.addShape(suppliersLayerShape);
            animationView.addShape(calloutsLayer);
        }
        // Fits the view to all location shapes; with no model the collection is empty.
        showEntireMap(() -> shapesByLocations.values());

        animationView.updateView();
    }

    /**
     * Does nothing for an unknown key or an already visible callout, so a redraw happens only when
     * visibility actually changes.
     */
    private void showCallout(Object o) {
        var callout = objectsByCallout.get(o);
        if (callout != null) {
            if (!callout.isVisible()) {
                callout.withVisibility(() -> true);
                animationView.updateView();
            }
        }
    }

    /**
     * Redraws once at the end even when no callout was visible.
     */
    private void hideAllCallouts() {
        for(var callout : objectsByCallout.values()) {
            if (callout.isVisible()) {
                callout.withVisibility(() -> false);
            }
        }
        animationView.updateView();
    }
}
