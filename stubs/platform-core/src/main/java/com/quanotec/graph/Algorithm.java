// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.graph;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.function.ToDoubleFunction;

/** Graph algorithms over {@link Graph}. */
public final class Algorithm {

	private Algorithm() {
	}

	/** Direction of an arc as seen from the node the traversal comes from. */
	public enum ArcRelativeDirection {
		INCOMING, OUTGOING
	}

	@FunctionalInterface
	public interface ArcFilter<N, A> {
		boolean test(Graph<N, A>.Arc arc, Graph<N, A>.Node addedNode, ArcRelativeDirection direction);
	}

	@FunctionalInterface
	public interface ContextFunction<N, A> {
		Object apply(Graph<N, A>.Arc arc, Graph<N, A>.Node addedNode, ArcRelativeDirection direction, Object previousNodeContext);
	}

	@FunctionalInterface
	public interface StopCondition<N, A> {
		boolean test(Graph<N, A>.Arc arc, Graph<N, A>.Node addedNode, Object addedNodeContext);
	}

	/**
	 * Breadth-first traversal from {@code start} along the arcs the filter accepts, in either direction; each node is
	 * reached once and gets the context computed from the context of the node it was reached from.
	 *
	 * @return the context of the first node meeting the stop condition, or {@code initialContext} if none does
	 */
	public static <N, A> Object traverse(Graph<N, A>.Node start, Object initialContext, ArcFilter<N, A> filter,
			ContextFunction<N, A> contextFunction, StopCondition<N, A> stopCondition) {
		Map<Graph<N, A>.Node, Object> contexts = new HashMap<>();
		contexts.put(start, initialContext);
		ArrayDeque<Graph<N, A>.Node> queue = new ArrayDeque<>(List.of(start));
		while (!queue.isEmpty()) {
			Graph<N, A>.Node node = queue.poll();
			for (ArcRelativeDirection direction : ArcRelativeDirection.values()) {
				boolean incoming = direction == ArcRelativeDirection.INCOMING;
				for (Graph<N, A>.Arc arc : incoming ? node.getArcsIn() : node.getArcsOut()) {
					Graph<N, A>.Node added = incoming ? arc.getSource() : arc.getDest();
					if (contexts.containsKey(added) || !filter.test(arc, added, direction)) {
						continue;
					}
					Object context = contextFunction.apply(arc, added, direction, contexts.get(node));
					if (stopCondition.test(arc, added, context)) {
						return context;
					}
					contexts.put(added, context);
					queue.add(added);
				}
			}
		}
		return initialContext;
	}

	/**
	 * Ranks the nodes reachable from {@code rootNodes} along the arcs: a node's rank is the length of the longest path
	 * to it from a root, ignoring arcs that close a cycle. The map iterates in topological order.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static Map<Graph.Node, Integer> topologicalSort(Graph<?, ?> graph, List<? extends Graph.Node> rootNodes) {
		List<Graph.Node> postOrder = new ArrayList<>();
		Set<Graph.Node> visited = new HashSet<>();
		for (Graph.Node root : rootNodes) {
			visit(root, visited, postOrder);
		}
		Collections.reverse(postOrder);
		Map<Graph.Node, Integer> position = new HashMap<>();
		postOrder.forEach(node -> position.put(node, position.size()));
		Map<Graph.Node, Integer> ranks = new LinkedHashMap<>();
		for (Graph.Node node : postOrder) {
			int rank = ranks.merge(node, 0, Math::max);
			for (Graph.Arc arc : (List<Graph.Arc>) node.getArcsOut()) {
				if (position.get(arc.getDest()) > position.get(node)) {
					ranks.merge(arc.getDest(), rank + 1, Math::max);
				}
			}
		}
		return ranks;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static void visit(Graph.Node node, Set<Graph.Node> visited, List<Graph.Node> postOrder) {
		if (!visited.add(node)) {
			return;
		}
		for (Graph.Arc arc : (List<Graph.Arc>) node.getArcsOut()) {
			visit(arc.getDest(), visited, postOrder);
		}
		postOrder.add(node);
	}

	/** @return the first cycle found, from a node back to it, or null if the graph has none */
	public static <N, A> GraphPath<N, A> getFirstCycle(Graph<N, A> graph) {
		Set<Graph<N, A>.Node> done = new HashSet<>();
		for (Graph<N, A>.Node node : graph.getNodes()) {
			List<Graph<N, A>.Arc> cycle = findCycle(node, new ArrayList<>(), new ArrayList<>(), done);
			if (cycle != null) {
				return new GraphPath<>(cycle);
			}
		}
		return null;
	}

	private static <N, A> List<Graph<N, A>.Arc> findCycle(Graph<N, A>.Node node, List<Graph<N, A>.Node> stack,
			List<Graph<N, A>.Arc> stackArcs, Set<Graph<N, A>.Node> done) {
		if (done.contains(node)) {
			return null;
		}
		stack.add(node);
		for (Graph<N, A>.Arc arc : node.getArcsOut()) {
			int index = stack.indexOf(arc.getDest());
			if (index >= 0) {
				List<Graph<N, A>.Arc> cycle = new ArrayList<>(stackArcs.subList(index, stackArcs.size()));
				cycle.add(arc);
				return cycle;
			}
			stackArcs.add(arc);
			List<Graph<N, A>.Arc> cycle = findCycle(arc.getDest(), stack, stackArcs, done);
			if (cycle != null) {
				return cycle;
			}
			stackArcs.remove(stackArcs.size() - 1);
		}
		stack.remove(stack.size() - 1);
		done.add(node);
		return null;
	}

	/**
	 * Dijkstra's shortest path; a path's length is the sum of its arcs' weights and of the weights of the nodes it
	 * enters. Weights must not be negative.
	 *
	 * @return the shortest path, or null if {@code dest} cannot be reached from {@code source}
	 */
	public static <N, A> GraphPath<N, A> getShortestPath(Graph<N, A> graph, Graph<N, A>.Node source,
			Graph<N, A>.Node dest, ToDoubleFunction<Graph<N, A>.Arc> arcWeight,
			ToDoubleFunction<Graph<N, A>.Node> nodeWeight) {
		if (source == dest) {
			return new GraphPath<>(source);
		}
		record Entry<T>(double distance, long seq, T node) {
		}
		Map<Graph<N, A>.Node, Double> distances = new HashMap<>();
		Map<Graph<N, A>.Node, Graph<N, A>.Arc> arcsTo = new HashMap<>();
		Set<Graph<N, A>.Node> settled = new HashSet<>();
		PriorityQueue<Entry<Graph<N, A>.Node>> queue = new PriorityQueue<>((e1, e2) -> e1.distance() != e2.distance()
				? Double.compare(e1.distance(), e2.distance()) : Long.compare(e1.seq(), e2.seq()));
		long seq = 0;
		distances.put(source, 0.0);
		queue.add(new Entry<>(0.0, seq++, source));
		while (!queue.isEmpty()) {
			Graph<N, A>.Node node = queue.poll().node();
			if (!settled.add(node)) {
				continue;
			}
			if (node == dest) {
				List<Graph<N, A>.Arc> arcs = new ArrayList<>();
				for (Graph<N, A>.Node n = dest; n != source; n = arcsTo.get(n).getSource()) {
					arcs.add(arcsTo.get(n));
				}
				Collections.reverse(arcs);
				return new GraphPath<>(arcs);
			}
			for (Graph<N, A>.Arc arc : node.getArcsOut()) {
				Graph<N, A>.Node next = arc.getDest();
				double distance = distances.get(node) + arcWeight.applyAsDouble(arc) + nodeWeight.applyAsDouble(next);
				if (!settled.contains(next) && distance < distances.getOrDefault(next, Double.POSITIVE_INFINITY)) {
					distances.put(next, distance);
					arcsTo.put(next, arc);
					queue.add(new Entry<>(distance, seq++, next));
				}
			}
		}
		return null;
	}
}
