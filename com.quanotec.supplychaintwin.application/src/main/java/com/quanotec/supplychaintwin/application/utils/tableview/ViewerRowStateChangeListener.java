package com.quanotec.supplychaintwin.application.utils.tableview;

/** Told which rows of a table came into view and which went out of it. */
public interface ViewerRowStateChangeListener {
	/**
	 * Called from the table's paint listener, once for each paint in which at least one row came
	 * into or went out of view.
	 */
	void itemStateChangedListener(ViewerRowStateChangedEvent event);
}
