// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.visualsets.containers;

import com.quanotec.visualsets.LineVisualSet;
import com.quanotec.visualsets.types.ILineChartVisualSet;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The sets of a line chart, with the stack dependencies among its line sets. */
public class LineVisualSetContainer extends VisualSetContainer<ILineChartVisualSet> {
	private final Map<ILineChartVisualSet, ILineChartVisualSet> stackBases = new HashMap<>();

	public LineVisualSetContainer(Runnable changed) {
		super(changed);
	}

	/** visualSet's stacked area starts on top of base's. */
	public void addStackDependency(LineVisualSet<?> visualSet, LineVisualSet<?> base) {
		stackBases.put(visualSet, base);
		changed.run();
	}

	/** Each set of the list is stacked on the one after it: the last one is at the bottom. */
	@SuppressWarnings("rawtypes")
	public void setStackDependencyList(List<? extends LineVisualSet> list) {
		for (int i = 0; i + 1 < list.size(); i++) {
			addStackDependency(list.get(i), list.get(i + 1));
		}
	}

	/** The set visualSet is stacked on, or null. */
	public ILineChartVisualSet getStackBase(ILineChartVisualSet visualSet) {
		return stackBases.get(visualSet);
	}

	@Override
	public void clear() {
		stackBases.clear();
		super.clear();
	}
}
