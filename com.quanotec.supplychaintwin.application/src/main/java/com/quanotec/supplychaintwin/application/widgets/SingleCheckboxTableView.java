/*
 * Wraps a checkbox TableView so that only one row stays checked once any has been. prevCheckedItem
 * is the record of the checked row. User changes are corrected through setCheckedItem. setData
 * restores the row when the new data still contains it and clears it otherwise, without firing
 * handlers.
 */
package com.quanotec.supplychaintwin.application.widgets;

import com.quanotec.desktop.ui.views.TableView;
import com.quanotec.desktop.ui.views.TableViewerColumnDescriptor;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import org.eclipse.swt.widgets.Composite;

public class SingleCheckboxTableView<T> {
	
	private TableView<T> tableView;
	private List<Consumer<T>> checkedItemChangedHandlers = new ArrayList<>();
	private T prevCheckedItem = null;
	
	public SingleCheckboxTableView(Composite parent) {
		tableView = new TableView<>(parent, List.of(), true);
		tableView.addCheckedItemsChangedHandler(this::onCheckedItemsChangedByUser);
	}
	
	public <E> TableViewerColumnDescriptor<T, E> addColumn(String columnName, int columnWidth, Function<T, E> labelMaker) {
		return tableView.addColumn(columnName, columnWidth, labelMaker);
	}
	
	public void setData(List<T> data) {
		tableView.setData(data);
		if (prevCheckedItem != null && data.contains(prevCheckedItem)) {
			setCheckedItem(prevCheckedItem, false);
		} else {
			tableView.uncheckAllItems(false);
			prevCheckedItem = null;
		}
	}
	
	public T getCheckedItem() {
		return prevCheckedItem;
	}
	
	public void setCheckedItem(T item, boolean callHandlers) {
		tableView.uncheckAllItems(false);
		tableView.checkItems(List.of(item), false);
		if (callHandlers) {
			fireCheckedItemChangedEvent(item);
		}
		// Handlers run before this assignment, so getCheckedItem called inside a handler still
		// returns the old row.
		prevCheckedItem = item;
	}
	
	public void addCheckedItemChangedHandler(Consumer<T> handler) {
		checkedItemChangedHandlers.add(handler);
	}

	public void setMaxCheckedItemsCount(int maxCheckedItemsCount) {
		tableView.setMaxCheckedItemsCount(maxCheckedItemsCount);
	}
	
	/**
	 * An empty list means the user unchecked the current row, so it is checked again. A list
	 * holding the current row plus others means a new row was checked, and the first other row
	 * becomes the only one. Example: A is checked and the user checks B, so [A, B] leaves only B
	 * and handlers receive B.
	 */
	private void onCheckedItemsChangedByUser(List<T> checkedItems) {
		if (prevCheckedItem == null && !checkedItems.isEmpty()) {
			setCheckedItem(checkedItems.get(0), true);
		}
		if (checkedItems.isEmpty()) {
			setCheckedItem(prevCheckedItem, true);
		} else if (checkedItems.contains(prevCheckedItem) && checkedItems.size() > 1) {
			for (var checkedItem : checkedItems) {
				if (checkedItem != prevCheckedItem) {
					setCheckedItem(checkedItem, true);
					break;
				}
			}
		}
	}
	
	private void fireCheckedItemChangedEvent(T item) {
		checkedItemChangedHandlers.forEach(h -> h.accept(item));
	}

}
