/*
 * Shows a property page with one combobox for choosing the rule class of an inventory management
 * rule. The page is visible only while something is selected. setSelection copies the selected
 * object's runtime class into an observable that the combobox is bound to, so the combo shows the
 * current rule type. Picking another entry passes the chosen class to the handler given at
 * construction. The enabled flag decides whether the combo can be edited.
 */
package com.quanotec.supplychaintwin.application.parts.singlepl.pages;

import com.quanotec.desktop.properties.PropertyPage;
import com.quanotec.desktop.properties.sections.PropertySection;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.InventoryManagementRule;
import com.quanotec.supplychaintwin.datamodel.RuleType;

import java.util.List;
import java.util.function.Consumer;

import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.databinding.observable.value.WritableValue;

public class RuleSelectionPage extends PropertyPage<InventoryManagementRule> {

	protected boolean enabled;
	private Class<?>[] possibleRules;
	private Consumer<Class<?>> selectedObjectHandler = (c) -> {};
	/**
	 * Holds the runtime class of the current selection. Both constructors create it before
	 * initialize, so the combobox always has a value to bind to.
	 */
	private IObservableValue<Class<?>> typeObservable;

	public RuleSelectionPage(int editorsFixedWidth, int labelsFixedWidth, boolean enabled, List<Class<?>> possibleRulesList, Consumer<Class<?>> selectedObjectHandler) {
		super(editorsFixedWidth, labelsFixedWidth);
		typeObservable = new WritableValue<>();
		initialize(enabled, possibleRulesList, selectedObjectHandler);
	}
	
	public RuleSelectionPage(int editorsFixedWidth, PropertySection.ControlsMarginRule controlsMarginRule, boolean enabled, List<Class<?>> possibleRulesList, Consumer<Class<?>> selectedObjectHandler) {
		super(editorsFixedWidth, controlsMarginRule);
		typeObservable = new WritableValue<>();
		initialize(enabled, possibleRulesList, selectedObjectHandler);
	}
	
	private void initialize(boolean enabled, List<Class<?>> possibleRulesList, Consumer<Class<?>> selectedObjectHandler) {
		this.enabled = enabled;
		this.selectedObjectHandler = selectedObjectHandler;
		// Copied into an array because the combobox takes its options as an array; the order of
		// the list is the order shown.
		this.possibleRules = possibleRulesList.toArray(new Class<?>[possibleRulesList.size()]);
	}
	
	@Override
	public void setSelection(Object selectedObject) {
		super.setSelection(selectedObject);
		if (selectedObject != null) {
			typeObservable.setValue(selectedObject.getClass());
		} else {
			typeObservable.setValue(null);
		}
	}

	@Override
	public boolean isVisible(Object selectedObject) {
		if (selectedObject != null) {
			return true;
		}
		return false;
	}

	protected void createControlsInternal() {
		// Each option's label comes from the RuleType that matches its class. Selecting an option
		// only forwards the class to the handler; the rule is not changed here.
		addCustomSection().addLabel(Messages.messages().RULE_SELECTION_PAGE_RULE_TYPE)
		.addCombobox( 
				typeObservable, 
				possibleRules,
				o -> RuleType.byDatamodelRuleType(o).getRuleTypeName(),
				o -> selectedObjectHandler.accept((Class<?>)o)
		).setEnabled(enabled);
	}
	
}
