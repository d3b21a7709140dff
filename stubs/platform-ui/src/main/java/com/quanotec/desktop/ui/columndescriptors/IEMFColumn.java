// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.desktop.ui.columndescriptors;

import com.quanotec.desktop.ui.views.TableViewerColumnDescriptor.Editor;
import com.quanotec.utils.container.Accumulator;

import java.awt.Color;
import java.util.function.BiFunction;
import java.util.function.Function;

import org.eclipse.swt.graphics.Font;

/**
 * A column of a table whose rows are T and whose cells show V: how it looks and how its cells are edited. The
 * editors named emf... change a feature of the row's EMF object through the current editing domain (undoable); the
 * others hand the new value to a handler.
 */
public interface IEMFColumn<T, V> {
	IEMFColumn<T, V> name(String name);

	IEMFColumn<T, V> width(int width);

	/** The tool tip of the column's header. */
	IEMFColumn<T, V> tooltip(String tooltip);

	IEMFColumn<T, V> format(Function<V, String> format);

	IEMFColumn<T, V> format(BiFunction<T, V, String> format);

	IEMFColumn<T, V> font(Function<T, Font> font);

	IEMFColumn<T, V> backgroundColor(Function<T, Color> color);

	/** The cell's background split from left to right between the colors, in proportion to their quantities. */
	IEMFColumn<T, V> backgroundColor(BiFunction<T, V, Accumulator<Color>> colors);

	IEMFColumn<T, V> fontColor(Color color);

	IEMFColumn<T, V> fontColor(Function<T, Color> color);

	IEMFColumn<T, V> fontColor(BiFunction<T, V, Color> color);

	/** Draws behind each numeric value a bar of the color, as long as the value's share of the column's largest. */
	IEMFColumn<T, V> pseudoHistogramColor(Color color);

	Editor<T, V, V> emfTextEditor();

	Editor<T, V, V> emfCheckBoxEditor();

	Editor<T, V, V> emfEnumComboEditor();

	Editor<T, V, V> emfComboEditor();

	Editor<T, V, V> emfAutoCompleteComboEditor();

	/** Like emfAutoCompleteComboEditor; the list shows at most maxComboBoxElementsCount of the matching elements. */
	Editor<T, V, V> emfDynamicAutoCompleteComboEditor();

	Editor<T, V, V> textEditor();

	Editor<T, V, V> enumComboEditor();

	Editor<T, V, V> autoCompleteTextEditor();

	/** Activating the cell runs the handler (which usually opens a dialog). */
	Editor<T, V, V> buttonActionEditor();
}
