/*
 * Broadcasts SYNC_PLOTS through the message manager, with the tool item's current selected state
 * as the payload.
 */
package com.quanotec.supplychaintwin.application.handlers;

import com.quanotec.desktop.utils.MessageManager;

import jakarta.inject.Inject;

import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.model.application.ui.menu.MToolItem;

public class SyncPlotsHandler {

	@Inject private MessageManager messageManager;
	
	@Execute
	public void execute(MToolItem item) {
		messageManager.send("SYNC_PLOTS", item.isSelected());
	}
}
