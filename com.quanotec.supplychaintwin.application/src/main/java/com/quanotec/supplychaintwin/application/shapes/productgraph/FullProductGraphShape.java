/*
 * Lays out and draws the upstream supply graph of one product, ending at a root
 * product-at-location node. Each upstream node first gets an integer level by walking incoming
 * arcs from the root. Nodes are then placed one at a time to the left of an already placed
 * downstream neighbour, in the first free vertical slot. After that, nodes at the same plant are
 * shifted as blocks. Each arc between placed nodes is routed through the pair of free connection
 * stubs whose curve crosses the fewest existing curves and node borders. The node contents are
 * built last.
 */
package com.quanotec.supplychaintwin.application.shapes.productgraph;

import com.quanotec.animation.shapes.shapes2d.GroupShape;
import com.quanotec.geometry.GeometryUtil;
import com.quanotec.geometry.Point;
import com.quanotec.geometry.Polyline;
import com.quanotec.graph.Graph.Arc;
import com.quanotec.graph.Graph.Node;
import com.quanotec.supplychainlibrary.core.Location;
import com.quanotec.supplychaintwin.application.utils.ITransportationModeManager;
import com.quanotec.supplychaintwin.simulation.location.FullGraphArc;
import com.quanotec.supplychaintwin.simulation.location.SCTwinLink;
import com.quanotec.supplychaintwin.simulation.location.SCTwinLocation;
import com.quanotec.supplychaintwin.simulation.location.SCTwinProduct;
import com.quanotec.supplychaintwin.simulation.location.SCTwinProductAtLocation;
import com.quanotec.supplychaintwin.simulation.location.plant.ProcessingCenter;
import com.quanotec.supplychaintwin.simulation.location.plant.ProductionFeature;
import com.quanotec.supplychaintwin.simulation.location.plant.ProductionParameters;
import com.quanotec.utils.Compare;
import com.quanotec.utils.Pair;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class FullProductGraphShape extends GroupShape {

    private static final int CURVE_POINTS_NUMBER = 20;
    /**
     * Layout grid: a node sits at least 300 left of its downstream neighbour, and its candidate
     * vertical slots are 120 apart.
     */
    private static final double HORIZONTAL_DISTANCE = 300;
    private static final double VERTICAL_DISTANCE = 120;

    public FullProductGraphShape(SCTwinProduct product,
            SCTwinProductAtLocation rootNode,
            Runnable onRedraw,
            Consumer<SCTwinProductAtLocation> onShowProductAtLocation,
            Consumer<ProcessingCenter> onShowProcessingCenter,
            ITransportationModeManager transportationModeManager)
    {
        // Each upstream node gets a level: the longest distance (in arcs) to the root node
        Map<Node, Double> activeNodes = new LinkedHashMap<>();
        // The root gets level 0. activeNodes is both the level map and the set of nodes whose
        // incoming arcs get scanned.
        activeNodes.put(product.getFullGraph().getNode(rootNode), 0.0);
        Set<Arc> visitedArcs = new LinkedHashSet<>();
        // Re-evaluated on every call: it returns the first unvisited incoming arc of any node that
        // already has a level, in insertion order, so nodes added during the loop are scanned too.
        Supplier<Optional<Arc>> previousArcSupplier = () -> activeNodes.keySet().stream()
                .flatMap(n -> n.getArcsIn().stream())
                .filter(a -> !visitedArcs.contains(a))
                .findFirst();

        Optional<Arc> previousArcOptional = previousArcSupplier.get();
        while (previousArcOptional.isPresent()) {
            Arc previousArc = previousArcOptional.get();
            // The destination always has a level because the arc came from an active node's arcs
            // in. Example: root 0, arc A->root gives A 1, arc B->A gives B 2, and a later arc
            // B->root keeps B at max(2, 1) = 2.
            activeNodes.put(previousArc.getSource(),
                    Math.max(activeNodes.getOrDefault(previousArc.getSource(), 0.0), activeNodes.get(previousArc.getDest()) + 1));
            // Each arc is processed once, so the loop ends once every arc reachable upstream from
            // the root has been visited.
            visitedArcs.add(previousArc);

            previousArcOptional = previousArcSupplier.get();
        }

        Map<Node, GraphNodeShape> nodesToShapes = new LinkedHashMap<>();
        nodesToShapes.put(product.getFullGraph().getNode(rootNode), new GraphNodeShape(new Point(0, 0), 0) {
            @Override
            public GroupShape getContents() {
                return new ProductGraphNodeShape(rootNode, new Point(0, 0), null,
                        () -> onShowProductAtLocation.accept(rootNode), onRedraw, false);
            }
        });

        // Among arcs into placed nodes whose source is not placed yet, it picks the source with
        // the lowest level; on equal levels a production-link arc wins over a transport arc. Nodes
        // are therefore placed level by level.
        Supplier<Optional<Node>> previousNodeSupplier = () -> nodesToShapes.keySet().stream()
                .flatMap(n -> ((List<Arc>) n.getArcsIn()).stream())
                .map(a -> new Pair<>(a, a.getSource()))
                .filter(p -> !nodesToShapes.containsKey(p.second))
                .min(Comparator
                        .comparingDouble((Pair<Arc, Node> p) -> activeNodes.getOrDefault(p.second, 0.0))
                        .thenComparingInt(p -> ((FullGraphArc) p.first.getValue()).isProductionLink() ? 0 : 1))
                .map(p -> p.second);
        Optional<Node> previousNodeOptional = previousNodeSupplier.get();
        while (previousNodeOptional.isPresent()) {
            Node previousNode = previousNodeOptional.get();
            // This cannot throw, because previousNode was found through one of its arcs into a
            // placed node.
            Node nextNode = ((List<Arc>) previousNode.getArcsOut()).stream()
                    .map(a -> a.getDest())
                    .filter(n -> nodesToShapes.containsKey(n))
                    .findFirst().orElseThrow();
            Point nextNodePoint = nodesToShapes.get(nextNode).getCenterPoint();
            // The offsets run 0, -1, 1, -2, 2, … (2n+1 values for n placed nodes), which try Y
            // positions at the neighbour's height, then 120 below, 120 above, 240 below, and so
            // on.
            List<Integer> verticalOffsets = IntStream.range(0, 2 * nodesToShapes.size() + 1)
                    .map(i -> (i % 2 == 0 ? 1 : -1) * ((i + 1) / 2))
                    .boxed().toList();
            // X is the smaller of "300 left of the neighbour" and "-300 × level". For example, a
            // level-2 node whose neighbour is at x=0 goes to min(-300, -600) = -600. An occupied
            // center can block at most one candidate, so 2n+1 candidates always leave a free slot.
            Point previousNodePoint = verticalOffsets.stream()
                    .map(offset -> new Point(Math.min(
                            nextNodePoint.getX() - HORIZONTAL_DISTANCE,
                            -HORIZONTAL_DISTANCE * activeNodes.get(previousNode)),
                            nextNodePoint.getY() - offset * VERTICAL_DISTANCE)
                    )
                    .filter(point -> nodesToShapes.values().stream().map(shape -> shape.getCenterPoint())
                            .noneMatch(otherPoint -> otherPoint.distanceTo(point) < 1))
                    .findFirst().orElseThrow();

            // The level is passed as the shape's integer index.
            nodesToShapes.put(previousNode, new GraphNodeShape(previousNodePoint, activeNodes.get(previousNode).intValue()) {
                @Override
                public GroupShape getContents() {
                    return new ProductGraphNodeShape((SCTwinProductAtLocation) previousNode.getValue(), new Point(0, 0), null,
                            () -> onShowProductAtLocation.accept((SCTwinProductAtLocation) previousNode.getValue()), onRedraw, false);
                }
            });

            previousNodeOptional = previousNodeSupplier.get();
        }

        // Only nodes whose location is a plant are grouped, one list per plant location; all other
        // nodes keep their positions.
        Map<SCTwinLocation, List<Map.Entry<Node, GraphNodeShape>>> nodesByPlants = nodesToShapes.entrySet().stream()
                .filter(entry -> ((SCTwinProductAtLocation) entry.getKey().getValue()).getLocation().getType() == Location.Type.PLANT)
                .collect(Collectors.groupingBy(
                        entry -> ((SCTwinProductAtLocation) entry.getKey().getValue()).getLocation()
                ));
        // Groups with the most nodes are handled first.
        List<Map.Entry<SCTwinLocation, List<Map.Entry<Node, GraphNodeShape>>>> nodesByPlantsSorted = nodesByPlants.entrySet().stream()
                .sorted(Comparator.comparingInt(x -> -x.getValue().size()))
                .toList();
        double shift = 0;
        for (Map.Entry<SCTwinLocation, List<Map.Entry<Node, GraphNodeShape>>> entry : nodesByPlantsSorted) {
            double finalShift = shift;
            entry.getValue().stream()
                    .map(x -> x.getValue())
                    .forEach(x -> x.addY(finalShift));
            // The next group is shifted by the largest Y of this group after its own shift.
            // Example: the first group is shifted by 0 and spans Y 0..120, so the second group
            // moves down by 120.
            shift = entry.getValue().stream()
                    .mapToDouble(x -> x.getValue().getPoint().getY())
                    .max().orElseThrow();
        }

        // The node shapes are added to this group before any link shape.
        nodesToShapes.values().forEach(shape -> withShape(shape));

        // Only arcs whose two ends were both placed are drawn.
        List<? extends Arc> arcsToShow = product.getFullGraph().getArcs().stream()
                .filter(a -> nodesToShapes.containsKey(a.getSource()))
                .filter(a -> nodesToShapes.containsKey(a.getDest()))
                .toList();

        // A stub that is in this set is skipped for later arcs, so each stub carries at most one
        // curve.
        Set<GraphNodeShape.Connection> usedConnections = new LinkedHashSet<>();
        List<Polyline> createdPolylines = new ArrayList<>();
        for (Arc arc : arcsToShow) {
            GraphNodeShape sourceShape = nodesToShapes.get(arc.getSource());
            GraphNodeShape destShape = nodesToShapes.get(arc.getDest());

            // Pick the curve with the fewest intersections, then the shortest, then the lowest connection indices
            Polyline foundPolyline = null;
            int foundPolylineIntersectionsCount = Integer.MAX_VALUE;
            GraphNodeShape.Connection foundSourceConnection = null;
            GraphNodeShape.Connection foundDestConnection = null;
            int foundPolylineConnectionIndices = Integer.MAX_VALUE;
            for (GraphNodeShape.Connection sourceOutConnection : sourceShape.getOutConnections().stream()
                    .filter(c -> !usedConnections.contains(c)).toList()) {
                for (GraphNodeShape.Connection destInConnection : destShape.getInConnections().stream()
                        .filter(c -> !usedConnections.contains(c)).toList()) {
                    // Ties on length prefer lower positions in the stub lists. For example, source
                    // stub 1 with destination stub 0 scores 2*1 + 2*0 = 2.
                    int connectionIndices = 2 * sourceShape.getOutConnections().indexOf(sourceOutConnection)
                            + 2 * destShape.getInConnections().indexOf(destInConnection);
                    // The curve runs through the source out-stub from the node border outward, and
                    // then through the destination in-stub from its outer end to the border.
                    Point[] points = new Point[]{
                            sourceOutConnection.segment().getBeginPoint(),
                            sourceOutConnection.segment().getEndPoint(),
                            destInConnection.segment().getBeginPoint(),
                            destInConnection.segment().getEndPoint()
                    };
                    Polyline polyline = new Polyline(GeometryUtil.getHermiteCurvePoints(points, CURVE_POINTS_NUMBER));
                    // Crossings are counted against every curve already chosen and every node
                    // border, so routing depends on arc order.
                    int polylineIntersectionsCount = (int) createdPolylines.stream().filter(p -> p.intersectsWith(polyline)).count()
                            + (int) nodesToShapes.values().stream().filter(s -> s.getBorderPolyline().intersectsWith(polyline)).count();
                    if (foundPolyline == null ||
                            (polylineIntersectionsCount < foundPolylineIntersectionsCount) ||
                            (polylineIntersectionsCount == foundPolylineIntersectionsCount && Compare.lessThan(polyline.getLength(), foundPolyline.getLength())) ||
                            (polylineIntersectionsCount == foundPolylineIntersectionsCount && Compare.equalTo(polyline.getLength(), foundPolyline.getLength()) && connectionIndices < foundPolylineConnectionIndices))
                    {
                        foundPolyline = polyline;
                        foundSourceConnection = sourceOutConnection;
                        foundDestConnection = destInConnection;
                        foundPolylineConnectionIndices = connectionIndices;
                        foundPolylineIntersectionsCount = polylineIntersectionsCount;
                    }
                }
            }

            // The curve is null when no unused stub pair was left. The arc is then not drawn.
            if (foundPolyline != null) {
                usedConnections.add(foundDestConnection);
                usedConnections.add(foundSourceConnection);
                createdPolylines.add(foundPolyline);

                // An arc that has production parameters is drawn as a production link of the root
                // product's processing center. Otherwise, an arc that has a transport link is
                // drawn as a transportation link; an arc with neither uses up its stubs without
                // getting a shape.
                ProductionParameters productionParameters = ((FullGraphArc) arc.getValue()).getProductionParameters();
                if (productionParameters != null) {
                    ProcessingCenter pc = productionParameters.processingCenter();
                    ProductionFeature productionFeature = pc.getProductionFeature(product);
                    SCTwinProduct sourceProduct = ((FullGraphArc) arc.getValue()).getSourceProduct();
                    withShape(new ProductionLinkShape(productionFeature, productionParameters, sourceProduct, foundPolyline, product,
                            () -> onShowProcessingCenter.accept(pc), onRedraw));
                } else if (((FullGraphArc) arc.getValue()).getLink() != null) {
                    SCTwinLink link = ((FullGraphArc) arc.getValue()).getLink();
                    withShape(new TransportationLinkShape(link, foundPolyline, product,
                            () -> link.getTotalQuantityArrivedByProduct().get(product), transportationModeManager));
                }
            }
        }

        // Contents are created only after all shifts and routing, so they are built at each node's
        // final center.
        nodesToShapes.values().forEach(shape -> shape.initialize());
    }

}
