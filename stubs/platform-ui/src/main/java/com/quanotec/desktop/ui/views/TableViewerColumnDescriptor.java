// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.desktop.ui.views;

import com.quanotec.desktop.binding.ValidationStrategies;
import com.quanotec.desktop.binding.ValidationStrategy;
import com.quanotec.desktop.ui.columndescriptors.IEMFColumn;
import com.quanotec.emf.commands.CommandsManager;
import com.quanotec.utils.Pair;
import com.quanotec.utils.container.Accumulator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.jface.fieldassist.ContentProposalAdapter;
import org.eclipse.jface.fieldassist.IContentProposalListener2;
import org.eclipse.jface.fieldassist.IControlContentAdapter;
import org.eclipse.jface.fieldassist.SimpleContentProposalProvider;
import org.eclipse.jface.fieldassist.TextContentAdapter;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.StyledCellLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.jface.viewers.ViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.ToolTip;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;

/** A column of a {@link TableView} or {@link TreeView}: its value, look and editor (see {@link IEMFColumn}). */
public class TableViewerColumnDescriptor<T, V> implements IEMFColumn<T, V> {
	private static final Map<Integer, Color> COLORS = new ConcurrentHashMap<>();
	private final ColumnViewer viewer;
	private final ViewerColumn viewerColumn;
	private final Item column;
	private final Function<T, V> value;
	private BiFunction<T, V, String> format = (t, v) -> v == null ? "" : String.valueOf(v);
	private Function<T, Font> font;
	private BiFunction<T, V, ?> background;
	private BiFunction<T, V, java.awt.Color> fontColor;
	private java.awt.Color histogramColor;
	private double histogramMax;

	TableViewerColumnDescriptor(ColumnViewer viewer, Function<T, V> value) {
		this.viewer = viewer;
		this.value = value;
		if (viewer instanceof TableViewer tableViewer) {
			TableViewerColumn c = new TableViewerColumn(tableViewer, SWT.NONE);
			viewerColumn = c;
			column = c.getColumn();
		} else {
			TreeViewerColumn c = new TreeViewerColumn((TreeViewer) viewer, SWT.NONE);
			viewerColumn = c;
			column = c.getColumn();
		}
		setWidth(100);
		viewerColumn.setLabelProvider(new Renderer());
	}

	public Item getColumn() {
		return column;
	}

	public V getValue(T element) {
		return value.apply(element);
	}

	/** The cell's text: the value in the column's format; no value shows as the format says, or empty where it takes none. */
	public String getText(T element) {
		V v = value.apply(element);
		if (v != null)
			return format.apply(element, v);
		try {
			return format.apply(element, null); // "Undefined" on the link pages
		} catch (RuntimeException e) { // the rule block and production pages format only the values their rows have
			return "";
		}
	}

	@Override
	public TableViewerColumnDescriptor<T, V> name(String name) {
		column.setText(name);
		return this;
	}

	@Override
	public TableViewerColumnDescriptor<T, V> width(int width) {
		return setWidth(width);
	}

	public TableViewerColumnDescriptor<T, V> setWidth(int width) {
		if (column instanceof TableColumn c)
			c.setWidth(width);
		else
			((TreeColumn) column).setWidth(width);
		return this;
	}

	@Override
	public TableViewerColumnDescriptor<T, V> tooltip(String tooltip) {
		return setToolTipText(tooltip);
	}

	public TableViewerColumnDescriptor<T, V> setToolTipText(String tooltip) {
		if (column instanceof TableColumn c)
			c.setToolTipText(tooltip);
		else
			((TreeColumn) column).setToolTipText(tooltip);
		return this;
	}

	@Override
	public TableViewerColumnDescriptor<T, V> format(Function<V, String> format) {
		this.format = (t, v) -> format.apply(v);
		return this;
	}

	@Override
	public TableViewerColumnDescriptor<T, V> format(BiFunction<T, V, String> format) {
		this.format = format;
		return this;
	}

	@Override
	public TableViewerColumnDescriptor<T, V> font(Function<T, Font> font) {
		this.font = font;
		return this;
	}

	@Override
	public TableViewerColumnDescriptor<T, V> backgroundColor(Function<T, java.awt.Color> color) {
		background = (t, v) -> color.apply(t);
		return this;
	}

	@Override
	public TableViewerColumnDescriptor<T, V> backgroundColor(BiFunction<T, V, Accumulator<java.awt.Color>> colors) {
		background = colors;
		return this;
	}

	/** As {@link #backgroundColor(BiFunction)}. */
	public TableViewerColumnDescriptor<T, V> setBackgroundExtractor(BiFunction<T, V, Accumulator<java.awt.Color>> colors) {
		return backgroundColor(colors);
	}

	@Override
	public TableViewerColumnDescriptor<T, V> fontColor(java.awt.Color color) {
		fontColor = (t, v) -> color;
		return this;
	}

	@Override
	public TableViewerColumnDescriptor<T, V> fontColor(Function<T, java.awt.Color> color) {
		fontColor = (t, v) -> color.apply(t);
		return this;
	}

	@Override
	public TableViewerColumnDescriptor<T, V> fontColor(BiFunction<T, V, java.awt.Color> color) {
		fontColor = color;
		return this;
	}

	@Override
	public TableViewerColumnDescriptor<T, V> pseudoHistogramColor(java.awt.Color color) {
		histogramColor = color;
		return this;
	}

	@Override
	public Editor<T, V, V> emfTextEditor() {
		return new Editor<>(this, Kind.EMF_TEXT);
	}

	@Override
	public Editor<T, V, V> emfCheckBoxEditor() {
		return new Editor<>(this, Kind.EMF_CHECKBOX);
	}

	@Override
	public Editor<T, V, V> emfEnumComboEditor() {
		return new Editor<>(this, Kind.EMF_COMBO);
	}

	@Override
	public Editor<T, V, V> emfComboEditor() {
		return new Editor<>(this, Kind.EMF_COMBO);
	}

	@Override
	public Editor<T, V, V> emfAutoCompleteComboEditor() {
		return new Editor<>(this, Kind.EMF_AUTO_COMPLETE_COMBO);
	}

	@Override
	public Editor<T, V, V> emfDynamicAutoCompleteComboEditor() {
		return new Editor<>(this, Kind.EMF_AUTO_COMPLETE_COMBO);
	}

	@Override
	public Editor<T, V, V> textEditor() {
		return new Editor<>(this, Kind.TEXT);
	}

	@Override
	public Editor<T, V, V> enumComboEditor() {
		return new Editor<>(this, Kind.COMBO);
	}

	@Override
	public Editor<T, V, V> autoCompleteTextEditor() {
		return new Editor<>(this, Kind.AUTO_COMPLETE_TEXT);
	}

	@Override
	public Editor<T, V, V> buttonActionEditor() {
		return new Editor<>(this, Kind.BUTTON);
	}

	/** Orders two rows by this column: comparable values of one class by their order, other values by their text. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	int compare(T a, T b) {
		V va = value.apply(a), vb = value.apply(b);
		if (va instanceof Comparable ca && vb != null && va.getClass() == vb.getClass())
			return ca.compareTo(vb);
		if (va == null || vb == null)
			return va == null ? (vb == null ? 0 : -1) : 1;
		return getText(a).compareToIgnoreCase(getText(b));
	}

	/** Called before the rows are shown anew: the length of the pseudo histogram's full bar. */
	void updateHistogramMax(Collection<?> rows) {
		if (histogramColor == null || rows == null)
			return;
		histogramMax = 0;
		for (Object row : rows)
			if (row != null && value.apply(cast(row)) instanceof Number n)
				histogramMax = Math.max(histogramMax, Math.abs(n.doubleValue()));
	}

	@SuppressWarnings("unchecked")
	private static <T> T cast(Object o) {
		return (T) o;
	}

	/** The SWT color of an AWT color, its transparency blended on white. */
	static Color swt(java.awt.Color c) {
		if (c == null)
			return null;
		double a = c.getAlpha() / 255.0;
		int r = (int) Math.round(c.getRed() * a + 255 * (1 - a)), g = (int) Math.round(c.getGreen() * a + 255 * (1 - a)),
				b = (int) Math.round(c.getBlue() * a + 255 * (1 - a));
		return COLORS.computeIfAbsent((r << 16) | (g << 8) | b, k -> new Color(r, g, b));
	}

	private class Renderer extends StyledCellLabelProvider {
		@Override
		public void update(ViewerCell cell) {
			T element = cast(cell.getElement());
			V v = value.apply(element);
			cell.setText(getText(element));
			Object bg = background == null ? null : background.apply(element, v);
			cell.setBackground(bg instanceof java.awt.Color c ? swt(c) : null);
			cell.setForeground(fontColor == null ? null : swt(fontColor.apply(element, v)));
			cell.setFont(font == null ? null : font.apply(element));
			super.update(cell);
		}

		@Override
		protected void erase(Event event, Object element) {
			Object bg = background == null ? null : background.apply(cast(element), value.apply(cast(element)));
			if ((event.detail & SWT.SELECTED) == 0 && (bg instanceof Accumulator || histogramColor != null)) {
				Rectangle r = event.item instanceof TableItem ti ? ti.getBounds(event.index) : ((TreeItem) event.item).getBounds(event.index);
				GC gc = event.gc;
				Color old = gc.getBackground();
				gc.setBackground(event.display.getSystemColor(SWT.COLOR_LIST_BACKGROUND));
				gc.fillRectangle(r);
				if (bg instanceof Accumulator<?> segments) {
					double sum = segments.getSum(), done = 0;
					for (Pair<?, Double> segment : segments.getPairs()) {
						int x0 = r.x + (int) Math.round(r.width * done / sum);
						done += segment.second;
						gc.setBackground(swt((java.awt.Color) segment.first));
						gc.fillRectangle(x0, r.y, r.x + (int) Math.round(r.width * done / sum) - x0, r.height);
					}
				}
				if (histogramColor != null && value.apply(cast(element)) instanceof Number n && histogramMax > 0) {
					gc.setBackground(swt(histogramColor));
					gc.fillRectangle(r.x, r.y + 1, (int) Math.round(r.width * Math.abs(n.doubleValue()) / histogramMax), r.height - 2);
				}
				gc.setBackground(old);
				event.detail &= ~SWT.BACKGROUND;
			}
			super.erase(event, element);
		}
	}

	enum Kind {
		EMF_TEXT, EMF_CHECKBOX, EMF_COMBO, EMF_AUTO_COMPLETE_COMBO, TEXT, COMBO, AUTO_COMPLETE_TEXT, BUTTON
	}

	/**
	 * The editor of a column, built by its chained settings and installed by {@link #build()}. M is the type the
	 * handler receives: the strategy's model type, else V.
	 */
	public static class Editor<T, V, M> {
		private static final Object NULL_ELEMENT = new Object();
		private final TableViewerColumnDescriptor<T, V> column;
		private final Kind kind;
		private EStructuralFeature feature;
		private ValidationStrategy<M, String> strategy;
		private Predicate<T> canEdit = t -> true;
		private Supplier<List<? extends V>> elements = List::of;
		private Function<V, String> format;
		private EStructuralFeature nameFeature;
		private Predicate<? super V> filter = v -> true;
		private Comparator<? super V> comparator;
		private int maxElements = Integer.MAX_VALUE;
		private String nullElement;
		private Consumer<T> action;
		private BiConsumer<T, M> handler;

		Editor(TableViewerColumnDescriptor<T, V> column, Kind kind) {
			this.column = column;
			this.kind = kind;
		}

		/** The EMF feature of the row's object that the editor changes. */
		public Editor<T, V, M> feature(EStructuralFeature feature) {
			this.feature = feature;
			return this;
		}

		@SuppressWarnings("unchecked")
		public <N> Editor<T, V, N> strategy(ValidationStrategy<N, String> strategy) {
			Editor<T, V, N> editor = (Editor<T, V, N>) this;
			editor.strategy = strategy;
			return editor;
		}

		public Editor<T, V, M> canEdit(Predicate<T> canEdit) {
			this.canEdit = canEdit;
			return this;
		}

		public Editor<T, V, M> elements(V[] elements) {
			List<V> list = Arrays.asList(elements);
			this.elements = () -> list;
			return this;
		}

		/** The elements offered; an observable list is read anew each time the editor opens. */
		public Editor<T, V, M> elements(List<? extends V> elements) {
			this.elements = () -> elements;
			return this;
		}

		/** How an element is named in the list. */
		public Editor<T, V, M> format(Function<V, String> format) {
			this.format = format;
			return this;
		}

		/** The feature naming an EMF element in the list. */
		public Editor<T, V, M> nameFeature(EStructuralFeature nameFeature) {
			this.nameFeature = nameFeature;
			return this;
		}

		public Editor<T, V, M> filter(Predicate<? super V> filter) {
			this.filter = filter;
			return this;
		}

		public Editor<T, V, M> comparator(Comparator<? super V> comparator) {
			this.comparator = comparator;
			return this;
		}

		public Editor<T, V, M> maxComboBoxElementsCount(int count) {
			maxElements = count;
			return this;
		}

		/** Offers, first in the list, a choice named by the text that sets no element. */
		public Editor<T, V, M> enableNullElement(String text) {
			nullElement = text;
			return this;
		}

		/** What a button action editor runs for the row. */
		public Editor<T, V, M> handler(Consumer<T> action) {
			this.action = action;
			return this;
		}

		/** What a non-EMF editor does with the row and the value entered. */
		public Editor<T, V, M> handler(BiConsumer<T, M> handler) {
			this.handler = handler;
			return this;
		}

		public TableViewerColumnDescriptor<T, V> build() {
			if (feature != null && strategy != null)
				strategy = ValidationStrategies.forFraction(strategy);
			column.viewerColumn.setEditingSupport(new Support());
			return column;
		}

		private String label(Object element) {
			if (element == NULL_ELEMENT)
				return nullElement;
			if (format != null)
				return format.apply(cast(element));
			if (nameFeature != null && element instanceof EObject e)
				return String.valueOf(e.eGet(nameFeature));
			return String.valueOf(element);
		}

		private List<Object> choices() {
			List<Object> result = new ArrayList<>();
			if (nullElement != null)
				result.add(NULL_ELEMENT);
			elements.get().stream().filter(Objects::nonNull).filter(filter).sorted(comparator == null ? (a, b) -> 0 : comparator)
					.forEach(result::add);
			return result;
		}

		private Object current(T row) {
			return feature != null && row instanceof EObject e ? e.eGet(feature) : column.value.apply(row);
		}

		private class Support extends EditingSupport {
			private List<Object> choices;
			private CellEditor editor;
			private ContentProposalAdapter proposals;
			private SimpleContentProposalProvider proposalProvider;
			private boolean focusLostWhileProposing;
			private Object element;

			Support() {
				super(column.viewer);
			}

			@Override
			protected boolean canEdit(Object element) {
				return canEdit.test(cast(element));
			}

			@Override
			protected CellEditor getCellEditor(Object element) {
				this.element = element;
				if (editor == null || editor.getControl() == null || editor.getControl().isDisposed())
					editor = createEditor((Composite) column.viewer.getControl());
				if (kind == Kind.EMF_COMBO || kind == Kind.COMBO || kind == Kind.EMF_AUTO_COMPLETE_COMBO) {
					choices = choices();
					String[] labels = choices.stream().map(Editor.this::label).toArray(String[]::new);
					((ComboBoxCellEditor) editor).setItems(kind == Kind.EMF_AUTO_COMPLETE_COMBO ? Arrays.copyOf(labels, Math.min(labels.length, maxElements)) : labels);
					if (proposals != null)
						proposalProvider.setProposals(labels);
				} else if (kind == Kind.AUTO_COMPLETE_TEXT)
					proposalProvider.setProposals(choices().stream().map(Editor.this::label).toArray(String[]::new));
				return editor;
			}

			private CellEditor createEditor(Composite parent) {
				return switch (kind) {
				case EMF_CHECKBOX -> new CheckboxCellEditor(parent);
				case EMF_COMBO, COMBO, EMF_AUTO_COMPLETE_COMBO -> {
					boolean autoComplete = kind == Kind.EMF_AUTO_COMPLETE_COMBO;
					ComboBoxCellEditor combo = new ComboBoxCellEditor(parent, new String[0], autoComplete ? SWT.NONE : SWT.READ_ONLY) {
						@Override
						protected void focusLost() {
							if (!proposing())
								super.focusLost();
						}

						@Override
						protected boolean dependsOnExternalFocusListener() {
							return false;
						}
					};
					if (autoComplete)
						propose(combo, new CComboContentAdapter());
					yield combo;
				}
				case BUTTON -> new CellEditor(parent) {
					@Override
					protected Control createControl(Composite p) {
						return new Composite(p, SWT.NONE);
					}

					@Override
					public void activate() {
						super.activate();
						Object row = element;
						getControl().getDisplay().asyncExec(() -> {
							fireCancelEditor();
							action.accept(cast(row));
							column.viewer.update(row, null);
						});
					}

					@Override
					protected Object doGetValue() {
						return null;
					}

					@Override
					protected void doSetFocus() {
					}

					@Override
					protected void doSetValue(Object value) {
					}
				};
				default -> {
					TextCellEditor text = new TextCellEditor(parent) {
						@Override
						protected void focusLost() {
							if (!proposing())
								super.focusLost();
						}

						@Override
						protected boolean dependsOnExternalFocusListener() {
							return false;
						}
					};
					if (kind == Kind.AUTO_COMPLETE_TEXT)
						propose(text, new TextContentAdapter());
					yield text;
				}
				};
			}

			/**
			 * The suggestion list takes the focus when it is clicked: the cell editor stays open while the list is open,
			 * applies an accepted suggestion, and applies what was typed when the list closes after the cell lost the focus.
			 * A list that closes by itself, when nothing matches, leaves the cell editor open.
			 */
			private void propose(CellEditor cellEditor, IControlContentAdapter content) {
				proposalProvider = new SimpleContentProposalProvider();
				proposalProvider.setFiltering(true);
				proposals = new ContentProposalAdapter(cellEditor.getControl(), content, proposalProvider, null, null);
				proposals.setPropagateKeys(true);
				proposals.setProposalAcceptanceStyle(ContentProposalAdapter.PROPOSAL_REPLACE);
				proposals.addContentProposalListener(proposal -> column.viewer.applyEditorValue());
				proposals.addContentProposalListener(new IContentProposalListener2() {
					@Override
					public void proposalPopupOpened(ContentProposalAdapter adapter) {
					}

					@Override
					public void proposalPopupClosed(ContentProposalAdapter adapter) {
						Control control = cellEditor.getControl();
						boolean focusLost = focusLostWhileProposing;
						focusLostWhileProposing = false;
						control.getDisplay().asyncExec(() -> {
							if (focusLost && !control.isDisposed() && cellEditor.isActivated() && !control.isFocusControl())
								column.viewer.applyEditorValue();
						});
					}
				});
			}

			/** Asked when the cell loses the focus: while the list is open, it remembers that. */
			private boolean proposing() {
				focusLostWhileProposing = proposals != null && proposals.isProposalPopupOpen();
				return focusLostWhileProposing;
			}

			@Override
			protected Object getValue(Object element) {
				Object current = current(cast(element));
				return switch (kind) {
				case EMF_CHECKBOX -> Boolean.TRUE.equals(current);
				case EMF_COMBO, COMBO, EMF_AUTO_COMPLETE_COMBO -> Math.max(0, choices.indexOf(current == null && nullElement != null ? NULL_ELEMENT : current));
				case BUTTON -> null;
				default -> strategy != null ? strategy.convertToTarget(cast(current)) : current == null ? "" : String.valueOf(current);
				};
			}

			@Override
			protected void setValue(Object element, Object value) {
				T row = cast(element);
				Object newValue = value;
				switch (kind) {
				case EMF_COMBO, COMBO, EMF_AUTO_COMPLETE_COMBO -> {
					String text = editor.getControl() instanceof CCombo combo ? combo.getText() : null;
					newValue = choices.stream().filter(c -> label(c).equalsIgnoreCase(text)).findFirst()
							.orElse(value instanceof Integer i && i >= 0 && i < choices.size() ? choices.get(i) : null);
					if (newValue == null)
						return;
					if (newValue == NULL_ELEMENT)
						newValue = null;
				}
				case BUTTON -> {
					return;
				}
				case EMF_CHECKBOX -> {
				}
				default -> {
					if (value == null || strategy != null && !strategy.test((String) value)) {
						refuse(strategy == null ? null : strategy.getErrorMessage());
						return;
					}
					newValue = strategy != null ? strategy.convertToModel((String) value) : value;
				}
				}
				if (feature != null && row instanceof EObject object) {
					set(object, feature, newValue);
				} else if (handler != null) {
					handler.accept(row, cast(newValue));
				}
				column.viewer.update(element, null);
			}

			private void refuse(String message) {
				if (message == null || message.isEmpty())
					return;
				ToolTip tip = new ToolTip(column.viewer.getControl().getShell(), SWT.BALLOON | SWT.ICON_WARNING);
				tip.setMessage(message);
				tip.setAutoHide(true);
				tip.setLocation(column.viewer.getControl().getDisplay().getCursorLocation());
				tip.setVisible(true);
			}
		}
	}

	/** Sets the feature of the object through the current editing domain (undoable), if the (coerced) value differs. */
	public static void set(EObject object, EStructuralFeature feature, Object value) {
		Object newValue = coerce(feature, value);
		if (!Objects.equals(newValue, object.eGet(feature))) {
			EditingDomain domain = CommandsManager.getEditingDomain();
			domain.getCommandStack().execute(SetCommand.create(domain, object, feature, newValue));
		}
	}

	/** The value converted to the feature's number type where they differ (a Double typed for an int feature). */
	public static Object coerce(EStructuralFeature feature, Object value) {
		Class<?> type = feature.getEType().getInstanceClass();
		if (value instanceof Number n) {
			if (type == int.class || type == Integer.class)
				return n.intValue();
			if (type == long.class || type == Long.class)
				return n.longValue();
			if (type == double.class || type == Double.class)
				return n.doubleValue();
			if (type == float.class || type == Float.class)
				return n.floatValue();
		}
		return value;
	}

	private static class CComboContentAdapter implements IControlContentAdapter {
		@Override
		public String getControlContents(Control control) {
			return ((CCombo) control).getText();
		}

		@Override
		public void setControlContents(Control control, String text, int cursorPosition) {
			((CCombo) control).setText(text);
			((CCombo) control).setSelection(new org.eclipse.swt.graphics.Point(cursorPosition, cursorPosition));
		}

		@Override
		public void insertControlContents(Control control, String text, int cursorPosition) {
			setControlContents(control, text, cursorPosition);
		}

		@Override
		public int getCursorPosition(Control control) {
			return ((CCombo) control).getSelection().x;
		}

		@Override
		public Rectangle getInsertionBounds(Control control) {
			return control.getBounds();
		}

		@Override
		public void setCursorPosition(Control control, int index) {
			((CCombo) control).setSelection(new org.eclipse.swt.graphics.Point(index, index));
		}
	}
}
