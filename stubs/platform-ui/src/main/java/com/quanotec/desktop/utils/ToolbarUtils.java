// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.desktop.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/** Tool items made from an icon or a label and an action: command, check, radio, drop-down and separator. */
public final class ToolbarUtils {
	private static final String DROP_DOWN = "com.quanotec.desktop.dropDown";

	private record DropDown<T>(List<T> values, List<String> names, Consumer<T> action) {
	}

	private ToolbarUtils() {
	}

	/** A push item with an icon; the text is its tool tip. */
	public static ToolItem addCommandItem(ToolBar toolBar, Image icon, String toolTip, Runnable action) {
		ToolItem item = new ToolItem(toolBar, SWT.PUSH);
		item.setImage(icon);
		item.setToolTipText(toolTip);
		item.addListener(SWT.Selection, e -> action.run());
		return item;
	}

	/** A push item showing a text. */
	public static ToolItem addCommandItem(ToolBar toolBar, String text, Runnable action) {
		ToolItem item = new ToolItem(toolBar, SWT.PUSH);
		item.setText(text);
		item.addListener(SWT.Selection, e -> action.run());
		return item;
	}

	public static ToolItem addCheckItem(ToolBar toolBar, Image icon, String toolTip, Consumer<Boolean> action, boolean selected) {
		ToolItem item = addCheckItem(toolBar, action, selected);
		item.setImage(icon);
		item.setToolTipText(toolTip);
		return item;
	}

	public static ToolItem addCheckItem(ToolBar toolBar, String text, Consumer<Boolean> action, boolean selected) {
		ToolItem item = addCheckItem(toolBar, action, selected);
		item.setText(text);
		return item;
	}

	private static ToolItem addCheckItem(ToolBar toolBar, Consumer<Boolean> action, boolean selected) {
		ToolItem item = new ToolItem(toolBar, SWT.CHECK);
		item.setSelection(selected);
		item.addListener(SWT.Selection, e -> action.accept(item.getSelection()));
		return item;
	}

	/** Radio items with icons; the labels are their tool tips. */
	public static <T> List<ToolItem> addRadioItems(ToolBar toolBar, List<T> values, List<Image> icons, List<String> toolTips,
			Consumer<T> action, T selected) {
		return addRadioItems(toolBar, values, icons, toolTips, selected, action, false);
	}

	/** Radio items with icons; the labels are their tool tips and, if showText, their texts. */
	public static <T> List<ToolItem> addRadioItems(ToolBar toolBar, List<T> values, List<Image> icons, List<String> labels,
			T selected, Consumer<T> action, boolean showText) {
		List<ToolItem> items = addRadioItems(toolBar, values, selected, action);
		for (int i = 0; i < items.size(); i++) {
			items.get(i).setImage(icons.get(i));
			items.get(i).setToolTipText(labels.get(i));
			if (showText)
				items.get(i).setText(labels.get(i));
		}
		return items;
	}

	/** Radio items showing texts. */
	public static <T> List<ToolItem> addRadioItems(ToolBar toolBar, List<T> values, List<String> labels, T selected, Consumer<T> action) {
		List<ToolItem> items = addRadioItems(toolBar, values, selected, action);
		for (int i = 0; i < items.size(); i++)
			items.get(i).setText(labels.get(i));
		return items;
	}

	private static <T> List<ToolItem> addRadioItems(ToolBar toolBar, List<T> values, T selected, Consumer<T> action) {
		List<ToolItem> items = new ArrayList<>();
		for (T value : values) {
			ToolItem item = new ToolItem(toolBar, SWT.RADIO);
			item.setSelection(value == selected);
			item.addListener(SWT.Selection, e -> {
				if (item.getSelection())
					action.accept(value);
			});
			items.add(item);
		}
		return items;
	}

	/** A drop-down item showing the text; its menu lists the values by their names. */
	public static <T> ToolItem addDropDownItem(ToolBar toolBar, String text, List<T> values, List<String> names, Consumer<T> action) {
		ToolItem item = new ToolItem(toolBar, SWT.DROP_DOWN);
		item.setText(text);
		item.setData(DROP_DOWN, new DropDown<>(values, names, action));
		item.addListener(SWT.Selection, e -> showDropDownMenu(toolBar, item));
		return item;
	}

	/** A drop-down item whose menu names the values by their text. */
	public static <T> ToolItem addDropDownItem(ToolBar toolBar, String text, List<T> values, Consumer<T> action) {
		return addDropDownItem(toolBar, text, values, values.stream().map(String::valueOf).toList(), action);
	}

	/** Replaces the values a drop-down item offers. */
	public static <T> void setDropDownValues(ToolBar toolBar, ToolItem item, List<T> values, List<String> names, Consumer<T> action) {
		item.setData(DROP_DOWN, new DropDown<>(values, names, action));
		toolBar.requestLayout();
	}

	public static ToolItem addSeparator(ToolBar toolBar) {
		return new ToolItem(toolBar, SWT.SEPARATOR);
	}

	@SuppressWarnings("unchecked")
	private static <T> void showDropDownMenu(ToolBar toolBar, ToolItem item) {
		DropDown<T> dropDown = (DropDown<T>) item.getData(DROP_DOWN);
		Menu menu = (Menu) item.getData(DROP_DOWN + ".menu");
		if (menu == null) {
			Menu created = new Menu(toolBar.getShell(), SWT.POP_UP);
			item.addDisposeListener(e -> created.dispose());
			item.setData(DROP_DOWN + ".menu", menu = created);
		}
		for (MenuItem old : menu.getItems())
			old.dispose();
		for (int i = 0; i < dropDown.values().size(); i++) {
			T value = dropDown.values().get(i);
			MenuItem menuItem = new MenuItem(menu, SWT.PUSH);
			menuItem.setText(dropDown.names().get(i));
			menuItem.addListener(SWT.Selection, e -> dropDown.action().accept(value));
		}
		Rectangle bounds = item.getBounds();
		menu.setLocation(toolBar.toDisplay(bounds.x, bounds.y + bounds.height));
		menu.setVisible(true);
	}
}
