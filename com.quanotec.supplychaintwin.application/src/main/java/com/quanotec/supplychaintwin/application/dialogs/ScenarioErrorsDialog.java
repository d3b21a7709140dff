/*
 * Shows scenario validation errors as a table in a resizable dialog with a single OK button.
 * Callers go through the static createAndShow methods, which parent the dialog on the active shell
 * and open it; the constructors are private. createDialogArea always adds the category and
 * description columns. It adds the file, object and Excel sheet, row and column columns only when
 * at least one error has a non-null value for the field that gates them, so columns that would be
 * blank in every row are left out.
 */
package com.quanotec.supplychaintwin.application.dialogs;

import com.quanotec.desktop.ui.columndescriptors.IEMFColumn;
import com.quanotec.desktop.ui.dialogs.AmalgamaTitleAreaDialog;
import com.quanotec.desktop.ui.views.TableView;
import com.quanotec.localization.PlatformMessages;
import com.quanotec.supplychaintwin.application.scenario.ScenarioError;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.utils.format.Formats;

import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;

public class ScenarioErrorsDialog extends AmalgamaTitleAreaDialog {
    /**
     * Set only by the four-argument constructor, which both createAndShow methods use; the stream
     * checks in createDialogArea need it to be non-null.
     */
    private List<ScenarioError> errors;
    private String title, message;


    private ScenarioErrorsDialog(Shell parentShell, String title, String message) {
        super(parentShell);
        this.title = title;
        this.message = message;
    }

    private ScenarioErrorsDialog(Shell parentShell, String title, String message, List<ScenarioError> errors) {
        this(parentShell, title, message);
        this.errors = errors;
    }

    public static void createAndShow(List<ScenarioError> errors) {
        // Uses the standard validation title and message.
        createAndShow(Messages.messages().SCENARIO_VALIDATION_RESULTS, Messages.messages().SCENARIO_VALIDATION_ERRORS,
                errors);
    }

    public static void createAndShow(String title, String message, List<ScenarioError> errors) {
        // Parents the dialog on the active shell of the default display, then opens it.
        new ScenarioErrorsDialog(Display.getDefault().getActiveShell(), title, message, errors).open();
    }

    @Override
    public void create() {
        super.create();
        // Fixed start size, also the minimum; the widths of all seven possible columns, 150, 80,
        // 350, 70, 150, 50 and 150, add up to exactly 1000.
        getShell().setMinimumSize(1000, 600);
        getShell().setSize(1000, 600);
        setTitle(title);
        // A null or empty message leaves the title area's message line unset.
        if (message != null && message.length() != 0) setMessage(message, IMessageProvider.INFORMATION);
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        this.createButton(parent, IDialogConstants.OK_ID, PlatformMessages.messages().button_ok, true);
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

        TableView<ScenarioError> tableView = new TableView<>(composite, errors);
        Table table = tableView.getTable();
        table.setLinesVisible(true);
        table.setHeaderVisible(true);
        table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));

        // Optional column, added when any error has a file name; one such error out of fifty is
        // enough.
        boolean fileNameExists = errors.stream().anyMatch(e -> e.fileName() != null);
        if (fileNameExists) {
            IEMFColumn<ScenarioError, String> c =
                    (IEMFColumn<ScenarioError, String>)
                            tableView.column(ScenarioError::fileName).width(150);
            c.name(Messages.messages().SCENARIO_VALIDATION_ERRORS_FILE);
        }

        IEMFColumn<ScenarioError, String> errorCategory =
                (IEMFColumn<ScenarioError, String>)
                        tableView.column(ScenarioError::category).width(80);
        errorCategory.name(Messages.messages().SCENARIO_VALIDATION_ERRORS_CATEGORY);

        IEMFColumn<ScenarioError, String> errorDescription =
                (IEMFColumn<ScenarioError, String>)
                        tableView.column(ScenarioError::description).width(350);
        errorDescription.name(Messages.messages().SCENARIO_VALIDATION_ERRORS_DESCRIPTION);

        // The object column likewise appears only if some error carries an object id.
        boolean objectIdExists = errors.stream().anyMatch(e -> e.objectId() != null);
        if (objectIdExists) {
            IEMFColumn<ScenarioError, String> errorElementId =
                    (IEMFColumn<ScenarioError, String>)
                            tableView.column(ScenarioError::objectId).width(70);
            errorElementId.name(Messages.messages().column_object);
        }

        // One check on the sheet name brings in all three Excel location columns: sheet, row and
        // column.
        boolean excelSheetExists = errors.stream().anyMatch(e -> e.excelSheet() != null);
        if (excelSheetExists) {
            IEMFColumn<ScenarioError, String> errorSheet =
                    (IEMFColumn<ScenarioError, String>)
                            tableView.column(ScenarioError::excelSheet).width(150);
            errorSheet.name(Messages.messages().SCENARIO_VALIDATION_ERRORS_EXCEL_SHEET).format(s -> s);

            IEMFColumn<ScenarioError, Integer> errorRow =
                    (IEMFColumn<ScenarioError, Integer>)
                            tableView.column(ScenarioError::row).width(50);
            // Row -1 shows as an empty cell; any other row is formatted with no decimals, so row
            // 12 shows as 12.
            errorRow.name(Messages.messages().SCENARIO_VALIDATION_ERRORS_EXCEL_ROW)
                    .format(rowIndex -> rowIndex == -1 ? "" : Formats.getDefaultFormats().noDecimals(rowIndex));

            IEMFColumn<ScenarioError, String> errorColumn =
                    (IEMFColumn<ScenarioError, String>)
                            tableView.column(ScenarioError::columnName).width(150);
            errorColumn.name(Messages.messages().SCENARIO_VALIDATION_ERRORS_EXCEL_COLUMN).format(s -> s);
        }

        return composite;
    }
}
