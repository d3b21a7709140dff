// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.desktop.updater;

import java.util.prefs.Preferences;

/** The user's update settings for a product, kept in his preferences. */
public class AppUpdateSettings {
	private static final String CHECK_ON_STARTUP = "checkForUpdatesOnStartup";
	private final Preferences preferences;

	public AppUpdateSettings(String productId) {
		preferences = Preferences.userRoot().node("com/quanotec/" + productId + "/updates");
	}

	public boolean checkForUpdatesOnStartupEnabled() {
		return preferences.getBoolean(CHECK_ON_STARTUP, true);
	}

	public void setCheckForUpdatesOnStartupEnabled(boolean enabled) {
		preferences.putBoolean(CHECK_ON_STARTUP, enabled);
	}
}
