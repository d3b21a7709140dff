/*
 * Shows resource load diagnostics, split into errors and warnings, in a resizable title-area
 * dialog that the user answers with Retry or with a second button. The constructor fixes that
 * button's label and whether Retry appears. create then sizes the shell and fills the title bar,
 * createDialogArea hands both lists to a ResourceErrorsView, and buttonPressed turns Retry into
 * the dialog's return code.
 */
package com.quanotec.supplychaintwin.application.dialogs;

import com.quanotec.desktop.ui.dialogs.AmalgamaTitleAreaDialog;
import com.quanotec.desktop.ui.views.ResourceErrorsView;
import com.quanotec.supplychaintwin.common.localization.Messages;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class ResourceErrorsViewDialog extends AmalgamaTitleAreaDialog {
    private List<Resource.Diagnostic> errors = new ArrayList<>();
    private List<Resource.Diagnostic> warnings = new ArrayList<>();
    /**
     * Cancel label by default; the constructor swaps it for the open-anyway label only when there
     * are no errors but at least one warning, for example 0 errors and 2 warnings.
     */
    private String cancelOrOpenAnywayButtonText = Messages.messages().button_cancel;
    private String title, message;
    private boolean buttonRetry;


    public ResourceErrorsViewDialog(Shell parentShell, String title, String message, boolean buttonRetry, List<Resource.Diagnostic> errors,
                                     List<Resource.Diagnostic> warnings) {
        super(parentShell);
        this.errors = errors;
        this.warnings = warnings;
        if (errors.isEmpty() && !warnings.isEmpty())
            this.cancelOrOpenAnywayButtonText = Messages.messages().btn_open_anyway;
        this.title = title;
        this.message = message;
        this.buttonRetry = buttonRetry;
    }

    public ResourceErrorsViewDialog(Shell parentShell, String title, String message, List<Resource.Diagnostic> errors,
                                    List<Resource.Diagnostic> warnings) {
        // Shortcut constructor that always shows the Retry button.
        this(parentShell, title, message, true, errors, warnings);
    }

    @Override
    public void create() {
        super.create();
        // Runs after super.create has built the contents, so the shell is sized to their preferred
        // size.
        getShell().setSize(getShell().computeSize(SWT.DEFAULT, SWT.DEFAULT));
        setTitle(title);
        // A null or empty message leaves the title area's message line unset.
        if (message != null && message.length() != 0) setMessage(message, IMessageProvider.INFORMATION);
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        if (buttonRetry)
            this.createButton(parent, IDialogConstants.RETRY_ID, Messages.messages().btn_retry, true);
        // The button keeps CANCEL_ID even when it reads open anyway, so the base dialog handles it
        // and the return code is CANCEL in both cases.
        this.createButton(parent, IDialogConstants.CANCEL_ID, cancelOrOpenAnywayButtonText, true);
    }

    @Override
    protected void buttonPressed(int buttonId) {
        if (buttonId == IDialogConstants.RETRY_ID) {
            // The base dialog does not handle RETRY_ID, so the id is stored as the return code by
            // hand before closing, and open then returns RETRY_ID.
            setReturnCode(buttonId);
            close();
        } else
            super.buttonPressed(buttonId);
    }

    @Override
    protected boolean isResizable() {
        return true;
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayout(new GridLayout());
        composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

        new ResourceErrorsView(composite, errors, warnings);

        return composite;
    }

}
