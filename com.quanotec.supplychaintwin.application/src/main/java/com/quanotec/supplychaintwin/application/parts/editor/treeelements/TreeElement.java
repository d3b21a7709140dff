/*
 * Represents one node of a navigation tree over a scenario: an element type, a label and a list of
 * children built on demand. Subclasses override createChildElements to supply children; the
 * default gives none. Leaves made through createLeaf compute their label and emptiness from
 * suppliers at each call, so counts follow the scenario's current contents.
 */
package com.quanotec.supplychaintwin.application.parts.editor.treeelements;

import com.quanotec.supplychaintwin.application.utils.Utils;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.Scenario;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.core.databinding.observable.list.WritableList;
import org.eclipse.emf.ecore.EObject;

public abstract class TreeElement<E extends Scenario> {

	protected final TreeElementType treeElementType;
	protected E scenario;
	/**
	 * Filled once on the first getChildElements call and reused afterwards, so the set of children
	 * is fixed from then on. Leaf labels still change because they call their suppliers on each
	 * request.
	 */
	private IObservableList<TreeElement<E>> childElementsCache = null;

	protected TreeElement(TreeElementType treeElementType, E scenario) {
		this.treeElementType = treeElementType;
		this.scenario = scenario;
	}

	final public TreeElementType getTreeElementType() {
		return treeElementType;
	}

	final public EObject getEObject() {
		return scenario;
	}

	final public IObservableList<TreeElement<E>> getChildElements() {
		if (childElementsCache == null) {
			childElementsCache = new WritableList(createChildElements(), null);
		}
		return childElementsCache;
	}

	protected List<TreeElement<E>> createChildElements() {
		return List.of();
	}

	public String getLabel() {
		return treeElementType.getLabel();
	}

	public boolean isEmptyElements() {
		return false;
	}

	/**
	 * A leaf is empty when the supplied count is 0. Its label is the type label plus the formatted
	 * count in brackets; a count of 5 gives the label, " (", the text for 5 entries, then ")".
	 */
	protected TreeElement<E> createLeaf(TreeElementType treeElementType, Supplier<? extends Number> countSupplier) {
		// The count supplier is called separately for emptiness and for the label, so it runs
		// every time either one is asked for.
		return createLeaf(treeElementType, () -> { return countSupplier.get().intValue() == 0; }, (String label) -> getFormattedName(label, countSupplier));
	}

	protected TreeElement<E> createLeaf(TreeElementType treeElementType, Supplier<Boolean> isEmptyElements, Function<String, String> labelProdiver) {
		return new TreeElement<>(treeElementType, scenario) {

			@Override
			public String getLabel() {
				return labelProdiver.apply(this.treeElementType.getLabel());
			}

			@Override
			public boolean isEmptyElements() {
				return isEmptyElements.get();
			}

		};
	}

	private String getFormattedName(String baseName, Supplier<? extends Number> countSupplier) {
		return baseName + " (" + formatEntriesCount(countSupplier.get().intValue()) + ")";
	}

	/**
	 * The wording is chosen by Utils.getNumberOfObjectsAsString from three message forms according
	 * to the count.
	 */
	static protected String formatEntriesCount(int count) {
		Messages m = Messages.messages();
		return Utils.getNumberOfObjectsAsString(count, m.ENTRIES, m.ENTRIES_1, m.ENTRIES_234);
	}
}
