// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.desktop.ui.views;

import static com.quanotec.localization.PlatformMessages.messages;

import com.quanotec.desktop.ui.tables.Table;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnViewerEditor;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationEvent;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationStrategy;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerEditor;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Widget;

/**
 * A table of rows T with columns made by {@link #column(Function)}. Rows can be sorted by a click on a column header
 * and filtered from the header's menu; cells are edited on double click, F2 or Enter; a check box table tells which
 * rows the user checks. A virtual table makes its items only when they are shown.
 */
public class TableView<T> extends TableViewer implements Table<T> {
	/** What a context menu handler gets: the menu to fill, the row and the column clicked. */
	public record Context<T>(Menu menu, T item, int columnIndex) {
	}

	private List<T> data;
	private final List<TableViewerColumnDescriptor<T, ?>> descriptors = new ArrayList<>();
	private final Set<Object> checked = new LinkedHashSet<>();
	private final List<Consumer<List<T>>> checkedHandlers = new ArrayList<>();
	private final List<Consumer<Context<T>>> contextMenuHandlers = new ArrayList<>();
	private int maxCheckedItemsCount = Integer.MAX_VALUE;
	private boolean sortingAllowed, quickFilterAllowed = true, refreshPending;
	private String quickFilter = "";
	private final EditingInExcelManager editingInExcelManager = new EditingInExcelManager();
	private final LoaderFromTXTAndCSVFile loaderFromTXTAndCSVFile = new LoaderFromTXTAndCSVFile();

	public TableView(Composite parent, List<T> data) {
		this(parent, false, data, SWT.SINGLE, false, false);
	}

	public TableView(Composite parent, List<T> data, boolean checkbox) {
		this(parent, false, data, SWT.SINGLE, checkbox, false);
	}

	public TableView(Composite parent, List<T> data, int style) {
		this(parent, false, data, style, false, false);
	}

	public TableView(Composite parent, List<T> data, boolean checkbox, boolean sortingDisabled) {
		this(parent, false, data, SWT.SINGLE, checkbox, sortingDisabled);
	}

	public TableView(Composite parent, List<T> data, int style, boolean checkbox, boolean sortingDisabled) {
		this(parent, false, data, style, checkbox, sortingDisabled);
	}

	public TableView(Composite parent, boolean virtual, List<T> data) {
		this(parent, virtual, data, SWT.SINGLE, false, false);
	}

	public TableView(Composite parent, boolean virtual, List<T> data, boolean checkbox, boolean sortingDisabled) {
		this(parent, virtual, data, SWT.SINGLE, checkbox, sortingDisabled);
	}

	/**
	 * @param virtual         items are made only when shown (large tables)
	 * @param style           SWT.SINGLE or SWT.MULTI selection
	 * @param checkbox        rows have check boxes
	 * @param sortingDisabled rows keep the order of the data
	 */
	public TableView(Composite parent, boolean virtual, List<T> data, int style, boolean checkbox, boolean sortingDisabled) {
		super(parent, style | SWT.FULL_SELECTION | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | (virtual ? SWT.VIRTUAL : 0)
				| (checkbox ? SWT.CHECK : 0));
		sortingAllowed = !sortingDisabled;
		if (parent.getLayout() == null) // the callers give the table a container of its own
			parent.setLayout(new FillLayout());
		org.eclipse.swt.widgets.Table table = getTable();
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		setUseHashlookup(true);
		setContentProvider(ArrayContentProvider.getInstance());
		TableViewerEditor.create(this, new ColumnViewerEditorActivationStrategy(this) {
			@Override
			protected boolean isEditorActivationEvent(ColumnViewerEditorActivationEvent e) {
				return e.eventType == ColumnViewerEditorActivationEvent.MOUSE_DOUBLE_CLICK_SELECTION
						|| e.eventType == ColumnViewerEditorActivationEvent.PROGRAMMATIC
						|| e.eventType == ColumnViewerEditorActivationEvent.KEY_PRESSED && (e.keyCode == SWT.F2 || e.keyCode == SWT.CR);
			}
		}, ColumnViewerEditor.KEYBOARD_ACTIVATION);
		table.addListener(SWT.Selection, e -> {
			if (e.detail == SWT.CHECK)
				onItemChecked((TableItem) e.item);
		});
		addFilter(new ViewerFilter() {
			@Override
			@SuppressWarnings("unchecked")
			public boolean select(Viewer viewer, Object parentElement, Object element) {
				return quickFilter.isEmpty() || descriptors.stream().anyMatch(d -> d.getText((T) element).toLowerCase().contains(quickFilter));
			}
		});
		createMenu();
		setInput(data);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void inputChanged(Object input, Object oldInput) {
		data = input instanceof List<?> list ? (List<T>) list : null;
		super.inputChanged(input, oldInput);
	}

	@Override
	public void setData(List<T> data) {
		if (!getControl().isDisposed()) // a closed part's table may still be told of a new model
			setInput(data);
	}

	@Override
	public <V> TableViewerColumnDescriptor<T, V> column(Function<T, V> value) {
		TableViewerColumnDescriptor<T, V> descriptor = new TableViewerColumnDescriptor<>(this, value);
		descriptors.add(descriptor);
		TableColumn column = (TableColumn) descriptor.getColumn();
		column.addListener(SWT.Selection, e -> sortBy(descriptor, column));
		if (getTable().getItemCount() > 0 && !refreshPending) { // rows shown before this column: fill their cells once
			refreshPending = true;
			getTable().getDisplay().asyncExec(() -> {
				refreshPending = false;
				if (!getTable().isDisposed())
					refresh();
			});
		}
		return descriptor;
	}

	public <E> TableViewerColumnDescriptor<T, E> addColumn(String name, int width, Function<T, E> value) {
		return column(value).name(name).width(width);
	}

	public TableViewerColumnDescriptor<T, Double> addColumn(String name, int width, Function<T, Double> value, Function<Double, String> format) {
		return column(value).name(name).width(width).format(format);
	}

	@Override
	public List<TableViewerColumnDescriptor<T, ?>> getViewerColumnDescriptors() {
		return descriptors;
	}

	@Override
	public void removeColumn(int index) {
		descriptors.remove(index).getColumn().dispose();
	}

	public void removeColumn(TableViewerColumnDescriptor<T, ?> descriptor) {
		removeColumn(descriptors.indexOf(descriptor));
	}

	/** Shows anew which rows the data holds, in the current order and filter. */
	public void updateContent() {
		refresh();
	}

	/** Shows anew the values of the rows. */
	@Override
	public void updateView() {
		if (!isDisposed())
			refresh(true);
	}

	@Override
	public boolean isDisposed() {
		return getTable().isDisposed();
	}

	@Override
	protected void internalRefresh(Object element, boolean updateLabels) {
		descriptors.forEach(d -> d.updateHistogramMax(data));
		super.internalRefresh(element, updateLabels);
	}

	@Override
	protected void doUpdateItem(Widget widget, Object element, boolean fullMap) {
		super.doUpdateItem(widget, element, fullMap);
		if (widget instanceof TableItem item && !item.isDisposed() && (getTable().getStyle() & SWT.CHECK) != 0)
			item.setChecked(checked.contains(element));
	}

	/** The row at the index in the table, or null. */
	@SuppressWarnings("unchecked")
	public T getItem(int index) {
		if (index < 0 || index >= getTable().getItemCount())
			return null;
		getTable().getItem(index).getText();
		return (T) getElementAt(index);
	}

	/** The row at the index in the table, or null. */
	public T getData(int index) {
		return getItem(index);
	}

	public int getFirstSelectedRowIndex() {
		return getTable().getSelectionIndex();
	}

	/** Selects the row at the index and tells the selection listeners. */
	public void setSelectedRowIndex(int index) {
		T row = getItem(index);
		setSelection(row == null ? StructuredSelection.EMPTY : new StructuredSelection(row), true);
	}

	@SuppressWarnings("unchecked")
	public void addSelectedItemChangedHandler(Consumer<T> handler) {
		addSelectionChangedListener(e -> handler.accept((T) ((IStructuredSelection) e.getSelection()).getFirstElement()));
	}

	@SuppressWarnings("unchecked")
	public void addDoubleClickHandler(BiConsumer<T, DoubleClickEvent> handler) {
		addDoubleClickListener(e -> handler.accept((T) ((IStructuredSelection) e.getSelection()).getFirstElement(), e));
	}

	/** The handler fills the context menu of a row. */
	public void addContextMenuHandler(Consumer<Context<T>> handler) {
		contextMenuHandlers.add(handler);
	}

	/** Called with the checked rows each time the user checks or unchecks one. */
	public void addCheckedItemsChangedHandler(Consumer<List<T>> handler) {
		checkedHandlers.add(handler);
	}

	/** The user cannot check more rows than this. */
	public void setMaxCheckedItemsCount(int count) {
		maxCheckedItemsCount = count;
	}

	public List<T> getCheckedItems() {
		return data == null ? List.of() : data.stream().filter(checked::contains).collect(Collectors.toList());
	}

	public void checkItems(Collection<? extends T> items) {
		checkItems(items, false);
	}

	/** Checks the rows; if notify, the checked items handlers are called. */
	public void checkItems(Collection<? extends T> items, boolean notify) {
		checked.addAll(items);
		checkStateChanged(notify);
	}

	public void checkAllItems(boolean notify) {
		if (data != null)
			checked.addAll(data);
		checkStateChanged(notify);
	}

	public void uncheckAllItems(boolean notify) {
		checked.clear();
		checkStateChanged(notify);
	}

	public void setSortingAllowed(boolean allowed) {
		sortingAllowed = allowed;
		if (!allowed) {
			setComparator(null);
			getTable().setSortColumn(null);
		}
	}

	/** Whether the rows can be filtered from the header's menu. */
	public void setQuickFilterAllowed(boolean allowed) {
		quickFilterAllowed = allowed;
		if (!allowed && !quickFilter.isEmpty()) {
			quickFilter = "";
			refresh();
		}
	}

	@Override
	public void copyToClipboard() {
		StringBuilder text = new StringBuilder(descriptors.stream().map(d -> d.getColumn().getText()).collect(Collectors.joining("\t")));
		IntStream.range(0, getTable().getItemCount()).mapToObj(this::getItem)
				.forEach(row -> text.append('\n').append(descriptors.stream().map(d -> d.getText(row)).collect(Collectors.joining("\t"))));
		Clipboard clipboard = new Clipboard(getTable().getDisplay());
		clipboard.setContents(new Object[] { text.toString() }, new Transfer[] { TextTransfer.getInstance() });
		clipboard.dispose();
	}

	public EditingInExcelManager getEditingInExcelManager() {
		return editingInExcelManager;
	}

	public LoaderFromTXTAndCSVFile getLoaderFromTXTAndCSVFile() {
		return loaderFromTXTAndCSVFile;
	}

	private void checkStateChanged(boolean notify) {
		for (TableItem item : getTable().getItems())
			if (item.getData() != null)
				update(item.getData(), null); // the row anew with its check (doUpdateItem): checking a cleared virtual row would mark it filled
		if (notify)
			fireChecked();
	}

	private void onItemChecked(TableItem item) {
		Object row = item.getData();
		if (!item.getChecked())
			checked.remove(row);
		else if (checked.size() < maxCheckedItemsCount)
			checked.add(row);
		else {
			item.setChecked(false);
			return;
		}
		fireChecked();
	}

	private void fireChecked() {
		List<T> items = getCheckedItems();
		checkedHandlers.forEach(h -> h.accept(items));
	}

	private void sortBy(TableViewerColumnDescriptor<T, ?> descriptor, TableColumn column) {
		if (!sortingAllowed)
			return;
		org.eclipse.swt.widgets.Table table = getTable();
		int direction = table.getSortColumn() == column && table.getSortDirection() == SWT.UP ? SWT.DOWN : SWT.UP;
		table.setSortColumn(column);
		table.setSortDirection(direction);
		setComparator(new ViewerComparator() {
			@Override
			@SuppressWarnings("unchecked")
			public int compare(Viewer viewer, Object a, Object b) {
				int result = descriptor.compare((T) a, (T) b);
				return direction == SWT.UP ? result : -result;
			}
		});
	}

	@SuppressWarnings("unchecked")
	private void createMenu() {
		org.eclipse.swt.widgets.Table table = getTable();
		Menu menu = new Menu(table);
		table.setMenu(menu);
		table.addListener(SWT.MenuDetect, e -> {
			for (MenuItem item : menu.getItems())
				item.dispose();
			Point point = table.toControl(e.x, e.y);
			Rectangle area = table.getClientArea();
			if (point.y < area.y + table.getHeaderHeight()) {
				if (quickFilterAllowed)
					addQuickFilterItems(menu);
			} else {
				TableItem item = table.getItem(point);
				if (item != null) {
					int column = IntStream.range(0, Math.max(1, table.getColumnCount())).filter(i -> item.getBounds(i).contains(point))
							.findFirst().orElse(0);
					Context<T> context = new Context<>(menu, (T) item.getData(), column);
					contextMenuHandlers.forEach(h -> h.accept(context));
				}
			}
			e.doit = menu.getItemCount() > 0;
		});
	}

	private void addQuickFilterItems(Menu menu) {
		MenuItem filter = new MenuItem(menu, SWT.PUSH);
		filter.setText(messages().TABLE_FILTER);
		filter.addListener(SWT.Selection, e -> {
			InputDialog dialog = new InputDialog(getTable().getShell(), messages().TABLE_FILTER, messages().TABLE_FILTER_MESSAGE, quickFilter, null);
			if (dialog.open() == Window.OK) {
				quickFilter = dialog.getValue().strip().toLowerCase();
				refresh();
			}
		});
		if (!quickFilter.isEmpty()) {
			MenuItem clear = new MenuItem(menu, SWT.PUSH);
			clear.setText(messages().TABLE_FILTER_CLEAR);
			clear.addListener(SWT.Selection, e -> {
				quickFilter = "";
				refresh();
			});
		}
	}

	/**
	 * Keeps what the table's rows are for editing them in Excel: the class of the rows, their container, the
	 * transform writing and reading the workbook and the cross reference adapter of the model.
	 */
	public static class EditingInExcelManager {
		private EClass rowClass;
		private Supplier<? extends EObject> container;
		private Object transform;
		private Supplier<?> crossReferenceAdapter;

		public void setDataForEditing(EClass rowClass, Supplier<? extends EObject> container, Object transform, Supplier<?> crossReferenceAdapter) {
			this.rowClass = rowClass;
			this.container = container;
			this.transform = transform;
			this.crossReferenceAdapter = crossReferenceAdapter;
		}
	}

	/** Keeps what the table's rows are for loading them from a text or CSV file (as {@link EditingInExcelManager}). */
	public static class LoaderFromTXTAndCSVFile extends EditingInExcelManager {
		public void setDataForLoading(EClass rowClass, Supplier<? extends EObject> container, Object transform, Supplier<?> crossReferenceAdapter) {
			setDataForEditing(rowClass, container, transform, crossReferenceAdapter);
		}
	}
}
