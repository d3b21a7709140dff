/*
 * Lays out a product's basic graph as a left-to-right tree of node and arc shapes. The constructor
 * stores each arc's downstream total receipts for sorting, then update() clears all children and
 * lays the graph out again from every node that has no incoming arcs. traverse recurses
 * depth-first over a grid of 300 by 90 units. Leaf destinations that are not explicitly visible
 * are merged into one multi-customer node with one combined arc. Expanding or collapsing such
 * nodes edits explicitlyVisibleNodes, rebuilds the layout and calls onRedraw.
 */
package com.quanotec.supplychaintwin.application.shapes.productgraph;

import com.quanotec.animation.shapes.shapes2d.GroupShape;
import com.quanotec.geometry.GeometryUtil;
import com.quanotec.geometry.Point;
import com.quanotec.geometry.Polyline;
import com.quanotec.graph.Graph;
import com.quanotec.supplychainlibrary.features.ReceiptsFeature;
import com.quanotec.supplychaintwin.application.utils.ITransportationModeManager;
import com.quanotec.supplychaintwin.simulation.location.BasicGraphArc;
import com.quanotec.supplychaintwin.simulation.location.DefaultUpstreamFeature;
import com.quanotec.supplychaintwin.simulation.location.SCTwinProduct;
import com.quanotec.supplychaintwin.simulation.location.SCTwinProductAtLocation;
import com.quanotec.supplychaintwin.simulation.location.plant.ProcessingCenter;
import com.quanotec.supplychaintwin.simulation.location.plant.ProductionFeature;
import com.quanotec.supplychaintwin.simulation.location.plant.ProductionParameters;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class ProductGraphShape extends GroupShape {
	private SCTwinProduct product;
	private Collection<SCTwinProductAtLocation> explicitlyVisibleNodes;
	private Runnable onRedraw;
	private final Consumer<SCTwinProductAtLocation> onShowProductAtLocation;
	private final Consumer<ProcessingCenter> onShowProcessingCenter;
	private final ITransportationModeManager transportationModeManager;
	/**
	 * Filled once in the constructor, so the sort order keeps the receipt totals from construction
	 * time even as receipts change.
	 */
	private Map<Graph.Arc, Double> arcValues = new HashMap<>();

	// first sort by type of Arc (Production before Transportation)
	// then inside every type by totalReceipts (downstream), descending
	private Comparator<Graph.Arc> downstreamArcsComparator = 
			Comparator.comparingInt((Graph.Arc a) -> ((BasicGraphArc)a.getValue()).isProductionLink() ? 0 : 1)
			.thenComparingDouble(a -> -arcValues.getOrDefault(a, 0.0));

	public ProductGraphShape(SCTwinProduct product, Collection<SCTwinProductAtLocation> explicitlyVisibleNodes,
			Runnable onRedraw, Consumer<SCTwinProductAtLocation> onShowProductAtLocation, 
			Consumer<ProcessingCenter> onShowProcessingCenter, ITransportationModeManager transportationModeManager) {
		this.product = product;
		// Copied into a HashSet so that add and remove inside this shape leave the caller's
		// collection unchanged.
		this.explicitlyVisibleNodes = new HashSet<>(explicitlyVisibleNodes);
		this.onRedraw = onRedraw;
		this.onShowProductAtLocation = onShowProductAtLocation;
		this.onShowProcessingCenter = onShowProcessingCenter;
		this.transportationModeManager = transportationModeManager;
		
		// Each arc is valued by its destination's total receipts, or 0 when the destination has no
		// ReceiptsFeature.
		product.getBasicGraph().getArcs().forEach(a -> {
			arcValues.put(a, ((SCTwinProductAtLocation) a.getDest().getValue())
					.calculateIfFeaturePresent(ReceiptsFeature.class, ReceiptsFeature::getTotalReceiptsQuantity, 0.));
		});
		
		update();
	}

	private void update() {
		clear();
		List<? extends Graph.Node> rootNodes = product.getBasicGraph().getNodes().stream().filter(n -> n.getArcsIn().isEmpty())
				.toList();
		Point p = new Point(0, 0);
		// Each root starts in column 0 at row max(i, previous result y + 1), so a root's tree
		// begins below the tree before it. If the first root returns y 3, the second starts at row
		// max(1, 4) = 4.
		for (int i = 0; i < rootNodes.size(); i++) {
			p = traverse(null, List.of(), List.of(rootNodes.get(i) ),
					new Point(0, Math.max(i, p.getY() + 1)), false);
		}
	}

	private Point traverse(AbstractProductGraphNodeShape sourceShape, List<Graph.Arc> arcs, List<Graph.Node> nodes,
			Point point, boolean collapsible) {
		// One node gives a ProductGraphNodeShape. Several nodes give a grouped customer shape
		// whose click makes the first of them explicitly visible. Grid cells become pixels as
		// x*300 and y*90.
		AbstractProductGraphNodeShape nodeShape = nodes.size() == 1
				? new ProductGraphNodeShape(
						(SCTwinProductAtLocation) nodes.get(0).getValue(),
						new Point(point.getX() * 300,
								point.getY() * 90),
						() -> removeExplicitlyVisibleNode((SCTwinProductAtLocation) nodes.get(0).getValue()),
						() -> onShowProductAtLocation.accept((SCTwinProductAtLocation) nodes.get(0).getValue()),
						onRedraw, collapsible)
				: new ProductGraphMultipleCustomerNodesShape(
						nodes.stream().map(n -> (SCTwinProductAtLocation) n.getValue()).toList(),
						new Point(point.getX() * 300,
								point.getY() * 90),
						() -> addExplicitlyVisibleNode((SCTwinProductAtLocation) nodes.get(0).getValue()));
		withShape(nodeShape);
		// Root nodes have no source shape, so no arc is drawn into them.
		if (sourceShape != null) {
			Polyline polyline = createPolyline(sourceShape, nodeShape);
			final AbstractProductGraphArcShape arcShape;
			// On transportation and grouped arcs, the quantity is a supplier that sums the current
			// total receipts of every product-at-location in the destination shape. It therefore
			// stays live, unlike arcValues.
			if (arcs.size() == 1) {
				Graph.Arc arc = arcs.get(0);
				BasicGraphArc basicGraphArc = (BasicGraphArc) arc.getValue();
				SCTwinProductAtLocation destProdLoc = (SCTwinProductAtLocation) arc.getDest().getValue();
				DefaultUpstreamFeature upstreamFeature = (DefaultUpstreamFeature) destProdLoc
						.getFeature(DefaultUpstreamFeature.class);
				// A production arc takes its feature, parameters and source product from the arc
				// value, and its click shows the processing center. Otherwise the arc is drawn
				// from the destination's default upstream link.
				if (basicGraphArc.isProductionLink()) {
					// Production link
					ProductionFeature productionFeature = basicGraphArc.getProductionFeature();
					ProductionParameters productionParameters = basicGraphArc.getProductionParameters();
					ProcessingCenter pc = productionParameters.processingCenter();
					SCTwinProduct sourceProduct = basicGraphArc.getSourceProduct();
					arcShape = new ProductionLinkShape(productionFeature, productionParameters, sourceProduct, 
							polyline, product, () -> onShowProcessingCenter.accept(pc), onRedraw);
				} else {
					// Transportation link
					arcShape = new TransportationLinkShape(upstreamFeature.getDefaultUpstreamLink(), polyline,
							destProdLoc.getProduct(), () -> nodeShape.getProductAtLocations()
									.stream()
									.mapToDouble(prodLoc -> prodLoc.calculateIfFeaturePresent(
											ReceiptsFeature.class, ReceiptsFeature::getTotalReceiptsQuantity, 0.0))
									.sum(), transportationModeManager);
				}
			} else {
				// Several grouped arcs are drawn as one combined shape of their default upstream links
				arcShape = new ProductGraphMultipleArcsShape(
						arcs.stream()
								.map(a -> ((DefaultUpstreamFeature) ((SCTwinProductAtLocation) a.getDest().getValue())
										.getFeature(DefaultUpstreamFeature.class)).getDefaultUpstreamLink())
								.toList(),
						polyline, product, () -> nodeShape.getProductAtLocations()
								.stream()
								.mapToDouble(prodLoc -> prodLoc.calculateIfFeaturePresent(ReceiptsFeature.class,
										ReceiptsFeature::getTotalReceiptsQuantity, 0.0))
								.sum(),
						transportationModeManager);
			}
			withShape(arcShape);
		}
		// Only a single node has its children laid out. A grouped node ends its branch and returns
		// one column to the right on the same row.
		if (nodes.size() == 1) {
			Graph.Node node = nodes.get(0);
			double maxX = point.getX(), maxY = point.getY();
			List<List<Graph.Arc>> arcGroups = getArcGroups(node.getArcsOut());
			for (int i = 0; i < arcGroups.size(); i++) {
				List<Graph.Arc> arcGroup = arcGroups.get(i); 
				// Group i goes one column to the right at row max(point.y + i, maxY), so it starts
				// no higher than the lowest row used by earlier siblings. Every group but the last
				// is passed collapsible = true.
				Point p = traverse(nodeShape, arcGroup, 
						arcGroup.stream().map(a -> a.getDest()).toList(),
						new Point(point.getX() + 1, Math.max(i + point.getY(), maxY)),
						i < arcGroups.size() - 1);
				maxX = Math.max(maxY, p.getX());
				maxY = Math.max(maxY, p.getY());
			}
			// The returned y is at least point.y plus the number of child groups. For example, a
			// node at row 0 with three leaf children returns y 3.
			return new Point(maxX, Math.max(arcGroups.size() + point.getY(), maxY));
		} else
			return new Point(point.getX() + 1, point.getY());
	}

	private Polyline createPolyline(AbstractProductGraphNodeShape source, AbstractProductGraphNodeShape dest) {
		// The four control points are the source out point, 100 to its right, 100 left of the
		// destination in point, and that in point. They are passed to getHermiteCurvePoints with
		// 20.
		Point[] points = { source.getOutPoint(), source.getOutPoint().plus(new Point(100, 0)),
				dest.getInPoint().minus(new Point(100, 0)), dest.getInPoint() };
		return new Polyline(GeometryUtil.getHermiteCurvePoints(points, 20));
	}

	/**
	 * The layout is rebuilt before onRedraw runs, so the redraw sees the new shapes.
	 */
	private void addExplicitlyVisibleNode(SCTwinProductAtLocation prodLoc) {
		explicitlyVisibleNodes.add(prodLoc);
		update();
		onRedraw.run();
	}

	private void removeExplicitlyVisibleNode(SCTwinProductAtLocation prodLoc) {
		explicitlyVisibleNodes.remove(prodLoc);
		update();
		onRedraw.run();
	}
	
	/**
	 * After sorting, an arc whose destination is explicitly visible or has outgoing arcs gets a
	 * group of its own. Each run of other consecutive arcs is merged into one group. Sorted [A
	 * leaf, B leaf, C with outgoing arcs, D leaf] gives [[A, B], [C], [D]].
	 */
	private List<List<Graph.Arc>> getArcGroups(List<Graph.Arc> arcs){
		List<Graph.Arc> arcsSorted = arcs.stream().sorted(downstreamArcsComparator).toList();
		ArrayList<List<Graph.Arc>> result = new ArrayList<>();
		ArrayList<Graph.Arc> currentList = new ArrayList<>();
		for (Graph.Arc arc : arcsSorted) {
			if (explicitlyVisibleNodes.contains(arc.getDest().getValue()) || !arc.getDest().getArcsOut().isEmpty()) {
				if (!currentList.isEmpty()) result.add(currentList);
				result.add(List.of(arc));
				currentList = new ArrayList<>();
			}
			else { // explicitlyVisibleNodes does not contain arc.getDest().getValue() and it has no outgoing arcs
				currentList.add(arc);
			}
		}
		if (!currentList.isEmpty()) result.add(currentList);
		return result;
	}
}
