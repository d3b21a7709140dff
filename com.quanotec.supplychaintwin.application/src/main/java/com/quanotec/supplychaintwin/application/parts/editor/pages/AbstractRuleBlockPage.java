/*
 * Builds editor pages whose main table lists the rule items held in a list feature of the edited
 * object. The items are either priority (sorting) rules or filter rules, and each comes in a
 * category kind and a numeric kind. A page method observes the list through the inherited
 * observable and adds a table section. It then wires toolbar buttons that create, remove or
 * reorder items through Utils and the eventBroker, and adds the columns. Both kinds share one
 * table, so every kind-specific column tests each row: matching rows are white and editable, while
 * other rows show an empty or null value on gray and cannot be edited. Function choices and their
 * labels come from the descriptor maps looked up with the supplied class.
 */
package com.quanotec.supplychaintwin.application.parts.editor.pages;

import com.quanotec.desktop.binding.ValidationStrategies;
import com.quanotec.desktop.properties.sections.TableSection;
import com.quanotec.desktop.ui.columndescriptors.IEMFColumn;
import com.quanotec.desktop.ui.views.TableView;
import com.quanotec.emf.commands.CommandsManager;
import com.quanotec.supplychaintwin.application.dialogs.RuleCategorySelectionDialog;
import com.quanotec.supplychaintwin.application.utils.IconsMapping;
import com.quanotec.supplychaintwin.application.utils.ToStringConverters;
import com.quanotec.supplychaintwin.application.utils.Utils;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.CategoryFilterItem;
import com.quanotec.supplychaintwin.datamodel.CategoryFunctionDescriptors;
import com.quanotec.supplychaintwin.datamodel.CategoryPriorityItem;
import com.quanotec.supplychaintwin.datamodel.ComparisonOperator;
import com.quanotec.supplychaintwin.datamodel.DatamodelFactory;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.FilterItem;
import com.quanotec.supplychaintwin.datamodel.FilterType;
import com.quanotec.supplychaintwin.datamodel.NumericFilterItem;
import com.quanotec.supplychaintwin.datamodel.NumericFunctionDescriptors;
import com.quanotec.supplychaintwin.datamodel.NumericPriorityItem;
import com.quanotec.supplychaintwin.datamodel.PriorityItem;
import com.quanotec.supplychaintwin.datamodel.RuleCategoryFunction;
import com.quanotec.supplychaintwin.datamodel.RuleNumericFunction;
import com.quanotec.supplychaintwin.datamodel.SortingType;
import com.quanotec.utils.Colors;
import com.quanotec.utils.container.Accumulator;
import com.quanotec.utils.format.Formats;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.databinding.EMFProperties;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.SetCommand;

/**
 * Subclasses call one page method with the list feature, the EClass to create for each item kind,
 * and the class used to look up function descriptors.
 */
public abstract class AbstractRuleBlockPage<T extends EObject> extends AbstractPage<T> {

    /**
     * Background for cells whose column does not apply to the row's item kind; applicable cells
     * use white instead.
     */
    protected static final Color GRAY_COLOR = new Color(240, 240, 240);

    protected AbstractRuleBlockPage() {
        super(null);
    }

    /**
     * The EClasses passed for the two kinds must create PriorityItem instances, because the cast
     * to R is checked against that bound and setItemIndex is called on the result. Rows carry an
     * itemIndex that the add buttons assign and the move buttons swap.
     */
    protected <R extends PriorityItem> void createPageForSorting(
            EStructuralFeature referenceForList,
            EClass categoryObject, EClass numericObject, Class<?> cl) {
        // The list is a detail of the observable, so the table follows the list of whatever object
        // the observable currently holds.
        final IObservableList<R> items = EMFProperties.list(referenceForList).observeDetail(observable);
        // Features of both category and numeric priority items are given together because both
        // kinds share this one table.
        final TableSection<T, R> tableSection = addTableSection(items
        ,DatamodelPackage.Literals.PRIORITY_ITEM__ITEM_INDEX
        ,DatamodelPackage.Literals.CATEGORY_PRIORITY_ITEM__FUNCTION
        ,DatamodelPackage.Literals.CATEGORY_PRIORITY_ITEM__VALUES
        ,DatamodelPackage.Literals.NUMERIC_ITEM__FUNCTION
        ,DatamodelPackage.Literals.NUMERIC_PRIORITY_ITEM__QUANTUM
        ,DatamodelPackage.Literals.NUMERIC_PRIORITY_ITEM__SORTING_TYPE
        );
        TableView<R> tableView = tableSection.getTableView();
        tableSection.addButton(Messages.messages().ADD_CATEGORY_PRIORITY_RULE, IconsMapping.ADD, 200,
                e -> Utils.addObject(tableView, () -> {
                    R item = (R) DatamodelFactory.eINSTANCE.create(categoryObject);
                    // A new item goes after the highest current index. With indexes 1, 4 and 2 it
                    // gets 5; on an empty list max() is empty, orElseGet yields 0 and the first
                    // item gets 1. Existing gaps are kept, not renumbered.
                    item.setItemIndex(items.stream()
                            .mapToInt(it -> it.getItemIndex())
                            .max().orElseGet(() -> 0) + 1);
                    // The item starts with the first key of the category descriptor map for cl.
                    // That map must not be empty, or toArray()[0] throws
                    // ArrayIndexOutOfBoundsException, and which key comes first depends on the
                    // map's iteration order.
                    item.eSet(DatamodelPackage.Literals.CATEGORY_PRIORITY_ITEM__FUNCTION, CategoryFunctionDescriptors.getDescriptors(cl).keySet().toArray()[0]);
                    return item;
                }, observable.getValue(), eventBroker));
        tableSection.addButton(Messages.messages().ADD_NUMERIC_PRIORITY_RULE, IconsMapping.ADD, 200,
                e -> Utils.addObject(tableView, () -> {
                    R item = (R) DatamodelFactory.eINSTANCE.create(numericObject);
                    item.setItemIndex(items.stream()
                            .mapToInt(it -> it.getItemIndex())
                            .max().orElseGet(() -> 0) + 1);
                    // Same index rule as the category button. The function defaults to the first
                    // key of the numeric descriptor map for cl, which likewise must not be empty.
                    item.eSet(DatamodelPackage.Literals.NUMERIC_ITEM__FUNCTION, NumericFunctionDescriptors.getDescriptors(cl).keySet().toArray()[0]);
                    return item;
                }, observable.getValue(), eventBroker));
        // Removal goes through Utils and leaves the other rows' itemIndex values as they are, so
        // gaps can remain after a delete.
        tableSection.addButton(Messages.messages().button_remove, IconsMapping.REMOVE,
                e -> Utils.removeObject(tableView, eventBroker));
        // Moving up swaps itemIndex with the previous element through two SetCommands handed back
        // to Utils.moveUpObject. Both index values are read while the commands are built, before
        // either runs, so neither value is lost. For example, elem at 3 and prevElem at 2 end up
        // at 2 and 3.
        tableSection.addButton(Messages.messages().EDITOR_TOOLBAR__MOVE_UP, IconsMapping.UP,
                e -> Utils.moveUpObject(tableView, observable.getValue(), referenceForList, (elem, prevElem) -> {
                    List<Command> commands = new ArrayList<>();
                    commands.add(
                            SetCommand.create(CommandsManager.getEditingDomain(),
                                    elem,
                                    DatamodelPackage.Literals.PRIORITY_ITEM__ITEM_INDEX,
                                    prevElem.getItemIndex()));
                    commands.add(
                            SetCommand.create(CommandsManager.getEditingDomain(),
                                    prevElem,
                                    DatamodelPackage.Literals.PRIORITY_ITEM__ITEM_INDEX,
                                    elem.getItemIndex()));
                    return commands;
                }));
        // Mirror of the move-up swap with the following element: elem at 2 and nextElem at 3 end
        // up at 3 and 2.
        tableSection.addButton(Messages.messages().EDITOR_TOOLBAR__MOVE_DOWN,IconsMapping.DOWN,100,
                e -> Utils.moveDownObject(tableView,observable.getValue(),referenceForList, (elem,nextElem)-> {
                    List<Command> commands = new ArrayList<>();
                    commands.add(
                            SetCommand.create(CommandsManager.getEditingDomain(),
                                    elem,
                                    DatamodelPackage.Literals.PRIORITY_ITEM__ITEM_INDEX,
                                    nextElem.getItemIndex()));
                    commands.add(
                            SetCommand.create(CommandsManager.getEditingDomain(),
                                    nextElem,
                                    DatamodelPackage.Literals.PRIORITY_ITEM__ITEM_INDEX,
                                    elem.getItemIndex()));
                    return commands;
                }
                ));
        tableView.setSortingAllowed(false);
        // The index column has no editor, so itemIndex changes only through the add and move
        // buttons.
        tableView.column(PriorityItem::getItemIndex).width(50).name(Messages.messages().INDEX);
        // Labels each row's kind; an item of neither priority class shows an empty string.
        tableView.column(sorting ->{
            if(sorting instanceof CategoryPriorityItem){
                return Messages.messages().CATEGORY_PRIORITY_RULE;
            } else if(sorting instanceof NumericPriorityItem) {
                return Messages.messages().NUMERIC_PRIORITY_RULE;
            }
            return "";
        }).width(150).name(Messages.messages().VALUES_TYPE);

        createCategoryPrioritySections(tableView, cl);
        createNumericPrioritySections(tableView, cl);
    }

    /**
     * Builds a filter-rule table. Unlike priority items, filters get no itemIndex and no move
     * buttons. A null categoryObject makes the page numeric-only: there is no category add button,
     * no kind column and no category columns.
     */
    protected <R extends FilterItem> void createPageForFiltering(
            EStructuralFeature referenceForList,
            EClass categoryObject, EClass numericObject, Class<?> cl) {
        final IObservableList<R> items = EMFProperties.list(referenceForList).observeDetail(observable);
        final TableSection<T, R> tableSection = addTableSection(items
                , DatamodelPackage.Literals.FILTER_ITEM__FILTER_TYPE
                , DatamodelPackage.Literals.CATEGORY_FILTER_ITEM__FUNCTION
                , DatamodelPackage.Literals.CATEGORY_FILTER_ITEM__VALUES
                , DatamodelPackage.Literals.NUMERIC_FILTER_ITEM__COMPARISON_OPERATOR
                , DatamodelPackage.Literals.NUMERIC_FILTER_ITEM__COMPARISON_VALUE
                , DatamodelPackage.Literals.NUMERIC_ITEM__FUNCTION);

        TableView<R> tableView = tableSection.getTableView();
        if (categoryObject != null) {
            tableSection.addButton(Messages.messages().ADD_CATEGORY_FILTER, IconsMapping.ADD, 150,
                    e -> Utils.addObject(tableView, () -> {
                        R item = (R) DatamodelFactory.eINSTANCE.create(categoryObject);
                        // The new category filter starts with the first key of the category
                        // descriptor map for cl, which must not be empty.
                        item.eSet(DatamodelPackage.Literals.CATEGORY_FILTER_ITEM__FUNCTION, CategoryFunctionDescriptors.getDescriptors(cl).keySet().toArray()[0]);
                        return item;
                    }, observable.getValue(), eventBroker));
        }
        // The numeric add button is always present, whether or not categoryObject is null.
        tableSection.addButton(Messages.messages().ADD_NUMERIC_FILTER, IconsMapping.ADD, 150,
                e -> Utils.addObject(tableView, () -> {
                    R item = (R) DatamodelFactory.eINSTANCE.create(numericObject);
                    item.eSet(DatamodelPackage.Literals.NUMERIC_ITEM__FUNCTION, NumericFunctionDescriptors.getDescriptors(cl).keySet().toArray()[0]);
                    return item;
                }, observable.getValue(), eventBroker));
        tableSection.addButton(Messages.messages().button_remove, IconsMapping.REMOVE,
                e -> Utils.removeObject(tableView, eventBroker));
        // Left out when categoryObject is null, since then only numeric filters can be added and
        // every row has the same kind.
        if (categoryObject != null)
            tableView.column(filter -> {
                if (filter instanceof CategoryFilterItem) {
                    return Messages.messages().CATEGORY_FILTER;
                } else if (filter instanceof NumericFilterItem) {
                    return Messages.messages().NUMERIC_FILTER;
                }
                return "";
            }).name(Messages.messages().VALUES_TYPE);

        // Filter type belongs to every FilterItem, so this column is editable on all rows and gets
        // no gray background. The first format renders the cell, and the format after
        // emfEnumComboEditor renders the combo's choices.
        tableView.column(FilterItem::getFilterType).width(150)
                .name(Messages.messages().FILTER_TYPE)
                .format(ToStringConverters::getFilterTypeStr)
                .emfEnumComboEditor().elements(FilterType.values())
                .feature(DatamodelPackage.Literals.FILTER_ITEM__FILTER_TYPE)
                .format(ToStringConverters::getFilterTypeStr).build();

        if (categoryObject != null)
            createCategoryFilterSections(tableView, cl);
        createNumericFilterSections(tableView, cl);
    }

    /**
     * Adds the function, comparison operator and comparison value columns, each applying only to
     * NumericFilterItem rows.
     */
    protected void createNumericFilterSections(TableView<? extends FilterItem> tableView, Class<?> cl) {
        createNumericItemFunctionSection(tableView,
                Messages.messages().NUMERIC_FILTER_FUNCTION,
                NumericFilterItem.class::isInstance,
                DatamodelPackage.Literals.NUMERIC_ITEM__FUNCTION,
                cl);
                // The cell shows the operator's symbol while the combo editor lists operators by
                // their text name, both produced by ToStringConverters.
                tableView.column(item -> {
                    if (item instanceof NumericFilterItem numFilterItem) {
                        return numFilterItem.getComparisonOperator();
                    }
                    return null;
                }).name(Messages.messages().COMPARISON_OPERATOR).width(150)
                .backgroundColor((item, v) -> item instanceof NumericFilterItem ?
                        Accumulator.of(Colors.WHITE, 1d) : Accumulator.of(GRAY_COLOR, 1d))
                .fontColor(Colors.BLACK)
                .format((t,v) -> ToStringConverters.getComparisonOperatorSymbol(v))
                .emfEnumComboEditor().elements(ComparisonOperator.values())
                .feature(DatamodelPackage.Literals.NUMERIC_FILTER_ITEM__COMPARISON_OPERATOR)
                .format(ToStringConverters::getComparisonOperatorStr)
                .canEdit(NumericFilterItem.class::isInstance).build();
        // The comparison value is a non-negative decimal column that applies only to numeric
        // filters.
        createNumericItemNumberSection(tableView, Messages.messages().COMPARISON_VALUE,
                DatamodelPackage.Literals.NUMERIC_FILTER_ITEM__COMPARISON_VALUE,
                NumericFilterItem.class::isInstance);
    }

    /**
     * Adds the sorting type, function and quantum columns, each applying only to
     * NumericPriorityItem rows.
     */
    protected void createNumericPrioritySections(TableView<? extends EObject> tableView, Class<?> cl) {
                // Category rows return null, so the shared table shows no sorting type for them
                // and the combo is disabled there.
                tableView.column(item -> {
                    if (item instanceof NumericPriorityItem numFilterItem) {
                        return numFilterItem.getSortingType();
                    }
                    return null;
                }).name(Messages.messages().SORTING_TYPE).width(100).format(ToStringConverters::getSortingTypeStr)
                .fontColor(Colors.BLACK).backgroundColor((item, v) -> item instanceof NumericPriorityItem ?
                        Accumulator.of(Colors.WHITE, 1d) : Accumulator.of(GRAY_COLOR, 1d))
                .emfEnumComboEditor().elements(SortingType.values())
                .feature(DatamodelPackage.Literals.NUMERIC_PRIORITY_ITEM__SORTING_TYPE)
                .format(ToStringConverters::getSortingTypeStr)
                .canEdit(NumericPriorityItem.class::isInstance).build();
        createNumericItemFunctionSection(tableView,
                Messages.messages().NUMERIC_PRIORITY_FUNCTION,
                NumericPriorityItem.class::isInstance,
                DatamodelPackage.Literals.NUMERIC_ITEM__FUNCTION,
                cl);
        // Quantum uses the same decimal column as the filter comparison value, only with a
        // different feature and row test.
        createNumericItemNumberSection(tableView,
                Messages.messages().QUANTUM,
                DatamodelPackage.Literals.NUMERIC_PRIORITY_ITEM__QUANTUM,
                NumericPriorityItem.class::isInstance);
    }

    /**
     * Builds a decimal column for one feature holding a double. check selects the rows it applies
     * to; other rows get null, a gray background and no editor.
     */
    private <E extends EObject> void createNumericItemNumberSection(TableView<E> tableView,
                                                          String name,
                                                          EStructuralFeature eStructuralFeature,
                                                          Predicate<E> check) {
        tableView.column(item -> {
                    if (check.test(item)) {
                        // The value is unboxed to double, so on a matching row the feature must
                        // hold a number. Edits go through the doublePositiveWithZero strategy
                        // before being written, and values are displayed with the default
                        // two-decimal format.
                        return (double)item.eGet(eStructuralFeature);
                    }
                    return null;
                }).name(name).width(200).format(Formats.getDefaultFormats()::twoDecimals)
                .fontColor(Colors.BLACK)
                .backgroundColor((item, v) -> check.test(item) ? Accumulator.of(Colors.WHITE, 1d) :
                        Accumulator.of(GRAY_COLOR, 1d))
                .emfTextEditor().feature(eStructuralFeature)
                .strategy(ValidationStrategies.doublePositiveWithZero())
                .canEdit(item -> check.test(item)).build();
    }

    /**
     * Builds a combo column for a RuleNumericFunction feature. The choices are the keys of the
     * numeric descriptor map for cl, and both the cell and the combo show each descriptor's label.
     */
    private <E extends EObject> void createNumericItemFunctionSection(TableView<E> tableView,
                                                               String name,
                                                               Predicate<E> check,
                                                               EStructuralFeature eStructuralFeature,
                                                               Class<?> cl){
                tableView.column(item -> {
                    if (check.test(item)) {
                        return (RuleNumericFunction)item.eGet(eStructuralFeature);
                    }
                    return null;
                }).width(250).name(name).fontColor(Colors.BLACK)
                .format(v -> NumericFunctionDescriptors.getDescriptors(cl).get(v).label())
                .backgroundColor((item, v) -> check.test(item) ? Accumulator.of(Colors.WHITE, 1d) :
                        Accumulator.of(GRAY_COLOR, 1d))
                .emfEnumComboEditor().elements(NumericFunctionDescriptors.getDescriptors(cl).keySet().toArray(new RuleNumericFunction[0]))
                .feature(eStructuralFeature).format(v -> NumericFunctionDescriptors.getDescriptors(cl).get(v).label())
                .canEdit(item -> check.test(item)).build();
    }

    /**
     * The filter variant passes isFilter as true, which the values dialog receives negated as
     * false.
     */
    protected void createCategoryFilterSections(TableView<? extends EObject> tableView, Class<?> cl) {
        createCategorySections(tableView, Messages.messages().CATEGORY_FILTER_FUNCTION,
                CategoryFilterItem.class::isInstance, cl,
                DatamodelPackage.Literals.CATEGORY_FILTER_ITEM__FUNCTION,
                DatamodelPackage.Literals.CATEGORY_FILTER_ITEM__VALUES, true);
    }

    /**
     * The priority variant passes isFilter as false, so the values dialog receives true.
     */
    protected void createCategoryPrioritySections(TableView<? extends EObject> tableView, Class<?> cl) {
        createCategorySections(tableView, Messages.messages().CATEGORY_PRIORITY_FUNCTION,
                CategoryPriorityItem.class::isInstance, cl,
                DatamodelPackage.Literals.CATEGORY_PRIORITY_ITEM__FUNCTION,
                DatamodelPackage.Literals.CATEGORY_PRIORITY_ITEM__VALUES, false);
    }

    /**
     * Adds two columns for one category item kind: the function, chosen from the keys of the
     * category descriptor map for cl, and the selected values, edited through a dialog. The check
     * predicate picks the rows both columns apply to.
     */
    private void createCategorySections(TableView<? extends EObject> tableView,
                                        String nameFunctionColumn,
                                        Predicate<EObject> check,
                                        Class<?> cl,
                                        EStructuralFeature functionReference,
                                        EStructuralFeature valuesReference,
                                        boolean isFilter) {
                // The cell and the combo both show the descriptor's title. The stored function
                // must be a key of the map for cl, or the title lookup dereferences null.
                tableView.column(item -> {
                    if (check.test(item)) {
                        return item.eGet(functionReference);
                    }
                    return null;
                }).name(nameFunctionColumn).width(300).format(
                v -> ((CategoryFunctionDescriptors) CategoryFunctionDescriptors.getDescriptors(cl).get(v)).getTitle())
                .backgroundColor((item, v) -> check.test(item) ? Accumulator.of(Colors.WHITE, 1d) :
                        Accumulator.of(GRAY_COLOR, 1d))
                .emfEnumComboEditor()
                .elements(CategoryFunctionDescriptors
                        .getDescriptors(cl)
                        .keySet()
                        .toArray(new RuleCategoryFunction[0])
                )
                .feature(functionReference)
                .format(v -> {
                    // The map is looked up again on each call rather than captured, so the combo
                    // titles come from the current result of getDescriptors(cl).
                    final Map<RuleCategoryFunction, CategoryFunctionDescriptors> descriptors =
                            CategoryFunctionDescriptors.getDescriptors(cl);
                    return descriptors.get(v).getTitle();
                })
                .canEdit(item -> check.test(item))
                .build();

        // Shows the selected values as text. It looks up the descriptor of the row's current
        // function, lets it resolve the stored values into descriptors, and joins their labels
        // with ", ", so labels A and B appear as "A, B".
        tableView.column(item -> {
                    if (check.test(item)) {
                        final CategoryFunctionDescriptors d = (CategoryFunctionDescriptors)
                                CategoryFunctionDescriptors.getDescriptors(cl)
                                        .get(item.eGet(functionReference));
                        return (String) d.getCategoryDescriptorsByStr(item.eGet(valuesReference))
                                .stream()
                                .map(des -> des.label())
                                .collect(Collectors.joining(", "));
                    }
                    // Rows of the other kinds get an empty string rather than null.
                    return "";
                }).width(150).name(Messages.messages().PRIORITIZED_VALUES)
                .backgroundColor((item, v) -> check.test(item) ? Accumulator.of(Colors.WHITE, 1d) :
                        Accumulator.of(GRAY_COLOR, 1d))
                .buttonActionEditor().handler(item -> {
                    // Repeats the row test so that a non-matching row does nothing even if the
                    // handler is reached.
                    if (check.test(item)) {
                        final CategoryFunctionDescriptors d = (CategoryFunctionDescriptors)
                                CategoryFunctionDescriptors.getDescriptors(cl)
                                        .get(item.eGet(functionReference));
                        // The dialog receives the table's shell, the descriptor of the row's
                        // current function, the values feature and the item, together with
                        // !isFilter, which is true for priority rules and false for filters.
                        new RuleCategorySelectionDialog(tableView.getTable().getShell(), d, valuesReference, item, !isFilter).open();
                        // The table is refreshed after open() returns, so the values column
                        // recomputes its joined labels from what the dialog left in the item.
                        tableView.refresh();
                    }
                })
                .canEdit(item -> check.test(item))
                .build();

    }

}
