// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.desktop.ui.dialogs;

import java.util.List;
import java.util.function.Function;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/** Edits an EMF object whose kind the user picks among the concrete classes under a root class of its model. */
abstract class KindDialog extends AmalgamaTitleAreaDialog {
	private final String title;
	private final String message;
	private final String typeLabel;
	private final Function<EClass, String> kindName;
	private final List<EClass> kinds;
	private Composite fields;
	/** The object being edited, of the chosen kind. */
	protected EObject edited;

	KindDialog(Shell parentShell, EClass root, String title, String message, String typeLabel, Function<EClass, String> kindName) {
		super(parentShell);
		this.title = title;
		this.message = message;
		this.typeLabel = typeLabel;
		this.kindName = kindName;
		kinds = root.getEPackage().getEClassifiers().stream().filter(c -> c instanceof EClass k && !k.isAbstract() && !k.isInterface()
				&& root.isSuperTypeOf(k)).map(EClass.class::cast).toList();
	}

	/** The object to start from, or null for a new one of the first kind. */
	protected abstract EObject initial();

	/** Fills the emptied composite with the editors of the edited object's fields. */
	protected abstract void showFields(Composite fields);

	@Override
	public void create() {
		super.create();
		setTitle(title);
		setMessage(message, IMessageProvider.INFORMATION);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		Composite composite = new Composite(area, SWT.NONE);
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		composite.setLayout(new GridLayout(2, false));
		new Label(composite, SWT.NONE).setText(typeLabel);
		Combo kind = new Combo(composite, SWT.READ_ONLY);
		kind.setItems(kinds.stream().map(kindName).toArray(String[]::new));
		kind.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		fields = new Composite(composite, SWT.NONE);
		fields.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
		fields.setLayout(new GridLayout(2, false));
		EObject initial = initial();
		edited = initial == null ? EcoreUtil.create(kinds.get(0)) : EcoreUtil.copy(initial);
		kind.select(kinds.indexOf(edited.eClass()));
		kind.addListener(SWT.Selection, e -> {
			EClass chosen = kinds.get(kind.getSelectionIndex());
			edited = initial != null && initial.eClass() == chosen ? EcoreUtil.copy(initial) : EcoreUtil.create(chosen);
			show();
		});
		show();
		return area;
	}

	private void show() {
		for (Control control : fields.getChildren())
			control.dispose();
		showFields(fields);
		fields.getParent().layout(true, true);
	}
}
