// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.desktop.ui.views;

import java.util.function.Consumer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/** A tool bar area above a content area, each filled by its creator. */
public class ToolBarComposite extends Composite {
	public ToolBarComposite(Composite parent, Consumer<Composite> toolBarCreator, Consumer<Composite> contentCreator) {
		super(parent, SWT.NONE);
		if (parent.getLayout() instanceof GridLayout)
			setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		GridLayout layout = new GridLayout();
		layout.marginWidth = layout.marginHeight = layout.verticalSpacing = 0;
		setLayout(layout);
		Composite toolBarArea = new Composite(this, SWT.NONE);
		toolBarArea.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		toolBarArea.setLayout(new FillLayout());
		Composite contentArea = new Composite(this, SWT.NONE);
		contentArea.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		contentArea.setLayout(new FillLayout());
		toolBarCreator.accept(toolBarArea);
		contentCreator.accept(contentArea);
	}
}
