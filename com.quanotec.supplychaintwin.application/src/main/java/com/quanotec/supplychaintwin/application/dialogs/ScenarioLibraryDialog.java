/*
 * Presents the embedded scenario library as a fully expanded tree and records which entry the user
 * picks. createDialogArea builds the tree from a single root supplied by ScenarioLibrary, and each
 * selection change stores the item in selectedItem. Double-clicking a non-folder also stores it
 * and confirms the dialog. After open returns, the caller reads the choice from
 * getSelectedEmbeddedScenario.
 */
package com.quanotec.supplychaintwin.application.dialogs;

import com.quanotec.desktop.ui.dialogs.AmalgamaTitleAreaDialog;
import com.quanotec.desktop.ui.views.TreeView;
import com.quanotec.supplychaintwin.application.utils.ScenarioLibrary;
import com.quanotec.supplychaintwin.common.localization.Messages;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialog window 'Scenario Library'.
 * It contains only a tree view that allows you to select one of the scenarios.
 *
 */
public class ScenarioLibraryDialog extends AmalgamaTitleAreaDialog {

    /**
     * The last item selected or double-clicked; null until the user selects something, and a
     * single click on a folder also stores that folder here.
     */
    private ScenarioLibrary.EmbeddedScenario selectedItem;

    public ScenarioLibraryDialog(Shell parentShell) {
        super(parentShell);
    }


    @Override
    protected boolean isResizable() {
        return true;
    }

    @Override
    public void create() {
        super.create();
        getShell().setMinimumSize(700, 500);
        getShell().setSize(700, 500);
        setTitle(Messages.messages().SCENARIO_LIBRARY);
        setMessage(Messages.messages().SCENARIO_LIBRARY_INFORMATION,  IMessageProvider.INFORMATION);
    }

    /**
     * Returns the stored item whether the dialog ended with OK or not.
     */
    public ScenarioLibrary.EmbeddedScenario getSelectedEmbeddedScenario() {
        return selectedItem;
    }

    @Override
    protected Control createDialogArea(Composite parent) {

        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayout(new FormLayout());
        composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

        Composite treeViewContainer = new Composite(composite, SWT.NONE);
        FormData treeViewContainerLayoutData = new FormData();
        // The container is pinned to all four edges of the composite, 5 pixels below its top, so
        // the tree fills the dialog area.
        treeViewContainerLayoutData.top = new FormAttachment(0, 5);
        treeViewContainerLayoutData.left = new FormAttachment(0);
        treeViewContainerLayoutData.right = new FormAttachment(100, 0);
        treeViewContainerLayoutData.bottom = new FormAttachment(100, 0);
        treeViewContainer.setLayoutData(treeViewContainerLayoutData);

        List<ScenarioLibrary.EmbeddedScenario> treeItems = new ArrayList<>();
        // The tree has one top-level node, the library root; its children come from getChildren
        // through the function passed to TreeView.
        treeItems.add(ScenarioLibrary.getEmbeddedScenariosTreeRoot());
        TreeView<ScenarioLibrary.EmbeddedScenario> treeView = new TreeView<>(
                    treeViewContainer, em -> em.getChildren(), treeItems);
        treeView.column(em -> em.getName()).width(600).name(Messages.messages().NAME);
        treeView.setData(treeItems);
        treeView.setInput(treeItems);
        treeView.addSelectedItemChangedHandler(item -> selectedItem = item);
        // Double-clicking a folder does nothing here, while double-clicking a scenario selects it
        // and confirms the dialog at once.
        treeView.addDoubleClickHandler((item, event) ->  {
            if (item.isFolder())
                return;
            selectedItem = item;
            okPressed();
        });
        // Everything is expanded, so every scenario is visible without opening folders.
        treeView.expandAll();

        return composite;
    }

}
