// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.desktop.utils;

import org.eclipse.swt.graphics.Image;

/** What the program tells the platform about itself (registered as an OSGi service by the application). */
public interface IAppInfo {
	String getNameAndVersion();

	String getFullProductName();

	/** Short id used for the user's folders and settings. */
	String getProductID();

	Image getApplicationIcon();
}
