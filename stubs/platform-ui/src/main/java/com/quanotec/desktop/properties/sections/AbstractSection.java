// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.desktop.properties.sections;

import com.quanotec.desktop.ui.views.TableViewerColumnDescriptor;

import java.util.function.BooleanSupplier;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Layout;
import org.eclipse.swt.widgets.ToolTip;

/** A row of a property page: shown while its visibility condition holds, showing the model's current values. */
public abstract class AbstractSection {
	protected final Composite composite;
	private BooleanSupplier visibility = () -> true;

	protected AbstractSection(Composite parent, Layout layout) {
		composite = new Composite(parent, SWT.NONE);
		composite.setLayout(layout);
		composite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
	}

	/** Shows the current values, or hides the row; tells whether its visibility changed. */
	public boolean update() {
		if (composite.isDisposed())
			return false;
		boolean visible = visibility.getAsBoolean(), changed = visible != composite.getVisible();
		((GridData) composite.getLayoutData()).exclude = !visible;
		composite.setVisible(visible);
		if (visible)
			refresh();
		return changed;
	}

	/** Shows the current values in the row's controls. */
	protected abstract void refresh();

	protected void setVisibilityCondition(BooleanSupplier visibility) {
		this.visibility = visibility;
		if (update())
			composite.getParent().requestLayout();
	}

	/** Sets the feature of the object through the current editing domain (undoable), if the value differs. */
	protected static void set(Object owner, EStructuralFeature feature, Object value) {
		if (owner instanceof EObject object)
			TableViewerColumnDescriptor.set(object, feature, value);
	}

	/** Tells the user, next to the control, why his value is refused. */
	protected static void refuse(Control control, String message) {
		if (message == null || message.isEmpty())
			return;
		ToolTip tip = new ToolTip(control.getShell(), SWT.BALLOON | SWT.ICON_WARNING);
		tip.setMessage(message);
		tip.setAutoHide(true);
		tip.setLocation(control.toDisplay(0, control.getSize().y));
		tip.setVisible(true);
	}
}
