// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.visualsets.containers;

import com.quanotec.visualsets.VisualSet;
import com.quanotec.visualsets.VisualSet.UpdatePolicy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The visual sets of one chart, in drawing (and legend) order; every change repaints the chart. */
public class VisualSetContainer<V> {
	protected final List<V> visualSets = new ArrayList<>();
	protected final Runnable changed;
	private UpdatePolicy defaultUpdatePolicy = UpdatePolicy.MANUAL;

	/** changed: run after every change, repaints the chart. */
	public VisualSetContainer(Runnable changed) {
		this.changed = changed;
	}

	public void addVisualSet(V visualSet) {
		visualSets.add(visualSet);
		changed.run();
	}

	public void addVisualSets(List<? extends V> list) {
		list.forEach(this::addVisualSet);
	}

	public void clear() {
		visualSets.clear();
		changed.run();
	}

	public List<V> getVisualSets() {
		return Collections.unmodifiableList(visualSets);
	}

	/** The policy of the sets that have none of their own. */
	public void setDefaultUpdatePolicy(UpdatePolicy defaultUpdatePolicy) {
		this.defaultUpdatePolicy = defaultUpdatePolicy;
	}

	/** Reads the sets' data again: all of them, or only the DYNAMIC ones. */
	public void update(boolean all) {
		for (V v : visualSets) {
			VisualSet<?> set = (VisualSet<?>) v;
			UpdatePolicy policy = set.getUpdatePolicy() == null ? defaultUpdatePolicy : set.getUpdatePolicy();
			if (all || policy == UpdatePolicy.DYNAMIC) {
				set.update();
			}
		}
	}
}
