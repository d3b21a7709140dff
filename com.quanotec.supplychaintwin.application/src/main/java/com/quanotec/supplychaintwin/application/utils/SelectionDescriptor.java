package com.quanotec.supplychaintwin.application.utils;

/** An object to select in the tables that show objects of its type (message CHANGE_SELECTED_OBJECT). */
public class SelectionDescriptor {
	private final Class<?> type;
	private final Object selection;

	/**
	 * Neither argument is checked; a null selection is passed on as is.
	 */
	public SelectionDescriptor(Class<?> type, Object selection) {
		this.type = type;
		this.selection = selection;
	}

	public Object getSelection() {
		return selection;
	}
}
