/*
 * Lets the user pick and order categories for a feature of an EObject whose value holds category
 * literals joined by commas. The constructor turns the feature's current value into currentValues.
 * It then builds allValues with those selected entries first, followed by each other descriptor
 * from getLiteralsAndLabels that is not already present. The table shows allValues with check
 * boxes, and the optional Up and Down tools reorder allValues. okPressed writes the checked
 * literals back, in allValues order, through a SetCommand on the editing domain's command stack.
 */
package com.quanotec.supplychaintwin.application.dialogs;

import com.quanotec.desktop.ui.dialogs.AmalgamaTitleAreaDialog;
import com.quanotec.desktop.ui.views.TableView;
import com.quanotec.desktop.utils.ToolbarUtils;
import com.quanotec.emf.commands.CommandsManager;
import com.quanotec.localization.PlatformMessages;
import com.quanotec.supplychaintwin.application.utils.IconsMapping;
import com.quanotec.supplychaintwin.datamodel.CategoryFunctionDescriptors;
import com.quanotec.supplychaintwin.datamodel.CategoryFunctionDescriptors.CategoryDescriptor;

import java.util.stream.Collectors;

import org.eclipse.core.databinding.observable.list.WritableList;
import org.eclipse.core.runtime.Assert;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.jface.databinding.viewers.ObservableListContentProvider;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;

public class RuleCategorySelectionDialog extends AmalgamaTitleAreaDialog {

    private CategoryFunctionDescriptors categoryFunctionDescriptors;
    private EStructuralFeature structuralFeature;
    private EObject containment;
    private boolean existToolBar = false;
    private TableView<CategoryDescriptor> tableViewer;
    /**
     * Checked descriptors, replaced wholesale by the table's checked-items handler; only
     * membership matters here, not order.
     */
    private WritableList<CategoryDescriptor> currentValues = new WritableList<CategoryDescriptor>();
    /**
     * Every row shown in the table; its order is the order in which okPressed writes the literals.
     */
    private WritableList<CategoryDescriptor> allValues = new WritableList<CategoryDescriptor>();

    public RuleCategorySelectionDialog(Shell shell, CategoryFunctionDescriptors categoryFunctionDescriptors, EStructuralFeature structuralFeature,
                                       EObject containment, boolean existToolBar) {
        super(shell);
        // Both are used at once via eGet below, so null is rejected up front.
        Assert.isNotNull(containment);
        Assert.isNotNull(structuralFeature);
        this.categoryFunctionDescriptors = categoryFunctionDescriptors;
        this.structuralFeature = structuralFeature;
        this.containment = containment;
        this.existToolBar = existToolBar;

        // The descriptors matching the current value go into allValues first, so the categories
        // already chosen appear at the top of the table.
        currentValues.addAll(categoryFunctionDescriptors.getCategoryDescriptorsByStr(containment.eGet(structuralFeature)));
        allValues.addAll(currentValues);
        for (CategoryFunctionDescriptors.CategoryDescriptor d : categoryFunctionDescriptors.getLiteralsAndLabels()) {
            // Skips descriptors already added, so allValues has no duplicates: with current value
            // B,A and literals A,B,C, allValues becomes B,A,C.
            if (!allValues.contains(d))
                allValues.add(d);
        }
    }


    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        // Escape traversal goes to cancelPressed, so the dialog closes as a cancel and the feature
        // is not written.
        newShell.addListener(SWT.Traverse, e -> {
            if (e.detail == SWT.TRAVERSE_ESCAPE) {
                cancelPressed();
            }
        });
    }

    @Override
    public void create() {
        super.create();
        getShell().setMinimumSize(680, 600);
        getShell().setSize(680, 600);
        setMessage(categoryFunctionDescriptors.getDescription());
        setTitle(categoryFunctionDescriptors.getTitle());
    }

    @Override
    protected boolean isResizable() {
        return true;
    }

    @Override
    protected void okPressed() {
        String result = "";
        // Filtering allValues rather than streaming currentValues lets the table order decide the
        // output: with allValues B,A,C and A and C checked, the result is A,C. With nothing
        // checked the result is an empty string.
        result = allValues.stream().filter(it -> currentValues.contains(it)).map(it -> it.literal()).collect(Collectors.joining(","));
        // The change goes through the shared editing domain's command stack rather than eSet, and
        // it runs before super.okPressed closes the dialog.
        CommandsManager.getEditingDomain().getCommandStack().execute(SetCommand.create(CommandsManager.getEditingDomain(),
                containment, structuralFeature, result));
        super.okPressed();
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        createButton(parent, IDialogConstants.OK_ID, PlatformMessages.messages().button_ok, true);
        createButton(parent, IDialogConstants.CANCEL_ID, PlatformMessages.messages().button_cancel, false);
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite area = (Composite) super.createDialogArea(parent);
        area.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        Composite composite = new Composite(area, SWT.NONE);
        composite.setLayout(new GridLayout(1, false));
        composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
        createDialog(composite);
        return area;
    }

    private void createDialog(Composite parent) {
        // Three columns let the toolbar take one cell while the table, spanning all three, takes
        // the next row.
        parent.setLayout(new GridLayout(3, false));
        if (existToolBar) {
            ToolBar toolBar = new ToolBar(parent, SWT.NONE);
            ToolbarUtils.addCommandItem(toolBar, IconsMapping.UP, PlatformMessages.messages().button_up, () -> {
                // A negative index means no row is selected, and the click does nothing.
                int rowIndex = tableViewer.getFirstSelectedRowIndex();
                if (rowIndex >= 0) {
                    CategoryDescriptor element = tableViewer.getItem(rowIndex);

                    // The selected row is mapped back to its position in allValues, because the
                    // move is made on the model list and the table follows it.
                    int indexModelData = allValues.indexOf(element);

                    // The first entry cannot move up.
                    if (indexModelData > 0) {
                        allValues.move(indexModelData, indexModelData - 1);
                    }

                    // Checks are reapplied from currentValues after the move, so the checked state
                    // follows the descriptors rather than the row positions.
                    tableViewer.checkItems(currentValues);
                    tableViewer.updateContent();
                    tableViewer.updateView();
                }
            }).setText(PlatformMessages.messages().button_up);
            ToolbarUtils.addCommandItem(toolBar, IconsMapping.DOWN, PlatformMessages.messages().button_down, () -> {
                int rowIndex = tableViewer.getFirstSelectedRowIndex();
                if (rowIndex >= 0) {
                    CategoryDescriptor element = tableViewer.getItem(rowIndex);

                    int indexModelData = allValues.indexOf(element);

                    // The last entry cannot move down.
                    if (indexModelData < allValues.size() - 1) {
                        allValues.move(indexModelData, indexModelData + 1);
                    }

                    tableViewer.checkItems(currentValues);
                    tableViewer.updateContent();
                    tableViewer.updateView();
                }
            }).setText(PlatformMessages.messages().button_down);
        }

        tableViewer = new TableView<>(parent, allValues, true);

        parent.setLayout(new GridLayout(3, false));
        tableViewer.getTable().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1));
        tableViewer.addColumn("Name", 250, item -> item.label());
        // An observable content provider on the WritableList lets the table track changes to
        // allValues, such as the moves above.
        tableViewer.setContentProvider(new ObservableListContentProvider());
        tableViewer.setInput(allValues);
        tableViewer.setData(allValues);
        tableViewer.checkItems(currentValues);
        // Each change of checks replaces currentValues with the table's full checked list.
        tableViewer.addCheckedItemsChangedHandler(list -> {
            currentValues.clear();
            currentValues.addAll(list);
        });
        tableViewer.updateContent();
        tableViewer.updateView();
    }


}
