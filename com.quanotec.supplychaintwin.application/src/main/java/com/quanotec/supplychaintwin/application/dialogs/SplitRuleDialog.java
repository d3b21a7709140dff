/*
 * Splits one inventory management rule whose product, location or both are groups into several
 * rules, one per group member or per product-and-location pair. The constructor inspects the rule
 * once, records which splits apply and keeps the groups in fields. createDialogArea then shows the
 * rule's type, product and location and builds three split buttons whose labels give the number of
 * rules each would create. A split button's listener collects modified rule copies in an
 * AddRulesCommand, runs it on the shared editing domain's command stack when it is not empty, and
 * closes the dialog. A manually placed Cancel button stands in for the standard button bar.
 */
package com.quanotec.supplychaintwin.application.dialogs;

import com.quanotec.desktop.ui.dialogs.AmalgamaTitleAreaDialog;
import com.quanotec.emf.commands.AddCommand;
import com.quanotec.emf.commands.CommandsManager;
import com.quanotec.supplychaintwin.application.utils.AddRulesCommand;
import com.quanotec.supplychaintwin.application.utils.CommandFactory;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.InventoryManagementRule;
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.supplychaintwin.datamodel.LocationGroup;
import com.quanotec.supplychaintwin.datamodel.Product;
import com.quanotec.supplychaintwin.datamodel.ProductGroup;
import com.quanotec.supplychaintwin.datamodel.RuleType;

import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class SplitRuleDialog extends AmalgamaTitleAreaDialog {

  /**
   * Fixed width of each split button, in pixels.
   */
  private static final int WIDTH_BTN = 300;
  /**
   * Product and location names longer than this are cut to their first 50 characters in the
   * summary labels.
   */
  private static final int MAX_TEXT_LENGTH = 50;
  /**
   * Negative offset from the right edge (100%), so right-attached controls stay 10 pixels inside
   * the dialog.
   */
  private static final int OFFSET_RIGHT = -10;

  private IEventBroker eventBroker;
  private InventoryManagementRule rule;
  private String ruleType;
  /**
   * Each flag both enables its button and guards its listener: a disabled button can't be
   * selected, so the listener only reads productGroup or locationGroup after the constructor has
   * set them.
   */
  private boolean enableProductBtn = false;
  private boolean enableLocationBtn = false;
  private boolean enableBothBtn = false;
  /**
   * Stays null unless the rule's product is a ProductGroup; locationGroup likewise for a
   * LocationGroup.
   */
  private ProductGroup productGroup;
  private LocationGroup locationGroup;

  /**
   * @param shell          - shell.
   * @param rule           - a rule to split.
   * @param eventBroker    - the event broker.
   */
  public SplitRuleDialog(Shell shell, InventoryManagementRule rule, IEventBroker eventBroker) {
    super(shell);
    this.eventBroker = eventBroker;
    this.rule = rule;

    // Computed once here and shown as a label value in createDialogArea.
    ruleType = RuleType.nameByRuleObject(rule);

    if (rule.getAbstractProduct() instanceof ProductGroup) {
      enableProductBtn = true;
      productGroup = (ProductGroup) rule.getAbstractProduct();
    }
    if (rule.getAbstractLocation() instanceof LocationGroup) {
      enableLocationBtn = true;
      locationGroup = (LocationGroup) rule.getAbstractLocation();
    }
    // Splitting by both needs two groups, because it pairs every product with every location.
    if (enableLocationBtn && enableProductBtn) {
      enableBothBtn = true;
    }
  }

  /**
   * @see org.eclipse.jface.dialogs.TitleAreaDialog#create()
   */
  @Override
  public void create() {
    super.create();
    setTitle(Messages.messages().RULE_SPLITTING);
    setMessage(Messages.messages().RULE_SPLITTING_INFORMATION, IMessageProvider.INFORMATION);
    // Packing after the title and message are set sizes the shell to fit the dialog area and the
    // title text.
    getShell().pack();
  }
  
  /**
   * Left empty so the default OK and Cancel buttons are not added; the split buttons and cancelBtn
   * in createDialogArea replace them.
   */
  @Override
  protected void createButtonsForButtonBar(Composite parent) {
    // Create buttons manually.
  }

  @Override
  protected Control createDialogArea(Composite parent) {
    Composite mainComposite = new Composite(parent, SWT.NONE);
    mainComposite.setLayout(new FormLayout());
    
    // A missing product or location is shown as the text "null" rather than failing on getName().
    String productName = rule.getAbstractProduct() == null ? "null" 
            : rule.getAbstractProduct().getName();
    String locationName = rule.getAbstractLocation() == null ? "null" 
            : rule.getAbstractLocation().getName();

    // Rows stack by attaching each row's top 10 pixels below the previous row's caption label;
    // captions sit 20 pixels from the left and values 100 pixels from the left.
    Label originLabel = createLabel(mainComposite, new FormAttachment(0, 10),
            new FormAttachment(0, 5), null, Messages.messages().ORIGINAL_RULE + ":");

    Label typeLabel = createLabel(mainComposite, new FormAttachment(originLabel, 10),
            new FormAttachment(0, 20), null, Messages.messages().RULE_TYPE);
    createLabel(mainComposite, new FormAttachment(originLabel, 10),
            new FormAttachment(0, 100), null, ruleType);

    Label productLabel = createLabel(mainComposite, new FormAttachment(typeLabel, 10),
            new FormAttachment(0, 20), null, Messages.messages().obj_PRODUCT);
    // Truncation example: an 80-character name shows its first 50 characters, while a 12-character
    // name is kept whole because Math.min picks 12.
    createLabel(mainComposite, new FormAttachment(typeLabel, 10),
            new FormAttachment(0, 100), null, productName.substring(0,
            Math.min(productName.length(), MAX_TEXT_LENGTH)));

    Label locationLabel = createLabel(mainComposite, new FormAttachment(productLabel, 10),
            new FormAttachment(0, 20), null, Messages.messages().obj_LOCATION);
    Label label = createLabel(mainComposite, new FormAttachment(productLabel, 10),
            new FormAttachment(0, 100), null, locationName.substring(0,
            Math.min(locationName.length(), MAX_TEXT_LENGTH)));


    // The count passed in is only used for the label text; a disabled button gets 0 and shows just
    // its caption.
    Button byProductButton = createButton(mainComposite, label, !enableProductBtn
            ? 0 : productGroup.getProducts().size(), Messages.messages().RULE_BY_PRODUCT,
            enableProductBtn);

    byProductButton.addSelectionListener(SelectionListener.widgetSelectedAdapter(listener -> {

      AddRulesCommand command = new AddRulesCommand(eventBroker);
      // One copy per product, each identical to the rule except that its abstract product is
      // replaced by that single product.
      for (Product prod : productGroup.getProducts()) {
        AddCommand<InventoryManagementRule> com1 = CommandFactory.copy(rule, true, false);
        com1.set(DatamodelPackage.Literals.ABSTRACT_PRODUCT_LOCATION_RECORD__ABSTRACT_PRODUCT, prod);
        command.append(com1);
      }
      // An empty group yields no copies, so nothing is executed on the command stack, but the
      // dialog still closes.
      if (!command.isEmpty()) {
        CommandsManager.getEditingDomain().getCommandStack().execute(command);
      }

      // okPressed closes the dialog with the OK return code after the split has been executed.
      okPressed();
    }));

    // Anchored below byProductButton, so the three split buttons form a column under the summary
    // labels.
    Button byLocationButton = createButton(mainComposite, byProductButton, !enableLocationBtn
            ? 0 : locationGroup.getLocations().size(), Messages.messages().RULE_BY_LOCATION,
            enableLocationBtn);

    byLocationButton.addSelectionListener(SelectionListener.widgetSelectedAdapter(listener -> {
      AddRulesCommand command = new AddRulesCommand(eventBroker);
      // One copy per location, each with only its abstract location replaced.
      for (Location loc : locationGroup.getLocations()) {
        AddCommand<InventoryManagementRule> com1 = CommandFactory.copy(rule, true, false);
        com1.set(DatamodelPackage.Literals.ABSTRACT_PRODUCT_LOCATION_RECORD__ABSTRACT_LOCATION, loc);
        command.append(com1);
      }
      if (!command.isEmpty()) {
        CommandsManager.getEditingDomain().getCommandStack().execute(command);
      }
      okPressed();
    }));

    // Example: a group of 3 products and a group of 4 locations gives 3 * 4 = 12 new rules,
    // matching the 12 copies the nested loops below create.
    Button byBothButton = createButton(mainComposite, byLocationButton, !enableBothBtn
            ? 0 : locationGroup.getLocations().size() * productGroup.getProducts().size(),
            Messages.messages().RULE_BY_BOTH, enableBothBtn);

    byBothButton.addSelectionListener(SelectionListener.widgetSelectedAdapter(listener -> {
      AddRulesCommand command = new AddRulesCommand(eventBroker);
      for (Product prod : productGroup.getProducts()) {
        for (Location loc : locationGroup.getLocations()) {
          // Each copy gets both the product and the location of its pair set, so no copy keeps
          // either group.
          AddCommand<InventoryManagementRule> com1 = CommandFactory.copy(rule, true, false);
          com1.set(DatamodelPackage.Literals.ABSTRACT_PRODUCT_LOCATION_RECORD__ABSTRACT_PRODUCT, prod);
          com1.set(DatamodelPackage.Literals.ABSTRACT_PRODUCT_LOCATION_RECORD__ABSTRACT_LOCATION, loc);
          command.append(com1);
        }
      }
      if (!command.isEmpty()) {
        CommandsManager.getEditingDomain().getCommandStack().execute(command);
      }
      okPressed();
    }));

    // Placed below the last split button and right-aligned with a fixed 100 by 25 size.
    Button cancelBtn = new Button(mainComposite, SWT.NONE);
    FormData fd = new FormData();
    cancelBtn.setText(Messages.messages().button_cancel);
    fd.top = new FormAttachment(byBothButton, 20);
    fd.right = new FormAttachment(100, OFFSET_RIGHT);
    fd.width = 100;
    fd.height = 25;
    cancelBtn.setLayoutData(fd);
    cancelBtn.addSelectionListener(SelectionListener.widgetSelectedAdapter(listener -> {
      cancelPressed();
    }));
    return mainComposite;
  }

  /**
   * The right attachment may be null, which leaves the label's width to its text; SWT.WRAP lets
   * long text wrap when a width is constrained.
   */
  private Label createLabel(Composite composite, FormAttachment top,
                            FormAttachment left, FormAttachment right, String string) {
    Label label = new Label(composite, SWT.WRAP);
    label.setText(string);
    FormData fd = new FormData();
    fd.top = top;
    fd.left = left;
    fd.right = right;
    label.setLayoutData(fd);
    return label;
  }

  /**
   * With enable true the text reads caption, RULE_INTO, a space, the count, a space and RULES;
   * otherwise only the caption is shown.
   */
  private Button createButton(Composite mainComposite, Control top, int countNewRules,
                              String specificRuleCreation, boolean enable) {

    Button button = new Button(mainComposite, SWT.NONE);
    if (enable) {
      button.setText(specificRuleCreation + Messages.messages().RULE_INTO
              + " " + countNewRules + " " + Messages.messages().RULES);
    } else {
      button.setText(specificRuleCreation);
    }
    button.setEnabled(enable);
    // Every button built here gets this okPressed listener in addition to any split listener that
    // createDialogArea adds afterwards.
    button.addSelectionListener(SelectionListener.widgetSelectedAdapter(l -> {
      okPressed();
    }));
    FormData fd = new FormData();
    // Attached 10 pixels below the given control and stretched between 10 pixels from the left
    // edge and OFFSET_RIGHT from the right edge.
    fd.top = new FormAttachment(top, 10);
    fd.left = new FormAttachment(0, 10);
    fd.right = new FormAttachment(100, OFFSET_RIGHT);
    fd.width = WIDTH_BTN;
    fd.height = 40;
    button.setLayoutData(fd);
    return button;
  }

  /**
   * @see org.eclipse.jface.dialogs.TrayDialog#isResizable()
   */
  @Override
  protected boolean isResizable() {
    // Lets the user resize the dialog; the form attachments to 100% stretch the buttons with it.
    return true;
  }

}
