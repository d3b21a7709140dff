/*
 * Generic table dialog for adding, deleting and copying the elements of one EMF list reference of
 * a container object, with all-or-nothing commit. create() swaps in a fresh editing domain, so
 * every edit made in the dialog lands on a private command stack. OK undoes that stack, restores
 * the original domain and replays the same commands on it, so the changes become undoable in the
 * main stack. Cancel, Escape and closing the window all undo everything and restore the original
 * domain. Subclasses supply the element factory, the table columns and, optionally, a command to
 * run on each new element.
 */
package com.quanotec.supplychaintwin.application.dialogs;

import com.quanotec.desktop.ui.views.TableView;
import com.quanotec.desktop.utils.ToolbarUtils;
import com.quanotec.emf.commands.AddCommand;
import com.quanotec.emf.commands.CommandsManager;
import com.quanotec.localization.PlatformMessages;
import com.quanotec.supplychaintwin.application.utils.CommandFactory;
import com.quanotec.supplychaintwin.application.utils.IconsMapping;
import com.quanotec.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.databinding.observable.value.WritableValue;
import org.eclipse.core.runtime.Assert;
import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.databinding.EMFProperties;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.jface.databinding.viewers.ObservableListContentProvider;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;

public class MultiToolListDialog<T extends EObject, R extends EObject> extends TitleAreaDialog {

    private TableView<T> tableViewer;
    private String title;
    private Consumer<TableView<T>> columns;
    private Supplier<T> creator;
    private IObservableList<T> obserList;
    private R containment;

    /**
     * Captured in the constructor, before create installs the dialog's own domain. Every exit path
     * restores it to CommandsManager.
     */
    private final EditingDomain initialEditingDomain;

    /**
     * Creates list edit dialog for an objects inside container
     * @param shell
     * @param title - title describing what to select 
     * @param structuralFeature - reference holding the edited list
     * @param creator - new element creator
     * @param containment - object inside which the root list is contained 
     * @param columns - TableView setup callback
     */
    public MultiToolListDialog(
            Shell shell, 
            String title,
            EReference structuralFeature,
            Supplier<T> creator,
            R containment,
            Consumer<TableView<T>> columns) {
        super(shell);
        Assert.isNotNull(creator);
        Assert.isNotNull(containment);
        Assert.isNotNull(structuralFeature);
        IObservableValue<R> ownerObservable = new WritableValue<>();
        ownerObservable.setValue(containment);
        this.title = title;
        this.columns = columns;
        this.creator = creator;
        this.containment = containment;
        // Observes the reference's list on the container through a value holding that container,
        // so the table reflects model changes made by commands without manual copying.
        obserList = EMFProperties.list(structuralFeature).observeDetail(ownerObservable);
        this.initialEditingDomain = CommandsManager.getEditingDomain();
    }

    /**
     * Hook for subclasses. A non-null command is appended to the same compound as the add, so one
     * undo removes both the element and the follow-up change. The default of null adds nothing.
     */
    protected Command getCommandToRunOnNewlyCreatedObject(T createdObject) {
        return null;
    }

    @Override
    protected void configureShell(final Shell newShell) {
        super.configureShell(newShell);
        // Routes Escape through cancelPressed so the private stack is rolled back and the original
        // domain restored, rather than the dialog just closing.
        newShell.addListener(SWT.Traverse, e -> {
            if (e.detail == SWT.TRAVERSE_ESCAPE) {
                cancelPressed();
            }
        });
    }

    @Override
    public void create() {
        // The new domain must be installed before super.create builds the dialog area, because the
        // toolbar commands and table editors act on whatever domain CommandsManager holds.
        EditingDomain editingDomain = new AdapterFactoryEditingDomain(
                new ComposedAdapterFactory(ComposedAdapterFactory.Descriptor.Registry.INSTANCE),
                new BasicCommandStack());
        CommandsManager.setEditingDomain(editingDomain);
        super.create();
        getShell().setText(PlatformMessages.messages().APPLICATION_NAME);
        getShell().setMinimumSize(680, 600);
        getShell().setSize(680, 600);
        setTitle(title);
    }

    @Override
    protected void handleShellCloseEvent() {
        cancelPressed();
    }

    @Override
    protected boolean isResizable() {
        return true;
    }

    @Override
    protected void okPressed() {
        List<Command> commands = new ArrayList<>();
        // Undoing returns the stack to its state before the dialog opened while collecting the
        // commands newest first. Executing on the original stack without this undo would apply
        // every change twice.
        while (CommandsManager.getEditingDomain().getCommandStack().canUndo()) {
            commands.add(CommandsManager.getEditingDomain().getCommandStack().getUndoCommand());
            CommandsManager.getEditingDomain().getCommandStack().undo();
        }
        CommandsManager.setEditingDomain(this.initialEditingDomain);
        // redo commands in reverse order
        for(int i = commands.size() - 1; i >= 0; i--) {
            this.initialEditingDomain.getCommandStack().execute(commands.get(i));
        }
        super.okPressed();
    }

    @Override
    protected void cancelPressed() {
        // Rolls back every edit made in the dialog, newest first, before the original domain is
        // restored.
        while (CommandsManager.getEditingDomain().getCommandStack().canUndo()) {
            CommandsManager.getEditingDomain().getCommandStack().undo();
        }
        CommandsManager.setEditingDomain(this.initialEditingDomain);
        // The list observable is disposed only on this path.
        obserList.dispose();
        super.cancelPressed();
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        this.createButton(parent, IDialogConstants.OK_ID, PlatformMessages.messages().button_ok, true);
        this.createButton(parent, IDialogConstants.CANCEL_ID, PlatformMessages.messages().button_cancel, false);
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
        // Three columns are requested, but the toolbar takes a single cell. The table below is
        // given a span of 3 so it fills the full width.
        parent.setLayout(new GridLayout(3, false));
        ToolBar toolBar = new ToolBar(parent, SWT.NONE);

        // Creates the element through the supplied factory, runs it with any subclass follow-up as
        // one compound on the dialog's stack, then selects the new object.
        ToolbarUtils.addCommandItem(toolBar, IconsMapping.ADD, PlatformMessages.messages().button_add, () -> {
            CompoundCommand compoundCommand = new CompoundCommand();
            AddCommand<T> addCommand = CommandFactory.create(containment, creator, false);
            compoundCommand.append(addCommand);
            Command updateCreatedObjectCommand = getCommandToRunOnNewlyCreatedObject(addCommand.getObject());
            if (updateCreatedObjectCommand != null) {
                compoundCommand.append(updateCreatedObjectCommand);
            }
            if (!compoundCommand.isEmpty()) {
                CommandsManager.getEditingDomain().getCommandStack().execute(compoundCommand);
            }
            tableViewer.setSelection(new StructuredSelection(addCommand.getObject()));
            tableViewer.refresh();
        }).setText(PlatformMessages.messages().button_add);
        // Removes every selected element. The focus then moves to the row above the first removed
        // one, or to row 0.
        ToolbarUtils.addCommandItem(toolBar, IconsMapping.REMOVE, PlatformMessages.messages().button_delete, () -> {
            StructuredSelection selection = (StructuredSelection) tableViewer.getSelection();
            int rowIndex = tableViewer.getFirstSelectedRowIndex();
            for (Object obj : selection.toList()) {
                CommandFactory.remove((EObject) obj, true);
            }
            int itemCountInTableAfterRemove = tableViewer.getTable().getItemCount();
            if (rowIndex >= 0 && itemCountInTableAfterRemove > 0) {
                // The old index is clamped to the shorter table. For example, deleting the last of
                // 5 rows (index 4) leaves 4 rows, so the index becomes 3 and row 2 is selected.
                rowIndex = rowIndex >= itemCountInTableAfterRemove ? itemCountInTableAfterRemove - 1 : rowIndex;
                @SuppressWarnings("unchecked")
                T element = (T) tableViewer.getItem(rowIndex);
                int newSelectedRowIndex = rowIndex > 0 ? rowIndex - 1 : 0;
                newSelectedRowIndex = Utils.limit(0, newSelectedRowIndex, tableViewer.getTable().getItemCount() - 1);
                if (tableViewer.getTable().getItemCount() > 0) {
                    tableViewer.setSelectedRowIndex(newSelectedRowIndex);
                }
                tableViewer.refresh();
            }
        }).setText(PlatformMessages.messages().button_delete);

        // Copies only the first selected row and selects the copy. With no selection, only a
        // refresh happens.
        ToolbarUtils.addCommandItem(toolBar, IconsMapping.COPY, PlatformMessages.messages().button_copy, () -> {
            int rowIndex = tableViewer.getFirstSelectedRowIndex();
            if (rowIndex >= 0) {
                @SuppressWarnings("unchecked")
                T element = (T) tableViewer.getItem(rowIndex);
                AddCommand<T> copyCommand = CommandFactory.copy(element, true, true);
                tableViewer.setSelection(new StructuredSelection(copyCommand.getObject()));
            }
            tableViewer.refresh();
        }).setText(PlatformMessages.messages().button_copy);
        
        // Column definitions are applied before the content provider and input are set, so the
        // rows render with the subclass's columns from the start.
        tableViewer = new TableView<>(parent, obserList, SWT.MULTI);
        parent.setLayout(new GridLayout(3, false));
        tableViewer.getTable().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1));
        columns.accept(tableViewer);
        tableViewer.setContentProvider(new ObservableListContentProvider());
        tableViewer.setInput(obserList);
    }

}
