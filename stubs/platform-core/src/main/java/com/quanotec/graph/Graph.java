// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.graph;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A directed multigraph: one node per value {@code N}, arcs carrying values {@code A}. */
public class Graph<N, A> {

	public class Node {
		private final N value;
		private final List<Arc> arcsIn = new ArrayList<>();
		private final List<Arc> arcsOut = new ArrayList<>();

		private Node(N value) {
			this.value = value;
		}

		public N getValue() {
			return value;
		}

		public List<Arc> getArcsIn() {
			return Collections.unmodifiableList(arcsIn);
		}

		public List<Arc> getArcsOut() {
			return Collections.unmodifiableList(arcsOut);
		}

		@Override
		public String toString() {
			return String.valueOf(value);
		}
	}

	public class Arc {
		private final A value;
		private final Node source;
		private final Node dest;

		private Arc(A value, Node source, Node dest) {
			this.value = value;
			this.source = source;
			this.dest = dest;
		}

		public A getValue() {
			return value;
		}

		public Node getSource() {
			return source;
		}

		public Node getDest() {
			return dest;
		}

		@Override
		public String toString() {
			return source + " -> " + dest;
		}
	}

	private final Map<N, Node> nodesByValue = new HashMap<>();
	private final List<Node> nodes = new ArrayList<>();
	private final List<Arc> arcs = new ArrayList<>();

	/** Adds a node for the value, or returns the one it already has. */
	public Node addNode(N value) {
		return nodesByValue.computeIfAbsent(value, v -> {
			Node node = new Node(v);
			nodes.add(node);
			return node;
		});
	}

	public Node getNode(N value) {
		return nodesByValue.get(value);
	}

	public boolean containsNode(N value) {
		return nodesByValue.containsKey(value);
	}

	/** Adds an arc from the node of {@code source} to the node of {@code dest}, adding missing nodes. */
	public Arc addArc(A value, N source, N dest) {
		Arc arc = new Arc(value, addNode(source), addNode(dest));
		arc.source.arcsOut.add(arc);
		arc.dest.arcsIn.add(arc);
		arcs.add(arc);
		return arc;
	}

	public List<Node> getNodes() {
		return Collections.unmodifiableList(nodes);
	}

	public List<Arc> getArcs() {
		return Collections.unmodifiableList(arcs);
	}
}
