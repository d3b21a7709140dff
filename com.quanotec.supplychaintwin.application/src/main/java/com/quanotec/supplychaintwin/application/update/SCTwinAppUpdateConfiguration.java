/*
 * Fixed update configuration: a constant repository URL and the menu item ID for checking for
 * updates on startup.
 */
package com.quanotec.supplychaintwin.application.update;

public class SCTwinAppUpdateConfiguration implements IAppUpdateConfiguration {

	@Override
	public String updateP2RepositoryUrl() {
		return "https://updates.example/repository/for-update/sctwin";
	}

	@Override
	public String checkForUpdatesOnStartupMenuItemId() {
		return "com.quanotec.supplychaintwin.application.handledmenuitem.checkupdatesonstartup";
	}

}
