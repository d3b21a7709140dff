/*
 * Rebuilds the map tile provider radio menu each time it opens. The stored choice is marked, and
 * each item is tagged with its provider so the selection handler can read it back.
 */
package com.quanotec.supplychaintwin.application.handlers;

import com.quanotec.supplychaintwin.application.utils.MapTileServerFactory;
import com.quanotec.supplychaintwin.application.utils.TileProviderSettings;
import com.quanotec.supplychaintwin.application.utils.TileProviderSettings.TileProvider;

import java.util.List;

import org.eclipse.e4.ui.di.AboutToShow;
import org.eclipse.e4.ui.model.application.ui.menu.ItemType;
import org.eclipse.e4.ui.model.application.ui.menu.MDirectMenuItem;
import org.eclipse.e4.ui.model.application.ui.menu.MMenuElement;
import org.eclipse.e4.ui.model.application.ui.menu.MMenuFactory;

/**
 * Dynamic menu contribution for selecting the map tile provider.
 * Builds the menu items programmatically via {@code @AboutToShow}
 * so the Yandex option is only shown when an API key is configured.
 */
public class TileProviderMenuContribution {

	/**
	 * This key is package-private and shared with TileProviderSelectionHandler, which reads the
	 * provider from each item's transient data under it.
	 */
	static final String PROVIDER_DATA_KEY = "tileProvider";
	/**
	 * Each generated item is bound to TileProviderSelectionHandler through this bundleclass URI.
	 */
	private static final String HANDLER_URI =
			"bundleclass://com.quanotec.supplychaintwin.application/"
					+ "com.quanotec.supplychaintwin.application.handlers.TileProviderSelectionHandler";

	@AboutToShow
	public void aboutToShow(List<MMenuElement> items) {
		boolean yandexAvailable = MapTileServerFactory.hasYandexApiKey();
		// One availability flag drives both the settings lookup and which items exist, so the
		// radio mark is computed against the items actually shown.
		TileProvider selected = TileProviderSettings.getSelectedProvider(yandexAvailable);

		items.add(createItem("OpenStreetMap", TileProvider.OSM, selected));
		if (yandexAvailable) {
			items.add(createItem("Яндекс Карты", TileProvider.YANDEX, selected));
		}
	}

	private MDirectMenuItem createItem(String label, TileProvider provider, TileProvider selected) {
		MDirectMenuItem item = MMenuFactory.INSTANCE.createDirectMenuItem();
		item.setLabel(label);
		item.setType(ItemType.RADIO);
		// Enum identity comparison: only the item whose provider equals the stored selection is
		// checked.
		item.setSelected(provider == selected);
		item.setContributionURI(HANDLER_URI);
		item.getTransientData().put(PROVIDER_DATA_KEY, provider);
		return item;
	}
}
