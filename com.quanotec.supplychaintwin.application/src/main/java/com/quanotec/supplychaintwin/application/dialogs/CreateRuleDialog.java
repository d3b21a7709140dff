/*
 * Offers a choice between two actions as a pair of large side-by-side buttons plus a Cancel
 * button, with no standard button bar. Each action button runs its caller-supplied Runnable and
 * then calls okPressed, while Cancel calls cancelPressed. The second button can be disabled
 * through the seven-argument constructor; otherwise it stays enabled. After the base dialog is
 * created, the title is applied, and the shell is shrunk to fit its content and then repositioned.
 */
package com.quanotec.supplychaintwin.application.dialogs;

import com.quanotec.desktop.ui.dialogs.AmalgamaTitleAreaDialog;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class CreateRuleDialog extends AmalgamaTitleAreaDialog {

    /**
     * Fixed width of both action buttons, and also the width at which their wrapped labels are
     * measured to find the shared height.
     */
    private static final int WIDTH_BTN = 300;
    private static final int MIN_HEIGHT_BTN = 60;
    private static final int OFFSET_RIGHT = -25;
    private String title;
    private String titleBtnFirst;
    private String titleBtnSecond;

    private Runnable executeSelectFirstBtn;
    private Runnable executeSelectSecondBtn;
    /**
     * Defaults to true, so the six-argument constructor leaves both actions available.
     */
    private boolean enableSecondBtn = true;

    public CreateRuleDialog(Shell parentShell, String title, String titleBtnFirst, Runnable executeSelectFirstBtn,
                            String titleBtnSecond, Runnable executeSelectSecondBtn) {
        super(parentShell);
        this.title = title;
        this.titleBtnFirst = titleBtnFirst;
        this.titleBtnSecond = titleBtnSecond;
        this.executeSelectFirstBtn = executeSelectFirstBtn;
        this.executeSelectSecondBtn = executeSelectSecondBtn;
    }

    public CreateRuleDialog(Shell parentShell, String title, String titleBtnFirst, Runnable executeSelectFirstBtn,
                            String titleBtnSecond, Runnable executeSelectSecondBtn, boolean enableSecondBtn) {
        this(parentShell, title, titleBtnFirst, executeSelectFirstBtn, titleBtnSecond, executeSelectSecondBtn);
        this.enableSecondBtn = enableSecondBtn;
    }

    @Override
    public void create() {
        super.create();
        setTitle(title);
        // Clearing the minimum size lets pack shrink the shell to the laid-out content. The
        // location is then computed again from the packed size, so the smaller shell is placed
        // using its real dimensions.
        getShell().setMinimumSize(0, 0);
        getShell().pack();
        getShell().setLocation(getInitialLocation(this.getShell().getSize()));
    }

    /**
     * Left empty so the dialog shows no OK or Cancel bar; the Cancel button is laid out inside the
     * dialog area instead.
     */
    @Override
    protected void createButtonsForButtonBar(Composite parent) {
    }

    @Override
    protected boolean isResizable() {
        return false;
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayout(new FormLayout());

        Button firstBtn = new Button(composite, SWT.PUSH | SWT.WRAP);
        firstBtn.setText(titleBtnFirst);
        // Runs the action before okPressed, so the action executes while the dialog is still open;
        // a null runnable throws here when the button is clicked.
        firstBtn.addSelectionListener(SelectionListener.widgetSelectedAdapter(event -> {
            executeSelectFirstBtn.run();
            okPressed();
        }));

        Button secondBtn = new Button(composite, SWT.PUSH | SWT.WRAP);
        // A disabled button fires no selection events, so its runnable is not run.
        secondBtn.setEnabled(enableSecondBtn);
        secondBtn.setText(titleBtnSecond);
        secondBtn.addSelectionListener(SelectionListener.widgetSelectedAdapter(event -> {
            executeSelectSecondBtn.run();
            okPressed();
        }));

        // Both buttons share one height: the taller of their wrapped heights at 300 px, but never
        // less than 60. For example, wrapped heights of 75 and 40 give max(60, 75) = 75, while two
        // one-line labels still get 60.
        int heightBtn = Math.max(MIN_HEIGHT_BTN, Math.max(firstBtn.computeSize(WIDTH_BTN, SWT.DEFAULT).y,
                secondBtn.computeSize(WIDTH_BTN, SWT.DEFAULT).y));

        FormData fd;

        fd = new FormData();
        fd.top = new FormAttachment(0, 20);
        fd.left = new FormAttachment(0, 25);
        fd.width = WIDTH_BTN;
        fd.height = heightBtn;
        firstBtn.setLayoutData(fd);

        fd = new FormData();
        fd.top = new FormAttachment(0, 20);
        fd.left = new FormAttachment(firstBtn, 25);
        // The right attachment keeps a 25 px margin from the composite's right edge, matching the
        // 25 px gap on the left.
        fd.right = new FormAttachment(100, OFFSET_RIGHT);
        fd.width = WIDTH_BTN;
        fd.height = heightBtn;
        secondBtn.setLayoutData(fd);

        Button cancel = new Button(composite, SWT.NONE);
        fd = new FormData();
        cancel.setText("Cancel");
        // Placed 20 px below the second button and right-aligned with it through the same edge
        // offset.
        fd.top = new FormAttachment(secondBtn, 20);
        fd.right = new FormAttachment(100, OFFSET_RIGHT);
        fd.width = 100;
        fd.height = 25;
        cancel.setLayoutData(fd);
        cancel.addSelectionListener(SelectionListener.widgetSelectedAdapter(listener -> cancelPressed()));

        return composite;
    }
}
