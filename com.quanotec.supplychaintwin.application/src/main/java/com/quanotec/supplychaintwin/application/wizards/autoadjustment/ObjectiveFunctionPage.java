/*
 * Wizard page that hosts an ObjectiveFunctionWidget, passing it the single product/location flag,
 * and hands back the objective function chosen there.
 */
package com.quanotec.supplychaintwin.application.wizards.autoadjustment;

import com.quanotec.supplychaintwin.application.ruleexperiment.ObjectiveFunction;
import com.quanotec.supplychaintwin.application.widgets.ObjectiveFunctionWidget;
import com.quanotec.supplychaintwin.common.localization.Messages;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class ObjectiveFunctionPage extends WizardPage {
    private final boolean isSingleProductLocation;
    private ObjectiveFunctionWidget objectiveFunctionWidget;

    public ObjectiveFunctionPage(boolean isSingleProductLocation) {
        super(Messages.messages().OBJECTIVE_FUNCTION_PAGE_OBJECTIVE_FUNCTION);
        setTitle(Messages.messages().OBJECTIVE_FUNCTION_PAGE_OBJECTIVE_FUNCTION);
        // Stays incomplete until createControl builds the widget, after which it is complete with
        // no further checks.
        setPageComplete(false);
        this.isSingleProductLocation = isSingleProductLocation;
        setMessage(Messages.messages().OBJECTIVE_FUNCTION_PAGE_SELECT_OBJECTIVE_FUNC, INFORMATION);
    }

    /**
     * Delegates to the widget, so it may only be called after createControl has run; before that
     * the field is null.
     */
    public ObjectiveFunction getObjectiveFunction() {
        return objectiveFunctionWidget.getObjectiveFunction();
    }

    @Override
    public void createControl(Composite parent) {
        Composite container = new Composite(parent, SWT.NONE);
        objectiveFunctionWidget = new ObjectiveFunctionWidget(container, isSingleProductLocation);
        setControl(container);
        setPageComplete(true);
    }

}
