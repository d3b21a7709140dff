// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.desktop.ui.views;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;

import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.TreeItem;

/** A tree of rows T, the children of a row given by a function, with columns and optional check boxes. */
public class TreeView<T> extends TreeViewer {
	private final Function<T, ? extends Collection<? extends T>> children;
	private List<T> data;
	private final List<TableViewerColumnDescriptor<T, ?>> descriptors = new ArrayList<>();
	private final Set<Object> checked = new HashSet<>();
	private final List<Consumer<List<T>>> checkedHandlers = new ArrayList<>();

	public TreeView(Composite parent, Function<T, ? extends Collection<? extends T>> children, List<T> data) {
		this(parent, children, data, false);
	}

	public TreeView(Composite parent, Function<T, ? extends Collection<? extends T>> children, List<T> data, boolean checkbox) {
		super(parent, SWT.BORDER | SWT.FULL_SELECTION | SWT.H_SCROLL | SWT.V_SCROLL | (checkbox ? SWT.CHECK : 0));
		this.children = children;
		if (parent.getLayout() == null) // the callers give the tree a container of its own
			parent.setLayout(new FillLayout());
		getTree().setHeaderVisible(true);
		getTree().setLinesVisible(true);
		setContentProvider(new ITreeContentProvider() {
			@Override
			public Object[] getElements(Object input) {
				return ((List<?>) input).toArray();
			}

			@Override
			public Object[] getChildren(Object element) {
				return childrenOf(element).toArray();
			}

			@Override
			public Object getParent(Object element) {
				return null;
			}

			@Override
			public boolean hasChildren(Object element) {
				return !childrenOf(element).isEmpty();
			}
		});
		getTree().addListener(SWT.Selection, e -> {
			if (e.detail == SWT.CHECK) {
				TreeItem item = (TreeItem) e.item;
				if (item.getChecked())
					checked.add(item.getData());
				else
					checked.remove(item.getData());
				List<T> items = getCheckedItems();
				checkedHandlers.forEach(h -> h.accept(items));
			}
		});
		setData(data);
	}

	public void setData(List<T> data) {
		this.data = data;
		setInput(data);
	}

	public <V> TableViewerColumnDescriptor<T, V> column(Function<T, V> value) {
		TableViewerColumnDescriptor<T, V> descriptor = new TableViewerColumnDescriptor<>(this, value);
		descriptors.add(descriptor);
		return descriptor;
	}

	public <V> TableViewerColumnDescriptor<T, V> addColumn(String name, int width, Function<T, V> value) {
		return column(value).name(name).width(width);
	}

	public List<TableViewerColumnDescriptor<T, ?>> getViewerColumnDescriptors() {
		return descriptors;
	}

	@SuppressWarnings("unchecked")
	public void addSelectedItemChangedHandler(Consumer<T> handler) {
		addSelectionChangedListener(e -> handler.accept((T) ((IStructuredSelection) e.getSelection()).getFirstElement()));
	}

	@SuppressWarnings("unchecked")
	public void addDoubleClickHandler(BiConsumer<T, DoubleClickEvent> handler) {
		addDoubleClickListener(e -> handler.accept((T) ((IStructuredSelection) e.getSelection()).getFirstElement(), e));
	}

	/** Called with the checked rows each time the user checks or unchecks one. */
	public void addCheckedItemsChangedHandler(Consumer<List<T>> handler) {
		checkedHandlers.add(handler);
	}

	/** The checked rows, in the tree's order. */
	public List<T> getCheckedItems() {
		List<T> result = new ArrayList<>();
		collectChecked(data, result);
		return result;
	}

	/** Checks the rows (the handlers are not called). */
	public void checkItems(Collection<? extends T> items) {
		checked.addAll(items);
		refresh();
	}

	/** Unchecks all rows; if notify, the checked items handlers are called. */
	public void uncheckAllItems(boolean notify) {
		checked.clear();
		refresh();
		if (notify)
			checkedHandlers.forEach(h -> h.accept(List.of()));
	}

	@Override
	protected void doUpdateItem(Item item, Object element) {
		super.doUpdateItem(item, element);
		if (item instanceof TreeItem treeItem && !treeItem.isDisposed() && (getTree().getStyle() & SWT.CHECK) != 0)
			treeItem.setChecked(checked.contains(element));
	}

	@SuppressWarnings("unchecked")
	private Collection<? extends T> childrenOf(Object element) {
		Collection<? extends T> result = children.apply((T) element);
		return result == null ? List.of() : result;
	}

	private void collectChecked(Collection<? extends T> rows, List<T> result) {
		for (T row : rows) {
			if (checked.contains(row))
				result.add(row);
			collectChecked(childrenOf(row), result);
		}
	}
}
