/*
 * Stores the user's choice of map tile provider, then offers a restart. The restart goes ahead
 * only if the user confirms and the save check on the current scenario returns true.
 */
package com.quanotec.supplychaintwin.application.utils;

import com.quanotec.supplychaintwin.application.states.AppStateSaveScenario;
import com.quanotec.supplychaintwin.application.utils.TileProviderSettings.TileProvider;
import com.quanotec.supplychaintwin.common.localization.Messages;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.ui.workbench.IWorkbench;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

/** Saves the chosen tile provider; the maps take it when they are made again, so it offers to restart. */
public class ChangeTileProviderManager {

	public void setProvider(IWorkbench workbench, Shell shell, TileProvider provider) {
		TileProviderSettings.setSelectedProvider(provider);
		// The provider is stored before the dialog, so declining the restart still keeps the
		// choice. Because && short-circuits, the save check runs only after the user confirms, on
		// a save-state object made in the application context.
		if (MessageDialog.openConfirm(shell, Messages.messages().label_restart, Messages.messages().label_restart + "?")
				&& ContextInjectionFactory.make(AppStateSaveScenario.class, workbench.getApplication().getContext())
						.ensureCurrentScenarioIsSaved(shell))
			workbench.restart();
	}
}
