// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.desktop.utils;

import org.eclipse.swt.graphics.Image;

/** Images the platform's own windows show; the application sets them at start. */
public final class PlatformImages {
	/** Icon of the platform's dialogs. */
	public static Image TITLE_ICON;

	private PlatformImages() {
	}
}
