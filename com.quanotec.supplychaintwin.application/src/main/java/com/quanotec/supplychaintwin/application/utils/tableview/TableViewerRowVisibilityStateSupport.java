package com.quanotec.supplychaintwin.application.utils.tableview;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.jface.viewers.ViewerRow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * Follows which rows of a (virtual) table are in view: each time the table is drawn, the listeners are told the rows
 * that came into view and those that went out of it, so that only the objects shown need to be observed.
 */
public class TableViewerRowVisibilityStateSupport {
	private final TableViewer viewer;
	private final List<ViewerRowStateChangeListener> listeners = new ArrayList<>();
	/**
	 * Keyed by the pair (table item, object it shows) and kept in display order; holds the rows
	 * found in view at the last paint.
	 */
	private final Map<List<Object>, ViewerRow> visibleRows = new LinkedHashMap<>();

	public TableViewerRowVisibilityStateSupport(TableViewer viewer) {
		this.viewer = viewer;
		// Every redraw, scrolling included, runs the comparison again.
		viewer.getTable().addListener(SWT.Paint, event -> update());
	}

	public void addItemStateListener(ViewerRowStateChangeListener listener) {
		listeners.add(listener);
	}

	private void update() {
		Table table = viewer.getTable();
		Rectangle area = table.getClientArea();
		int first = table.getTopIndex();
		// E.g. top index 10, client height 200 and item height 20 give 10 + 10 + 1 = 21, so rows
		// 10 to 20. The + 1 takes in a partly shown bottom row, the min keeps the count within the
		// items, and max(1, …) guards a zero item height.
		int last = Math.min(table.getItemCount(), first + area.height / Math.max(1, table.getItemHeight()) + 1);
		Map<List<Object>, ViewerRow> shownRows = new LinkedHashMap<>();
		List<ViewerRow> newRows = new ArrayList<>();
		for (int i = first; i < last; i++) {
			TableItem item = table.getItem(i);
			Rectangle bounds = item.getBounds(0); // a virtual row gets its object here
			// a row stays the same while its table item shows the same object
			List<Object> key = List.of(item, item.getData() == null ? item : item.getData());
			ViewerRow row = visibleRows.get(key);
			if (row == null) {
				// A point one pixel into the first column, halfway down the row, hits a cell of
				// this row. A row with no cell there is not remembered and is tried again at the
				// next paint.
				ViewerCell cell = viewer.getCell(new Point(bounds.x + 1, bounds.y + bounds.height / 2));
				if (cell == null)
					continue;
				row = cell.getViewerRow();
				newRows.add(row);
			}
			shownRows.put(key, row);
		}
		List<ViewerRow> hiddenRows = new ArrayList<>();
		visibleRows.forEach((key, row) -> {
			// Rows whose item was disposed are dropped without being reported as hidden.
			if (!shownRows.containsKey(key) && !((TableItem) key.get(0)).isDisposed())
				hiddenRows.add(row);
		});
		visibleRows.clear();
		visibleRows.putAll(shownRows);
		// Listeners are told only when something came into or went out of view.
		if (!hiddenRows.isEmpty() || !newRows.isEmpty()) {
			ViewerRowStateChangedEvent event = new ViewerRowStateChangedEvent(hiddenRows, newRows);
			listeners.forEach(listener -> listener.itemStateChangedListener(event));
		}
		// a value set before its row came into view is shown once here; from now on the listeners follow it
		newRows.forEach(row -> viewer.update(row.getElement(), null));
	}
}
