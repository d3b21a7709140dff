// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.desktop.utils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

/** Menu items made from a label, an optional icon and an action. */
public final class MenuUtils {
	private MenuUtils() {
	}

	public static MenuItem addCommandMenuItem(Menu menu, String text, Runnable action) {
		return addCommandMenuItem(menu, null, text, action);
	}

	public static MenuItem addCommandMenuItem(Menu menu, Image icon, String text, Runnable action) {
		MenuItem item = new MenuItem(menu, SWT.PUSH);
		item.setText(text);
		if (icon != null)
			item.setImage(icon);
		item.addListener(SWT.Selection, e -> action.run());
		return item;
	}

	public static MenuItem addSeparatorMenuItem(Menu menu) {
		return new MenuItem(menu, SWT.SEPARATOR);
	}
}
