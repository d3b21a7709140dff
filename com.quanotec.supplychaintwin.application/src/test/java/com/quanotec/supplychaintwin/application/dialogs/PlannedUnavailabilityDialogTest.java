/*
 * Drives the planned unavailability dialog through its widgets on the UI thread. Each test
 * installs a fresh scenario editing domain and opens the dialog without blocking over a new
 * processing center. It then acts by pressing tool items and buttons or typing into cells, and
 * checks both the asset's list and the table. Both tests end by checking that leaving the dialog
 * drops its changes and that CommandsManager holds the scenario domain again.
 */
package com.quanotec.supplychaintwin.application.dialogs;

import static com.quanotec.supplychaintwin.application.UiTests.find;
import static com.quanotec.supplychaintwin.application.UiTests.press;
import static com.quanotec.supplychaintwin.application.UiTests.ui;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quanotec.emf.commands.CommandsManager;
import com.quanotec.localization.PlatformMessages;
import com.quanotec.supplychaintwin.datamodel.DatamodelFactory;
import com.quanotec.supplychaintwin.datamodel.PlannedUnavailability;
import com.quanotec.supplychaintwin.datamodel.ProcessingCenter;

import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.ViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.junit.jupiter.api.Test;

/** An asset's planned unavailabilities edited in their dialog (table, cell editor, validation, commands). */
class PlannedUnavailabilityDialogTest {

	@Test
	void addEditRefuseUndoRemoveAndCancel() {
		ui(() -> {
			EditingDomain scenarioDomain = new AdapterFactoryEditingDomain(new ComposedAdapterFactory(), new BasicCommandStack());
			CommandsManager.setEditingDomain(scenarioDomain);
			ProcessingCenter asset = DatamodelFactory.eINSTANCE.createProcessingCenter();
			Shell shell = new Shell(Display.getDefault());
			PlannedUnavailabilityDialog dialog = new PlannedUnavailabilityDialog(asset, shell);
			dialog.setBlockOnOpen(false);
			dialog.open();
			ToolBar toolBar = find(dialog.getShell(), ToolBar.class, t -> true);
			Table table = find(dialog.getShell(), Table.class, t -> true);
			// The table viewer is reached through the JFace viewer column stored on the duration
			// column under this data key.
			TableViewer viewer = (TableViewer) ((ViewerColumn) table.getColumn(1).getData("org.eclipse.jface.columnViewer")).getViewer();

			press(toolBar, PlatformMessages.messages().button_add);
			assertEquals(1, asset.getPlannedUnavailabilities().size());
			PlannedUnavailability record = asset.getPlannedUnavailabilities().get(0);
			// A new record starts with a duration of 2, which the table shows with two decimals.
			assertEquals("2.00", table.getItem(0).getText(1));

			// A negative duration is refused, so the record keeps 2; the valid 3 is then stored
			// and redrawn as "3.00".
			typeInCell(viewer, record, "-1");
			assertEquals(2, record.getDuration());
			typeInCell(viewer, record, "3");
			assertEquals(3, record.getDuration());
			assertEquals("3.00", table.getItem(0).getText(1));
			// The edit went through the command stack of whatever domain CommandsManager holds
			// while the dialog is open, so one undo restores 2.
			CommandsManager.getEditingDomain().getCommandStack().undo();
			assertEquals(2, record.getDuration());

			// Delete acts on the viewer's selection, so the record is selected first; the undo
			// afterwards brings the row back.
			viewer.setSelection(new StructuredSelection(record));
			press(toolBar, PlatformMessages.messages().button_delete);
			assertTrue(asset.getPlannedUnavailabilities().isEmpty());
			assertEquals(0, table.getItemCount());
			CommandsManager.getEditingDomain().getCommandStack().undo();
			assertEquals(1, table.getItemCount());

			// Cancel drops every change made in the dialog, the add included, even though the
			// deleted record had been restored by undo.
			find(dialog.getShell(), Button.class, b -> PlatformMessages.messages().button_cancel.equals(b.getText())).notifyListeners(SWT.Selection, null);
			assertTrue(asset.getPlannedUnavailabilities().isEmpty());
			assertSame(scenarioDomain, CommandsManager.getEditingDomain());
			shell.dispose();
		});
	}

	/** A record added in the dialog, then the dialog closed with its window's close button: the record is gone and the scenario's editing domain is the global one again. */
	@Test
	void closingTheDialogWindowUndoesItsEditsAndRestoresTheScenarioEditingDomain() {
		ui(() -> {
			EditingDomain scenarioDomain = new AdapterFactoryEditingDomain(new ComposedAdapterFactory(), new BasicCommandStack());
			CommandsManager.setEditingDomain(scenarioDomain);
			ProcessingCenter asset = DatamodelFactory.eINSTANCE.createProcessingCenter();
			Shell shell = new Shell(Display.getDefault());
			PlannedUnavailabilityDialog dialog = new PlannedUnavailabilityDialog(asset, shell);
			dialog.setBlockOnOpen(false);
			dialog.open();
			press(find(dialog.getShell(), ToolBar.class, t -> true), PlatformMessages.messages().button_add);
			assertEquals(1, asset.getPlannedUnavailabilities().size());

			// Closing the shell takes the window-close path rather than the Cancel button, and it
			// must undo the add in the same way.
			dialog.getShell().close();
			assertTrue(asset.getPlannedUnavailabilities().isEmpty());
			assertSame(scenarioDomain, CommandsManager.getEditingDomain());
			shell.dispose();
		});
	}

	/** Opens the duration cell's editor as a double click would, types the text and presses Enter. */
	private static void typeInCell(TableViewer viewer, Object row, String text) {
		// Column 1 holds the duration; the cell editor's Text is created inside the table, and
		// DefaultSelection is the event Enter raises, which applies the typed value.
		viewer.editElement(row, 1);
		Text editor = find(viewer.getTable(), Text.class, t -> true);
		editor.setText(text);
		editor.notifyListeners(SWT.DefaultSelection, null);
	}
}
