/*
 * Shows a checkbox tree of rule types and their features and keeps a live count of how many
 * parameter combinations the checked features span. The tree stays empty until resetCheckboxes
 * supplies a rule, and until then the count is zero. The check handler, resetCheckboxes and
 * getSelectedFeatures share rootTreeItems and previousCheckedRootItems. Every recount reports to
 * nextButtonActivator whether the count is positive.
 */
package com.quanotec.supplychaintwin.application.widgets;

import com.quanotec.desktop.ui.views.TreeView;
import com.quanotec.supplychaintwin.application.ruleexperiment.AdjustableRuleType;
import com.quanotec.supplychaintwin.application.ruleexperiment.Axis;
import com.quanotec.supplychaintwin.application.ruleexperiment.FeaturesAndTheirValues;
import com.quanotec.supplychaintwin.application.ruleexperiment.RuleExperimentFactory;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.InventoryManagementRule;
import com.quanotec.supplychaintwin.datamodel.RuleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;

public class SearchSpaceWidget {

	private Label searchSpaceSizeLabel;
	private InventoryManagementRule currentlySelectedRule;
	/**
	 * When true, every adjustable rule type is shown and counted. When false, only the type of the
	 * selected rule is.
	 */
	private final boolean tryOtherRuleTypes;
	private final Consumer<Boolean> nextButtonActivator;
	private TreeView<TreeItem> treeView;
	/**
	 * Holds the roots that were checked at the last root-level change. The handler compares
	 * against this list to find which rule types the user just toggled.
	 */
	private List<TreeItem> previousCheckedRootItems = new ArrayList<>();
	private List<TreeItem> rootTreeItems = new ArrayList<>();

	public SearchSpaceWidget(
			Composite parent,
			boolean tryOtherRuleTypes,
			Consumer<Boolean> nextButtonActivator) {
		this.tryOtherRuleTypes = tryOtherRuleTypes;
		this.nextButtonActivator = nextButtonActivator;
		
		parent.setLayout(new GridLayout(1, false));

		var checkboxParent = new Composite(parent, SWT.NONE);
		checkboxParent
				.setLayoutData(GridDataFactory.fillDefaults()
						.align(SWT.FILL, SWT.FILL)
						.grab(true, true).create());

		treeView = new TreeView<>(
				checkboxParent,
				TreeItem::children,
				List.of(),
				true);
		treeView.addColumn(
				Messages.messages().SEARCH_SPACE_WIDGET_NAME,
				250,
				TreeItem::title);
		treeView.addColumn(
				Messages.messages().SEARCH_SPACE_WIDGET_PARAMETER_VALUES,
				350,
				TreeItem::paramValues);
		treeView.getViewerColumnDescriptors().get(0).setWidth(70);

		// Checking or unchecking a rule type also checks or unchecks all of its features
		treeView.addCheckedItemsChangedHandler(items -> {
			// Only a change in the set of checked roots cascades to features. Example: the
			// previous roots are {A} and now {A, B}, so B's features are added. If A is unchecked
			// instead, A's features are removed. Toggling a single feature skips this block and
			// only recounts.
			var newCheckedRootItems = items.stream()
					.filter(i -> i instanceof RuleTypeTreeItem)
					.toList();
			var uncheckedToChecked = new ArrayList<>(newCheckedRootItems);
			uncheckedToChecked.removeAll(previousCheckedRootItems);
			var checkedToUnchecked = new ArrayList<>(previousCheckedRootItems);
			checkedToUnchecked.removeAll(newCheckedRootItems);
			if (!uncheckedToChecked.isEmpty() || !checkedToUnchecked.isEmpty()) {
				// This is stored before re-checking, so if checkItems notifies this handler again,
				// the roots match and no second cascade runs.
				previousCheckedRootItems = newCheckedRootItems;
				var itemsToCheck = new ArrayList<>(items);
				for (var item : uncheckedToChecked) {
					itemsToCheck.addAll(((RuleTypeTreeItem) item).children());
				}
				for (var item : checkedToUnchecked) {
					itemsToCheck.removeAll(((RuleTypeTreeItem) item).children());
				}
				// Everything is unchecked and then the computed set is reapplied, so the tree ends
				// up exactly at itemsToCheck.
				treeView.uncheckAllItems(false);
				treeView.expandAll();
				treeView.checkItems(itemsToCheck);
			}
			updateSearchSpaceSizeLabel();
		});

		searchSpaceSizeLabel = new Label(parent, SWT.NONE);
		searchSpaceSizeLabel
				.setLayoutData(GridDataFactory.fillDefaults()
						.align(SWT.LEFT, SWT.BOTTOM)
						.grab(true, false)
						.minSize(400, 20)
						.hint(400, 20)
						.indent(0, 0).create());

		updateSearchSpaceSizeLabel();

		Display.getDefault().timerExec(200, () -> {
			treeView.expandAll();
		});
	}

	private void updateSearchSpaceSizeLabel() {
		var searchSpaceSize = getSearchSpaceSize();
		var nextButtonEnabled = searchSpaceSize > 0;
		// The check handler is registered before this label exists, so it can run while the label
		// is still null. The button state is reported either way.
		if (searchSpaceSizeLabel != null) {
			searchSpaceSizeLabel
					.setText(
							Messages.messages().SEARCH_SPACE_TOTAL_SEARCH_SPACE_SIZE_FORMAT
									.formatted(searchSpaceSize));
			searchSpaceSizeLabel.setBackground(
					nextButtonEnabled ? null : new Color(240, 200, 180));
		}
		nextButtonActivator.accept(nextButtonEnabled);
	}

	private int getSearchSpaceSize() {
		if (currentlySelectedRule == null) {
			return 0;
		}
		var result = 0;
		var selectedFeatures = getSelectedFeatures();
		// With other rule types allowed, each type's axes are built with no base rule and the
		// sizes are added: 24 for one type and 6 for another gives 30. Otherwise only the selected
		// rule's own type is counted, with the rule as its base.
		if (tryOtherRuleTypes) {
			for (var adjustableRuleType : AdjustableRuleType.values()) {
				var axes = RuleExperimentFactory.generateAxes(
						adjustableRuleType,
						selectedFeatures,
						null);
				result += getSearchSpaceSize(axes);
			}
		} else {
			var adjustableRuleType = AdjustableRuleType
					.fromRuleType(RuleType.byDatamodelRuleType(
							currentlySelectedRule.getClass()));
			var axes = RuleExperimentFactory.generateAxes(
					adjustableRuleType,
					selectedFeatures,
					currentlySelectedRule);
			result = getSearchSpaceSize(axes);
		}
		return result;
	}

	private int getSearchSpaceSize(List<Axis> axes) {
		// The size is the product of the axis point counts, so axes of 3, 4 and 2 points give 24.
		// No axes gives 0 rather than the empty product 1, so a type with nothing selected adds
		// nothing.
		if (axes.isEmpty()) {
			return 0;
		} else {
			var result = 1;
			for (var axis : axes) {
				result *= axis.getAxisPoints().size();
			}
			return result;
		}
	}

	/**
	 * The rule must be non-null because its class picks the rule type. Every root and every
	 * feature ends up checked.
	 */
	public void resetCheckboxes(final InventoryManagementRule currentlySelectedRule) {
		this.currentlySelectedRule = currentlySelectedRule;
		var selectedRuleType = AdjustableRuleType
				.fromRuleType(RuleType.byDatamodelRuleType(
						currentlySelectedRule.getClass()));
		rootTreeItems.clear();
		for (var type : AdjustableRuleType.values()) {
			if (tryOtherRuleTypes || type == selectedRuleType) {
				rootTreeItems.add(
						new RuleTypeTreeItem(type, tryOtherRuleTypes, currentlySelectedRule));
			}
		}
		treeView.setData(rootTreeItems);
		treeView.expandAll();
		treeView.uncheckAllItems(false);
		
		var itemsToCheck = new ArrayList<>(rootTreeItems);
		// This list is copied before the features are appended, so it holds roots only, which
		// matches what the handler filters for.
		previousCheckedRootItems = new ArrayList<>(itemsToCheck);
		itemsToCheck.addAll(itemsToCheck.stream()
				.flatMap(i -> i.children().stream())
				.toList());
		treeView.checkItems(itemsToCheck);

		updateSearchSpaceSizeLabel();
	}

	/**
	 * Each root's rule type maps to the features checked under it, with an empty list when none
	 * are. Membership is tested with equals against that root's children.
	 */
	public Map<AdjustableRuleType, List<FeaturesAndTheirValues>> getSelectedFeatures() {
		var result = new HashMap<AdjustableRuleType, List<FeaturesAndTheirValues>>();
		var checkedItems = treeView.getCheckedItems();
		for (var rootTreeItem : rootTreeItems) {
			var adjustableRuleType = ((RuleTypeTreeItem) rootTreeItem).adjustableRuleType();
			var checkedFeatureItems = new ArrayList<>(checkedItems);
			checkedFeatureItems.retainAll(rootTreeItem.children());
			result
					.computeIfAbsent(adjustableRuleType, t -> new ArrayList<>())
					.addAll(checkedFeatureItems.stream()
							.map(i -> ((FeatureTreeItem) i).feature())
							.toList());
		}
		return result;
	}

}
