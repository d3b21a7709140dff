/*
 * Property page for consumption-based TOC rules that adds an improvement group about the RRT
 * demand horizon and TSL recalculation. That group is shown only while the dynamic buffer resize
 * type is DEMAND_WITHIN_RRT. createAdditionalImprovementSection builds the group and stores its
 * sections in demandWithRRTs. createControlsInternal attaches a listener that resets their
 * visibility each time the resize type changes. The table view is filled by the shared RulePages
 * helper for consumption TOC rules.
 */
package com.quanotec.supplychaintwin.application.parts.editor.pages;

import com.quanotec.desktop.binding.ValidationStrategies;
import com.quanotec.desktop.properties.sections.CustomSection;
import com.quanotec.supplychaintwin.application.utils.ToStringConverters;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.AggregationType;
import com.quanotec.supplychaintwin.datamodel.ConsumptionTOCRule;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;

import java.util.ArrayList;
import java.util.List;

public class ConsumptionTOCPropertyPage extends AbstractTOCPage<ConsumptionTOCRule> {

    /**
     * Sections of the RRT improvement group, kept so the resize-type listener can toggle them as
     * one unit. The list starts empty, so until createAdditionalImprovementSection replaces it,
     * the listener has nothing to change.
     */
    protected List<CustomSection<ConsumptionTOCRule>> demandWithRRTs = new ArrayList<>();

    public ConsumptionTOCPropertyPage(PageType typePage) {
        super(typePage);
    }

    @Override
    protected void createControlsInternal() {
        super.createControlsInternal();

        // The lambda reaches demandWithRRTs through the field on each change, so it acts on the
        // list assigned most recently, not on the empty one present when the listener is
        // registered.
        typeDynamicResizeBufferObservable.addValueChangeListener(listener -> {
            // A cleared resize type hides every section of the group outright.
            if (typeDynamicResizeBufferObservable.getValue() == null) {
                demandWithRRTs.forEach(section -> section.setVisibility(() -> false));
            } else {
                // Visibility is given as a supplier, so it is evaluated against the resize type at
                // that moment. Only DEMAND_WITHIN_RRT yields true; any other non-null type hides
                // the sections.
                demandWithRRTs.forEach(section -> section.setVisibility(() -> typeDynamicResizeBufferObservable.getValue() == BufferResizeType.DEMAND_WITHIN_RRT));
            }
        });
    }

    @Override
    protected void createTableViewTab() {
        RulePages.fillConsumptionTOCRulePage(this, true);
    }

    @Override
    protected String getNameClassObject() {
        return "ConsumptionTOCRule";
    }

    @Override
    public boolean isVisible(Object selectedObject) {
        // instanceof makes this page show for ConsumptionTOCRule selections and their subtypes,
        // and return false for null.
        return selectedObject instanceof ConsumptionTOCRule;
    }

    @Override
    protected String getObjectDisplayName() {
        return "Consumption-based TOC rule";
    }

    @Override
    protected void createAdditionalImprovementSection() {
        // The returned sections replace demandWithRRTs, which is what the resize-type listener
        // toggles. The leading and trailing spaces and the ": " prefixes in the strings join
        // neighbouring labels into continuous text. The aggregation combo offers every
        // AggregationType constant, so the cast in its converter always holds.
        demandWithRRTs = addGroupSections(
            new DescriptionInlineSection<>(Messages.messages().BIG_TIME_HORIZON, LabelType.TITLE, true, 1),
            new DescriptionInlineSection<>(Messages.messages().LOOK_AT, LabelType.BASE, false, 2),
            new DescriptionInlineSection<>(DatamodelPackage.Literals.CONSUMPTION_TOC_RULE__CONSUMPTION_TIME_WINDOW_RR_TS,
                    ValidationStrategies.doublePositive(1), false, 2),
            new DescriptionInlineSection<>(Messages.messages().HIST_RRT_DEMAND, LabelType.BASE, true, 2),
            new DescriptionInlineSection<>(Messages.messages().RECALCULATION_OF_TSL, LabelType.TITLE, true, 3),
            new DescriptionInlineSection<>(Messages.messages().HOW_SHOULD_THE_DEMAND_BE_AGGREGATED_WITHIN_AN + " ", LabelType.BASE, false, 4),
            new DescriptionInlineSection<>(Messages.messages().RRT, LabelType.BOLD, false, 4),
            new DescriptionInlineSection<>(DatamodelPackage.Literals.CONSUMPTION_TOC_RULE__CONSUMPTION_AGGREGATION_TYPE,
                    AggregationType.values(), v -> ToStringConverters.getAggregationTypeStr((AggregationType) v), false, 4),
            new DescriptionInlineSection<>(Messages.messages().MAXIMUM, LabelType.BOLD, false, 5),
            new DescriptionInlineSection<>(": " + Messages.messages().THE_TSL_IS_SET_TO_MATCH_THE_MAXIMUM_DEMAND_WITHIN + " ", LabelType.BASE, false, 5),
            new DescriptionInlineSection<>(Messages.messages().RRT, LabelType.BOLD, false, 5),
            new DescriptionInlineSection<>(" (" + Messages.messages().RECOMMENDED + ")", LabelType.BASE, false, 5),
            new DescriptionInlineSection<>(Messages.messages().AVERAGE, LabelType.BOLD, false, 6),
            new DescriptionInlineSection<>(": " + Messages.messages().RRT_AVG_SENSITIVE, LabelType.BASE, true, 6)
        );
    }
}
