/*
 * Three demand profile choices, each holding a localized display name that is read from Messages
 * when the enum is initialized.
 */
package com.quanotec.supplychaintwin.application.wizards.scenario;

import com.quanotec.supplychaintwin.common.localization.Messages;

public enum DemandProfile {
	CONSTANT(Messages.messages().DEMAND_PROFILE_CONSTANT),
	SCATTERED(Messages.messages().DEMAND_PROFILE_SCATTERED),
	SEASONAL(Messages.messages().DEMAND_PROFILE_SEASONAL);
	
	private String name;
	
	private DemandProfile(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
}
