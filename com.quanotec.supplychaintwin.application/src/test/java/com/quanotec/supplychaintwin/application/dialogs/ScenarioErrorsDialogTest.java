/*
 * Opens the errors dialog for one problem and reads its first row from a timer, since the row can
 * only be read while the dialog is open.
 */
package com.quanotec.supplychaintwin.application.dialogs;

import static com.quanotec.supplychaintwin.application.UiTests.find;
import static com.quanotec.supplychaintwin.application.UiTests.ui;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.quanotec.supplychaintwin.application.scenario.ScenarioError;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.junit.jupiter.api.Test;

/** Check (the validation handler): each problem found is a row of the results dialog, its cells filled column by column. */
class ScenarioErrorsDialogTest {

	@Test
	void eachProblemIsShownWithItsCategoryDescriptionAndObject() {
		ui(() -> {
			Shell shell = new Shell(Display.getDefault());
			shell.open();
			List<String> cells = new ArrayList<>();
			// Scheduled before createAndShow because the assertion after that call expects the
			// cells already read; the active shell is then the dialog, above the opened parent.
			Display.getDefault().timerExec(500, () -> Display.getDefault().asyncExec(() -> { // once the dialog is up and drawn
				Shell dialog = Display.getDefault().getActiveShell();
				Table table = find(dialog, Table.class, t -> true);
				for (int column = 0; column < table.getColumnCount(); column++)
					cells.add(table.getItem(0).getText(column));
				dialog.close();
			}));
			ScenarioErrorsDialog.createAndShow(List.of(new ScenarioError("LINK", "Column 'leadTime' must be filled in.", "L", null, -1, null, null)));
			// Three expected values, so the table must have exactly three columns; the remaining
			// constructor arguments show in none of them.
			assertEquals(List.of("LINK", "Column 'leadTime' must be filled in.", "L"), cells);
			shell.dispose();
		});
	}
}
