// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.visualsets.utils;

/** A mouse press on an element of a visual set. */
public class MouseEvent {
	private final int clickCount;

	public MouseEvent(int clickCount) {
		this.clickCount = clickCount;
	}

	public int getClickCount() {
		return clickCount;
	}
}
