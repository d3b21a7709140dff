/*
 * Builds the shared editor page for penetration-based TOC buffer rules, with text-like rows of
 * labels and bound input fields for the small-TSL switch, buffer increase and decrease, red
 * penetration counting and strategic safety stock. The create…Section overrides fill several lists
 * of sections, and createControlsInternal registers value-change listeners that show or hide those
 * lists as the edited rule's safety stock type, red penetration counting criteria, buffer resize
 * type or concrete class change. Two local WritableValue flags drive the two checkboxes. Ticking
 * or unticking them replaces the edited rule object or writes an undoable SetCommand, and the
 * listeners then update the flags and visibility.
 */
package com.quanotec.supplychaintwin.application.parts.editor.pages;

import com.quanotec.desktop.binding.ValidationStrategies;
import com.quanotec.desktop.properties.sections.CustomSection;
import com.quanotec.emf.commands.CommandsManager;
import com.quanotec.supplychaintwin.application.utils.ToStringConverters;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.AbstractPenetrationTOCRule;
import com.quanotec.supplychaintwin.datamodel.DatamodelFactory;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.PenetrationTOCRule;
import com.quanotec.supplychaintwin.datamodel.PenetrationTOCWithSmallTSLRule;
import com.quanotec.supplychaintwin.datamodel.RedPenetrationCountingCriteria;
import com.quanotec.supplychaintwin.datamodel.StrategicSafetyStockType;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.databinding.observable.value.WritableValue;
import org.eclipse.emf.databinding.EMFProperties;
import org.eclipse.emf.edit.command.SetCommand;

/**
 * The type parameter ties every DescriptionInlineSection built here to the rule being edited, so
 * model features such as ABSTRACT_PENETRATION_TOC_RULE__SAFETY_STOCK_TYPE can be bound on any
 * subclass of AbstractPenetrationTOCRule.
 */
public abstract class AbstractTOCPenetretionPage<T extends AbstractPenetrationTOCRule> extends AbstractTOCPage<T> {

    /**
     * Sections returned by the buffer-increase group. They are shown only while the resize type is
     * BUFFER_PENETRATION. The list starts empty, so a listener that fires before the group is
     * built iterates nothing.
     */
    private List<CustomSection<T>> bufferPenetretions = new ArrayList<>();

    /**
     * Sections that explain and pick how strategic safety stock is calculated. They are visible
     * whenever the safety stock type is set and is not NONE.
     */
    private List<CustomSection<T>> strategicSafetyStocks = new ArrayList<>();

    /**
     * Sections for the constant safety stock quantity. They are visible only for
     * StrategicSafetyStockType.CONSTANT.
     */
    private List<CustomSection<T>> safetyStockLevels = new ArrayList<>();

    /**
     * Sections for days of cover based on historical demand. They are visible only for
     * DAYS_COVER_BACKWARD.
     */
    private List<CustomSection<T>> safetyStockDaysBackward = new ArrayList<>();

    /**
     * Sections for days of cover based on forecasted demand. They are visible only for
     * DAYS_COVER_FORWARD.
     */
    private List<CustomSection<T>> safetyStockDaysForward = new ArrayList<>();

    /**
     * Wording for the red tolerance time when both conditions must hold. It is visible only for
     * TIME_AND_ORDER_ARRIVAL.
     */
    private List<CustomSection<T>> redPenetrationCountingCriteriaAnd = new ArrayList<>();

    /**
     * Wording for the red tolerance time when either condition suffices. It is visible only for
     * TIME_OR_ORDER_ARRIVAL.
     */
    private List<CustomSection<T>> redPenetrationCountingCriteriaOr = new ArrayList<>();

    /**
     * Checkbox state not bound to the model. Listeners keep it equal to "safety stock type is set
     * and is not NONE". Its checkbox setter converts it back into a model value.
     */
    private IObservableValue<Boolean> strategicSafetyStockObservable = new WritableValue<>();
    /**
     * Checkbox state for the small-TSL variant: true while the edited object is a
     * PenetrationTOCWithSmallTSLRule. It is protected so subclasses can read or drive the same
     * flag.
     */
    protected IObservableValue<Object> smallTSLRuleObservable = new WritableValue<>();
    /**
     * A detail observable follows the safety stock type feature of whichever rule the inherited
     * observable currently holds, and it switches target when the master value changes. Field
     * initializers run after the superclass constructor, so observable must already be assigned by
     * then.
     */
    private IObservableValue<StrategicSafetyStockType> strategicSafetyStockTypeObservable = EMFProperties
            .value(DatamodelPackage.Literals.ABSTRACT_PENETRATION_TOC_RULE__SAFETY_STOCK_TYPE).observeDetail(observable);
    /**
     * Follows the red penetration counting criteria feature of the current rule in the same
     * master/detail way as the safety stock type.
     */
    private IObservableValue<RedPenetrationCountingCriteria> redPenetrationCountingCriteriaObservable = EMFProperties
            .value(DatamodelPackage.Literals.ABSTRACT_PENETRATION_TOC_RULE__RED_PENETRATION_COUNTING_CRITERIA).observeDetail(observable);


    /**
     * Passes the page type straight to the superclass. The field initializers above run after this
     * call returns.
     */
    protected AbstractTOCPenetretionPage(PageType typePage) {
        super(typePage);
    }

    /**
     * Listeners are registered before the superclass builds the controls. Their lambdas read the
     * list fields each time they fire, so the lists that addGroupSections assigns later are the
     * ones they act on.
     */
    @Override
    protected void createControlsInternal() {
        // Toggles between the AND and OR wording for the red tolerance time. Only one of the two
        // groups can be visible at a time.
        redPenetrationCountingCriteriaObservable.addValueChangeListener(listener -> {
            // With no rule or no criteria selected, both wording groups are hidden with
            // constant-false suppliers.
            if (redPenetrationCountingCriteriaObservable.getValue() == null) {
                redPenetrationCountingCriteriaAnd.forEach(c -> c.setVisibility(() -> false));
                redPenetrationCountingCriteriaOr.forEach(c -> c.setVisibility(() -> false));
            } else {
                // The suppliers re-read the observable each time they are evaluated, so visibility
                // follows the current value. For example, TIME_OR_ORDER_ARRIVAL makes the AND
                // supplier yield false and the OR supplier yield true.
                redPenetrationCountingCriteriaAnd.forEach(section -> {
                    section.setVisibility(() -> redPenetrationCountingCriteriaObservable.getValue()
                            == RedPenetrationCountingCriteria.TIME_AND_ORDER_ARRIVAL);
                });
                // Same pattern for the OR group, so the AND and OR suppliers never return true
                // together.
                redPenetrationCountingCriteriaOr.forEach(section -> {
                    section.setVisibility(() -> redPenetrationCountingCriteriaObservable.getValue()
                            == RedPenetrationCountingCriteria.TIME_OR_ORDER_ARRIVAL);
                });
            }
        });
        // Keeps the safety-stock checkbox and the four dependent groups consistent with the
        // model's safety stock type.
        strategicSafetyStockTypeObservable.addValueChangeListener(l -> {
            // A null type, for example when no rule is bound, hides every safety-stock group and
            // clears the checkbox.
            if (strategicSafetyStockTypeObservable.getValue() == null) {
                safetyStockLevels.forEach(c -> c.setVisibility(() -> false));
                safetyStockDaysBackward.forEach(c -> c.setVisibility(() -> false));
                safetyStockDaysForward.forEach(c -> c.setVisibility(() -> false));
                strategicSafetyStocks.forEach(c -> c.setVisibility(() -> false));
                // Clears the checkbox. Its setter only runs on user edits in the inline section,
                // and this path writes the flag directly.
                strategicSafetyStockObservable.setValue(false);
            } else {
                // The checkbox is ticked for any type other than NONE. For example,
                // DAYS_COVER_BACKWARD gives true.
                strategicSafetyStockObservable.setValue(strategicSafetyStockTypeObservable.getValue()
                        != StrategicSafetyStockType.NONE);
                // Continuing that example, DAYS_COVER_BACKWARD shows strategicSafetyStocks and
                // safetyStockDaysBackward and hides safetyStockLevels and safetyStockDaysForward.
                // At most one of the three detail groups can be visible at a time.
                strategicSafetyStocks.forEach(c -> c.setVisibility(() -> strategicSafetyStockTypeObservable.getValue()
                        != StrategicSafetyStockType.NONE));
                // safetyStockLevels shows only for CONSTANT, the type that the checkbox setter
                // picks when ticking.
                safetyStockLevels.forEach(c -> c.setVisibility(() -> strategicSafetyStockTypeObservable.getValue()
                        == StrategicSafetyStockType.CONSTANT));
                safetyStockDaysBackward.forEach(c -> c.setVisibility(() -> strategicSafetyStockTypeObservable.getValue()
                        == StrategicSafetyStockType.DAYS_COVER_BACKWARD));
                safetyStockDaysForward.forEach(c -> c.setVisibility(() -> strategicSafetyStockTypeObservable.getValue()
                        == StrategicSafetyStockType.DAYS_COVER_FORWARD));
            }
        });
        // Derives the small-TSL checkbox from the concrete class of the edited rule whenever the
        // master value is replaced.
        observable.addValueChangeListener(listener -> {
            // The cast is unchecked. It only lets the instanceof tests below be written against T.
            @SuppressWarnings("unchecked")
            T obj = (T) observable.getValue();
            // No rule bound: the checkbox reads unticked.
            if(obj == null){
                smallTSLRuleObservable.setValue(false);
            } else {
                // Only these two classes are checked. Any other subclass of
                // AbstractPenetrationTOCRule leaves the flag at its previous value.
                if (obj instanceof PenetrationTOCRule) {
                    smallTSLRuleObservable.setValue(false);
                } else if (obj instanceof PenetrationTOCWithSmallTSLRule) {
                    smallTSLRuleObservable.setValue(true);
                }
            }
        });
        // Builds the page through the superclass, which uses the section overrides below. The
        // three listeners above are already in place before this call.
        super.createControlsInternal();
        // This listener is added only after the superclass setup, so it reacts only to buffer
        // resize type changes made after this point.
        typeDynamicResizeBufferObservable.addValueChangeListener(listener -> {
            // With no resize type, the buffer-increase group is hidden.
            if (typeDynamicResizeBufferObservable.getValue() == null) {
                bufferPenetretions.forEach(section ->
                        section.setVisibility(() -> false));
            } else {
                // The group shows only for BufferResizeType.BUFFER_PENETRATION. The supplier
                // re-reads the type on each evaluation.
                bufferPenetretions.forEach(section ->
                        section.setVisibility(() -> typeDynamicResizeBufferObservable.getValue()
                                == BufferResizeType.BUFFER_PENETRATION));
            }
        });
    }

    /**
     * Adds a title, an explanatory label and a checkbox bound to smallTSLRuleObservable, which
     * picks which concrete rule class is edited.
     */
    @Override
    protected void createSmallTSLRuleSection() {
        // The return value is not kept. No listener in this class changes these sections'
        // visibility.
        addGroupSections(
                                new DescriptionInlineSection<T>(Messages.messages().SMALL_TSL_RULE,
                                LabelType.TITLE, true, 1),
                                new DescriptionInlineSection<T>(Messages.messages().SMALL_TSL_RULE_LABEL,
                                LabelType.BASE, false, 2),
                                new DescriptionInlineSection<Object>(smallTSLRuleObservable,
                                val -> {
                                    // Unboxing requires a non-null Boolean from the checkbox.
                                    boolean res = (Boolean) val;
                                    // Swaps the edited object for a freshly created rule of the
                                    // chosen class. True creates PenetrationTOCWithSmallTSLRule
                                    // and false creates PenetrationTOCRule.
                                    switchTypeObjectRule(() -> {
                                        if (res) {
                                            return DatamodelFactory.eINSTANCE.createPenetrationTOCWithSmallTSLRule();
                                        } else {
                                            return DatamodelFactory.eINSTANCE.createPenetrationTOCRule();
                                        }
                                    });
                                    // Writes the chosen value back after the switch, so the
                                    // checkbox shows the user's choice whatever the switch did to
                                    // the flag.
                                    smallTSLRuleObservable.setValue(res);
                                },
                                obj -> obj,
                                g -> {
                                },
                                true,
                                2
                        ));
    }

    /**
     * Builds three grouped rule descriptions: buffer increase on red penetration, AND/OR tolerance
     * wording, and buffer decrease on staying in green. Each input section binds one feature of
     * AbstractPenetrationTOCRule.
     */
    @Override
    protected void createAdditionalImprovementSection() {
        // The returned sections, including the counting-criteria combo, become bufferPenetretions,
        // so the whole increase group hides unless the resize type is BUFFER_PENETRATION. The
        // combo lists every RedPenetrationCountingCriteria value and labels each through
        // ToStringConverters.
        bufferPenetretions = addGroupSections(
                                new DescriptionInlineSection<T>(Messages.messages().INCREASE_BUFFER_ZONES,
                                LabelType.TITLE, true, 1),
                                new DescriptionInlineSection<T>(Messages.messages().INCREASE + " ",
                                LabelType.BASE, false, 2),
                                new DescriptionInlineSection<T>(Messages.messages().TSL,
                                LabelType.BOLD, false, 2),
                                new DescriptionInlineSection<T>(" " + Messages.messages().BY + " ",
                                LabelType.BASE, false, 2),
                                new DescriptionInlineSection<T>(DatamodelPackage.Literals.ABSTRACT_PENETRATION_TOC_RULE__TARGET_BUFFER_INCREASE_PERCENT,
                                ValidationStrategies.doublePercentage(),
                                false, 2),
                                new DescriptionInlineSection<T>(Messages.messages().PERCENT_IF_THE_SUM_OF_THE + " ",
                                LabelType.BASE, false, 2),
                                new DescriptionInlineSection<T>(Messages.messages().RED_PENETRATION,
                                LabelType.BOLD, false, 2),
                                new DescriptionInlineSection<T>(" " + Messages.messages().OVER + " ",
                                LabelType.BASE, false, 2),
                                new DescriptionInlineSection<T>(DatamodelPackage.Literals.ABSTRACT_PENETRATION_TOC_RULE__RED_SLIDING_WINDOW_SIZE_IN_RR_TS,
                                ValidationStrategies.doublePositive(1),
                                false, 2),
                                new DescriptionInlineSection<T>(Messages.messages().RRTS,
                                LabelType.BOLD, false, 2),
                                new DescriptionInlineSection<T>(" " + Messages.messages().IS_GREATER_THAN + " ",
                                LabelType.BASE, false, 2),
                                new DescriptionInlineSection<T>(DatamodelPackage.Literals.ABSTRACT_PENETRATION_TOC_RULE__RED_PENETRATION_THRESHOLD,
                                ValidationStrategies.doublePercentage(),
                                false, 2),
                                new DescriptionInlineSection<T>(Messages.messages().PERCENT_OF_THE_CURRENT_RED_ZONE,
                                LabelType.BASE, false, 2),
                                new DescriptionInlineSection<T>(Messages.messages().AFTER_AN_TSL_INCREASE_WAIT_FOR,
                                LabelType.BASE, false, 3),
                                new DescriptionInlineSection<T>(DatamodelPackage.Literals.ABSTRACT_PENETRATION_TOC_RULE__RED_PENETRATION_COUNTING_CRITERIA, RedPenetrationCountingCriteria.values(),
                                v -> ToStringConverters.getRedPenetrationCountingCriteriaStr((RedPenetrationCountingCriteria) v), false, 3),
                                new DescriptionInlineSection<T>(Messages.messages().BEFORE_STARTING_TO_COUNT_RED_PENETRATION_AGAIN + " ",
                                LabelType.BOLD, false, 3),
                                new DescriptionInlineSection<T>(Messages.messages().TIME_OR_ORDER_ARRIVAL + ":",
                                LabelType.BOLD, false, 4),
                                new DescriptionInlineSection<T>(Messages.messages().YOU_WILL_WAIT_FOR + " ",
                                LabelType.BASE, false, 4),
                                new DescriptionInlineSection<T>(Messages.messages().EITHER,
                                LabelType.BOLD, false, 4),
                                new DescriptionInlineSection<T>(" " + Messages.messages().THE_SPECIFIED_RRT_PERIOD_TO_PASS + " ",
                                LabelType.BASE, false, 4),
                                new DescriptionInlineSection<T>(Messages.messages().OR,
                                LabelType.BOLD, false, 4),
                                new DescriptionInlineSection<T>(" " + Messages.messages().PENALTY_SUSPEND_UNTIL_ARRIVAL_2,
                                LabelType.BASE, false, 5),
                                new DescriptionInlineSection<T>(Messages.messages().TIME_AND_ORDER_ARRIVAL + ": ",
                                LabelType.BOLD, false, 6),
                                new DescriptionInlineSection<T>(Messages.messages().YOU_WILL_WAIT_FOR + " ",
                                LabelType.BASE, false, 6),
                                new DescriptionInlineSection<T>(Messages.messages().BOTH,
                                LabelType.BOLD, false, 6),
                                new DescriptionInlineSection<T>(" " + Messages.messages().THE_SPECIFIED_RRT_PERIOD_TO_PASS + " ",
                                LabelType.BASE, false, 6),
                                new DescriptionInlineSection<T>(Messages.messages().AND,
                                LabelType.BOLD, false, 6),
                                new DescriptionInlineSection<T>(" " + Messages.messages().PENALTY_SUSPEND_UNTIL_ARRIVAL_2,
                                LabelType.BASE, false, 7)
                        );
        // Both this group and the next bind RED_TOLERANCE_TIME_IN_RR_TS and differ only in the AND
        // or OR connector. The criteria listener shows exactly one of them once a criteria is
        // chosen.
        redPenetrationCountingCriteriaAnd = addGroupSections(
                                new DescriptionInlineSection<T>(Messages.messages().WAIT_FOR_THE_MAX_OF + " ",
                                LabelType.BASE, false, 1),
                                new DescriptionInlineSection<T>(DatamodelPackage.Literals.ABSTRACT_PENETRATION_TOC_RULE__RED_TOLERANCE_TIME_IN_RR_TS,
                                ValidationStrategies.doublePositive(1),
                                false, 1),
                                new DescriptionInlineSection<T>(Messages.messages().RRTS,
                                LabelType.BOLD, false, 1),
                                new DescriptionInlineSection<T>(" " + Messages.messages().AND + ": " + Messages.messages().PENALTY_SUSPEND_UNTIL_ARRIVAL,
                                LabelType.BASE, true, 1)
                        );
        // OR variant of the same tolerance field. It is shown for TIME_OR_ORDER_ARRIVAL.
        redPenetrationCountingCriteriaOr = addGroupSections(
                                new DescriptionInlineSection<T>(Messages.messages().WAIT_FOR_THE_MAX_OF + " ",
                                LabelType.BASE, false, 1),
                                new DescriptionInlineSection<T>(DatamodelPackage.Literals.ABSTRACT_PENETRATION_TOC_RULE__RED_TOLERANCE_TIME_IN_RR_TS,
                                ValidationStrategies.doublePositive(1),
                                false, 1),
                                new DescriptionInlineSection<T>(Messages.messages().RRTS,
                                LabelType.BOLD, false, 1),
                                new DescriptionInlineSection<T>(" " + Messages.messages().OR + ": " + Messages.messages().PENALTY_SUSPEND_UNTIL_ARRIVAL,
                                LabelType.BASE, true, 1)
                        );
        // The decrease group is not stored, so no listener here hides it. It stays visible
        // regardless of resize type or criteria.
        addGroupSections(
                                new DescriptionInlineSection<T>(Messages.messages().DECREASE_BUFFER_ZONES,
                                LabelType.TITLE, true, 8),
                                new DescriptionInlineSection<T>(Messages.messages().DECREASE_THE + " ",
                                LabelType.BASE, false, 9),
                                new DescriptionInlineSection<T>(Messages.messages().TSL,
                                LabelType.BOLD, false, 9),
                                new DescriptionInlineSection<T>(" " + Messages.messages().BY + " ",
                                LabelType.BASE, false, 9),
                                new DescriptionInlineSection<T>(DatamodelPackage.Literals.ABSTRACT_PENETRATION_TOC_RULE__TARGET_BUFFER_DECREASE_PERCENT,
                                ValidationStrategies.doublePercentage(),
                                false, 9),
                                new DescriptionInlineSection<T>(Messages.messages().PERCENT_IF_THE + " ",
                                LabelType.BASE, false, 9),
                                new DescriptionInlineSection<T>(Messages.messages().SOH,
                                LabelType.BOLD, false, 9),
                                new DescriptionInlineSection<T>(" " + Messages.messages().STAYS_IN_THE + " ",
                                LabelType.BASE, false, 9),
                                new DescriptionInlineSection<T>(Messages.messages().GREEN,
                                LabelType.BOLD, false, 9),
                                new DescriptionInlineSection<T>(" " + Messages.messages().FOR + " ",
                                LabelType.BASE, false, 9),
                                new DescriptionInlineSection<T>(DatamodelPackage.Literals.ABSTRACT_PENETRATION_TOC_RULE__GREEN_SLIDING_WINDOW_SIZE_IN_RR_TS,
                                ValidationStrategies.doublePositive(1),
                                false, 9),
                                new DescriptionInlineSection<T>(Messages.messages().RRTS,
                                LabelType.BOLD, false, 9),
                                new DescriptionInlineSection<T>(Messages.messages().WAIT_UNTIL_THE + " ",
                                LabelType.BASE, false, 10),
                                new DescriptionInlineSection<T>(Messages.messages().SOH,
                                LabelType.BOLD, false, 10),
                                new DescriptionInlineSection<T>(" " + Messages.messages().IS_IN_THE + " ",
                                LabelType.BASE, false, 10),
                                new DescriptionInlineSection<T>(Messages.messages().GREEN,
                                LabelType.BOLD, false, 10),
                                new DescriptionInlineSection<T>(" " + Messages.messages().BEFORE_STARTING_TO_COUNT_THE_TIME_IN_GREEN_AGAIN,
                                LabelType.BASE, true, 10)
                        );
    }

    /**
     * The suppressed warnings cover the raw cast that lets the Boolean observable feed a section
     * typed on Object.
     */
    @Override
    @SuppressWarnings({ "unchecked", "rawtypes" })
    protected void createStrategicSafetyStockSection() {
        // The intro group is always shown. It holds the checkbox bound to
        // strategicSafetyStockObservable, and that checkbox writes the model type rather than the
        // flag itself.
        addGroupSections(

                                new DescriptionInlineSection<T>(Messages.messages().STRATEGIC_SAFETY_STOCK,
                                LabelType.TITLE, true, 1),
                                new DescriptionInlineSection<T>(Messages.messages().IMPLEMENT + " ",
                                LabelType.BASE, false, 2),
                                new DescriptionInlineSection<T>(Messages.messages().STRATEGIC_SAFETY_STOCK,
                                LabelType.BOLD, false, 2),
                                new DescriptionInlineSection<Object>((IObservableValue<Object>) (IObservableValue) strategicSafetyStockObservable,
                                val -> {
                                    // The checkbox value is unboxed, so it must be a non-null
                                    // Boolean.
                                    boolean res = (Boolean) val;
                                    // Unticking always stores NONE. Ticking always stores
                                    // CONSTANT, even if another type was chosen before the
                                    // checkbox was cleared.
                                    StrategicSafetyStockType type = StrategicSafetyStockType.NONE;
                                    if (res) {
                                        type = StrategicSafetyStockType.CONSTANT;
                                    }
                                    // Runs an EMF SetCommand on the editing domain's command
                                    // stack, which makes the change undoable. The detail
                                    // observable then sees the new type and its listener updates
                                    // the flag and visibility. For example, ticking gives
                                    // CONSTANT, which shows strategicSafetyStocks and
                                    // safetyStockLevels.
                                    CommandsManager.getEditingDomain().getCommandStack().execute(SetCommand.create(
                                            CommandsManager.getEditingDomain(), observable.getValue(),
                                            DatamodelPackage.Literals.ABSTRACT_PENETRATION_TOC_RULE__SAFETY_STOCK_TYPE, type));
                                },
                                obj -> obj,
                                g -> {
                                },
                                false,
                                2),
                                new DescriptionInlineSection<T>(Messages.messages().STRATEGIC_SAFETY_STOCK,
                                LabelType.BOLD, false, 3),
                                new DescriptionInlineSection<T>(" " + Messages.messages().IS_ONLY_USED_IN_EXCEPTIONAL_CASES_WHERE + " ",
                                LabelType.BASE, false, 3),
                                new DescriptionInlineSection<T>(Messages.messages().SAFETY_STOCK,
                                LabelType.BOLD, false, 3),
                                new DescriptionInlineSection<T>(" " + Messages.messages().IS_A_SPECIFIC_COMPANY_REQUIREMENT_IN_THAT_CASE_THE + " ",
                                LabelType.BASE, false, 3),
                                new DescriptionInlineSection<T>(Messages.messages().SAFETY_STOCK,
                                LabelType.BOLD, false, 3),
                                new DescriptionInlineSection<T>(" " + Messages.messages().WILL_BE_SHOWN_AS_A_DARK_RED_LINE,
                                LabelType.BASE, false, 3),
                                new DescriptionInlineSection<T>(Messages.messages().STATIC_LEVEL,
                                LabelType.BASE, false, 4),
                                new DescriptionInlineSection<T>(Messages.messages().IT_IS_CALCULATED_BY_MULTIPLYING_THE + " ",
                                LabelType.BASE, false, 5),
                                new DescriptionInlineSection<T>(Messages.messages().SAFETY_STOCK_COVERAGE_IN_DAYS,
                                LabelType.BOLD, false, 5),
                                new DescriptionInlineSection<T>(" " + Messages.messages().WITH_THE + " ",
                                LabelType.BASE, false, 5),
                                new DescriptionInlineSection<T>(Messages.messages().AVERAGE_DAILY_DEMAND_UNITS,
                                LabelType.BOLD, false, 5)
                        );

        // The type combo offers only CONSTANT, DAYS_COVER_BACKWARD and DAYS_COVER_FORWARD. NONE is
        // reachable only by unticking the checkbox, and these sections are hidden while it is
        // NONE.
        strategicSafetyStocks = addGroupSections(
                                new DescriptionInlineSection<T>(Messages.messages().HOW_TO_DETERMINE_STRATEGIC_SAFETY_STOCK,
                                LabelType.TITLE, true, 1),
                                new DescriptionInlineSection<T>(Messages.messages().OPTIONS_FOR_CALCULATING_THE + " ",
                                LabelType.BASE, false, 2),
                                new DescriptionInlineSection<T>(Messages.messages().STRATEGIC_SAFETY_STOCK,
                                LabelType.BOLD, false, 2),
                                new DescriptionInlineSection<T>(" " + Messages.messages().ARE + " ",
                                LabelType.BASE, false, 2),
                                new DescriptionInlineSection<T>(DatamodelPackage.Literals.ABSTRACT_PENETRATION_TOC_RULE__SAFETY_STOCK_TYPE, new StrategicSafetyStockType[]{
                                        StrategicSafetyStockType.CONSTANT,
                                        StrategicSafetyStockType.DAYS_COVER_BACKWARD,
                                        StrategicSafetyStockType.DAYS_COVER_FORWARD
                                },
                                v -> v.toString(), false, 2),
                                new DescriptionInlineSection<T>(Messages.messages().CONSTANT,
                                LabelType.BOLD, false, 3),
                                new DescriptionInlineSection<T>(": " + Messages.messages().A_HARD_CODED_FIXED_NUMBER_OF_UNITS_PROVIDED_BY_THE_USERS,
                                LabelType.BASE, false, 3),
                                new DescriptionInlineSection<T>(Messages.messages().DAYS_COVER_FORWARD,
                                LabelType.BOLD, false, 4),
                                new DescriptionInlineSection<T>(" " + Messages.messages().OR + " ",
                                LabelType.BASE, false, 4),
                                new DescriptionInlineSection<T>(Messages.messages().DAYS_COVER_BACKWARD + ": ",
                                LabelType.BOLD, false, 4),
                                new DescriptionInlineSection<T>(Messages.messages().LOOK_EITHER_FORWARD + "(",
                                LabelType.BASE, false, 5),
                                new DescriptionInlineSection<T>(Messages.messages().FORECASTED_DEMAND,
                                LabelType.BOLD, false, 5),
                                new DescriptionInlineSection<T>(") " + Messages.messages().OR_BACKWARD + " (",
                                LabelType.BASE, false, 5),
                                new DescriptionInlineSection<T>(Messages.messages().ACTUAL_DEMAND,
                                LabelType.BOLD, false, 5),
                                new DescriptionInlineSection<T>(") " + Messages.messages().AND_SUM_THE_DEMAND_FOR_THE_PERIOD_SPECIFIED,
                                LabelType.BASE, true, 5)

                        );
        // Binds SAFETY_STOCK_UNITS with a validation strategy that differs from the horizon-days
        // fields below. Shown only for CONSTANT.
        safetyStockLevels = addGroupSections(
                                new DescriptionInlineSection<T>(Messages.messages().SAFETY_STOCK_LEVEL,
                                LabelType.TITLE, true, 1),
                                new DescriptionInlineSection<T>(Messages.messages().STRATEGIC_SAFETY_STOCK,
                                LabelType.BOLD, false, 2),
                                new DescriptionInlineSection<T>(" " + Messages.messages().MUST_BE_A_CONSTANT,
                                LabelType.BASE, false, 2),
                                new DescriptionInlineSection<T>(DatamodelPackage.Literals.ABSTRACT_PENETRATION_TOC_RULE__SAFETY_STOCK_UNITS,
                                ValidationStrategies.doublePositiveWithZero(0),
                                false, 2),
                                new DescriptionInlineSection<T>(" " + Messages.messages().UNITS,
                                LabelType.BASE, true, 2)
                        );
        // This group and the forward group both bind SAFETY_STOCK_HORIZON_DAYS and differ only in
        // the historical versus forecasted demand label. At most one is visible, so the single
        // value is edited in one place at a time.
        safetyStockDaysBackward = addGroupSections(
                                new DescriptionInlineSection<T>(Messages.messages().SAFETY_STOCK_DAYS_OF_COVER,
                                LabelType.TITLE, true, 1),
                                new DescriptionInlineSection<T>(Messages.messages().STRATEGIC_SAFETY_STOCK,
                                LabelType.BOLD, false, 2),
                                new DescriptionInlineSection<T>(" " + Messages.messages().LOOKBACK_DEMAND + " ",
                                LabelType.BASE, false, 2),
                                new DescriptionInlineSection<T>(Messages.messages().HISTORICAL_DEMAND,
                                LabelType.BOLD, false, 2),
                                new DescriptionInlineSection<T>(" " + Messages.messages().FOR + " ",
                                LabelType.BASE, false, 2),
                                new DescriptionInlineSection<T>(DatamodelPackage.Literals.ABSTRACT_PENETRATION_TOC_RULE__SAFETY_STOCK_HORIZON_DAYS,
                                ValidationStrategies.doublePositive(0),
                                false, 2),
                                new DescriptionInlineSection<T>(" " + Messages.messages().DAYS,
                                LabelType.BASE, false, 2)
                        );
        // Forward days-of-cover variant, shown only for DAYS_COVER_FORWARD. It reuses the
        // LOOKBACK_DEMAND text while labelling the demand as forecasted.
        safetyStockDaysForward = addGroupSections(
                                new DescriptionInlineSection<T>(Messages.messages().SAFETY_STOCK_DAYS_OF_COVER,
                                LabelType.TITLE, true, 1),
                                new DescriptionInlineSection<T>(Messages.messages().STRATEGIC_SAFETY_STOCK,
                                LabelType.BOLD, false, 2),
                                new DescriptionInlineSection<T>(" " + Messages.messages().LOOKBACK_DEMAND + " ",
                                LabelType.BASE, false, 2),
                                new DescriptionInlineSection<T>(Messages.messages().FORECASTED_DEMAND,
                                LabelType.BOLD, false, 2),
                                new DescriptionInlineSection<T>(" " + Messages.messages().FOR + " ",
                                LabelType.BASE, false, 2),
                                new DescriptionInlineSection<T>(DatamodelPackage.Literals.ABSTRACT_PENETRATION_TOC_RULE__SAFETY_STOCK_HORIZON_DAYS,
                                ValidationStrategies.doublePositive(0),
                                false, 2),
                                new DescriptionInlineSection<T>(" " + Messages.messages().DAYS,
                                LabelType.BASE, false, 2)
                        );
    }
}
