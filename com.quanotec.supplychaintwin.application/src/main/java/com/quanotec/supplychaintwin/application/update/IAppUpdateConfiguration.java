/*
 * Supplies the update repository address and the ID of the startup update-check menu item.
 */
package com.quanotec.supplychaintwin.application.update;

public interface IAppUpdateConfiguration {
	String updateP2RepositoryUrl();
	String checkForUpdatesOnStartupMenuItemId();
}
