// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.desktop.utils;

import org.eclipse.swt.widgets.Display;

/** Sizes that follow the screen's resolution and the system font. */
public final class DisplayUtils {
	private DisplayUtils() {
	}

	/** A size given for a 96 dpi screen, scaled to this screen. */
	public static int getRelativeSize(int size) {
		return (int) Math.round(size * Display.getDefault().getDPI().x / 96.0);
	}

	/** The height of the system font in points, times the multiplier. */
	public static int systemFontHeight(double multiplier) {
		return (int) Math.round(Display.getDefault().getSystemFont().getFontData()[0].getHeight() * multiplier);
	}
}
