package com.quanotec.supplychaintwin.application.utils.tableview;

import java.util.List;

import org.eclipse.jface.viewers.ViewerRow;

/** The rows of a table that went out of view and those that came into view. */
public class ViewerRowStateChangedEvent {
	/**
	 * Both lists are made new for each event. Either may be empty, but never both when sent by
	 * TableViewerRowVisibilityStateSupport.
	 */
	public final List<ViewerRow> itemsHidden;
	public final List<ViewerRow> itemsVisible;

	public ViewerRowStateChangedEvent(List<ViewerRow> itemsHidden, List<ViewerRow> itemsVisible) {
		this.itemsHidden = itemsHidden;
		this.itemsVisible = itemsVisible;
	}
}
