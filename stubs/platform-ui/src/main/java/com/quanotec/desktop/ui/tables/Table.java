// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.desktop.ui.tables;

import com.quanotec.desktop.ui.views.TableViewerColumnDescriptor;
import com.quanotec.viewupdater.service.IUpdatableView;

import java.util.List;
import java.util.function.Function;

/** A table of rows T made by {@link Tables}. */
public interface Table<T> extends IUpdatableView {
	<V> TableViewerColumnDescriptor<T, V> column(Function<T, V> value);

	List<TableViewerColumnDescriptor<T, ?>> getViewerColumnDescriptors();

	void removeColumn(int index);

	void setData(List<T> data);

	void refresh();

	org.eclipse.swt.widgets.Table getTable();

	/** Copies the table, headers first, as tab separated text. */
	void copyToClipboard();
}
