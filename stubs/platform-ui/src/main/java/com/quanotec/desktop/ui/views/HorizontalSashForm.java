// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.desktop.ui.views;

import java.util.List;
import java.util.function.Consumer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/** Areas side by side, split by sashes; each area is filled by its creator. */
public class HorizontalSashForm extends SplitForm {
	@SafeVarargs
	public HorizontalSashForm(Composite parent, Consumer<Composite>... creators) {
		super(parent, SWT.HORIZONTAL, List.of(creators), null);
	}

	public HorizontalSashForm(Composite parent, List<Consumer<Composite>> creators) {
		super(parent, SWT.HORIZONTAL, creators, null);
	}

	/** The weights share the width between the areas. */
	public HorizontalSashForm(Composite parent, List<Consumer<Composite>> creators, List<Integer> weights) {
		super(parent, SWT.HORIZONTAL, creators, weights);
	}
}
