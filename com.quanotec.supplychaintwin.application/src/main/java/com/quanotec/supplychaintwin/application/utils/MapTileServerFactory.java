package com.quanotec.supplychaintwin.application.utils;

import com.quanotec.supplychaintwin.application.utils.TileProviderSettings.TileProvider;

/**
 * The tile URL template ({z}, {x}, {y}) the map views load their tiles from. The system property
 * {@value #TILE_URL_PROPERTY}, when set, replaces the providers' servers (the start points it at the stand-in tile
 * server on this machine); otherwise the provider chosen in {@link TileProviderSettings} serves the tiles.
 */
public class MapTileServerFactory {
	public static final String TILE_URL_PROPERTY = "sctwin.tile.url";
	public static final String YANDEX_API_KEY_PROPERTY = "sctwin.yandex.apikey";

	private static final String OSM_URL = "https://tile.openstreetmap.org/{z}/{x}/{y}.png";
	private static final String YANDEX_URL = "https://tiles.api-maps.yandex.ru/v1/tiles/?x={x}&y={y}&z={z}&lang=ru_RU&l=map"
			+ "&projection=web_mercator&apikey=";

	public static String create() {
		String url = System.getProperty(TILE_URL_PROPERTY);
		// A blank property counts as unset, so it never yields an empty template.
		if (url != null && !url.isBlank())
			return url;
		// Yandex is used only when it is chosen and a key is set. The key is appended as is after
		// the template's trailing "apikey=".
		return TileProviderSettings.getSelectedProvider(hasYandexApiKey()) == TileProvider.YANDEX
				? YANDEX_URL + System.getProperty(YANDEX_API_KEY_PROPERTY) : OSM_URL;
	}

	/**
	 * Blank keys count as missing, the same rule create applies to the tile URL.
	 */
	public static boolean hasYandexApiKey() {
		String key = System.getProperty(YANDEX_API_KEY_PROPERTY);
		return key != null && !key.isBlank();
	}
}
