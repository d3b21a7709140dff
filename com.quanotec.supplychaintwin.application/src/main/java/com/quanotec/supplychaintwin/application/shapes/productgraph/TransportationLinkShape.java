/*
 * Draws a transportation arc for one link. The arrow colour comes from the transportation mode
 * manager by the link's mode. Deliveries on the link that contain this arc's product are drawn by
 * the manager along the polyline. The lead-time label compares the link's delivery lead time with
 * its planned lead time, and the arc has no icon group.
 */
package com.quanotec.supplychaintwin.application.shapes.productgraph;

import com.quanotec.animation.shapes.shapes2d.GroupShape;
import com.quanotec.animation.shapes.shapes2d.ReplicatingGroupShape;
import com.quanotec.geometry.Polyline;
import com.quanotec.supplychaintwin.application.utils.ITransportationModeManager;
import com.quanotec.supplychaintwin.simulation.location.Delivery;
import com.quanotec.supplychaintwin.simulation.location.SCTwinLink;
import com.quanotec.supplychaintwin.simulation.location.SCTwinProduct;

import java.awt.Color;
import java.util.List;
import java.util.function.Supplier;

public class TransportationLinkShape extends AbstractProductGraphArcShape {

	private final SCTwinLink link;
	private final ITransportationModeManager transportationModeManager;

	protected TransportationLinkShape(SCTwinLink link, Polyline polyline, SCTwinProduct product,
			Supplier<Double> totalFinishedTransportationSupplier, ITransportationModeManager transportationModeManager) {
		super(polyline, product, totalFinishedTransportationSupplier);
		this.link = link;
		this.transportationModeManager = transportationModeManager;
		withShape(new ReplicatingGroupShape()
				.withElements(this::getDeliveries)
				.withShapeGenerator(delivery -> transportationModeManager.createDeliveryShape(delivery, polyline))
		);
		init();
	}

	@Override
	public GroupShape getIconShape() {
		// Transportation arcs have no icon group, unlike production arcs.
		return null;
	}

	@Override
	public Color getArrowColor() {
		return transportationModeManager.getLinkColor(link.getMode());
	}

	@Override
	public Supplier<String> getLeadTimeLabelSupplier() {
		return () -> getActualAndPlannedTimeLabel(link.getDeliveryLeadTimeValue(), link.getPlannedLeadTime());
	}
	
	private List<Delivery> getDeliveries() {
		// Only deliveries whose contents include the product given to the base constructor are
		// drawn on this arc.
		return link.getDeliveries().stream()
				.filter(delivery -> delivery.getContents().contains(product))
				.toList();
	}

}
