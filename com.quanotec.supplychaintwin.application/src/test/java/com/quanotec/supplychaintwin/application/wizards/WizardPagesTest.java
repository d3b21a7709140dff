/*
 * Builds two wizard pages on a bare shell inside the shared UI runner and drives their tables as a
 * user would. The products test finds the markup column by its localized header, opens a cell
 * editor on the first record, types 20, commits it with DefaultSelection and expects the record to
 * hold 0.2. The rule test gives the page a scenario with two min-max rules and checks that, once
 * the shell is laid out, the table has a real size and one row per rule.
 */
package com.quanotec.supplychaintwin.application.wizards;

import static com.quanotec.supplychaintwin.application.UiTests.find;
import static com.quanotec.supplychaintwin.application.UiTests.ui;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quanotec.supplychaintwin.application.wizards.autoadjustment.RuleSelectionPage;
import com.quanotec.supplychaintwin.application.wizards.scenario.ProductsPage;
import com.quanotec.supplychaintwin.application.wizards.scenario.ProductsRecord;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.DatamodelFactory;
import com.quanotec.supplychaintwin.datamodel.InventoryManagementRule;
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.supplychaintwin.datamodel.Product;
import com.quanotec.supplychaintwin.datamodel.Scenario;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.ViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

/** The wizards' table pages, as their wizards add them. */
class WizardPagesTest {
	private static final DatamodelFactory F = DatamodelFactory.eINSTANCE;

	@Test
	void productsPageKeepsATypedMarkupOf20AsTheFraction02() {
		ui(() -> {
			Shell shell = new Shell(Display.getDefault());
			ProductsPage page = new ProductsPage(Messages.messages().SCENARIO_WIZARD_PRODUCTS) {
			};
			page.createControl(shell);
			// The predicate accepts any table, so the test relies on the page holding just one.
			Table table = find(shell, Table.class, t -> true);
			int column = 0;
			// Walks the columns until the header matches the localized markup label. If no header
			// matches, SWT's getColumn throws once the index passes the last column.
			while (!table.getColumn(column).getText().equals(Messages.messages().PRODUCTS_PAGE_MARKUP_PERCENT))
				column++;
			ProductsRecord record = page.getProductsRecords().get(0);
			((TableViewer) ((ViewerColumn) table.getColumn(column).getData("org.eclipse.jface.columnViewer")).getViewer()).editElement(record, column);
			// The cell editor is a Text control created inside the table while editing is active.
			Text editor = find(table, Text.class, t -> true);
			editor.setText("20");
			// DefaultSelection is the event a Text gets when Enter is pressed, so sending it
			// commits the typed value to the record.
			editor.notifyListeners(SWT.DefaultSelection, null);
			// The typed 20 is a percentage and is stored as 20 / 100 = 0.2. The 1e-12 tolerance
			// absorbs floating-point rounding.
			assertEquals(0.2, record.getMarkup(), 1e-12);
			shell.dispose();
		});
	}

	@Test
	void ruleSelectionPageShowsTheScenariosRulesInATableThatFillsIt() {
		ui(() -> {
			Scenario scenario = F.createScenario();
			// Two rules, each with its own location and product named "A" and "B", so the table
			// rows can be told apart by their text.
			for (String name : new String[] { "A", "B" }) {
				Location location = F.createLocation();
				location.setName(name);
				Product product = F.createProduct();
				product.setName(name);
				InventoryManagementRule rule = F.createMinMaxRule();
				rule.setAbstractLocation(location);
				rule.setAbstractProduct(product);
				scenario.getRules().add(rule);
			}
			Shell shell = new Shell(Display.getDefault());
			shell.setLayout(new FillLayout());
			RuleSelectionPage page = new RuleSelectionPage(scenario::getRules, () -> null, rule -> {
			});
			page.createControl(shell);
			page.setVisible(true);
			// The size and the recursive layout let the FillLayout give the table its area. The
			// positive-size check would fail on a table that was never laid out.
			shell.setSize(600, 400);
			shell.layout(true, true);
			Table table = find(shell, Table.class, t -> true);
			assertTrue(table.getSize().x > 0 && table.getSize().y > 0);
			assertEquals(2, table.getItemCount());
			// The second row shows "B", so the rows follow the order of the scenario's rules.
			assertEquals("B", table.getItem(1).getText(0));
			// readAndDispatch returns false once the event queue is empty, so the loop runs all
			// pending events before the shell is disposed.
			while (shell.getDisplay().readAndDispatch()) // the page checks its first rule
				;
			shell.dispose();
		});
	}
}
