/*
 * Holds the application's one manager of recently opened files, which keeps its list under a
 * user-preferences node named after the product ID.
 */
package com.quanotec.supplychaintwin.application.states;

import com.quanotec.desktop.utils.IAppInfo;
import com.quanotec.desktop.utils.RecentlyOpenedFilesManager;

import jakarta.annotation.PostConstruct;
import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import java.util.prefs.Preferences;

import org.eclipse.e4.core.di.annotations.Creatable;

/** The scenario files the user opened or saved last, kept per product in the user's preferences. */
@Creatable
@Singleton
public class AppStateRecentFiles {
	@Inject
	private IAppInfo appInfo;
	private RecentlyOpenedFilesManager recentlyOpenedFilesManager;

	@PostConstruct
	private void init() {
		// This runs after field injection because appInfo is still null in the constructor, and
		// the getter returns null until it has run.
		recentlyOpenedFilesManager = new RecentlyOpenedFilesManager(Preferences.userRoot().node(appInfo.getProductID()));
	}

	public RecentlyOpenedFilesManager getRecentlyOpenedFilesManager() {
		return recentlyOpenedFilesManager;
	}
}
