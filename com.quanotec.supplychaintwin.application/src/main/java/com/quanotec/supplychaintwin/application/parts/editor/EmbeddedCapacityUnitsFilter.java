/*
 * Keeps a capacity unit in the viewer only when its embedded flag is false, so embedded units stay
 * hidden.
 */
package com.quanotec.supplychaintwin.application.parts.editor;

import com.quanotec.supplychaintwin.datamodel.CapacityUnit;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

// Hides embedded capacity units
class EmbeddedCapacityUnitsFilter extends ViewerFilter {
	
	final TablesPart tablesPart;
	
	EmbeddedCapacityUnitsFilter(TablesPart tablesPart) {
		this.tablesPart = tablesPart;
	}
	@Override
	public boolean select(Viewer viewer, Object parentElement, Object element) {
		// Every element must be a CapacityUnit; any other type makes this cast throw.
		CapacityUnit unit = (CapacityUnit)element;
		return !unit.isIsEmbedded();
	}

}
