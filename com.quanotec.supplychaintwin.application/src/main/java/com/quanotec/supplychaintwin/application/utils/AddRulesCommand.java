package com.quanotec.supplychaintwin.application.utils;

import org.eclipse.e4.core.services.events.IEventBroker;

/** Adds many rules (the commands appended to it) as one undoable change, refreshing the views once. */
public class AddRulesCommand extends BulkChangeCommand {
	/**
	 * With a null event broker the rules are added without restricting view updates.
	 */
	public AddRulesCommand(IEventBroker eventBroker) {
		super(eventBroker);
	}
}
