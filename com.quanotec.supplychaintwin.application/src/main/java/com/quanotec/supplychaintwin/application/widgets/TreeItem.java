/*
 * Row contract for SearchSpaceWidget's tree: column texts and child rows.
 */
package com.quanotec.supplychaintwin.application.widgets;

import java.util.List;

interface TreeItem {
	
	String title();
	
	List<TreeItem> children();
	
	String paramValues();

}
