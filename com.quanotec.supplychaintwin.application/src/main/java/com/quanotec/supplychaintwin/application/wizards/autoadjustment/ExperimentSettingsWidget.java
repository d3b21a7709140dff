/*
 * Builds a read-only summary panel for the auto-adjustment experiment: a bold heading, then four
 * rows that each pair a caption with a value label for rule, product, location and objective
 * function. The constructor positions every control with FormLayout and chains each row under the
 * caption of the row above. The two helper methods supply the layout data for the caption column
 * and the value column. Value labels start blank and are filled by updateView once an objective
 * function and a rule are known.
 */
package com.quanotec.supplychaintwin.application.wizards.autoadjustment;

import com.quanotec.desktop.utils.DisplayUtils;
import com.quanotec.supplychaintwin.application.ruleexperiment.ObjectiveFunction;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.InventoryManagementRule;
import com.quanotec.supplychaintwin.datamodel.RuleType;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

public class ExperimentSettingsWidget {
    /**
     * Column widths pass through DisplayUtils.getRelativeSize before use, while ROW_HEIGHT is
     * applied as it stands.
     */
    private static final int FIRST_COLUMN_WIDTH = 180;
    private static final int SECOND_COLUMN_WIDTH = 450;
    private static final int ROW_HEIGHT = 25;

    /**
     * Labels
     */
    private Label labelRule;
    private Label labelProduct;
    private Label labelLocation;
    private Label labelObjFunction;


    public ExperimentSettingsWidget(Composite parent) {
        // Replaces any layout the parent had, because every child below is placed with FormData.
        parent.setLayout(new FormLayout());

        Label labelSettingsTitle = new Label(parent, SWT.NONE);
        labelSettingsTitle.setText(Messages.messages().EXPERIMENT_SETTINGS_WIDGET_AUTO_ADJUSTMENT_SETTINGS);
        // Only the first FontData entry is made bold and used to build the heading font.
        FontData[] fontData = labelSettingsTitle.getFont().getFontData();
        fontData[0].setStyle(SWT.BOLD);
        labelSettingsTitle.setFont(new Font(null, fontData[0]));
        FormData labelSettingsTitleLayoutData = new FormData();
        labelSettingsTitleLayoutData.top = new FormAttachment(0, 2);
        labelSettingsTitleLayoutData.left = new FormAttachment(0);
        // The heading spans both columns, so its width is the sized sum 180 + 450 = 630.
        labelSettingsTitleLayoutData.width = DisplayUtils.getRelativeSize(FIRST_COLUMN_WIDTH + SECOND_COLUMN_WIDTH);
        labelSettingsTitleLayoutData.height = ROW_HEIGHT;
        labelSettingsTitle.setLayoutData(labelSettingsTitleLayoutData);

        Label labelRuleTitle = new Label(parent, SWT.NONE);
        labelRuleTitle.setText(Messages.messages().EXPERIMENT_SETTINGS_WIDGET_RULE + ":");
        // A row's caption and value share the same control above, so they line up, and the next
        // row attaches to the caption rather than the value.
        labelRuleTitle.setLayoutData(firstColumnFormData(labelSettingsTitle));
        labelRule = new Label(parent, SWT.NONE);
        labelRule.setLayoutData(secondColumnFormData(labelSettingsTitle));

        Label labelProductTitle = new Label(parent, SWT.NONE);
        labelProductTitle.setText(Messages.messages().EXPERIMENT_SETTINGS_WIDGET_PRODUCT +":");
        labelProductTitle.setLayoutData(firstColumnFormData(labelRuleTitle));
        labelProduct = new Label(parent, SWT.NONE);
        labelProduct.setLayoutData(secondColumnFormData(labelRuleTitle));

        Label labelLocationTitle = new Label(parent, SWT.NONE);
        labelLocationTitle.setText(Messages.messages().EXPERIMENT_SETTINGS_WIDGET_LOCATION + ":");
        labelLocationTitle.setLayoutData(firstColumnFormData(labelProductTitle));
        labelLocation = new Label(parent, SWT.NONE);
        labelLocation.setLayoutData(secondColumnFormData(labelProductTitle));

        Label labelObjFunctionTitle = new Label(parent, SWT.NONE);
        labelObjFunctionTitle.setText(Messages.messages().EXPERIMENT_SETTINGS_WIDGET_OBJECTIVE_FUNCTION + ":");
        labelObjFunctionTitle.setLayoutData(firstColumnFormData(labelLocationTitle));
        labelObjFunction = new Label(parent, SWT.NONE);
        labelObjFunction.setLayoutData(secondColumnFormData(labelLocationTitle));
    }

    /**
     * Caption layout: top edge attached to the bottom of controlAbove, a 5-pixel left inset, the
     * sized first-column width and a fixed row height.
     */
    private FormData firstColumnFormData(Control controlAbove) {
        FormData layoutData = new FormData();
        layoutData.top = new FormAttachment(controlAbove, 0);
        layoutData.left = new FormAttachment(0, 5);
        layoutData.width = DisplayUtils.getRelativeSize(FIRST_COLUMN_WIDTH);
        layoutData.height = ROW_HEIGHT;
        return layoutData;
    }

    private FormData secondColumnFormData(Control controlAbove) {
        FormData layoutData = new FormData();
        layoutData.top = new FormAttachment(controlAbove, 0);
        // The value column starts 10 pixels past the sized first-column width. For example, if
        // getRelativeSize returned 180 unchanged, captions would span x = 5 to 185 and values
        // would start at 190.
        layoutData.left = new FormAttachment(0, DisplayUtils.getRelativeSize(FIRST_COLUMN_WIDTH) + 10);
        layoutData.width = DisplayUtils.getRelativeSize(SECOND_COLUMN_WIDTH);
        layoutData.height = ROW_HEIGHT;
        return layoutData;
    }

    /**
     * Fills the four value labels. When objectiveFunction is null nothing changes and the labels
     * keep their earlier text. Otherwise rule, its product and its location must be non-null,
     * since each is dereferenced.
     */
    public void updateView(ObjectiveFunction objectiveFunction, InventoryManagementRule rule) {
        if (objectiveFunction != null) {
            labelObjFunction.setText(objectiveFunction.toString());
            labelRule.setText(RuleType.nameAndShortDescriptionByRuleObject(rule));
            labelProduct.setText(rule.getAbstractProduct().getName());
            labelLocation.setText(rule.getAbstractLocation().getName());
        }
    }
}
