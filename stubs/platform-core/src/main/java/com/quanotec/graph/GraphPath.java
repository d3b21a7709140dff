// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.graph;

import java.util.ArrayList;
import java.util.List;

/** A path of consecutive arcs; two paths are equal when their arcs are. */
public class GraphPath<N, A> {

	private final List<Graph<N, A>.Arc> arcs;
	private final List<Graph<N, A>.Node> nodes = new ArrayList<>();

	public GraphPath(List<Graph<N, A>.Arc> arcs) {
		this.arcs = List.copyOf(arcs);
		if (!arcs.isEmpty()) {
			nodes.add(arcs.get(0).getSource());
			arcs.forEach(arc -> nodes.add(arc.getDest()));
		}
	}

	/** The path without arcs that stays at {@code node}. */
	GraphPath(Graph<N, A>.Node node) {
		this.arcs = List.of();
		nodes.add(node);
	}

	public List<Graph<N, A>.Arc> getArcs() {
		return arcs;
	}

	public List<Graph<N, A>.Node> getNodes() {
		return nodes;
	}

	public int getArcsCount() {
		return arcs.size();
	}

	public int getNodesCount() {
		return nodes.size();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof GraphPath<?, ?> other && arcs.equals(other.arcs);
	}

	@Override
	public int hashCode() {
		return arcs.hashCode();
	}

	@Override
	public String toString() {
		return nodes.toString();
	}
}
