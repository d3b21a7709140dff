// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.desktop.ui.views;

import java.util.List;
import java.util.function.Consumer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/** Areas one above the other, split by sashes; each area is filled by its creator. */
public class VerticalSashForm extends SplitForm {
	@SafeVarargs
	public VerticalSashForm(Composite parent, Consumer<Composite>... creators) {
		super(parent, SWT.VERTICAL, List.of(creators), null);
	}
}
