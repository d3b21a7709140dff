/*
 * Configures a JFace wizard dialog as modal and not resizable, with a fixed page size that
 * defaults to 550 by 400 and the wizard icon. It also stops Escape and Enter from closing the
 * dialog.
 */
package com.quanotec.supplychaintwin.application.wizards;

import com.quanotec.supplychaintwin.application.utils.IconsMapping;

import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

public class SCTWizardDialog extends WizardDialog {

	public SCTWizardDialog(Shell parentShell, IWizard newWizard) {
		this(parentShell, newWizard, 550, 400);
	}
	
	public SCTWizardDialog(Shell parentShell, IWizard newWizard, int pageWidth, int pageHeight) {
		super(parentShell, newWizard);
		setPageSize(pageWidth, pageHeight);
		setDefaultImage(IconsMapping.WIZARD_ICON);
		setModal(true);
		setShellStyle(1116256);
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		// Escape and Enter must not close the wizard
		 newShell.addListener(SWT.Traverse, e -> {
		      // Setting doit to false cancels the traversal for these two keys only.
		      e.doit = !(e.detail == SWT.TRAVERSE_ESCAPE || e.detail == SWT.TRAVERSE_RETURN);
		    });
	}
	
	/**
	 * Redeclared public so callers can trigger finishing, with the inherited behavior.
	 */
	@Override
	public void finishPressed() {
	    super.finishPressed();
	}

	@Override
	protected boolean isResizable() {
	    return false;
	}

}
