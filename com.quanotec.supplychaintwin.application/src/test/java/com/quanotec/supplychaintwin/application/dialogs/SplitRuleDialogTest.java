/*
 * Builds a min-max rule over a group of three products and a group of four locations, opens the
 * split dialog without blocking and checks that a button with each expected label exists.
 */
package com.quanotec.supplychaintwin.application.dialogs;

import static com.quanotec.supplychaintwin.application.UiTests.find;
import static com.quanotec.supplychaintwin.application.UiTests.ui;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.quanotec.supplychaintwin.application.TestEventBroker;
import com.quanotec.supplychaintwin.datamodel.DatamodelFactory;
import com.quanotec.supplychaintwin.datamodel.LocationGroup;
import com.quanotec.supplychaintwin.datamodel.MinMaxRule;
import com.quanotec.supplychaintwin.datamodel.ProductGroup;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

/** Split on the rules page: the buttons say into how many rules a rule of a product group and a location group splits. */
class SplitRuleDialogTest {
	private static final DatamodelFactory F = DatamodelFactory.eINSTANCE;

	@Test
	void eachButtonSaysIntoHowManyRules() {
		ui(() -> {
			ProductGroup products = F.createProductGroup();
			products.setName("All products");
			// Only the number of members matters to the labels checked, so the members are left
			// unnamed.
			for (int i = 0; i < 3; i++)
				products.getProducts().add(F.createProduct());
			LocationGroup locations = F.createLocationGroup();
			locations.setName("All customers");
			for (int i = 0; i < 4; i++)
				locations.getLocations().add(F.createLocation());
			MinMaxRule rule = F.createMinMaxRule();
			rule.setAbstractProduct(products);
			rule.setAbstractLocation(locations);
			Shell shell = new Shell(Display.getDefault());
			SplitRuleDialog dialog = new SplitRuleDialog(shell, rule, new TestEventBroker());
			dialog.setBlockOnOpen(false);
			dialog.open();
			// Splitting by both gives every product and location pair: 3 × 4 = 12 rules.
			for (String text : new String[] { "By product into 3 rules", "By location into 4 rules", "By products and locations into 12 rules" })
				assertNotNull(find(dialog.getShell(), Button.class, b -> b.getText().equals(text)), text);
			dialog.close();
			shell.dispose();
		});
	}
}
