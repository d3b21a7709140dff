/*
 * Loads the program's Application.e4xmi and tests how PerspectiveUtils builds and resets its
 * perspectives. The model is read with EMF into a resource set and given a context holding a test
 * event broker and an empty extension registry, and a ModelServiceImpl is made over that context.
 * The perspectives are copied from the snippets first, since the window's perspective stack is
 * only checked after that. The test then changes the editor perspective the way a user would,
 * resets it and checks that the template layout comes back with the same part objects. Finally it
 * resets all six perspectives and requires every sash child to carry a positive weight.
 */
package com.quanotec.supplychaintwin.application.perspective;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quanotec.supplychaintwin.application.TestEventBroker;

import java.util.List;

import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.internal.workbench.E4XMIResourceFactory;
import org.eclipse.e4.ui.internal.workbench.ModelServiceImpl;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.impl.ApplicationPackageImpl;
import org.eclipse.e4.ui.model.application.ui.MUIElement;
import org.eclipse.e4.ui.model.application.ui.advanced.MPerspective;
import org.eclipse.e4.ui.model.application.ui.advanced.MPerspectiveStack;
import org.eclipse.e4.ui.model.application.ui.basic.MPartSashContainer;
import org.eclipse.e4.ui.model.application.ui.basic.MPartStack;
import org.eclipse.e4.ui.model.application.ui.basic.MStackElement;
import org.eclipse.e4.ui.model.application.ui.basic.MWindow;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.junit.jupiter.api.Test;

/** The perspectives of the program's application model: copied from their snippets at start, reset to them. */
class PerspectiveUtilsTest {
	/**
	 * Every element ID in the model starts with this prefix.
	 */
	private static final String PREFIX = "com.quanotec.supplychaintwin.application.";

	@Test
	void perspectivesAreCopiedFromTheirSnippetsAndResetToThemKeepingTheParts() {
		// Registers the e4 application model package with EMF, so the XMI's types resolve when the
		// file is loaded.
		ApplicationPackageImpl.init();
		ResourceSet resources = new ResourceSetImpl();
		// Without this mapping the resource set has no factory for the .e4xmi extension and cannot
		// load the file.
		resources.getResourceFactoryRegistry().getExtensionToFactoryMap().put("e4xmi", new E4XMIResourceFactory());
		// A relative file URI, resolved against the working directory of the test run; the
		// application is the resource's first root object.
		MApplication app = (MApplication) resources.getResource(URI.createFileURI("Application.e4xmi"), true).getContents().get(0);
		IEclipseContext context = EclipseContextFactory.create();
		context.set(IEventBroker.class, new TestEventBroker());
		// createRegistry takes a strategy, a master token and a user token; here there is no
		// strategy and two plain objects serve as the tokens.
		context.set(IExtensionRegistry.class, RegistryFactory.createRegistry(null, new Object(), new Object()));
		app.setContext(context);
		EModelService modelService = new ModelServiceImpl(context);

		PerspectiveUtils.copyAllPerspectivesFromSnippets(modelService, app);
		MWindow window = PerspectiveUtils.getMainWindow(modelService, app);
		MPerspectiveStack perspectives = modelService.findElements(window, null, MPerspectiveStack.class).get(0);
		// The six perspectives are in the stack and the six snippets are still in the application,
		// so copying does not use them up.
		assertEquals(6, perspectives.getChildren().size());
		assertEquals(Perspective.EDITOR.id, perspectives.getSelectedElement().getElementId());
		assertEquals(6, app.getSnippets().size());
		MPerspective editor = PerspectiveUtils.getPerspectiveById(Perspective.EDITOR.id, modelService, app);
		assertSame(perspectives, (Object) editor.getParent());
		// the welcome page and the map each in front of a stack of its own: both are shown, so created, at start
		MUIElement welcome = modelService.find(PREFIX + "part.editor.welcomepage", editor), map = modelService.find(PREFIX + "part.editor.map", editor);
		assertNotSame(welcome.getParent(), map.getParent());
		assertSame(welcome, welcome.getParent().getChildren().get(0));
		assertSame(map, map.getParent().getChildren().get(0));

		// the user moves the tables to the tree's stack, resizes it and hides the map; a rule shows its stack
		MUIElement tables = modelService.find(PREFIX + "part.editor.tables", editor);
		MPartStack treeStack = (MPartStack) modelService.find(PREFIX + "partstack.editor.tree", editor);
		// Adding to another containment list moves the part in EMF, taking it out of its own
		// stack.
		treeStack.getChildren().add((MStackElement) tables);
		treeStack.setContainerData("70");
		PerspectiveUtils.setMPartVisibility(app, modelService, null, PREFIX + "part.editor.map", false);
		modelService.find(PREFIX + "partstack.editor.rules", editor).setVisible(true);

		// The null argument is passed the same way as in setMPartVisibility above.
		PerspectiveUtils.resetPerspectiveByTemplateAll(modelService, app, null, Perspective.EDITOR);
		assertEquals(PREFIX + "partstack.editor.tables", tables.getParent().getElementId());
		// The reset moves the existing part back into its stack rather than creating a new one, so
		// the same object is found again.
		assertSame(tables, modelService.find(PREFIX + "part.editor.tables", editor));
		// The user's weight of 70 is replaced by the template's 20, and the tree stack is back to
		// one child.
		assertEquals("20", treeStack.getContainerData());
		assertEquals(1, treeStack.getChildren().size());
		assertTrue(modelService.find(PREFIX + "part.editor.map", editor).isVisible());
		assertFalse(modelService.find(PREFIX + "partstack.editor.rules", editor).isVisible());

		// a sash child reset to no weight weighs 0 in the rendered layout and its perspective goes blank (the six
		// products at locations of the rule comparison alone start at 0, until their part is shown)
		for (Perspective perspective : List.of(Perspective.EDITOR, Perspective.SINGLE_PL, Perspective.SIMULATION,
				Perspective.SCENARIO_COMPARISON, Perspective.RULE_COMPARISON, Perspective.TESTING)) {
			// Each perspective is reset first, so the weights checked are the ones its template
			// gives.
			PerspectiveUtils.resetPerspectiveByTemplateAll(modelService, app, null, perspective);
			for (MPartSashContainer sash : modelService.findElements(
					PerspectiveUtils.getPerspectiveById(perspective.id, modelService, app), null, MPartSashContainer.class)) {
				for (MUIElement child : sash.getChildren()) {
					String weight = child.getContainerData();
					// A missing weight, a zero weight or one that is not an integer fails the
					// test. A non-integer makes parseInt throw. Children whose ID ends in
					// "sixprodlocs" may weigh 0, and the message names the perspective, the
					// element and its weight.
					assertTrue(weight != null && (Integer.parseInt(weight) > 0 || child.getElementId().endsWith("sixprodlocs")),
							perspective.literal + ": " + child.getElementId() + " weighs " + weight);
				}
			}
		}
	}
}
