/*
 * Applies a provider picked from the tile provider menu. Items without a provider tag, a YANDEX
 * choice without an API key, and a repeat of the current provider are ignored; otherwise
 * ChangeTileProviderManager makes the switch with the workbench and shell.
 */
package com.quanotec.supplychaintwin.application.handlers;

import com.quanotec.supplychaintwin.application.utils.ChangeTileProviderManager;
import com.quanotec.supplychaintwin.application.utils.MapTileServerFactory;
import com.quanotec.supplychaintwin.application.utils.TileProviderSettings;
import com.quanotec.supplychaintwin.application.utils.TileProviderSettings.TileProvider;

import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.model.application.ui.menu.MMenuItem;
import org.eclipse.e4.ui.workbench.IWorkbench;
import org.eclipse.swt.widgets.Shell;

/**
 * Handles selection of a map tile provider from the menu.
 * Delegates applying the new provider to {@link ChangeTileProviderManager}.
 */
public class TileProviderSelectionHandler {

	@Execute
	public void execute(MMenuItem item, Shell shell, IWorkbench application) {
		Object value = item.getTransientData().get(TileProviderMenuContribution.PROVIDER_DATA_KEY);
		if (!(value instanceof TileProvider)) {
			return;
		}
		TileProvider newProvider = (TileProvider) value;

		// The key is checked again at click time rather than relying on the menu as it was built.
		if (newProvider == TileProvider.YANDEX && !MapTileServerFactory.hasYandexApiKey()) {
			return;
		}
		TileProvider current = TileProviderSettings.getSelectedProvider(MapTileServerFactory.hasYandexApiKey());
		// Picking the active provider again, for example OSM while OSM is stored, returns without
		// calling the manager.
		if (newProvider == current) {
			return;
		}
		new ChangeTileProviderManager().setProvider(application, shell, newProvider);
	}
}
