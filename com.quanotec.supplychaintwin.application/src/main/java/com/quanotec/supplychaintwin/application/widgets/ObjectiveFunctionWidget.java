/*
 * Builds a two-column radio group for choosing an objective function type. The types shown depend
 * on whether there is a single product-location, and each type with a service-level editor gets a
 * slider beside it. A slider writes its value as a fraction into minServiceLevel when it is
 * created and whenever it changes. getObjectiveFunction reads the selected radio button and, for
 * types with an editor, the stored fraction, and builds an ObjectiveFunction from them.
 */
package com.quanotec.supplychaintwin.application.widgets;

import com.quanotec.supplychaintwin.application.ruleexperiment.ObjectiveFunction;
import com.quanotec.supplychaintwin.application.ruleexperiment.ObjectiveFunctionType;

import java.util.EnumMap;
import java.util.Map;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Scale;

/**
 * Контрол для выбора целевой функции для оптимизационной задачи.
 */
public class ObjectiveFunctionWidget {

    /**
     * Радиокнопки выбора целевой функции.
     */
    private Map<ObjectiveFunctionType, Button> buttons = new EnumMap<>(ObjectiveFunctionType.class);

    /**
     * Минимум необходимого сервис-левела.
     */
    private Map<ObjectiveFunctionType, Double> minServiceLevel = new EnumMap<>(ObjectiveFunctionType.class);

    /**
     * Each type that is kept adds two grid cells, a radio button and then a slider or a blank
     * label, so the two-column GridLayout holds one type per row.
     */
    public ObjectiveFunctionWidget(Composite parent, boolean isSingleProductLocation) {
        parent.setLayout(new GridLayout(2, true));
        boolean firstButtonIsSelected = false;

        for (ObjectiveFunctionType it : ObjectiveFunctionType.values()) {
            // MANY_PL_ONLY types are dropped when there is a single product-location and
            // SINGLE_PL_ONLY types when there are many; every other mode is always shown.
            if ((isSingleProductLocation && it.mode == ObjectiveFunctionType.MODE.MANY_PL_ONLY)
                    || (!isSingleProductLocation && it.mode == ObjectiveFunctionType.MODE.SINGLE_PL_ONLY)) {
                continue;
            }

            Button button = new Button(parent, SWT.RADIO);
            buttons.put(it, button);
            button.setText(it.title);

            // The first button that passes the filter starts out selected, so a type is already
            // chosen before the user clicks.
            if (!firstButtonIsSelected) {
                button.setSelection(true);
                firstButtonIsSelected = true;
            }

            button.setLayoutData(
                    GridDataFactory
                            .fillDefaults()
                            .align(SWT.LEFT, SWT.CENTER)
                            .grab(false, false)
                            .minSize(400, 40)
                            .hint(400, 40)
                            .create()
            );

            // Without a filler cell, the next type's radio button would land in the second column
            // and every later row would shift.
            if (!it.hasServiceLevelEditor) {
                new Label(parent, SWT.NONE); // пустая колонка
            } else {
                createScale(parent, it);
            }
        }
    }

    /**
     * Walks the buttons in enum declaration order, which is how EnumMap iterates, and returns the
     * first selected one. It returns null only when no button is selected, for example when the
     * filter left no types.
     */
    public ObjectiveFunction getObjectiveFunction() {
        for (var entry : buttons.entrySet()) {
            ObjectiveFunctionType ofType = entry.getKey();
            Button button = entry.getValue();
            if (button.getSelection()) {
                if (ofType.hasServiceLevelEditor) {
                    // A fraction is always stored for this type because the slider writes one when
                    // it is created; an untouched slider gives 0.95.
                    return new ObjectiveFunction(ofType, minServiceLevel.get(ofType));
                }
                return new ObjectiveFunction(ofType);
            }
        }

        return null;
    }

    /**
     * Создаёт в указанном родителе ползунок для задания минимального СЛ, внутри также создаются метки отображения
     * текущих настроек ползунка.
     *
     * @param container               {@link Composite}, в котором будет размещаться ползунок.
     * @param objectiveFunctionType   {@link ObjectiveFunctionType}, {@link ObjectiveFunction} которого
     *                                редактирует ползунок.
     * @return Созданный ползунок.
     */
    private Scale createScale(Composite container, ObjectiveFunctionType objectiveFunctionType) {
        Composite scaleParent = new Composite(container, SWT.NONE);
        scaleParent.setLayoutData(GridDataFactory
                .fillDefaults()
                .align(SWT.FILL, SWT.CENTER)
                .grab(true, false)
                .minSize(450, 50)
                .hint(450, 50)
                .create());
        scaleParent.setLayout(new FormLayout());

        // The slider runs from 0 to 100 percent in steps of 1, with page steps of 10, and starts
        // at 95.
        Scale scale = new Scale(scaleParent, SWT.HORIZONTAL);
        scale.setOrientation(SWT.LEFT_TO_RIGHT);
        scale.setIncrement(1);
        scale.setPageIncrement(10);
        scale.setVisible(true);
        scale.setMinimum(0);
        int SCALE_MAX = 100;
        scale.setMaximum(SCALE_MAX);
        int SCALE_CURRENT = 95; // (95 < SCALE_MAX)
        scale.setSelection(SCALE_CURRENT);
        FormData scaleFormData = new FormData();
        // The slider's top sits 6 pixels above the parent's top edge, its right edge is at half
        // the parent's width, and its height is fixed at 40.
        scaleFormData.top = new FormAttachment(0, -6);
        scaleFormData.left = new FormAttachment(0, 0);
        scaleFormData.right = new FormAttachment(50);
        scaleFormData.height = 40;
        scale.setLayoutData(scaleFormData);

        Label scaleLabel = new Label(scaleParent, SWT.NONE);

        // Both events rewrite the label text and this type's stored fraction; repeated calls at
        // the same position store the same value.
        scale.addSelectionListener(SelectionListener.widgetSelectedAdapter(e -> updateScaleLabel(scale, scaleLabel, objectiveFunctionType))
        );
        scale.addListener(SWT.MouseUp, event -> updateScaleLabel(scale, scaleLabel, objectiveFunctionType));

        // Only the first FontData entry is used, with its height set to 14 points, to enlarge the
        // percentage label.
        FontData[] fontData = scaleLabel.getFont().getFontData();
        fontData[0].setHeight(14);
        scaleLabel.setFont(new Font(null, fontData[0]));
        FormData labelFormData = new FormData();
        // The label's top offset is 16, minus half its preferred height (integer division), minus
        // 4. For example, a preferred height of 20 gives 16 - 10 - 4 = 2 pixels.
        labelFormData.top = new FormAttachment(0, 16 - scaleLabel.computeSize(-1, -1).y / 2 - 4);
        // The label starts at the slider's right edge and is 100 pixels wide.
        labelFormData.left = new FormAttachment(scale, 0);
        labelFormData.width = 100;
        scaleLabel.setLayoutData(labelFormData);
        // Filling in the label and minServiceLevel now means a slider the user never moves still
        // supplies 0.95.
        updateScaleLabel(scale, scaleLabel, objectiveFunctionType);
        return scale;
    }

    /**
     * Обновляет текущие настройки указанного ползунка, в частности минимального СЛ, соответствующего целевой функции
     * и отображает их в лейбле.
     *
     * @param scale                   {@link Scale}, ползунок, в котором следует обновить настройки.
     * @param scaleLabel              {@link Label}, лейбл, в которой следует отразить настройки ползунка.
     * @param objectiveFunctionType   {@link ObjectiveFunctionType}, {@link ObjectiveFunction} которого редактирует
     *                                указанный ползунок.
     */
    private void updateScaleLabel(Scale scale, Label scaleLabel, ObjectiveFunctionType objectiveFunctionType) {
        // Converts the percent to a fraction: a selection of 95 shows "95 %" and stores 0.95 under
        // this type.
        int serviceLevelPct = scale.getSelection();
        scaleLabel.setText(serviceLevelPct + " %");
        minServiceLevel.put(objectiveFunctionType, serviceLevelPct / 100.0);
    }
}
