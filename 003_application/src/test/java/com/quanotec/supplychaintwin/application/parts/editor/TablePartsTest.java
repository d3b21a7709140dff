package com.quanotec.supplychaintwin.application.parts.editor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quanotec.emf.commands.CommandsManager;
import com.quanotec.supplychaintwin.application.TestEventBroker;
import com.quanotec.supplychaintwin.application.UiTests;
import com.quanotec.supplychaintwin.application.parts.editor.tables.LocationsDCPage;
import com.quanotec.supplychaintwin.application.parts.editor.tables.common.AbstractTablePage;
import com.quanotec.supplychaintwin.application.parts.editor.treeelements.TreeElementType;
import com.quanotec.supplychaintwin.application.scenario.SCTwinScenarioReader;
import com.quanotec.supplychaintwin.application.utils.IDataSource;
import com.quanotec.supplychaintwin.application.utils.ITransportationModeManager;
import com.quanotec.supplychaintwin.application.utils.SCTwinDataSource;
import com.quanotec.supplychaintwin.application.utils.ScenarioLibrary;
import com.quanotec.supplychaintwin.application.utils.TransportationModeManager;
import com.quanotec.supplychaintwin.application.utils.validation.IScenarioCheckerFactory;
import com.quanotec.supplychaintwin.application.wizards.greenfieldanalysis.GravityAnalysisParametersPage;
import com.quanotec.supplychaintwin.application.wizards.greenfieldanalysis.StorageDataForGFAWizard;
import com.quanotec.supplychaintwin.datamodel.InitialInventoryRecord;
import com.quanotec.supplychaintwin.datamodel.InitialStockInTransitRecord;
import com.quanotec.supplychaintwin.datamodel.LocationType;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.simulation.IModelCreator;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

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
import org.eclipse.jface.databinding.swt.DisplayRealm;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The editor's table parts (jobs A11, A14-A16) follow the type of element selected in the tree; a greenfield analysis
 * on the DCs page (A19) is undone as a whole.
 */
class TablePartsTest {
	private final TestEventBroker broker = new TestEventBroker();
	private final IEclipseContext context = EclipseContextFactory.create();

	@Test
	void theTreeSelectionShowsThePageOfItsTypeAndOnlyTheStacksThatHaveOne() {
		Display display = Display.getDefault();
		Realm.runWithDefault(DisplayRealm.getRealm(display), () -> {
			context.set(IEventBroker.class, broker);
			context.set(IDataSource.class, new SCTwinDataSource());
			context.set(ITransportationModeManager.class, new TransportationModeManager());
			context.set(IModelCreator.class, service(IModelCreator.class));
			context.set(IScenarioCheckerFactory.class, service(IScenarioCheckerFactory.class));
			context.set(EModelService.class, service(EModelService.class));
			context.set(EPartService.class, service(EPartService.class));
			context.set(MApplication.class, ApplicationFactoryImpl.eINSTANCE.createApplication());
			ContextInjectionFactory.make(TreeElementType.class, context);
			Shell shell = new Shell(display);

			TablesPart tables = make(TablesPart.class, shell);
			RulesPart rules = make(RulesPart.class, shell);
			assertFalse(tables.mPart.getParent().isVisible());
			assertFalse(rules.mPart.getParent().isVisible());

			broker.send("TREE_ELEMENT_TYPE_SELECTED_EVENT", TreeElementType.CUSTOMERS);
			assertTrue(tables.mPart.getParent().isVisible());
			assertFalse(rules.mPart.getParent().isVisible());
			assertEquals(List.of(TreeElementType.CUSTOMERS), shownPages(tables));
			assertEquals(TreeElementType.CUSTOMERS.getLabel(), tables.mPart.getLabel());
			assertTrue(tables.mPart.getIconURI().endsWith(TreeElementType.CUSTOMERS.getIconPath()));

			broker.send("TREE_ELEMENT_TYPE_SELECTED_EVENT", TreeElementType.RULE);
			assertFalse(tables.mPart.getParent().isVisible());
			assertTrue(rules.mPart.getParent().isVisible());
			assertEquals(List.of(TreeElementType.RULE), shownPages(rules));

			broker.send("TREE_ELEMENT_TYPE_SELECTED_EVENT", TreeElementType.SCENARIO);
			assertFalse(tables.mPart.getParent().isVisible());
			assertFalse(rules.mPart.getParent().isVisible());
			shell.dispose();
		});
	}

	@Test
	void undoingAGreenfieldAnalysisBringsBackTheInitialInventoryAndStockInTransit(@TempDir Path folder) {
		UiTests.ui(() -> {
			context.setParent(UiTests.context()); // the services as the Activator registers them
			context.set(EModelService.class, service(EModelService.class));
			context.set(EPartService.class, service(EPartService.class));
			context.set(MApplication.class, ApplicationFactoryImpl.eINSTANCE.createApplication());
			ContextInjectionFactory.make(TreeElementType.class, context);
			Shell shell = new Shell(Display.getDefault());
			TablesPart tables = make(TablesPart.class, shell);
			LocationsDCPage dcs = (LocationsDCPage) tables.tablePages.stream().filter(LocationsDCPage.class::isInstance).findFirst().get();
			Path file = folder.resolve("BasicSupplyChain.xlsx");
			try (InputStream in = ScenarioLibrary.class.getResourceAsStream(ScenarioLibrary.getEmbeddedScenariosTreeRoot().getChildren().get(0).getPath())) {
				Files.copy(in, file);
			}
			Scenario scenario = new SCTwinScenarioReader(new SCTwinDataSource()).read(file.toString()).scenario();
			List<InitialInventoryRecord> inventory = List.copyOf(scenario.getInitialInventoryRecords());
			List<InitialStockInTransitRecord> inTransit = List.copyOf(scenario.getInitialStockInTransitRecords());
			assertFalse(inventory.isEmpty());

			// the wizard's answers: one new DC for all customers, min-max rules
			StorageDataForGFAWizard answers = new StorageDataForGFAWizard();
			answers.setSelectedCustomers(scenario.getLocations().stream().filter(l -> l.getType() == LocationType.CUSTOMER).toList());
			answers.setNumberOfNewDCs(1);
			answers.setRuleType(GravityAnalysisParametersPage.RuleType.MIN_MAX);
			Method afterWizard = LocationsDCPage.class.getDeclaredMethod("actionAfterDialog", StorageDataForGFAWizard.class, Scenario.class);
			afterWizard.setAccessible(true);
			afterWizard.invoke(dcs, answers, scenario);
			CommandsManager.getEditingDomain().getCommandStack().undo();
			assertEquals(inventory, scenario.getInitialInventoryRecords());
			assertEquals(inTransit, scenario.getInitialStockInTransitRecords());
			shell.dispose();
		});
	}

	private <P extends AbstractTablePart> P make(Class<P> partClass, Shell shell) {
		IEclipseContext partContext = context.createChild();
		MPartStack stack = BasicFactoryImpl.eINSTANCE.createPartStack();
		MPart part = BasicFactoryImpl.eINSTANCE.createPart();
		stack.getChildren().add(part);
		partContext.set(MPart.class, part);
		partContext.set(Composite.class, new Composite(shell, 0));
		return ContextInjectionFactory.make(partClass, partContext);
	}

	private static List<TreeElementType> shownPages(AbstractTablePart part) {
		return part.tablePages.stream().filter(page -> part.tablePageScrolledComposites.get(page).getVisible())
				.map(AbstractTablePage::getTreeElementType).toList();
	}

	@SuppressWarnings("unchecked")
	private static <S> S service(Class<S> type) {
		return (S) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> null);
	}
}
