package com.quanotec.supplychaintwin.application.parts.editor;

import com.quanotec.supplychaintwin.datamodel.CapacityUnit;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

// Hides embedded capacity units
class TablesPartClosure12 extends ViewerFilter {
	
	final TablesPart tablesPart;
	
	TablesPartClosure12(TablesPart tablesPart) {
		this.tablesPart = tablesPart;
	}
	@Override
	public boolean select(Viewer viewer, Object parentElement, Object element) {
		CapacityUnit unit = (CapacityUnit)element;
		return !unit.isIsEmbedded();
	}

}
