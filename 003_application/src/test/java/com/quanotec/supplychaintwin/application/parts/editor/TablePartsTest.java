package com.quanotec.supplychaintwin.application.parts.editor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quanotec.supplychaintwin.application.TestEventBroker;
import com.quanotec.supplychaintwin.application.parts.editor.tables.common.AbstractTablePage;
import com.quanotec.supplychaintwin.application.parts.editor.treeelements.TreeElementType;
import com.quanotec.supplychaintwin.application.utils.IDataSource;
import com.quanotec.supplychaintwin.application.utils.ITransportationModeManager;
import com.quanotec.supplychaintwin.application.utils.SCTwinDataSource;
import com.quanotec.supplychaintwin.application.utils.TransportationModeManager;
import com.quanotec.supplychaintwin.application.utils.validation.IScenarioCheckerFactory;
import com.quanotec.supplychaintwin.simulation.IModelCreator;

import java.lang.reflect.Proxy;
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

/** The editor's table parts (jobs A11, A14-A16) follow the type of element selected in the tree. */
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
