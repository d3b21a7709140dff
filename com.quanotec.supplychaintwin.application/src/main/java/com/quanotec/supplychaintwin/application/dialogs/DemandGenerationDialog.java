/*
 * Lets the user set a total demand for the scenario's duration, a variability level and a demand
 * profile, and exposes the three choices through getters afterwards. The total and the variability
 * are written to fields as they are edited, so those fields change even if the dialog is later
 * cancelled. The profile field stays CONSTANT unless one of the six profile buttons is pressed,
 * which sets it and closes the dialog. The button bar carries only Cancel, so pressing a profile
 * button is how a choice is made. Rates per day, week and month, derived from the total, are shown
 * next to its text field.
 */
package com.quanotec.supplychaintwin.application.dialogs;

import com.quanotec.desktop.ui.dialogs.AmalgamaTitleAreaDialog;
import com.quanotec.supplychaintwin.application.utils.DemandGenerationProfile;
import com.quanotec.supplychaintwin.application.utils.DemandGenerationVariabilityType;
import com.quanotec.supplychaintwin.application.utils.IconsMapping;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.simulation.SingleProductLocationModel;
import com.quanotec.utils.format.Formats;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class DemandGenerationDialog extends AmalgamaTitleAreaDialog {

    /**
     * Supplies the scenario duration in days, which divides the total demand and appears in the
     * total's label.
     */
    private SingleProductLocationModel model;
    /**
     * Total over the whole scenario; it keeps its previous value when the entered text fails to
     * parse.
     */
    private double totalDemand = 0.0;
    /**
     * Stays CONSTANT unless a profile button is pressed before the dialog closes.
     */
    private DemandGenerationProfile currentDemandGenerationProfile = DemandGenerationProfile.CONSTANT;
    private DemandGenerationVariabilityType currentDemandGenerationVariabilityType = DemandGenerationVariabilityType.NO;


    public DemandGenerationDialog(Shell parentShell, SingleProductLocationModel model, double initialDemand,
                                  DemandGenerationVariabilityType initialVariabilityType) {
        super(parentShell);
        this.model = model;
        this.totalDemand = initialDemand;
        this.currentDemandGenerationVariabilityType = initialVariabilityType;
    }

    @Override
    public void create() {
        super.create();
        getShell().setMinimumSize(480, 420);
        getShell().setSize(480, 420);
        setTitle(Messages.messages().DEMAND_GENERATION);
        setMessage(Messages.messages().DEMAND_DISTRIBUTION_PROPERTIES, IMessageProvider.INFORMATION);
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        // Only Cancel is added; the profile buttons in the dialog area close the dialog instead.
        createButton(parent, IDialogConstants.CANCEL_ID, Messages.messages().button_cancel, false);
    }

    public DemandGenerationProfile getDemandGenerationProfile() {
        return currentDemandGenerationProfile;
    }

    public DemandGenerationVariabilityType getDemandGenerationVariabilityType() {
        return currentDemandGenerationVariabilityType;
    }

    public double getTotalDemand() {
        return totalDemand;
    }

    @Override
    protected boolean isResizable() {
        return true;
    }

    private void updateTotalDemand(Text text, Label demandLabel) {
        // Commas become dots, so a comma decimal such as 12,5 parses as 12.5.
        String str = text.getText().replace(",", ".");
        try {
            // On a parse failure the exception is swallowed and the previous total is kept, so
            // invalid input reverts to the last valid number.
            totalDemand = Double.parseDouble(str);
        } catch (Exception ignored) {
        }
        // The field is rewritten with Double's own text form, so an entry of 1200 reads back as
        // 1200.0 and rejected text is replaced.
        text.setText(String.valueOf(totalDemand));
        // Rates are the total divided by the duration, then scaled by 7 and by 30. With 7000 over
        // 100 days that gives 70 per day, 490 per week and 2100 per month before kmb formatting.
        // The division is done in double arithmetic, so a zero duration gives infinite or NaN
        // rates rather than an exception.
        demandLabel.setText(Formats.getDefaultFormats().kmb(totalDemand / model.getScenarioDurationDays())
                + " / " + Messages.messages().TIME_UNIT__DAY + ", "
                + Formats.getDefaultFormats().kmb(totalDemand / model.getScenarioDurationDays() * 7) + " / "
                + Messages.messages().TIME_UNIT__WEEK + ", "
                + Formats.getDefaultFormats().kmb(totalDemand / model.getScenarioDurationDays() * 30) + " / "
                + Messages.messages().TIME_UNIT__MONTH);
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        FormLayout compositeLayout = new FormLayout();
        composite.setLayout(compositeLayout);
        composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

        //Demand generation
        Label demandGenerationLabel = new Label(composite, SWT.NONE);
        demandGenerationLabel.setText(Messages.messages().TOTAL_DEMAND + " " + model.getScenarioDurationDays() +
                Messages.messages().TIME_UNIT__DAY + ": ");
        FormData demandGenerationLabelFormData = new FormData();
        demandGenerationLabelFormData.top = new FormAttachment(0, 5);
        demandGenerationLabelFormData.left = new FormAttachment(0, 5);
        demandGenerationLabelFormData.width = 150;
        demandGenerationLabel.setLayoutData(demandGenerationLabelFormData);

        Text demandGenerationText = new Text(composite, SWT.BORDER);
        FormData demandGenerationTextFormData = new FormData();
        demandGenerationTextFormData.top = new FormAttachment(0, 3);
        // Chained left to right on the top row: the label, this text field, then the rate label.
        demandGenerationTextFormData.left = new FormAttachment(demandGenerationLabel, 5);
        demandGenerationTextFormData.width = 74;
        demandGenerationText.setLayoutData(demandGenerationTextFormData);
        demandGenerationText.setText(Formats.getDefaultFormats().noDecimals(totalDemand));

        Label periodCalculationsLabel = new Label(composite, SWT.NONE);
        FormData periodCalculationsLabelFormData = new FormData();
        periodCalculationsLabelFormData.top = new FormAttachment(0, 5);
        periodCalculationsLabelFormData.left = new FormAttachment(demandGenerationText, 5);
        periodCalculationsLabel.setLayoutData(periodCalculationsLabelFormData);

        // Losing focus and pressing Enter or keypad Enter both commit the text, so the total and
        // the rates can update without leaving the field.
        demandGenerationText.addFocusListener(FocusListener.focusLostAdapter(
                e -> updateTotalDemand(demandGenerationText, periodCalculationsLabel)
        ));

        demandGenerationText.addKeyListener(KeyListener.keyPressedAdapter(e -> {
            if (e.keyCode == SWT.CR || e.keyCode == SWT.KEYPAD_CR)
                updateTotalDemand(demandGenerationText, periodCalculationsLabel);
        }));

        // Parses the formatted initial text back into the total and fills the rate label, so the
        // rates show before the first edit.
        updateTotalDemand(demandGenerationText, periodCalculationsLabel);

        //Variability
        Label variabilityLabel = new Label(composite, SWT.NONE);
        variabilityLabel.setText("Variability:");
        FormData variabilityLabelFormData = new FormData();
        variabilityLabelFormData.top = new FormAttachment(demandGenerationLabel, 13);
        variabilityLabelFormData.left = new FormAttachment(0, 5);
        variabilityLabelFormData.width = 150;
        variabilityLabel.setLayoutData(variabilityLabelFormData);

        ComboViewer variabilityTypeBox = new ComboViewer(composite, SWT.DROP_DOWN | SWT.READ_ONLY);
        // Ignore mouse wheel so scrolling does not change the selection
        variabilityTypeBox.getCombo().addListener(SWT.MouseWheel, event -> event.doit = false);
        variabilityTypeBox.setContentProvider(ArrayContentProvider.getInstance());
        variabilityTypeBox.setLabelProvider(new LabelProvider() {
            @Override
            public String getText(Object element) {
                DemandGenerationVariabilityType demandGenerationVariabilityType = (DemandGenerationVariabilityType) element;
                switch (demandGenerationVariabilityType) {
                    case NO:
                        return Messages.messages().DEMAND_NO;
                    case LOW:
                        return Messages.messages().DEMAND_LOW;
                    case MEDIUM:
                        return Messages.messages().DEMAND_MEDIUM;
                    case HIGH:
                        return Messages.messages().DEMAND_HIGH;
                }
                // Reached only for a constant not handled above, which then shows as an empty
                // entry.
                return "";
            }
        });

        variabilityTypeBox.setInput(DemandGenerationVariabilityType.values());
        // Preselects the variability passed to the constructor. The listener is added afterwards,
        // so this initial selection does not trigger it.
        variabilityTypeBox.setSelection(new StructuredSelection(currentDemandGenerationVariabilityType));
        variabilityTypeBox.addSelectionChangedListener(event -> {
            Object newValue = ((StructuredSelection) variabilityTypeBox.getSelection()).getFirstElement();
            // An empty selection yields null and leaves the current variability unchanged.
            if (newValue != null)
                currentDemandGenerationVariabilityType = (DemandGenerationVariabilityType) newValue;
        });

        FormData variabilityTypeBoxFormData = new FormData();
        variabilityTypeBoxFormData.top = new FormAttachment(demandGenerationText, 5);
        variabilityTypeBoxFormData.left = new FormAttachment(variabilityLabel, 5);
        variabilityTypeBoxFormData.width = 60;
        variabilityTypeBox.getCombo().setLayoutData(variabilityTypeBoxFormData);

        // The profile tiles form two rows of three. The first row hangs 18 px under the
        // variability label. The second hangs 38 px under the first row's 66 px icons, leaving
        // room for that row's buttons, which take 4 + 22 px. Each returned icon label becomes the
        // left anchor for the next tile.
        Label constantIconLabel = addLabelWithButton(composite, variabilityLabel, null, 18,
                Messages.messages().button_constant, IconsMapping.getImage("/icons/constantVariability.png"), DemandGenerationProfile.CONSTANT);

        Label rampUpIconLabel = addLabelWithButton(composite, variabilityLabel, constantIconLabel, 18,
                Messages.messages().button_ramp_up, IconsMapping.getImage("/icons/rampUpVariability.png"), DemandGenerationProfile.RAMP_UP);

        addLabelWithButton(composite, variabilityLabel, rampUpIconLabel, 18,
                "Ramp down", IconsMapping.getImage("/icons/rampDownVariability.png"), DemandGenerationProfile.RAMP_DOWN);

        Label singlePeakIconLabel = addLabelWithButton(composite, constantIconLabel, null, 38,
                Messages.messages().button_single_peak, IconsMapping.getImage("/icons/singlePeakVariability.png"), DemandGenerationProfile.SINGLE_PEAK);

        Label seasonalIconLabel = addLabelWithButton(composite, constantIconLabel, singlePeakIconLabel, 38,
                Messages.messages().button_seasonal, IconsMapping.getImage("/icons/seasonalVariability.png"), DemandGenerationProfile.SEASONAL);

        addLabelWithButton(composite, constantIconLabel, seasonalIconLabel, 38,
                Messages.messages().button_scattered, IconsMapping.getImage("/icons/scatteredVariability.png"), DemandGenerationProfile.SCATTERED);


        return composite;
    }

    /**
     * Adds a label with an icon and a button below it to the specified composite with the specified attachment elements.
     *  @param composite The composite to add the label and button to.
     * @param topAnchor The control to which the top edge of the label should be attached.
     * @param leftAnchor The control to which the left edge of the label should be attached.
     * @param topAnchorOffset The offset of the label's top edge.
     * @param buttonText The text to display on the button.
     * @param image The image to display on the label.
     * @param currentDemandGenerationProfile The profile of demand generation.
     */
    private Label addLabelWithButton(Composite composite, Control topAnchor, Control leftAnchor, int topAnchorOffset,
                                     String buttonText, Image image, DemandGenerationProfile currentDemandGenerationProfile) {
        // The icon label is what callers chain on: it is both the left anchor for the next tile
        // and the top anchor for the next row.
        Label iconLabel = new Label(composite, SWT.NONE);
        iconLabel.setImage(image);

        FormData iconLabelFormData = new FormData();
        // Without a top anchor the icon is offset from the composite's top edge. Without a left
        // anchor it sits 5 px from the left edge; otherwise it sits 15 px to the right of the
        // previous tile.
        iconLabelFormData.top = topAnchor == null ? new FormAttachment(0, topAnchorOffset) : new FormAttachment(topAnchor, topAnchorOffset);
        iconLabelFormData.left = leftAnchor == null ? new FormAttachment(0, 5) : new FormAttachment(leftAnchor, 15);
        iconLabelFormData.width = 140;
        iconLabelFormData.height = 66;

        iconLabel.setLayoutData(iconLabelFormData);

        Button button = new Button(composite, SWT.NONE);
        button.setText(buttonText);

        FormData buttonFormData = new FormData();
        // The button shares the icon's left edge and 140 px width and sits 4 px below it; with no
        // top anchor it is instead pinned 7 px from the composite's top.
        buttonFormData.top = topAnchor == null ? new FormAttachment(0, 7) : new FormAttachment(iconLabel, 4);
        buttonFormData.left = leftAnchor == null ? new FormAttachment(0, 5) : new FormAttachment(leftAnchor, 15);
        buttonFormData.width = 140;
        buttonFormData.height = 22;

        button.setLayoutData(buttonFormData);

        button.addSelectionListener(SelectionListener.widgetSelectedAdapter(event -> {
            // The parameter shadows the field of the same name, so this stores the tile's own
            // profile in the field before closing.
            this.currentDemandGenerationProfile = currentDemandGenerationProfile;
            close();
        }));

        return iconLabel;
    }
}
