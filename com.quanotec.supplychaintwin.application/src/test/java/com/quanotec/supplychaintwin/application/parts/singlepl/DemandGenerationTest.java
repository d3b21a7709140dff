/*
 * Checks that generating a constant demand profile in the single product-location demand part
 * keeps the scenario's demand total. It builds a 10-day scenario whose demand adds up to 1200,
 * creates a DemandPart in a plain shell from an injection context, and initialises the analysis
 * model. A timer then clicks the constant-profile button on whichever other shell is showing, and
 * the test presses the demand generation tool item. The generated records are read from the
 * model's scenario and must still sum to 1200 over 10 records.
 */
package com.quanotec.supplychaintwin.application.parts.singlepl;

import static com.quanotec.supplychaintwin.application.UiTests.find;
import static com.quanotec.supplychaintwin.application.UiTests.fresh;
import static com.quanotec.supplychaintwin.application.UiTests.press;
import static com.quanotec.supplychaintwin.application.UiTests.ui;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.quanotec.supplychaintwin.application.UiTests;
import com.quanotec.supplychaintwin.application.perspective.Perspective;
import com.quanotec.supplychaintwin.application.states.AppStateSinglePL;
import com.quanotec.supplychaintwin.application.utils.AppData;
import com.quanotec.supplychaintwin.application.utils.AppDataSinglePL;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.DemandRecord;
import com.quanotec.supplychaintwin.datamodel.Scenario;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.ui.model.application.ui.advanced.MPerspective;
import org.eclipse.e4.ui.model.application.ui.advanced.impl.AdvancedFactoryImpl;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.junit.jupiter.api.Test;

/** Generating demand in the single product-location analysis keeps the total the dialog offers ("1,200" is not read back as 1.2). */
class DemandGenerationTest {
	@Test
	void constantProfileSpreadsTheOfferedTotalOverTheScenarioDays() {
		ui(() -> {
			IEclipseContext context = UiTests.context();
			// Even days ask 100 and odd days 140, so the five of each add up to 5 × 100 + 5 × 140
			// = 1200.
			fresh(context, AppData.class).setScenario(InventoryPlotTest.customerWithDemandFor10Days(day -> day % 2 == 0 ? 100 : 140), false);
			AppDataSinglePL data = fresh(context, AppDataSinglePL.class);
			MPerspective perspective = AdvancedFactoryImpl.eINSTANCE.createPerspective();
			perspective.setElementId(Perspective.SINGLE_PL.id);
			context.set(MPerspective.class, perspective);
			Shell shell = new Shell(Display.getDefault());
			context.set(Composite.class, new Composite(shell, SWT.NONE));
			// The part takes the shell's composite and the single product-location perspective
			// from the context, so both must be set before this call.
			ContextInjectionFactory.make(DemandPart.class, context);
			fresh(context, AppStateSinglePL.class).initSingleProductLocationModel();

			// The timer is set before the press because the dialog only appears after it, and the
			// timer fires from the event loop that runs while the dialog is open.
			Display.getDefault().timerExec(500, () -> {
				// Any visible shell other than the test's own is taken as the dialog; the click is
				// sent as a Selection event, not a real mouse press.
				for (Shell dialog : Display.getDefault().getShells())
					if (dialog != shell && dialog.isVisible())
						find(dialog, Button.class, b -> b.getText().equals(Messages.messages().button_constant)).notifyListeners(SWT.Selection, null);
			});
			press(find(shell, ToolBar.class, t -> true), Messages.messages().DEMAND_PART_DEMAND_GENERATION);

			// Read from the model rather than from AppData, because the generated demand is
			// checked there.
			Scenario copy = data.getSingleProductLocationModel().getScenario();
			assertEquals(10, copy.getDemandRecords().size());
			// A constant spread of 1200 over 10 days gives 120 per record; the sum is compared
			// exactly as a double.
			assertEquals(1200, copy.getDemandRecords().stream().mapToDouble(DemandRecord::getDemand).sum());
			shell.dispose();
		});
	}
}
