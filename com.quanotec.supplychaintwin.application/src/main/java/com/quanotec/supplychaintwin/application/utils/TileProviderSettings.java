package com.quanotec.supplychaintwin.application.utils;

import java.util.prefs.Preferences;

/** The map tile provider the user chose, kept in the user's preferences. */
public class TileProviderSettings {

	public enum TileProvider { OSM, YANDEX }

	private static final String KEY = "tileProvider";
	private static final Preferences PREFERENCES = Preferences.userNodeForPackage(TileProviderSettings.class);

	/** The chosen provider; OpenStreetMap when Yandex was chosen but cannot be used. */
	public static TileProvider getSelectedProvider(boolean yandexAvailable) {
		// Anything other than exactly "YANDEX" reads as OSM, including no stored value.
		TileProvider provider = TileProvider.YANDEX.name().equals(PREFERENCES.get(KEY, null)) ? TileProvider.YANDEX : TileProvider.OSM;
		// Only the result falls back; the stored choice is kept, so Yandex comes back once a key
		// is set.
		return provider == TileProvider.YANDEX && !yandexAvailable ? TileProvider.OSM : provider;
	}

	public static void setSelectedProvider(TileProvider provider) {
		PREFERENCES.put(KEY, provider.name());
	}
}
