/*
 * Tests the editor's table parts by building them through Eclipse context injection inside an SWT
 * shell, then driving them the way the workbench does. Tree selections arrive as
 * "TREE_ELEMENT_TYPE_SELECTED_EVENT" messages on the shared broker, and cell edits, button presses
 * and suggestion clicks are fired as SWT events. The broker and context fields are the state the
 * helpers share. Call services() (and ownServices() where a test edits data) before make(), which
 * builds each part in a child context of its own. The library-scenario tests use tablesPart()
 * instead, which hangs the context under UiTests.context(). The remaining helpers find the visible
 * page, its table, a column by header text, and a cell's editor.
 */
package com.quanotec.supplychaintwin.application.parts.editor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quanotec.desktop.utils.MessageManager;
import com.quanotec.emf.commands.CommandsManager;
import com.quanotec.supplychaintwin.application.TestEventBroker;
import com.quanotec.supplychaintwin.application.UiTests;
import com.quanotec.supplychaintwin.application.parts.editor.tables.LocationsDCPage;
import com.quanotec.supplychaintwin.application.parts.editor.tables.ProductsPage;
import com.quanotec.supplychaintwin.application.parts.editor.tables.common.AbstractTablePage;
import com.quanotec.supplychaintwin.application.parts.editor.treeelements.TreeElementType;
import com.quanotec.supplychaintwin.application.scenario.SCTwinScenarioReader;
import com.quanotec.supplychaintwin.application.utils.DataBindings;
import com.quanotec.supplychaintwin.application.utils.IDataSource;
import com.quanotec.supplychaintwin.application.utils.ITransportationModeManager;
import com.quanotec.supplychaintwin.application.utils.RemoveObjectsCommand;
import com.quanotec.supplychaintwin.application.utils.SCTwinDataSource;
import com.quanotec.supplychaintwin.application.utils.ScenarioLibrary;
import com.quanotec.supplychaintwin.application.utils.TransportationModeManager;
import com.quanotec.supplychaintwin.application.utils.validation.IScenarioCheckerFactory;
import com.quanotec.supplychaintwin.application.wizards.greenfieldanalysis.GravityAnalysisParametersPage;
import com.quanotec.supplychaintwin.application.wizards.greenfieldanalysis.StorageDataForGFAWizard;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.DatamodelFactory;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.ForecastLoadingRuleRecord;
import com.quanotec.supplychaintwin.datamodel.InitialInventoryRecord;
import com.quanotec.supplychaintwin.datamodel.InitialStockInTransitRecord;
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.supplychaintwin.datamodel.LocationType;
import com.quanotec.supplychaintwin.datamodel.Product;
import com.quanotec.supplychaintwin.datamodel.ProductionParametersRecord;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.datamodel.SourcingRuleBlock;
import com.quanotec.supplychaintwin.simulation.IModelCreator;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.impl.ApplicationFactoryImpl;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.model.application.ui.basic.MPartStack;
import org.eclipse.e4.ui.model.application.ui.basic.impl.BasicFactoryImpl;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.command.CommandStack;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.jface.databinding.swt.DisplayRealm;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.ViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The editor's table parts follow the type of element selected in the tree; their tables show and edit
 * the records; a greenfield analysis on the DCs page is undone as a whole.
 */
class TablePartsTest {
	/**
	 * Every part built from the context receives this broker, so a send on it reaches each part
	 * that listens, just as a tree selection would.
	 */
	private final TestEventBroker broker = new TestEventBroker();
	/**
	 * JUnit makes a new test instance for each test method by default, so each test starts with an
	 * empty context and a new broker.
	 */
	private final IEclipseContext context = EclipseContextFactory.create();

	@Test
	void theTreeSelectionShowsThePageOfItsTypeAndOnlyTheStacksThatHaveOne() {
		Display display = Display.getDefault();
		// The data bindings the parts create need a default realm, so the whole test runs inside
		// the display's realm.
		Realm.runWithDefault(DisplayRealm.getRealm(display), () -> {
			services();
			Shell shell = new Shell(display);

			TablesPart tables = make(TablesPart.class, shell);
			RulesPart rules = make(RulesPart.class, shell);
			// make() puts each part alone in its own stack, and before any selection both stacks
			// are hidden.
			assertFalse(tables.mPart.getParent().isVisible());
			assertFalse(rules.mPart.getParent().isVisible());

			// CUSTOMERS has a page in the tables part only, so only that stack shows, and the part
			// takes its label and icon from the type.
			broker.send("TREE_ELEMENT_TYPE_SELECTED_EVENT", TreeElementType.CUSTOMERS);
			assertTrue(tables.mPart.getParent().isVisible());
			assertFalse(rules.mPart.getParent().isVisible());
			assertEquals(List.of(TreeElementType.CUSTOMERS), shownPages(tables));
			assertEquals(TreeElementType.CUSTOMERS.getLabel(), tables.mPart.getLabel());
			assertTrue(tables.mPart.getIconURI().endsWith(TreeElementType.CUSTOMERS.getIconPath()));

			// Selecting RULE moves visibility the other way: the tables stack hides and the rules
			// stack shows its single page.
			broker.send("TREE_ELEMENT_TYPE_SELECTED_EVENT", TreeElementType.RULE);
			assertFalse(tables.mPart.getParent().isVisible());
			assertTrue(rules.mPart.getParent().isVisible());
			assertEquals(List.of(TreeElementType.RULE), shownPages(rules));

			// SCENARIO has a page in neither part, so both stacks are hidden again.
			broker.send("TREE_ELEMENT_TYPE_SELECTED_EVENT", TreeElementType.SCENARIO);
			assertFalse(tables.mPart.getParent().isVisible());
			assertFalse(rules.mPart.getParent().isVisible());
			shell.dispose();
		});
	}

	/** A typed percent is kept as the fraction the record holds; a record without a source product is shown. */
	@Test
	void forecastingErrorTypedInPercentAndProductionRecordWithoutSourceProduct() {
		UiTests.ui(() -> {
			services();
			// The records edited below go through this test's own data bindings and command stack,
			// so parts left over from other tests are not touched.
			ownServices();
			Shell shell = new Shell(Display.getDefault());
			TablesPart tables = make(TablesPart.class, shell);
			Scenario scenario = DatamodelFactory.eINSTANCE.createScenario();
			ForecastLoadingRuleRecord rule = DatamodelFactory.eINSTANCE.createForecastLoadingRuleRecord();
			scenario.getForecastLoadingRuleRecords().add(rule);
			Product produced = DatamodelFactory.eINSTANCE.createProduct();
			produced.setName("Produced");
			scenario.getProducts().add(produced);
			ProductionParametersRecord production = DatamodelFactory.eINSTANCE.createProductionParametersRecord();
			production.setProducedProduct(produced);
			scenario.getProductionParametersRecords().add(production);
			// The scenario is set before the page is selected, so the page's table is filled from
			// it.
			tables.dataBindings.setScenario(scenario);

			broker.send("TREE_ELEMENT_TYPE_SELECTED_EVENT", TreeElementType.FORECAST_LOADING_RULE_RECORD);
			Table table = shownTable(tables);
			// Columns are found by their localized header text; column() answers -1 if no header
			// matches.
			int column = column(table, Messages.messages().obj_FORECAST_LOADING_RULE_RECORD_col_FORECASTING_ERROR);
			Text editor = editCell(table, rule, column);
			editor.setText("10");
			// DefaultSelection, as the Enter key sends, commits the edit; "10" typed as a percent
			// is stored as 10 / 100 = 0.1.
			editor.notifyListeners(SWT.DefaultSelection, null);
			assertEquals(0.1, rule.getForecastingError());

			broker.send("TREE_ELEMENT_TYPE_SELECTED_EVENT", TreeElementType.PRODUCTION_PARAMETERS_RECORD);
			table = shownTable(tables);
			// The production record has no source product, so that cell holds the empty string
			// rather than failing.
			assertEquals("", table.getItem(0).getText(column(table, Messages.messages().SOURCE_PRODUCT)));
			assertEquals("Produced", table.getItem(0).getText(column(table, Messages.messages().PRODUCED_PRODUCT)));

			// a new record shows the rates its creator sets after adding it to the scenario
			UiTests.press(UiTests.find(shownPage(tables), ToolBar.class, t -> true), Messages.messages().ADD_NEW);
			// Giving the table a size and a paint event makes it draw, so the added row's texts
			// are filled before they are read.
			table.setSize(1200, 400);
			table.notifyListeners(SWT.Paint, new Event());
			// Two rows: the record set up above plus the one the toolbar's Add New created.
			assertEquals(2, table.getItemCount());
			assertEquals("1.00", table.getItem(1).getText(column(table, Messages.messages().CONVERSION_RATE)));
			shell.dispose();
		});
	}

	/**
	 * A city suggestion clicked in the open list, which takes the focus from the cell, is what the cell and its handler get.
	 * A list that closes by itself, when nothing matches, leaves the cell editor open with all that is typed.
	 */
	@Test
	void aCitySuggestionClickedInTheListIsAppliedAndTypingPastTheLastSuggestionGoesOn() {
		UiTests.ui(() -> {
			services();
			ownServices();
			Display display = Display.getDefault();
			Shell shell = new Shell(display);
			TablesPart tables = make(TablesPart.class, shell);
			Scenario scenario = DatamodelFactory.eINSTANCE.createScenario();
			Location customer = DatamodelFactory.eINSTANCE.createLocation();
			customer.setType(LocationType.CUSTOMER);
			customer.setCity("Dresden");
			scenario.getLocations().add(customer);
			tables.dataBindings.setScenario(scenario);
			broker.send("TREE_ELEMENT_TYPE_SELECTED_EVENT", TreeElementType.CUSTOMERS);
			Table table = shownTable(tables);
			int column = column(table, Messages.messages().obj_LOCATION_col_CITY);
			Text editor = editCell(table, customer, column);
			// The key event comes before the text, as in real typing, so the editor's key handling
			// sees "Hamb" as typed input.
			type(editor, 'b', "Hamb");
			// The suggestion list opens in its own shell, possibly after a delay, so the event
			// loop runs until it appears.
			dispatchUntil(() -> suggestions(shell) != null);
			Table list = suggestions(shell);

			// The focus loss is sent before the list's selection, in the order a real click
			// produces them, and the cell must not commit "Hamb" on it.
			editor.notifyListeners(SWT.FocusOut, new Event()); // the click takes the focus
			// Picks the index of the row whose text is "Hamburg"; get() throws if the list does
			// not offer it.
			list.setSelection(Arrays.asList(list.getItems()).indexOf(Arrays.stream(list.getItems()).filter(i -> i.getText().equals("Hamburg")).findFirst().get()));
			list.notifyListeners(SWT.DefaultSelection, new Event());
			// Drains pending events so any work the selection posted runs before the checks.
			while (display.readAndDispatch())
				;
			assertEquals("Hamburg", customer.getCity());
			// The country comes from the chosen suggestion as well as the city, so choosing a
			// suggestion sets both fields.
			assertEquals("Germany", customer.getCountry());
			assertEquals("Hamburg", table.getItem(0).getText(column));

			editor = editCell(table, customer, column);
			type(editor, 'b', "Hamb");
			dispatchUntil(() -> suggestions(shell) != null);
			// No suggestion matches "Hambx", so the list closes without any click and the editor
			// must stay open.
			type(editor, 'x', "Hambx"); // nothing matches: the list closes by itself
			dispatchUntil(() -> suggestions(shell) == null);
			while (display.readAndDispatch())
				;
			// The city keeps its earlier value, because closing the list committed nothing.
			assertEquals("Hamburg", customer.getCity());
			type(editor, 'y', "Hambxy");
			// Losing the focus commits the whole typed text, "Hambxy", with no suggestion applied.
			editor.notifyListeners(SWT.FocusOut, new Event());
			assertEquals("Hambxy", customer.getCity());
			shell.dispose();
		});
	}

	/** Types a key into a cell editor: the key, then the text it changes. */
	private static void type(Text editor, char character, String text) {
		// Only the character is set; the text change comes from setText, which fires the editor's
		// modify listeners.
		Event key = new Event();
		key.character = character;
		editor.notifyListeners(SWT.KeyDown, key);
		editor.setText(text);
	}

	/** The suggestion list of a cell editor in the shell, while it is open. */
	private static Table suggestions(Shell shell) {
		// Looks through every shell on the display except the test's own and answers the first
		// table found in one; null means no list is open.
		return Arrays.stream(shell.getDisplay().getShells()).filter(s -> s != shell).map(s -> UiTests.find(s, Table.class, t -> true))
				.filter(Objects::nonNull).findFirst().orElse(null);
	}

	/** Runs the event loop until the condition holds, for at most 5 s. */
	private static void dispatchUntil(BooleanSupplier condition) {
		// The loop returns quietly when the 5000 ms run out, so a condition that never held shows
		// up in the steps that follow.
		for (long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean() && System.currentTimeMillis() < end;)
			Display.getDefault().readAndDispatch();
	}

	@Test
	void undoingAGreenfieldAnalysisBringsBackTheInitialInventoryAndStockInTransit(@TempDir Path folder) {
		UiTests.ui(() -> {
			Shell shell = new Shell(Display.getDefault());
			// Built with the Activator's services rather than services(), because the greenfield
			// action uses them.
			TablesPart tables = tablesPart(shell);
			// The DCs page is taken from the part's pages; get() throws if the part has none.
			LocationsDCPage dcs = (LocationsDCPage) tables.tablePages.stream().filter(LocationsDCPage.class::isInstance).findFirst().get();
			Scenario scenario = basicSupplyChain(folder);
			// List.copyOf takes snapshots, because the scenario's lists change in place; for the
			// later comparison to pass, the undo must bring back the same record objects in the
			// same order.
			List<InitialInventoryRecord> inventory = List.copyOf(scenario.getInitialInventoryRecords());
			List<InitialStockInTransitRecord> inTransit = List.copyOf(scenario.getInitialStockInTransitRecords());
			// With no records in the scenario the undo check would pass trivially, so the scenario
			// must have some inventory.
			assertFalse(inventory.isEmpty());

			// the wizard's answers: one new DC for all customers, min-max rules
			StorageDataForGFAWizard answers = new StorageDataForGFAWizard();
			answers.setSelectedCustomers(scenario.getLocations().stream().filter(l -> l.getType() == LocationType.CUSTOMER).toList());
			answers.setNumberOfNewDCs(1);
			answers.setRuleType(GravityAnalysisParametersPage.RuleType.MIN_MAX);
			// actionAfterDialog is private and the wizard is not opened here, so it is called by
			// reflection with the answers a user would give.
			Method afterWizard = LocationsDCPage.class.getDeclaredMethod("actionAfterDialog", StorageDataForGFAWizard.class, Scenario.class);
			afterWizard.setAccessible(true);
			afterWizard.invoke(dcs, answers, scenario);
			// A single undo restores both lists, so the whole analysis must go onto the editing
			// domain's stack as one command.
			CommandsManager.getEditingDomain().getCommandStack().undo();
			assertEquals(inventory, scenario.getInitialInventoryRecords());
			assertEquals(inTransit, scenario.getInitialStockInTransitRecords());
			shell.dispose();
		});
	}

	/** The sourcing-rule block's filtering page shows a category and a numeric filter item added by its buttons. */
	@Test
	void sourcingRuleBlockWithCategoryAndNumericFilterItems() {
		UiTests.ui(() -> {
			services();
			ownServices();
			Shell shell = new Shell(Display.getDefault());
			// The property part is built in a child context with a bare MPart that has no stack,
			// since only its controls are checked.
			IEclipseContext partContext = context.createChild();
			partContext.set(MPart.class, BasicFactoryImpl.eINSTANCE.createPart());
			partContext.set(Composite.class, new Composite(shell, 0));
			PropertyPart properties = ContextInjectionFactory.make(PropertyPart.class, partContext);
			SourcingRuleBlock block = DatamodelFactory.eINSTANCE.createSourcingRuleBlock();
			// The second argument is passed as false; the block starts with no filter items.
			properties.setSelection(block, false);

			// Presses the two buttons in order, so the category item becomes row 0 and the numeric
			// item row 1.
			for (String button : List.of(Messages.messages().ADD_CATEGORY_FILTER, Messages.messages().ADD_NUMERIC_FILTER))
				UiTests.find(shell, Button.class, b -> button.equals(b.getText())).notifyListeners(SWT.Selection, new Event());
			// Picks the table that has a numeric-filter column, leaving out any other tables in
			// the shell.
			Table table = UiTests.find(shell, Table.class, t -> column(t, Messages.messages().NUMERIC_FILTER_FUNCTION) >= 0);
			int category = column(table, Messages.messages().CATEGORY_FILTER_FUNCTION), numeric = column(table, Messages.messages().NUMERIC_FILTER_FUNCTION);
			// Each row fills only its own function column: row 0 has a category function and an
			// empty numeric cell, and row 1 the reverse.
			assertEquals(2, table.getItemCount());
			assertFalse(table.getItem(0).getText(category).isEmpty());
			assertEquals("", table.getItem(0).getText(numeric));
			assertEquals("", table.getItem(1).getText(category));
			assertFalse(table.getItem(1).getText(numeric).isEmpty());
			shell.dispose();
		});
	}

	/** The services the parts take from the workbench's context. */
	private void services() {
		// The broker goes into the context so every part made from it gets the test's broker.
		context.set(IEventBroker.class, broker);
		// Objects from UiTests.nothing fill the slots the parts inject but these tests do not
		// exercise.
		context.set(IDataSource.class, new SCTwinDataSource());
		context.set(ITransportationModeManager.class, new TransportationModeManager());
		context.set(IModelCreator.class, UiTests.nothing(IModelCreator.class));
		context.set(IScenarioCheckerFactory.class, UiTests.nothing(IScenarioCheckerFactory.class));
		context.set(EModelService.class, UiTests.nothing(EModelService.class));
		context.set(EPartService.class, UiTests.nothing(EPartService.class));
		context.set(MApplication.class, ApplicationFactoryImpl.eINSTANCE.createApplication());
		ContextInjectionFactory.make(TreeElementType.class, context);
	}

	/** A message bus, data bindings and command stack of this test's own: the parts of other tests keep theirs. */
	private void ownServices() throws Exception {
		// UiTests.fresh places a new instance in the context, so parts made later in this test get
		// this one.
		UiTests.fresh(context, MessageManager.class);
		UiTests.fresh(context, DataBindings.class);
		// The editing domain is held statically by CommandsManager, so replacing it gives this
		// test a new, empty command stack.
		CommandsManager.setEditingDomain(new AdapterFactoryEditingDomain(new ComposedAdapterFactory(), new BasicCommandStack()));
	}

	private static Table shownTable(AbstractTablePart part) {
		// The first table found under the visible page.
		return UiTests.find(shownPage(part), Table.class, t -> true);
	}

	private static Composite shownPage(AbstractTablePart part) {
		// orElseThrow fails the test when no page of the part is visible.
		AbstractTablePage page = part.tablePages.stream().filter(p -> part.tablePageScrolledComposites.get(p).getVisible()).findFirst().orElseThrow();
		return part.tablePageScrolledComposites.get(page);
	}

	/** Opens the cell editor of the row's column, as a click on the cell does, and answers its text field. */
	private static Text editCell(Table table, Object row, int column) {
		((TableViewer) ((ViewerColumn) table.getColumn(column).getData("org.eclipse.jface.columnViewer")).getViewer()).editElement(row, column);
		// The cell editor's text field is created under the table, so the first Text found there
		// is the editor just opened.
		return UiTests.find(table, Text.class, t -> true);
	}

	private static int column(Table table, String name) {
		// Answers the first column whose header equals the name, or -1 when none does.
		for (int i = 0; i < table.getColumnCount(); i++)
			if (name.equals(table.getColumn(i).getText()))
				return i;
		return -1;
	}

	@Test
	void productRowsKeepTheirTextsWhenARemovalAndItsUndoRefreshTheTables(@TempDir Path folder) {
		UiTests.ui(() -> {
			Shell shell = new Shell(Display.getDefault());
			TablesPart tables = tablesPart(shell);
			Scenario scenario = basicSupplyChain(folder);
			// The scenario is set on the part's data bindings, which fill its pages.
			tables.dataBindings.setScenario(scenario);
			Table products = UiTests.find(tables.tablePageScrolledComposites.get(tables.tablePages.stream()
					.filter(ProductsPage.class::isInstance).findFirst().get()), Table.class, table -> true);
			// The products table is read without being selected in the tree, and its first row
			// already has its text.
			assertEquals("Product A", products.getItem(0).getText(0)); // the row is filled when shown

			Location customer = scenario.getLocations().stream().filter(l -> l.getType() == LocationType.CUSTOMER).findFirst().get();
			CommandStack stack = CommandsManager.getEditingDomain().getCommandStack();
			// The map says which objects to remove: from the scenario's locations feature, the set
			// holding the one customer.
			stack.execute(new RemoveObjectsCommand(tables.eventBroker, Map.of(scenario, Map.of(DatamodelPackage.Literals.SCENARIO__LOCATIONS,
					Set.<EObject>of(customer))), null));
			// Both the removal and its undo refresh the tables, and the product rows must still
			// carry their names afterwards.
			stack.undo();
			assertEquals(List.of("Product A", "Product B"), Arrays.stream(products.getItems()).map(item -> item.getText(0)).toList());
			shell.dispose();
		});
	}

	/** The editor's table part as the workbench makes it, with the services the Activator registers. */
	private TablesPart tablesPart(Shell shell) throws Exception {
		// The parent context supplies the services the Activator registers; only the models, data
		// bindings and TreeElementType are set here.
		context.setParent(UiTests.context());
		// A fresh DataBindings keeps this test's scenario away from other tests' parts.
		UiTests.fresh(context, DataBindings.class);
		context.set(EModelService.class, UiTests.nothing(EModelService.class));
		context.set(EPartService.class, UiTests.nothing(EPartService.class));
		context.set(MApplication.class, ApplicationFactoryImpl.eINSTANCE.createApplication());
		ContextInjectionFactory.make(TreeElementType.class, context);
		return make(TablesPart.class, shell);
	}

	/** The library scenario "Basic supply chain", read as the program opens it. */
	private static Scenario basicSupplyChain(Path folder) throws Exception {
		Path file = folder.resolve("BasicSupplyChain.xlsx");
		// The first entry of the embedded scenario tree is copied out of the classpath, because
		// the reader takes a file path.
		try (InputStream in = ScenarioLibrary.class.getResourceAsStream(ScenarioLibrary.getEmbeddedScenariosTreeRoot().getChildren().get(0).getPath())) {
			// Files.copy fails if the target already exists; each test gets a new temporary
			// folder, so the file is always absent.
			Files.copy(in, file);
		}
		return new SCTwinScenarioReader(new SCTwinDataSource()).read(file.toString()).scenario();
	}

	private <P extends AbstractTablePart> P make(Class<P> partClass, Shell shell) {
		// Each part gets its own child context, so its MPart and Composite stay separate from
		// other parts built in the same test.
		IEclipseContext partContext = context.createChild();
		// The part is put in a stack so that mPart.getParent() is that stack, whose visibility the
		// tests check.
		MPartStack stack = BasicFactoryImpl.eINSTANCE.createPartStack();
		MPart part = BasicFactoryImpl.eINSTANCE.createPart();
		stack.getChildren().add(part);
		partContext.set(MPart.class, part);
		// A new composite under the shell serves as the part's parent control.
		partContext.set(Composite.class, new Composite(shell, 0));
		return ContextInjectionFactory.make(partClass, partContext);
	}

	private static List<TreeElementType> shownPages(AbstractTablePart part) {
		// Lists the tree-element types of the visible pages, in the part's page order.
		return part.tablePages.stream().filter(page -> part.tablePageScrolledComposites.get(page).getVisible())
				.map(AbstractTablePage::getTreeElementType).toList();
	}
}
