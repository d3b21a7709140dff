/*
 * An arc shape for several transport links drawn along one shared polyline. Moving deliveries of
 * the graph's product on any of the links are shown by a replicating group whose element shapes
 * come from the transportation mode manager. The lead-time label shows either a single planned
 * lead time or a min...max range over the links. The shape has no icon and uses a dark gray arrow.
 */
package com.quanotec.supplychaintwin.application.shapes.productgraph;

import com.quanotec.animation.shapes.shapes2d.GroupShape;
import com.quanotec.animation.shapes.shapes2d.ReplicatingGroupShape;
import com.quanotec.geometry.Polyline;
import com.quanotec.supplychaintwin.application.utils.ITransportationModeManager;
import com.quanotec.supplychaintwin.simulation.location.Delivery;
import com.quanotec.supplychaintwin.simulation.location.SCTwinLink;
import com.quanotec.supplychaintwin.simulation.location.SCTwinProduct;
import com.quanotec.utils.Colors;
import com.quanotec.utils.format.Formats;

import java.awt.Color;
import java.util.DoubleSummaryStatistics;
import java.util.List;
import java.util.function.Supplier;

public class ProductGraphMultipleArcsShape extends AbstractProductGraphArcShape {

    private List<SCTwinLink> links;

    public ProductGraphMultipleArcsShape(List<SCTwinLink> links, Polyline polyline, SCTwinProduct product,
            Supplier<Double> totalFinishedTransportationSupplier,
            ITransportationModeManager transportationModeManager
    ) {
        super(polyline, product, totalFinishedTransportationSupplier);
        this.links = links;
        // The deliveries layer is added to this group before init() runs. It receives the
        // getDeliveries method, not a fixed list.
        withShape(new ReplicatingGroupShape()
                .withElements(this::getDeliveries)
                .withShapeGenerator(delivery -> transportationModeManager.createDeliveryShape(delivery, polyline)));
        init();
    }

    @Override
    public Supplier<String> getLeadTimeLabelSupplier() {
        // Statistics are computed once, when the label supplier is requested; the returned
        // supplier then always yields that same text.
        DoubleSummaryStatistics plannedLeadTimeStats = links.stream()
                .mapToDouble(link -> link.getPlannedLeadTime())
                .summaryStatistics();
        // Equal extremes mean every link has the same lead time, so a single value is shown;
        // otherwise the label is a range from the smallest to the largest. With no links,
        // DoubleSummaryStatistics reports max -Infinity and min +Infinity, which differ, so the
        // range branch is taken.
        if (plannedLeadTimeStats.getMax() == plannedLeadTimeStats.getMin()) {
            return () -> "[" + Formats.getDefaultFormats().kmbShort(plannedLeadTimeStats.getMax()) + " d]";
        } else {
            return () -> "[" +
                    Formats.getDefaultFormats().kmbShort(plannedLeadTimeStats.getMin()) +
                    "..." +
                    Formats.getDefaultFormats().kmbShort(plannedLeadTimeStats.getMax()) +
                    " d]";
        }
    }

    @Override
    public GroupShape getIconShape() {
        return null;
    }

    @Override
    public Color getArrowColor() {
        return Colors.darkGray;
    }

    /**
     * Collects the deliveries of every link and keeps only those whose contents include the
     * graph's product.
     */
    private List<Delivery> getDeliveries() {
        return links.stream()
                .flatMap(link -> link.getDeliveries().stream())
                .filter(delivery -> delivery.getContents().contains(product))
                .toList();
    }

}
