/*
 * Property page that edits a forecast loading rule record: its forecasting error as a number and
 * its aggregation period as a choice from a list. Both controls are bound through datamodel
 * feature literals. getForecastLoadingRuleRecord returns whatever record the page's observable
 * currently holds.
 */
package com.quanotec.supplychaintwin.application.parts.singlepl.pages;

import com.quanotec.desktop.binding.ValidationStrategies;
import com.quanotec.desktop.properties.PropertyPage;
import com.quanotec.desktop.properties.sections.PropertySection;
import com.quanotec.supplychaintwin.application.utils.ToStringConverters;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.ForecastLoadingRuleRecord;
import com.quanotec.supplychaintwin.datamodel.TimeUnit;

//[ru] Страница с настройками спроса - ошибка прогноза и период агрегации
//[eng] Page with demand settings - forecasting error and aggregation period
public class DemandSettingsPage extends PropertyPage<ForecastLoadingRuleRecord> {
	public DemandSettingsPage(int editorsFixedWidth, PropertySection.ControlsMarginRule controlsMarginRule) {
		super(editorsFixedWidth, controlsMarginRule);
	}

	@Override
	public boolean isVisible(Object selectedObject) {
		if (selectedObject != null)
			return true;
		return false;
	}

	protected void createControlsInternal() {
		// Only doubles between 0 and 1 pass validation, so an error of 0.25 is accepted and 1.5 is
		// rejected.
		addNumericSection(Messages.messages().DEMAND_SETTINGS_PAGE_FORECASTING_ERROR,
				DatamodelPackage.Literals.FORECAST_LOADING_RULE_RECORD__FORECASTING_ERROR)
						.addTextbox(ValidationStrategies.doubleBetweenValues(0d, 1d));
		// The combo offers just week and month, and ToStringConverters supplies the label for each
		// choice.
		addEnumSection(Messages.messages().DEMAND_SETTINGS_PAGE_AGGREGATION_PERIOD,
				DatamodelPackage.Literals.FORECAST_LOADING_RULE_RECORD__AGGREGATION_PERIOD).addCombobox(
						new TimeUnit[] { TimeUnit.WEEK, TimeUnit.MONTH }, ToStringConverters::getTimeUnitStr);
	}

	/**
	 * Casts the page observable's current value to the record type, for callers outside the page.
	 */
	public ForecastLoadingRuleRecord getForecastLoadingRuleRecord() {
		return (ForecastLoadingRuleRecord) observable.getValue();
	}
}
