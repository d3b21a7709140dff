/*
 * Draws each in-transit delivery as a marker on its link's map segment. A replicating group calls
 * getDeliveries for the current (delivery, link) pairs and getDeliveryShape to build a shape for
 * each pair. Each marker recomputes its position on every read from the delivery's relative
 * progress along the segment between the link's source and destination coordinates. At small view
 * scales a small colored circle is shown, and at larger scales a mode-specific icon turned to the
 * link's heading.
 */
package com.quanotec.supplychaintwin.application.shapes.simulation;

import com.quanotec.animation.shapes.AbstractShape;
import com.quanotec.animation.shapes.shapes2d.CircleShape;
import com.quanotec.animation.shapes.shapes2d.GroupShape;
import com.quanotec.animation.shapes.shapes2d.ImageShape;
import com.quanotec.animation.shapes.shapes2d.ReplicatingGroupShape;
import com.quanotec.geometry.Point;
import com.quanotec.geometry.Segment;
import com.quanotec.platform.animation.swt.SWT2DSimulationViewTiledMapView;
import com.quanotec.supplychaintwin.application.utils.ITransportationModeManager;
import com.quanotec.supplychaintwin.datamodel.Link;
import com.quanotec.supplychaintwin.simulation.Model;
import com.quanotec.supplychaintwin.simulation.location.Delivery;
import com.quanotec.supplychaintwin.simulation.location.SCTwinLink;
import com.quanotec.utils.Compare;
import com.quanotec.utils.Pair;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public class DeliveriesShape extends GroupShape {

    protected final Model model;
    protected final SWT2DSimulationViewTiledMapView animationView;
    protected final ITransportationModeManager transportationModeManager;

    public DeliveriesShape(SWT2DSimulationViewTiledMapView animationView, Model model, ITransportationModeManager transportationModeManager) {
        super((Supplier<Point>) () -> new Point());
        this.model = model;
        this.animationView = animationView;
        this.transportationModeManager = transportationModeManager;
        // Elements and shapes are given as method references, so the delivery list is read from
        // the model whenever the replicating shape asks for it, not once here.
        ReplicatingGroupShape<Pair<Delivery, SCTwinLink>, AbstractShape> replicatingShape = new ReplicatingGroupShape<Pair<Delivery, SCTwinLink>, AbstractShape>()
                .withElements(this::getDeliveries)
                .withShapeGenerator(this::getDeliveryShape);
        withShape(replicatingShape);
    }

    /**
     * Interpolates along the link's segment: a relative progress of 0.25 gives the point a quarter
     * of the way from source to destination.
     */
    protected final Point getDeliveryPoint(Pair<Delivery, SCTwinLink> pair) {
        return getSegment(pair.second).getPointOnLineByRelativeOffset(pair.first.getRelativeProgress());
    }

    protected final Segment getSegment(SCTwinLink sctwinLink) {
        // Looks up the data-model Link mapped to the simulation link and converts both end
        // locations from longitude/latitude into the view's logical coordinates; the segment is
        // rebuilt on every call.
        Link link = model.getMapping().linkMap.get(sctwinLink);
        return new Segment(animationView.lonLatToLogicalPoint(new Point(link.getSourceLocation().getLongitude(), link.getSourceLocation().getLatitude())),
                animationView.lonLatToLogicalPoint(new Point(link.getDestLocation().getLongitude(), link.getDestLocation().getLatitude())));
    }

    private List<Pair<Delivery, SCTwinLink>> getDeliveries() {
        // Keyed by link and progress, so computeIfAbsent keeps only the first delivery seen on a
        // link at a given progress value.
        Map<Pair<SCTwinLink, Double>, Delivery> result = new HashMap<>();
        for (SCTwinLink link : model.getLinks()) {
            for (Delivery delivery : link.getDeliveries()) {
                // A null delivery gets progress 0, fails the range test below, and so never
                // reaches the call on the next line.
                double relativeProgress = (delivery != null) ? delivery.getRelativeProgress() : 0D;
                // Only deliveries strictly between 0 and 1, as judged by Compare, are kept.
                if (Compare.moreThan(relativeProgress, 0D) && Compare.lessThan(relativeProgress, 1D)) {
                    result.computeIfAbsent(new Pair<>(link, delivery.getRelativeProgress()), x -> delivery);
                }
            }
        }
        // Turns each entry into a (delivery, link) pair; the order follows HashMap iteration and
        // is unspecified.
        return result.entrySet().stream().map(e -> new Pair<>(e.getValue(), e.getKey().first)).toList();
    }

    protected AbstractShape getDeliveryShape(Pair<Delivery, SCTwinLink> pair) {
        // The link's transport mode is read once here and selects the color, icon and icon scale.
        String mode = model.getMapping().linkMap.get(pair.second).getMode();
        GroupShape result = new GroupShape();
        // The circle shows at scale 10 or below and the icon above 10, so only one of the two is
        // visible at a time.
        AbstractShape smallDeliveryShape = new CircleShape(() -> getDeliveryPoint(pair), () -> 2D)
                .withLineColor(() -> transportationModeManager.getOrderColor(mode))
                .withVisibility(() -> animationView.getCurrentScale() <= 10)
                .withFixedScale(3);

        ImageShape imageShape = new ImageShape(() -> (animationView.getCurrentScale() > 10), () -> getDeliveryPoint(pair), () -> transportationModeManager.getTransportationIcon(mode), () -> true);
        double deliveryShapeScale = transportationModeManager.getDeliveryShapeScale(mode);
        imageShape.withScaleConverter((v, b) -> deliveryShapeScale);
        // Rotation in degrees from the segment heading: a heading of 0 gives 270 degrees, and a
        // heading of π/2 gives 180.
        imageShape.withAngle(() -> Math.toDegrees(3 * Math.PI / 2 - getSegment(pair.second).getHeading()));

        result.addShape(smallDeliveryShape);
        result.addShape(imageShape);
        return result;
    }

}
