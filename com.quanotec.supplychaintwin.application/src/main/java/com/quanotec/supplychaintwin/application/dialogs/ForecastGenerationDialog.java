/*
 * Hosts a demand settings page inside a property page container so the user can edit a forecast
 * loading rule record of the model's scenario. When the scenario already has such records, the
 * first one is selected into the container at creation, and the edited record is read back from
 * the page afterwards. The shell starts at 400 by 320 px and cannot shrink below that.
 */
package com.quanotec.supplychaintwin.application.dialogs;

import com.quanotec.desktop.properties.PropertyPageContainer;
import com.quanotec.desktop.properties.sections.PropertySection;
import com.quanotec.desktop.ui.dialogs.AmalgamaTitleAreaDialog;
import com.quanotec.supplychaintwin.application.parts.singlepl.pages.DemandSettingsPage;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.ForecastLoadingRuleRecord;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.simulation.SingleProductLocationModel;

import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.databinding.observable.value.WritableValue;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class ForecastGenerationDialog extends AmalgamaTitleAreaDialog {

    private IObservableValue<Scenario> scenarioObservable = new WritableValue<>();
    private SingleProductLocationModel model;
    /**
     * Created only in createDialogArea, so getForecastLoadingRuleRecord needs the dialog area to
     * have been built first; before that this field is null.
     */
    private DemandSettingsPage demandPage;

    public ForecastGenerationDialog(Shell parentShell, SingleProductLocationModel model) {
        super(parentShell);
        this.model = model;
    }

    @Override
    protected boolean isResizable() {
        return true;
    }

    @Override
    public void create() {
        super.create();
        getShell().setMinimumSize(400, 320);
        getShell().setSize(400, 320);
        setTitle(Messages.messages().FORECAST_GENERATION);
        setMessage(Messages.messages().SPECIFY_FORECASTING_ERROR_AND_AGGREGATION_PERIOD, IMessageProvider.INFORMATION);
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        FormLayout compositeLayout = new FormLayout();
        composite.setLayout(compositeLayout);
        composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

        demandPage = new DemandSettingsPage(150, PropertySection.ControlsMarginRule.DYNAMIC);
        PropertyPageContainer<ForecastLoadingRuleRecord> propertyPageContainer =
                new PropertyPageContainer<>(composite, demandPage);

        scenarioObservable.setValue(model.getScenario());

        // With an empty record list the container is given no selection.
        if (!model.getScenario().getForecastLoadingRuleRecords().isEmpty())
            propertyPageContainer.setSelection(model.getScenario().getForecastLoadingRuleRecords().get(0));

        return composite;
    }

    public ForecastLoadingRuleRecord getForecastLoadingRuleRecord() {
        // Returns whatever record the page holds at the moment of the call.
        return demandPage.getForecastLoadingRuleRecord();
    }
}
