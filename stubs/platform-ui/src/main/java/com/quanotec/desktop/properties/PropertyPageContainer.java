// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.desktop.properties;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/** Shows a property page, scrolled, in a parent; the page is shown while it is visible for the selected object. */
public class PropertyPageContainer<T> {
	private final PropertyPage<T> page;
	private final ScrolledComposite scrolled;
	private final Composite content;
	private int minHeight;

	public PropertyPageContainer(Composite parent, PropertyPage<T> page) {
		this.page = page;
		if (parent.getLayout() == null)
			parent.setLayout(new FillLayout());
		scrolled = new ScrolledComposite(parent, SWT.V_SCROLL | SWT.H_SCROLL);
		if (parent.getLayout() instanceof FormLayout) {
			FormData data = new FormData();
			data.left = data.top = new FormAttachment(0);
			data.right = data.bottom = new FormAttachment(100);
			scrolled.setLayoutData(data);
		} else if (parent.getLayout() instanceof GridLayout)
			scrolled.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		scrolled.setExpandHorizontal(true);
		scrolled.setExpandVertical(true);
		content = page.createControls(scrolled);
		scrolled.setContent(content);
		scrolled.addListener(SWT.Resize, e -> updateMinSize());
		setSelection(null);
	}

	public PropertyPage<T> getPropertyPage() {
		return page;
	}

	/** Shows the page for the object, if it is visible for it. */
	public void setSelection(Object selectedObject) {
		page.setSelection(selectedObject);
		content.setVisible(page.isVisible(selectedObject));
		updateMinSize();
	}

	public void setMinHeight(int height) {
		minHeight = height;
		updateMinSize();
	}

	private void updateMinSize() {
		int width = scrolled.getClientArea().width;
		scrolled.setMinSize(content.computeSize(width > 0 ? width : SWT.DEFAULT, SWT.DEFAULT).x, Math.max(minHeight,
				content.computeSize(width > 0 ? width : SWT.DEFAULT, SWT.DEFAULT).y));
		content.layout(true, true);
	}
}
