/*
 * Rebuilds every part of the current perspective from its template, then resets the tree element
 * selection to NONE.
 */
package com.quanotec.supplychaintwin.application.handlers;

import com.quanotec.supplychaintwin.application.parts.editor.treeelements.TreeElementType;
import com.quanotec.supplychaintwin.application.perspective.PerspectiveUtils;
import com.quanotec.supplychaintwin.application.states.AppStatePerspective;

import jakarta.inject.Inject;

import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.basic.MWindow;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;

public class ResetPerspectiveHandler {

    @Inject
    protected IEventBroker eventBroker;

    @Inject
    private EPartService partService;

    @Inject
    private AppStatePerspective appStatePerspective;

    @Execute
    public void execute(EModelService modelService, MWindow window, MApplication application) {
        // The perspective passed in is the one AppStatePerspective reports as current.
        PerspectiveUtils.resetPerspectiveByTemplateAll(modelService, application,
                partService, appStatePerspective.getCurrentPerspective());

        // IEventBroker.send delivers synchronously, so subscribers have handled NONE before
        // execute returns.
        eventBroker.send("TREE_ELEMENT_TYPE_SELECTED_EVENT", TreeElementType.NONE);

    }
}
