package com.quanotec.supplychaintwin.application.utils;

import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.emf.common.command.CompoundCommand;

/**
 * A command of many model changes: while they run the views do not follow each change (UPDATE_RESTRICTION), then they
 * are refreshed once (UPDATE). Without an event broker the changes run as in a plain compound command.
 */
abstract class BulkChangeCommand extends CompoundCommand {
	private final IEventBroker eventBroker;

	BulkChangeCommand(IEventBroker eventBroker) {
		this.eventBroker = eventBroker;
	}

	@Override
	public void execute() {
		restrictUpdates(super::execute);
	}

	@Override
	public void undo() {
		restrictUpdates(super::undo);
	}

	@Override
	public void redo() {
		restrictUpdates(super::redo);
	}

	/**
	 * IEventBroker.send delivers synchronously, so the views are refreshed once, by the single
	 * UPDATE, before execute, undo or redo returns.
	 */
	private void restrictUpdates(Runnable changes) {
		if (eventBroker == null) {
			changes.run();
			return;
		}
		eventBroker.send("UPDATE_RESTRICTION", true);
		changes.run();
		eventBroker.send("UPDATE_RESTRICTION", false);
		eventBroker.send("UPDATE", null);
	}
}
