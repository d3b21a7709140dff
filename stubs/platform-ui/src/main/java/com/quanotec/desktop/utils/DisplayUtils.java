// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.desktop.utils;

import org.eclipse.jface.resource.FontDescriptor;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;

/** Sizes and fonts that follow the screen's resolution and the system font. */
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

	/** Gives the control its font in the style, its height times the scale; the font is disposed with the control. */
	public static void setFont(Control control, int style, double scale) {
		FontDescriptor descriptor = FontDescriptor.createFrom(control.getFont()).setStyle(style);
		descriptor = descriptor.setHeight((int) Math.round(control.getFont().getFontData()[0].getHeight() * scale));
		Font font = descriptor.createFont(control.getDisplay());
		control.setFont(font);
		control.addDisposeListener(e -> font.dispose());
	}
}
