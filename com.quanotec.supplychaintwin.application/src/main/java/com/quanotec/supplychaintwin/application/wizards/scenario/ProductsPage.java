/*
 * Edits a list of product groups in a table with a toolbar above it, as one wizard step. The
 * productsRecords list is shared by the table and every toolbar action. Each action changes the
 * list in place, then pushes it back to tableView, sets a selection and refreshes the view.
 * createControl builds the ToolBarComposite with createToolbar and createTable as callbacks, and
 * createTable seeds one default group. getProductsRecords hands the wizard the live list, not a
 * copy.
 */
package com.quanotec.supplychaintwin.application.wizards.scenario;

import com.quanotec.desktop.binding.ValidationStrategies;
import com.quanotec.desktop.ui.dialogs.DistributionDialog;
import com.quanotec.desktop.ui.views.TableView;
import com.quanotec.desktop.ui.views.ToolBarComposite;
import com.quanotec.desktop.utils.ToolbarUtils;
import com.quanotec.distributionname.LocalizationNameDistribution;
import com.quanotec.supplychaintwin.application.utils.IconsMapping;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.utils.format.Formats;

import java.time.Month;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;

public class ProductsPage extends WizardPage {
	/**
	 * Created in createTable; the toolbar actions assume it already exists when they run.
	 */
	private TableView<ProductsRecord> tableView;

	private List<ProductsRecord> productsRecords = new ArrayList<>();

	protected ProductsPage(String pageName) {
		super(pageName);
		setTitle(Messages.messages().PRODUCTS_PAGE_STEP5_PRODUCTS);
		setDescription(Messages.messages().PRODUCTS_PAGE_PRODUCT_GROUP_PER_LINE);
	}

	@Override
	public void createControl(Composite parent) {

		Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(new FormLayout());

		new ToolBarComposite(container, this::createToolbar, this::createTable);

		setControl(container);
		// The page is marked complete at once and is never rechecked, even when the list is
		// cleared to empty.
		setPageComplete(true);
	}

	public List<ProductsRecord> getProductsRecords() {
		return productsRecords;
	}

	protected void createToolbar(Composite parent) {

		ToolBar toolBar = new ToolBar(parent, SWT.HORIZONTAL);

		ToolbarUtils.addCommandItem(toolBar, IconsMapping.ADD, Messages.messages().button_add, () -> {
			// The new group is numbered from the current list size, so with two rows it is named
			// group 3. It is selected and scrolled into view.
			ProductsRecord newRecord = new ProductsRecord(Messages.messages().PRODUCTS_PAGE_PRODUCT_GROUP + " " + (productsRecords.size() + 1));
			productsRecords.add(newRecord);
			tableView.setData(productsRecords);
			tableView.setSelection(new StructuredSelection(newRecord), true);
			tableView.updateView();
		}).setText(Messages.messages().button_add);

		ToolbarUtils.addCommandItem(toolBar, IconsMapping.COPY, Messages.messages().button_copy, () -> {
			// The first selected row, or null when nothing is selected; in that case the action
			// does nothing.
			Object selection = ((IStructuredSelection) tableView.getSelection()).getFirstElement();
			if (selection != null) {
				int index = productsRecords.indexOf(selection);
				ProductsRecord copy = ((ProductsRecord) selection).getCopy();
				// The copy is inserted just after the original row. getCopy also duplicates the
				// record's distributions, so editing one row leaves the other unchanged.
				productsRecords.add(index + 1, copy);

				tableView.setData(productsRecords);
				tableView.setSelection(new StructuredSelection(copy), true);
				tableView.updateView();
			}
		}).setText(Messages.messages().button_copy);

		ToolbarUtils.addCommandItem(toolBar, IconsMapping.REMOVE, Messages.messages().button_remove, () -> {
			Object selection = ((IStructuredSelection) tableView.getSelection()).getFirstElement();
			if (selection != null) {
				// The index is taken before removal, so the row that slides into the freed slot
				// becomes selected. If the last row was removed, the new last row is selected
				// instead: removing index 2 of 3 leaves size 2 and selects min(2, 1) = 1.
				int index = productsRecords.indexOf(selection);
				productsRecords.remove(selection);
				tableView.setData(productsRecords);
				if (!productsRecords.isEmpty()) {
					tableView.setSelection(new StructuredSelection(productsRecords.get(Math.min(index, productsRecords.size() - 1))), true);
				}
				tableView.updateView();
			}
		}).setText(Messages.messages().button_remove);

		ToolbarUtils.addCommandItem(toolBar, IconsMapping.CLEAR, Messages.messages().button_clear, () -> {
			// Empties the same list instance, so the table only needs a content refresh and no new
			// data.
			productsRecords.clear();
			tableView.updateContent();
			tableView.updateView();
		}).setText(Messages.messages().button_clear);

		ToolbarUtils.addSeparator(toolBar);
		ToolbarUtils.addCommandItem(toolBar, IconsMapping.REFRESH, Messages.messages().PRODUCTS_PAGE_RESTORE_DEFAULTS, () -> {
			// With the list cleared first, the single default group is always named group 1.
			productsRecords.clear();
			//add the only one group by default 
			ProductsRecord newRecord = new ProductsRecord(Messages.messages().PRODUCTS_PAGE_PRODUCT_GROUP + " " + (productsRecords.size() + 1));
			productsRecords.add(newRecord);
			tableView.setData(productsRecords);
			tableView.setSelection(new StructuredSelection(newRecord), true);
			tableView.updateView();
		}).setText(Messages.messages().PRODUCTS_PAGE_RESTORE_DEFAULTS);

	}

	protected void createTable(Composite parent) {
		// The table is bound to the productsRecords list shared with the toolbar actions.
		tableView = new TableView<>(parent, productsRecords);

		// The group name must not be empty; the handler writes an accepted value straight into the
		// record.
		tableView.column(ProductsRecord::getGroupName).name(Messages.messages().PRODUCTS_PAGE_GROUP_NAME).width(120).textEditor()
				.strategy(ValidationStrategies.stringIsNotEmpty()).handler((record, name) -> {
					record.setGroupName(name);
				}).build();

		// The product count is accepted only between 1 and 1,000,000.
		tableView.column(ProductsRecord::getProductsCount).name(Messages.messages().PRODUCTS_PAGE_OF_PRODUCTS).width(90).textEditor()
				.strategy(ValidationStrategies.integerBetweenValues(1, 1000000)).handler((record, productsCount) -> {
					record.setProductsCount(productsCount);
				}).build();

		// The cell shows the distribution's name with kmb number formatting. The button opens a
		// DistributionDialog given the record's getter and setter, so the dialog writes its result
		// back into the record.
		tableView.column(ProductsRecord::getAnnualDemandPerProduct).name(Messages.messages().PRODUCTS_PAGE_ANNUAL_DEMAND_PER_PRODUCT_UNITS).width(200)
				.format(d -> LocalizationNameDistribution.getName(d, Formats.getDefaultFormats()::kmb)).buttonActionEditor()
				.handler(r -> {
					new DistributionDialog(parent.getShell(), r::getAnnualDemandPerProduct, r::setAnnualDemandPerProduct).open();
				}).build();

		tableView.column(ProductsRecord::getDemandProfile).name(Messages.messages().PRODUCTS_PAGE_DEMAND_PROFILE).width(100)
				.format(profile -> profile.getName()).enumComboEditor().elements(DemandProfile.values()).format(profile -> profile.getName())
				.handler((r, profile) -> r.setDemandProfile(profile)).build();

		// Months are shown by their short name in the default locale, both in the cell and in the
		// combo.
		tableView.column(ProductsRecord::getPeakDemandMonth).name(Messages.messages().PRODUCTS_PAGE_PEAK_DEMAND_MONTH).width(130)
				.format(month -> month.getDisplayName(TextStyle.SHORT, Locale.getDefault())).enumComboEditor().elements(Month.values())
				.format(month -> month.getDisplayName(TextStyle.SHORT, Locale.getDefault()))
				.handler((r, month) -> r.setPeakDemandMonth(month)).build();

		tableView.column(ProductsRecord::getDemandDailyVariability).name(Messages.messages().PRODUCTS_PAGE_DEMAND_DAILY_VARIABILITY).width(140)
				.format(v -> v.getName()).enumComboEditor().elements(Variability.values()).format(profile -> profile.getName())
				.handler((r, v) -> r.setDemandDailyVariability(v)).build();

		// The column title fills the localized currency into the price header. The button edits
		// the price distribution in the same way as annual demand.
		tableView.column(ProductsRecord::getSellingPricePerProduct).name(String.format(Messages.messages().PRODUCTS_PAGE_SELLING_PRICE_PER_PRODUCT, Messages.messages().CURRENCY)).width(155)
				.format(d -> LocalizationNameDistribution.getName(d, Formats.getDefaultFormats()::kmb)).buttonActionEditor().
				handler(r -> {
					ProductsRecord pr = r;
					new DistributionDialog(parent.getShell(), pr::getSellingPricePerProduct, pr::setSellingPricePerProduct).open();
				}).build();

		// The handler divides the edited value by 100, so the record holds a fraction: entering 30
		// stores 0.3, which the percent format shows as 30%. Input is limited to 0 through 300.
		tableView.column(ProductsRecord::getMarkup).name(Messages.messages().PRODUCTS_PAGE_MARKUP_PERCENT).width(80).format(Formats.getDefaultFormats()::percent).textEditor()
				.strategy(ValidationStrategies.doublePercentage(0, 300)).handler((record, markup) -> {
					record.setMarkup(markup / 100);
				}).build();

		// Stored as a fraction like markup, limited to 0 through 100 percent.
		tableView.column(ProductsRecord::getForecastingError).name(Messages.messages().PRODUCTS_PAGE_FORECASTING_ERROR_PERCENT).width(120).format(Formats.getDefaultFormats()::percent).textEditor()
				.strategy(ValidationStrategies.doublePercentage(0, 100)).handler((record, e) -> {
					record.setForecastingError(e / 100);
				}).build();

		tableView.column(ProductsRecord::getForecastAggregationPeriod).name(Messages.messages().PRODUCTS_PAGE_FORECAST_AGGREGATION_PERIOD).width(160)
				.format(p -> p.getName()).enumComboEditor().elements(ForecastAggregationPeriod.values()).format(profile -> profile.getName())
				.handler((r, v) -> r.setForecastAggregationPeriod(v)).build();

		// On a fresh page the list is empty, so the seeded group is named group 1.
		ProductsRecord newRecord = new ProductsRecord(Messages.messages().PRODUCTS_PAGE_PRODUCT_GROUP + " " + (productsRecords.size() + 1));
		productsRecords.add(newRecord);
		tableView.setData(productsRecords);
	}

}
