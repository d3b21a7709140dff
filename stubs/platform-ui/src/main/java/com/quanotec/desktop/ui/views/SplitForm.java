// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.desktop.ui.views;

import java.util.List;
import java.util.function.Consumer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/** A sash form with one area per creator. */
class SplitForm extends SashForm {
	SplitForm(Composite parent, int orientation, List<Consumer<Composite>> creators, List<Integer> weights) {
		super(parent, orientation | SWT.SMOOTH);
		if (parent.getLayout() instanceof GridLayout)
			setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		else if (parent.getLayout() == null) // a bare container of its own, to fill
			parent.setLayout(new FillLayout());
		for (Consumer<Composite> creator : creators) {
			Composite area = new Composite(this, SWT.NONE);
			area.setLayout(new FillLayout());
			creator.accept(area);
		}
		if (weights != null)
			setWeights(weights.stream().mapToInt(Integer::intValue).toArray());
	}

	@Override
	protected void checkSubclass() {
	}
}
