/*
 * Rule page for MTO rules that fills only two of the rule tabs. The advanced tab gets the ordering
 * frequency group and the execution tab gets the order sizing group. The basic, improvement and
 * planning tabs stay empty. Each group is a run of inline text fragments and bound number fields
 * handed to addGroupSections. Only the rule's scenario feature is registered for updates, and the
 * table view is filled by RulePages.
 */
package com.quanotec.supplychaintwin.application.parts.editor.pages;

import com.quanotec.desktop.binding.ValidationStrategies;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.MTORule;

import org.eclipse.emf.databinding.FeaturePath;
import org.eclipse.emf.ecore.EStructuralFeature;

public class MTOPage extends AbstractRulePage<MTORule> {

    public MTOPage(PageType pageType) {
        super(pageType);
    }

    @Override
    protected String getNameClassObject() {
        return "MTO rule";
    }

    @Override
    public boolean isVisible(Object selectedObject) {
        return selectedObject instanceof MTORule;
    }

    @Override
    protected String getObjectDisplayName() {
        return "MTO rule";
    }

    /**
     * Left empty, so an MTO rule shows nothing on the basic tab.
     */
    @Override
    protected void createBasicTab() {}

    @Override
    protected void createAdvancedTab() {
        createOrderingFrequency();
    }

    /**
     * Left empty, so an MTO rule has no improvement settings on this page.
     */
    @Override
    protected void createImprovementTab() {}

    @Override
    protected void createExecutionTab() {
        createOrderSizingParameters();
    }

    @Override
    protected FeaturePath[] getUpdateListeners() {
        // Registers only the scenario feature path, the same single path the cross-dock page uses.
        return new FeaturePath[]{FeaturePath.fromList(new EStructuralFeature[]{DatamodelPackage.Literals.INVENTORY_MANAGEMENT_RULE__SCENARIO})};
    }

    /**
     * Left empty, so an MTO rule shows nothing on the planning tab.
     */
    @Override
    protected void createPlanningTab() {}


    @Override
    protected void createTableViewTab() {
        // The table-view layout for MTO rules lives in the shared RulePages helper, which receives
        // this page.
        RulePages.fillMTOPage(this, true);
    }

    /**
     * Builds one sentence. Bold ORDER_FREQUENCY appears twice: once as the subject of the
     * explanation and once before the editable value. The number field is followed by a days
     * suffix. The frequency field uses doublePositive, not the with-zero strategy that the sizing
     * fields below use.
     */
    private void createOrderingFrequency() {
        addGroupSections(
                new DescriptionInlineSection<>(Messages.messages().HOW_OFTEN_SHOULD_WE_ORDER, LabelType.TITLE, true, 1),
                new DescriptionInlineSection<>(Messages.messages().ORDER_FREQUENCY, LabelType.BOLD, false, 2),
                new DescriptionInlineSection<>(" " + Messages.messages().IS_HOW_OFTEN_YOU_CAN_PLACE_AN_ORDER_AT_SUPPLIERS_THE + " ", LabelType.BASE, false, 2),
                new DescriptionInlineSection<>(Messages.messages().ORDER_FREQUENCY, LabelType.BOLD, false, 2),
                new DescriptionInlineSection<>(" " + Messages.messages().IS + " ", LabelType.BASE, false, 2),
                new DescriptionInlineSection<>(DatamodelPackage.Literals.ORDERING_RULE__ORDERING_FREQUENCY,
                        ValidationStrategies.doublePositive(0), false, 2),
                new DescriptionInlineSection<>(" " + Messages.messages().DAYS, LabelType.BASE, false, 2)
        );
    }

    /**
     * Builds two sentences, one for the lot size and one for the minimum order quantity. Each
     * consists of a bold term, explanatory text, a bound number field and a units suffix. Both
     * fields use doublePositiveWithZero, so their validation differs from the ordering frequency
     * field. The space padding in the strings keeps the adjacent fragments from running together.
     */
    private void createOrderSizingParameters() {
        addGroupSections(
                new DescriptionInlineSection<>(Messages.messages().ORDER_SIZING_PARAMETERS, LabelType.TITLE, true, 1),
                new DescriptionInlineSection<>(Messages.messages().THE + " ", LabelType.BASE, false, 2),
                new DescriptionInlineSection<>(Messages.messages().ORDER_LOT_SIZE, LabelType.BOLD, false, 2),
                new DescriptionInlineSection<>(" " + Messages.messages().IS_THE_QUANTITY_IN_WHICH_THE_ITEM_WILL_BE_ORDERED_THE + " ", LabelType.BASE, false, 2),
                new DescriptionInlineSection<>(Messages.messages().ORDER_LOT_SIZE, LabelType.BOLD, false, 2),
                new DescriptionInlineSection<>(" " + Messages.messages().IS + " ", LabelType.BASE, false, 2),
                new DescriptionInlineSection<>(DatamodelPackage.Literals.ORDERING_RULE__ORDERING_QUANTUM,
                        ValidationStrategies.doublePositiveWithZero(0), false, 2),
                new DescriptionInlineSection<>(" " + Messages.messages().UNITS, LabelType.BASE, false, 2),

                new DescriptionInlineSection<>(Messages.messages().THE + " ", LabelType.BASE, false, 3),
                new DescriptionInlineSection<>(Messages.messages().MINIMUM_ORDER_QUANTITY, LabelType.BOLD, false, 3),
                new DescriptionInlineSection<>(" " + Messages.messages().THAT_CAN_BE_ORDERED_IS, LabelType.BASE, false, 3),
                new DescriptionInlineSection<>(DatamodelPackage.Literals.ORDERING_RULE__MIN_ORDER_QUANTITY,
                        ValidationStrategies.doublePositiveWithZero(0), false, 3),
                new DescriptionInlineSection<>(" " + Messages.messages().UNITS, LabelType.BASE, true, 3)
        );
    }

}
