package com.quanotec.supplychaintwin.application.perspective;

import static com.quanotec.supplychaintwin.common.localization.Messages.messages;

import com.quanotec.supplychaintwin.application.states.AppStatePerspective;
import com.quanotec.supplychaintwin.application.utils.MessageBoxFactory;

import java.util.List;
import java.util.Objects;

import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.MElementContainer;
import org.eclipse.e4.ui.model.application.ui.MUIElement;
import org.eclipse.e4.ui.model.application.ui.advanced.MPerspective;
import org.eclipse.e4.ui.model.application.ui.advanced.MPerspectiveStack;
import org.eclipse.e4.ui.model.application.ui.basic.MPartStack;
import org.eclipse.e4.ui.model.application.ui.basic.MWindow;
import org.eclipse.e4.ui.workbench.IPresentationEngine;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

/**
 * The perspectives of the main window: they are copies of the perspective snippets of the application model (the
 * templates, with the ids of {@link Perspective}), made at start and reset to their template on request.
 */
public final class PerspectiveUtils {
	/** The window toolbar of the simulation engine (Run), shown in the simulation perspective only. */
	private static final String MODELING_TOOLBAR_ID = "com.quanotec.supplychaintwin.application.toolbar.modeling";
	/** The window tool item that leads from the editor to the simulation. */
	private static final String SIMULATION_TOOL_ITEM_ID = "com.quanotec.supplychaintwin.application.handledtoolitem.simulation";

	private PerspectiveUtils() {
	}

	/** Puts a copy of each perspective snippet into the perspective stack of the main window and shows the editor. */
	public static void copyAllPerspectivesFromSnippets(EModelService modelService, MApplication app) {
		MWindow mainWindow = getMainWindow(modelService, app);
		// Uses the first perspective stack of the window, and throws if there is none.
		MPerspectiveStack perspectiveStack = modelService.findElements(mainWindow, null, MPerspectiveStack.class).get(0);
		for (MUIElement snippet : app.getSnippets()) {
			if (snippet instanceof MPerspective)
				perspectiveStack.getChildren().add((MPerspective) modelService.cloneSnippet(app, snippet.getElementId(), mainWindow));
		}
		perspectiveStack.setSelectedElement((MPerspective) modelService.find(Perspective.EDITOR.id, perspectiveStack));
	}

	public static MWindow getMainWindow(EModelService modelService, MApplication app) {
		// The main window is the first child of the application; modelService is not used.
		return app.getChildren().get(0);
	}

	public static void setVisibleForModelingToolBar(boolean visible, EModelService modelService, MWindow mainWindow) {
		// Throws a NullPointerException if the window has no element with this id.
		modelService.find(MODELING_TOOLBAR_ID, mainWindow).setVisible(visible);
	}

	public static void setToolItemSimulationVisible(boolean visible, EModelService modelService, MWindow mainWindow) {
		modelService.find(SIMULATION_TOOL_ITEM_ID, mainWindow).setVisible(visible);
	}

	public static MPerspective getPerspectiveById(String id, EModelService modelService, MApplication application) {
		return (MPerspective) modelService.find(id, application);
	}

	/** Shows or hides a part (keeping it and its state) of the application model. */
	public static void setMPartVisibility(MApplication application, EModelService modelService, EPartService partService,
			String partId, boolean visible) {
		modelService.find(partId, application).setVisible(visible);
	}

	/**
	 * Gives the perspective back the layout of its template: each part and part container (found by id) goes back to
	 * its place, size, visibility, and the stacks show their first part again; the parts themselves are kept.
	 */
	public static void resetPerspectiveByTemplateAll(EModelService modelService, MApplication application,
			EPartService partService, Perspective perspective) {
		MPerspective mPerspective = getPerspectiveById(perspective.id, modelService, application);
		resetByTemplate(modelService.findSnippet(application, perspective.id), mPerspective, mPerspective, modelService);
	}

	@SuppressWarnings("unchecked")
	private static void resetByTemplate(MUIElement template, MUIElement element, MPerspective perspective,
			EModelService modelService) {
		element.setContainerData(template.getContainerData());
		element.setVisible(template.isVisible());
		// A minimized or maximized element would otherwise keep that state after the reset.
		element.getTags().removeAll(List.of(IPresentationEngine.MINIMIZED, IPresentationEngine.MAXIMIZED,
				IPresentationEngine.MINIMIZED_BY_ZOOM));
		// Leaves end the recursion here.
		if (!(template instanceof MElementContainer<?> templateContainer))
			return;
		MElementContainer<MUIElement> container = (MElementContainer<MUIElement>) element;
		int index = 0;
		for (MUIElement templateChild : templateContainer.getChildren()) {
			// the element in the same place, or else the one of the same id wherever the user has moved it
			MUIElement child = index < container.getChildren().size()
					&& Objects.equals(container.getChildren().get(index).getElementId(), templateChild.getElementId())
							? container.getChildren().get(index)
							: modelService.find(templateChild.getElementId(), perspective);
			// Template children absent from the perspective are skipped. So is a child that
			// contains this container, since moving it here would put it inside itself.
			if (child == null || isAncestorOf(child, container))
				continue;
			// Takes the child from whichever parent holds it now. Children not in the template end
			// up after the placed ones.
			if (container.getChildren().indexOf(child) != index) {
				child.getParent().getChildren().remove(child);
				container.getChildren().add(index, child);
			}
			resetByTemplate(templateChild, child, perspective, modelService);
			// Counts only placed children, so skipped template children leave no gap.
			index++;
		}
		// Empty stacks keep their selection.
		if (element instanceof MPartStack && index > 0)
			container.setSelectedElement(container.getChildren().get(0));
	}

	private static boolean isAncestorOf(MUIElement element, MUIElement descendant) {
		// An element counts as its own ancestor.
		for (MUIElement e = descendant; e != null; e = e.getParent()) {
			if (e == element)
				return true;
		}
		return false;
	}

	/** Goes back to the editor; when results of the current perspective would be lost (unsaved), asks first. */
	public static void switchToEditorPerspective(boolean askFirst, Shell shell, AppStatePerspective appStatePerspective) {
		// Any answer but OK keeps the current perspective.
		if (askFirst && SWT.OK != MessageBoxFactory.createMessageBox(shell, SWT.ICON_WARNING | SWT.OK | SWT.CANCEL,
				messages().title_have_change_scenario, messages().SWITCH_TO_THE_EDITOR_MODE + "?"))
			return;
		appStatePerspective.switchPerspective(Perspective.EDITOR, shell);
	}
}
