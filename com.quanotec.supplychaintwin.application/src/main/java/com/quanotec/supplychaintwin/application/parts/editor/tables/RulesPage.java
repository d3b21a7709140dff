/*
 * Builds the editor page that lists a scenario's inventory management rules and lets the user add,
 * change the kind of, copy, split, remove and auto-adjust them. Every add path goes through one of
 * the add* methods. Each reads the current scenario from dataBindings.scenarioObservable and hands
 * a DatamodelFactory method to CommandFactory.create. Toolbar buttons pass index -1 and ask to
 * open the properties, while the context menu passes the clicked rule's position. Model changes
 * run as EMF commands on the shared editing domain's command stack, grouped into a CompoundCommand
 * when a change of kind or a wizard result touches several features. Selection changes are
 * forwarded on the message manager only while the updateProhibition flag, set by message from
 * elsewhere, is true.
 */
package com.quanotec.supplychaintwin.application.parts.editor.tables;

import com.quanotec.desktop.ui.columndescriptors.IEMFColumn;
import com.quanotec.desktop.utils.ToolbarUtils;
import com.quanotec.emf.commands.AddCommand;
import com.quanotec.emf.commands.CommandsManager;
import com.quanotec.supplychaintwin.application.dialogs.CreateRuleDialog;
import com.quanotec.supplychaintwin.application.dialogs.SplitRuleDialog;
import com.quanotec.supplychaintwin.application.parts.editor.AbstractTablePart;
import com.quanotec.supplychaintwin.application.parts.editor.tables.common.ProductLocationPage;
import com.quanotec.supplychaintwin.application.parts.editor.treeelements.TreeElementType;
import com.quanotec.supplychaintwin.application.utils.CommandFactory;
import com.quanotec.supplychaintwin.application.utils.IconsMapping;
import com.quanotec.supplychaintwin.application.utils.validation.ValidationManager;
import com.quanotec.supplychaintwin.application.wizards.SCTWizardDialog;
import com.quanotec.supplychaintwin.application.wizards.autoadjustment.AutoAdjustmentWizard;
import com.quanotec.supplychaintwin.checker.CheckerMode;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.ConsumptionTOCRule;
import com.quanotec.supplychaintwin.datamodel.CrossDockRule;
import com.quanotec.supplychaintwin.datamodel.DDMRPRule;
import com.quanotec.supplychaintwin.datamodel.DatamodelFactory;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.InventoryManagementRule;
import com.quanotec.supplychaintwin.datamodel.MTORule;
import com.quanotec.supplychaintwin.datamodel.MinMaxRule;
import com.quanotec.supplychaintwin.datamodel.PenetrationTOCRule;
import com.quanotec.supplychaintwin.datamodel.PenetrationTOCWithSmallTSLRule;
import com.quanotec.supplychaintwin.datamodel.RuleType;
import com.quanotec.supplychaintwin.datamodel.Scenario;

import java.util.Map;
import java.util.function.Supplier;

import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * Extends the product/location page with rule-specific toolbar actions, a rule column, a "change
 * to" context menu and the auto-adjustment wizard.
 */
public class RulesPage extends ProductLocationPage<InventoryManagementRule> {

	/**
	 * Gates the PROPERTY_SELECTION_CHANGED post in the selection handler. It starts true and is
	 * overwritten by any Boolean posted on UPDATE_PROHIBITION_FOR_RULES_PART, so posting stops
	 * while it is false.
	 */
	private boolean updateProhibition = true;

	public RulesPage(AbstractTablePart tablePart) {
		super(tablePart, DatamodelPackage.Literals.SCENARIO__RULES, TreeElementType.RULE, false);
	}

	/**
	 * Adds toolbar items in display order; every add action here passes -1 as the index and true
	 * for goToProperty.
	 */
	@Override
	protected void initializeToolBarItems(ToolBar toolbar) {
		// Only the Min/Max choice of this dialog creates a rule; the EOQ choice runs an empty
		// action.
		ToolbarUtils
				.addCommandItem(toolbar, IconsMapping.ADD_FORECAST,
						Messages.messages().ADD_FORECAST_DRIVEN_RULE, () -> 
				new CreateRuleDialog(new Shell(), Messages.messages().SELECT_FORECAST_DRIVEN_RULE_YOU_WANT_TO_ADD,
						Messages.messages().MIN_MAX, 
						() -> addMinMaxRule(true, -1),
						Messages.messages().ECONOMIC_ORDER_QUANTITY_EOQ,
						() -> {}, false).open())
				.setText(Messages.messages().ADD_FORECAST_DRIVEN_RULE);
		// The TOC choice creates a PenetrationTOCWithSmallTSLRule; PenetrationTOCRule and
		// ConsumptionTOCRule are reachable only through the context menu's change-to entries.
		ToolbarUtils
				.addCommandItem(toolbar, IconsMapping.ADD_DEMAND,
						Messages.messages().ADD_DEMAND_DRIVEN_RULE, () -> new CreateRuleDialog(new Shell(),
								Messages.messages().SELECT_DEMAND_DRIVEN_RULE_YOU_WANT_TO_ADD,
								Messages.messages().THEORY_OF_CONSTRAINTS_TOC, () -> addPenetrationTOCWithSmallTSLRule(true, -1),
								Messages.messages().DEMAND_DRIVEN_MRP_DDMRP,
								() -> addDdmrpRule(true, -1))
										.open())
				.setText(Messages.messages().ADD_DEMAND_DRIVEN_RULE);
		ToolbarUtils
				.addCommandItem(toolbar, IconsMapping.ADD, Messages.messages().ADD_MTO_RULE,
						() -> addMTORule(true, -1))
				.setText(Messages.messages().ADD_MTO_RULE);
		ToolbarUtils
				.addCommandItem(toolbar, IconsMapping.ADD, Messages.messages().ADD_CROSS_DOCK_RULE,
						() -> addCrossDockRule(true, -1))
				.setText(Messages.messages().ADD_CROSS_DOCK_RULE);
		ToolbarUtils
				.addCommandItem(toolbar, IconsMapping.REMOVE, Messages.messages().REMOVE_RULE,
						() -> compositeTable.removeElement())
				.setText(Messages.messages().REMOVE_RULE);
		
		
		ToolbarUtils.addSeparator(toolbar);
		
		ToolItem copyCommandItem = ToolbarUtils.addCommandItem(toolbar, IconsMapping.COPY, Messages.messages().button_copy, 
			    () -> compositeTable.copyElement());
			copyCommandItem.setText(Messages.messages().button_copy);
			copyCommandItem.setToolTipText(Messages.messages().CREATE_A_COPY_OF_THE_SELECTED_RULE);
		
		ToolItem splitCommandItem = ToolbarUtils.addCommandItem(toolbar, IconsMapping.SPLIT,
				Messages.messages().SPLIT,
				() -> {
					// Split acts on the first selected rule only and does nothing when nothing is
					// selected; the page's event broker is handed to the dialog.
					InventoryManagementRule rule = compositeTable.getFirstSelectedObject();
					if(rule != null) {
						new SplitRuleDialog(new Shell(), rule, eventBroker).open();
					}
				});
		splitCommandItem.setText(Messages.messages().SPLIT);
		splitCommandItem.setToolTipText(Messages.messages().SPLIT_BY_PROD_LOC);
		
		ToolItem adjustItem = ToolbarUtils.addCommandItem(toolbar, IconsMapping.WIZARD_ICON, Messages.messages().ADJUST, this::runAutoAdjustmentWizard);
		adjustItem.setText(Messages.messages().ADJUST);
		adjustItem.setToolTipText(Messages.messages().AUTO_ADJUST_WIZARD);
		
		ToolbarUtils.addCommandItem(toolbar, "", 
			    () ->  {});
	}

	@Override
	protected void fillSettingForPage(Composite parent, boolean addCheck) {
		super.fillSettingForPage(parent, addCheck);
		// Expects a Boolean payload: false suspends the selection post below and true resumes it.
		messageManager.subscribe("UPDATE_PROHIBITION_FOR_RULES_PART", v -> updateProhibition = (Boolean)v);
		// The column, selection handler and context menu are attached only once the table view
		// exists, through the base page's after-create callback.
		addAdditionalsActionAfterCreateTable(tableView -> {
		((IEMFColumn<InventoryManagementRule, String>) tableView
				.column(RuleType::nameAndShortDescriptionByRuleObject)
				.name(Messages.messages().RULE)
				.width(280))
				.tooltip(Messages.messages().tooltip_RULE_RULE);

		
		tableView.addSelectedItemChangedHandler(type -> {
			// All three conditions must hold: the part is visible, this page's parent is visible
			// and updateProhibition is true. Otherwise the selection change is dropped, not
			// queued.
			if (part.isVisible() && parent.isVisible() && updateProhibition) {
				messageManager.post("PROPERTY_SELECTION_CHANGED", type);
			}
		});
		
		tableView.addContextMenuHandler(context -> {
			// Position of the clicked rule in its scenario's rule list, captured when the menu is
			// built and passed as the insertion index for the replacement rule.
			int index = context.item().getScenario().getRules().indexOf(context.item());
			
			// One entry per rule kind; the last argument is true when the clicked rule already has
			// that kind, which disables that entry.
			createMenuItem(context.menu(), Messages.messages().PENETRATION_TOC_RULE, context.item(), 
					() -> addPenetrationTOCRule(false, index), context.item() instanceof PenetrationTOCRule);	
			
			createMenuItem(context.menu(), Messages.messages().PENETRATION_TOC_WITH_SMALL_TSL_RULE, context.item(), 
					() -> addPenetrationTOCWithSmallTSLRule(false, index), context.item() instanceof PenetrationTOCWithSmallTSLRule);
			
			createMenuItem(context.menu(), Messages.messages().CONSUMPTION_TOC_RULE, context.item(), 
					() -> addConsumptionTOCRule(false, index), context.item() instanceof ConsumptionTOCRule);
			
			createMenuItem(context.menu(), Messages.messages().DDMRP_RULE, context.item(), 
							() -> addDdmrpRule(false, index), context.item() instanceof DDMRPRule);
			
			createMenuItem(context.menu(), Messages.messages().MIN_MAX_RULE, context.item(), 
							() -> addMinMaxRule(false, index), context.item() instanceof MinMaxRule);
			
			createMenuItem(context.menu(), Messages.messages().MTO_RULE, context.item(), 
							() ->  addMTORule(false, index), context.item() instanceof MTORule);
			
			createMenuItem(context.menu(), Messages.messages().CROSS_DOCK_RULE, context.item(), 
					() ->  addCrossDockRule(false, index), context.item() instanceof CrossDockRule);
		});
		});
	}
	
	/**
	 * Adds a "change to" entry that replaces rule with a new rule of another kind in one undoable
	 * step. The supplier is called only when the entry is selected, so the new rule is created at
	 * click time. This method copies only the location and the product from the old rule onto the
	 * add command.
	 */
	private void createMenuItem(Menu menu, String nameRule, InventoryManagementRule rule,  
			Supplier<AddCommand<InventoryManagementRule>>  addComand, boolean enable) {
		MenuItem item = new MenuItem(menu, SWT.NONE);
		item.setText(Messages.messages().context_menu_change_to + nameRule);
		// The flag means "already this kind", so it is negated: a MinMaxRule gets its Min/Max
		// entry greyed out and the other six entries active.
		item.setEnabled(!enable);
		item.addSelectionListener(SelectionListener.widgetSelectedAdapter(l -> {
			CompoundCommand command = new CompoundCommand();
			AddCommand<InventoryManagementRule> addCommand = addComand.get();
			addCommand.set(DatamodelPackage.Literals.ABSTRACT_PRODUCT_LOCATION_RECORD__ABSTRACT_LOCATION,
					rule.getAbstractLocation());
			addCommand.set(DatamodelPackage.Literals.ABSTRACT_PRODUCT_LOCATION_RECORD__ABSTRACT_PRODUCT,
					rule.getAbstractProduct());
			// Add is appended before remove, so the compound runs them in that order and undoes
			// them in reverse. The stack sees one command, so a single undo restores the old rule.
			command.append(addCommand);
			command.append(CommandFactory.remove(rule, false));
			CommandsManager.getEditingDomain().getCommandStack().execute(command);
			// Selection is deferred with asyncExec so it runs after this listener returns; it then
			// selects the object held by the add command.
			Display.getDefault().asyncExec(() -> {
				compositeTable.setSelection(addCommand.getObject());
			});
		}));
	}
	
	/**
	 * Each add* method follows this pattern. With a bound scenario it returns the command from
	 * CommandFactory.create for the given factory method, index and goToProperty flag. With no
	 * scenario it returns null.
	 */
	private AddCommand<InventoryManagementRule> addPenetrationTOCRule(boolean goToProperty, int index) {
		if (dataBindings.scenarioObservable.getValue() != null) {
			return CommandFactory.create(dataBindings.scenarioObservable.getValue(), index, DatamodelFactory.eINSTANCE::createPenetrationTOCRule, goToProperty);
		}
		return null;
	}
	
	private AddCommand<InventoryManagementRule> addPenetrationTOCWithSmallTSLRule(boolean goToProperty, int index) {
		if (dataBindings.scenarioObservable.getValue() != null) {
			return CommandFactory.create(dataBindings.scenarioObservable.getValue(), index, DatamodelFactory.eINSTANCE::createPenetrationTOCWithSmallTSLRule, goToProperty);
		}
		return null;
	}
	
	private AddCommand<InventoryManagementRule> addConsumptionTOCRule(boolean goToProperty, int index) {
		if (dataBindings.scenarioObservable.getValue() != null) {
			return CommandFactory.create(dataBindings.scenarioObservable.getValue(), index, DatamodelFactory.eINSTANCE::createConsumptionTOCRule, goToProperty);
		}
		return null;
	}
	
	private AddCommand<InventoryManagementRule> addDdmrpRule(boolean goToProperty, int index) {
		if (dataBindings.scenarioObservable.getValue() != null) {
			return CommandFactory.create(dataBindings.scenarioObservable.getValue(), index, DatamodelFactory.eINSTANCE::createDDMRPRule, goToProperty);
		}
		return null;
	}
	
	private AddCommand<InventoryManagementRule> addMinMaxRule(boolean goToProperty, int index) {
		if (dataBindings.scenarioObservable.getValue() != null) {
			return  CommandFactory.create(dataBindings.scenarioObservable.getValue(), index, DatamodelFactory.eINSTANCE::createMinMaxRule, goToProperty);
		}
		return null;
	}

	private AddCommand<InventoryManagementRule> addMTORule(boolean goToProperty, int index) {
		if (dataBindings.scenarioObservable.getValue() != null) {
			return  CommandFactory.create(dataBindings.scenarioObservable.getValue(), index, DatamodelFactory.eINSTANCE::createMTORule, goToProperty);
		}
		return null;
	}
	
	private AddCommand<InventoryManagementRule> addCrossDockRule(boolean goToProperty, int index) {
		if (dataBindings.scenarioObservable.getValue() != null) {
			return  CommandFactory.create(dataBindings.scenarioObservable.getValue(), index, DatamodelFactory.eINSTANCE::createCrossDockRule, goToProperty);
		}
		return null;
	}
	
	/**
	 * Opens the auto-adjustment wizard only after four gates pass: a bound scenario, at least one
	 * rule, a validation run that was not cancelled, and no validation errors. Every failed gate
	 * except the first shows a warning box and returns.
	 */
	private void runAutoAdjustmentWizard() {
		Scenario scenario = dataBindings.scenarioObservable.getValue();
		if(scenario == null) {
			return;
		}
		if(scenario.getRules().isEmpty()) {
			MessageBox messageBox = new MessageBox(new Shell(), SWT.ICON_WARNING);
			messageBox.setText(Messages.messages().RULE_AUTO_ADJUSTMENT);
			messageBox.setMessage(Messages.messages().NO_RULES_FOR_AUTOADJUST);
			messageBox.open();
			return;
		}
		// Validation runs over the whole scenario with CheckerMode.RUN_ALL_CHECKS before any
		// wizard state is built.
		ValidationManager<Scenario> validationManager =	ValidationManager.builder(
				messageManager, scenario, scenarioCheckerManager, CheckerMode.RUN_ALL_CHECKS).build();
		validationManager.validate();
		if(validationManager.checkHasBeenCancelled()) {
			MessageBox messageBox = new MessageBox(new Shell(), SWT.ICON_WARNING);
			messageBox.setText(Messages.messages().RULE_AUTO_ADJUSTMENT);
			messageBox.setMessage(Messages.messages().CHECK_CANCELLED_NO_AUTOADJUST);
			messageBox.open();
			return;
		}
		if(validationManager.hasErrors()) {
			MessageBox messageBox = new MessageBox(new Shell(), SWT.ICON_WARNING);
			messageBox.setText(Messages.messages().RULE_AUTO_ADJUSTMENT);
			messageBox.setMessage(Messages.messages().SCENARIO_ERRORS_NO_AUTOADJUST);
			messageBox.open();
			return;
		}
		//checks passed, running the wizard
		AutoAdjustmentWizard wizard = new AutoAdjustmentWizard(scenario, modelCreator);
		SCTWizardDialog dialog = new SCTWizardDialog(new Shell(), wizard, 800, 600);
		// Routes the wizard's apply-best-parameters button to the dialog's finishPressed.
		wizard.addApplyBestParametersBtnHandler(dialog::finishPressed);
		int result = dialog.open();
		// Parameters are applied only when the dialog returned Window.OK and the wizard reports
		// that the best found parameters should be applied; any other outcome leaves the model
		// unchanged.
		if(result != Window.OK || !wizard.shouldApplyBestFoundParameters()) {
			return;
		}
		// Each feature/value pair of the best parameter set becomes a SetCommand on the wizard's
		// rule, grouped so one undo reverts the whole adjustment. An empty set yields an empty
		// compound, which EMF's command stack does not execute.
		CompoundCommand command = new CompoundCommand();
		for(Map.Entry<EStructuralFeature, Object> e : wizard.getBest().getParameterSet().entrySet()) {
			command.append(new SetCommand(CommandsManager.getEditingDomain(),wizard.getRule(), e.getKey(),e.getValue()));
		}
		CommandsManager.getEditingDomain().getCommandStack().execute(command);
	}

}
