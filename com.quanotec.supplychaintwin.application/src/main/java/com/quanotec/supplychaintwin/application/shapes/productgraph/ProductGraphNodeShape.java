/*
 * Builds the drawable graph node for one product at one location. Plant nodes get a grey
 * background, and also a plant icon and the location name when the default upstream is missing or
 * sits at another location. The constructor then calls init() and adds a collapse icon for
 * collapsible customer nodes, a clickable header and a buffer gauge for zone-stats nodes without
 * MTOFeature. Nodes with an ordering feature also get a line of lead-time text below them. The
 * header, location type and cross-dock flag that the base class asks for all come from the wrapped
 * prodLoc.
 */
package com.quanotec.supplychaintwin.application.shapes.productgraph;

import com.quanotec.animation.shapes.AbstractShape;
import com.quanotec.animation.shapes.shapes2d.ImageShape;
import com.quanotec.animation.shapes.shapes2d.RectangleShape;
import com.quanotec.animation.shapes.shapes2d.TextShape;
import com.quanotec.geometry.Point;
import com.quanotec.supplychainlibrary.core.Location;
import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.supplychainlibrary.features.CrossDockFeature;
import com.quanotec.supplychainlibrary.features.IOrderingFeature;
import com.quanotec.supplychainlibrary.features.IZoneStatsFeature;
import com.quanotec.supplychainlibrary.features.MTOFeature;
import com.quanotec.supplychaintwin.application.shapes.BufferShape;
import com.quanotec.supplychaintwin.application.utils.IconsMapping;
import com.quanotec.supplychaintwin.application.utils.Mappings;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.simulation.location.DefaultUpstreamFeature;
import com.quanotec.supplychaintwin.simulation.location.SCTwinProductAtLocation;
import com.quanotec.utils.Colors;
import com.quanotec.utils.format.Formats;

import java.awt.Color;
import java.util.List;
import java.util.function.Supplier;

public class ProductGraphNodeShape extends AbstractProductGraphNodeShape {

	private SCTwinProductAtLocation prodLoc;
	private final boolean isCrossDock;

	public ProductGraphNodeShape(SCTwinProductAtLocation prodLoc, Point centerPoint, Runnable onCollapseClicked,
			Runnable onHeaderClicked, Runnable redrawer, boolean collapsible) {
		super(centerPoint);
		this.prodLoc = prodLoc;
		// Read once here, so a cross-dock feature added or removed later does not change this
		// node.
		this.isCrossDock = prodLoc.hasFeature(CrossDockFeature.class);

		if (getLocationType() == Location.Type.PLANT) {
			// The background is 300 wide and 90 long with its top-left corner at (-150, -45), so
			// it is centred on the node and fills one grid cell of ProductGraphShape, which spaces
			// nodes 300 by 90 apart.
			withShape(new RectangleShape()
					.withFillColor(Colors.lightGrey)
					.withLineColor((Color) null)
					.withLength(90)
					.withWidth(300)
					.withTopLeftCorner(new Point(-150, -45)));
			
			ProductAtLocation upstream = prodLoc.calculateIfFeaturePresent(DefaultUpstreamFeature.class,
					DefaultUpstreamFeature::getDefaultUpstream, null);
			// Locations are compared by reference. A plant node fed from the same plant gets no
			// icon or name, so the plant is labelled only on a node whose upstream comes from
			// somewhere else or is missing.
			if (upstream == null || upstream.getLocation() != prodLoc.getLocation()) {
				withShape(
						new ImageShape(() -> new Point(-147, -42), () -> IconsMapping.PLANT));
				withShape(new TextShape(
						() -> new Point(-128, -42),
						() -> prodLoc.getLocation().getName(),
						() -> Colors.BLACK,
						() -> 12,
						AbstractShape.HorizontalAlignment.RIGHT,
						AbstractShape.VerticalAlignment.BOTTOM));
			}
		}
		
		init();
		
		// Only customer nodes flagged collapsible get the icon. In ProductGraphShape, the click
		// removes the node from the explicitly visible set and rebuilds the graph.
		if (getLocationType() == Location.Type.CUSTOMER && collapsible)
			withShape(new ImageShape(IconsMapping.COLLAPSE)
					.withTopLeftCorner(new Point(67, -4))
					.withClickHandler(e -> onCollapseClicked.run()));
		// The header text acts as a link. A click runs onHeaderClicked, and redrawer is handed
		// over with it.
		mainTextShape.withPseudoLink(onHeaderClicked, redrawer);

		// The buffer gauge is drawn only for zone-stats nodes that lack MTOFeature, and its zone
		// colours come from Mappings.ZONE_COLORS_MAPPING.
		if (prodLoc.hasFeature(IZoneStatsFeature.class) && !prodLoc.hasFeature(MTOFeature.class))
			withShape(new BufferShape(prodLoc, Mappings.ZONE_COLORS_MAPPING::apply)
					.withPoint(new Point(28, 2)));
		
		if (prodLoc.hasFeature(IOrderingFeature.class)) {
			// The ordering frequency is read once and captured by the text supplier, which is 0.0
			// without the feature. The quoted lead time is recomputed in infoLine each time the
			// text is requested.
			double orderingFrequency = prodLoc.calculateIfFeaturePresent(IOrderingFeature.class,
					IOrderingFeature::getOrderingFrequency, 0.0);
			withShape(new TextShape(
					() -> infoLine(prodLoc, orderingFrequency))
					.withPoint((Supplier<Point>) () -> new Point(0, 42))
					.withHorizontalAlignment(AbstractShape.HorizontalAlignment.CENTER)
					.withVerticalAlignment(AbstractShape.VerticalAlignment.TOP));
		}
	}

	/**
	 * Produces "<QLT label> = q d; <OF label> = f d", with both numbers formatted by kmbShort.
	 * When calculateQuotedLeadTime returns NaN, the QLT part and its "; " are dropped, leaving
	 * only the ordering-frequency part.
	 */
	private String infoLine(SCTwinProductAtLocation prodLoc, double orderingFrequency) {
		double qlt = prodLoc.getProduct().calculateQuotedLeadTime(prodLoc);
		String result = "";
		if (!Double.isNaN(qlt))
			result += Messages.messages().PRODUCT_GRAPH_NODE_SHAPE_QLT
					+ " = %s d; ".formatted(Formats.getDefaultFormats().kmbShort(qlt));
		result += Messages.messages().PRODUCT_GRAPH_NODE_SHAPE_OF
				+ " = %s d".formatted(Formats.getDefaultFormats().kmbShort(orderingFrequency));
		return result;
	}

	@Override
	public String getHeader() {
		// A plant node is titled with the product name, since its location name is drawn by the
		// plant label. Every other node is titled with its location name.
		return getLocationType() == Location.Type.PLANT ? prodLoc.getProduct().getName()
				: prodLoc.getLocation().getName();
	}

	@Override
	public Location.Type getLocationType() {
		return prodLoc.getLocation().getType();
	}

	@Override
	protected boolean isCrossDock() {
		return isCrossDock;
	}

	@Override
	public List<SCTwinProductAtLocation> getProductAtLocations() {
		// A single node always stands for exactly one product-at-location.
		return List.of(prodLoc);
	}

}
