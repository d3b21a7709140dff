// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.utils;

import java.awt.Color;

/** Named colours (web colour values) and small colour operations. */
public final class Colors {
	public static final Color BLACK = new Color(0, 0, 0);
	public static final Color BLUE = new Color(0, 0, 255);
	public static final Color BROWN = new Color(165, 42, 42);
	public static final Color DARK_BLUE = new Color(0, 0, 139);
	public static final Color DARK_CYAN = new Color(0, 139, 139);
	public static final Color DARK_GREEN = new Color(0, 100, 0);
	public static final Color DODGER_BLUE = new Color(30, 144, 255);
	public static final Color GRAY = new Color(128, 128, 128);
	public static final Color GREEN = new Color(0, 128, 0);
	public static final Color LIGHT_BLUE = new Color(173, 216, 230);
	public static final Color ORANGE = new Color(255, 165, 0);
	public static final Color PINK = new Color(255, 192, 203);
	public static final Color RED = new Color(255, 0, 0);
	public static final Color WHITE = new Color(255, 255, 255);
	public static final Color YELLOW = new Color(255, 255, 0);

	public static final Color black = BLACK;
	public static final Color darkGray = new Color(169, 169, 169);
	public static final Color dodgerBlue = DODGER_BLUE;
	public static final Color gray = GRAY;
	public static final Color green = GREEN;
	public static final Color lightGrey = new Color(211, 211, 211);
	public static final Color navy = new Color(0, 0, 128);
	public static final Color red = RED;
	public static final Color white = WHITE;
	public static final Color whiteSmoke = new Color(245, 245, 245);

	private Colors() {
	}

	/** The colour with its opacity multiplied by {@code alpha} (0 = invisible, 1 = unchanged). */
	public static Color addTransparency(Color color, double alpha) {
		return new Color(color.getRed(), color.getGreen(), color.getBlue(),
				(int) Math.round(Utils.limit(0.0, alpha, 1.0) * color.getAlpha()));
	}

	/** Linear blend: {@code from} at fraction 0, {@code to} at fraction 1 (fraction is limited to [0, 1]). */
	public static Color interpolateColor(double fraction, Color from, Color to) {
		double f = Double.isNaN(fraction) ? 0 : Utils.limit(0.0, fraction, 1.0);
		return new Color(blend(from.getRed(), to.getRed(), f), blend(from.getGreen(), to.getGreen(), f),
				blend(from.getBlue(), to.getBlue(), f), blend(from.getAlpha(), to.getAlpha(), f));
	}

	/** Black text on light backgrounds, white text on dark ones. */
	public static Color getTextColorForBackground(Color background) {
		if (background == null)
			return BLACK;
		double luminance = 0.299 * background.getRed() + 0.587 * background.getGreen() + 0.114 * background.getBlue();
		return luminance > 150 ? BLACK : WHITE;
	}

	private static int blend(int a, int b, double f) {
		return (int) Math.round(a + (b - a) * f);
	}
}
