// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.viewupdater.service;

/** The updaters of the result views: a fast one for animations and a slower one for statistics. */
public interface IViewUpdaterService {
	ViewUpdater getDefaultUpdater();

	ViewUpdater getStatsUpdater();
}
