/*
 * Reports the application's name, version, ID and icon to the desktop framework. The version is
 * read from the bundle on each call and shown as major.minor.micro, without the qualifier.
 */
package com.quanotec.supplychaintwin.application.utils;

import com.quanotec.desktop.utils.IAppInfo;

import org.eclipse.swt.graphics.Image;
import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.Version;

/** What Supply Chain Twin tells the platform about itself: name, version (the bundle's), id and icon. */
public class SCTwinAppInfo implements IAppInfo {
	private static final String PRODUCT_NAME = "Supply Chain Twin";
	private static final String PRODUCT_ID = "SCTwin";

	@Override
	public String getNameAndVersion() {
		Version version = FrameworkUtil.getBundle(SCTwinAppInfo.class).getVersion();
		return PRODUCT_NAME + " " + version.getMajor() + "." + version.getMinor() + "." + version.getMicro();
	}

	@Override
	public String getFullProductName() {
		return PRODUCT_NAME;
	}

	@Override
	public String getProductID() {
		return PRODUCT_ID;
	}

	@Override
	public Image getApplicationIcon() {
		// The icon comes from the shared cache, so callers must not dispose it.
		return IconsMapping.getImage("/icons/sctLogoBig.png");
	}
}
