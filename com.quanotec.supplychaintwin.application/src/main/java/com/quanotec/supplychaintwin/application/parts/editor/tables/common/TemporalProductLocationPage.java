/*
 * Extends the product-location page with a date column for records that carry a LocalDateTime,
 * titled either effective date or date. The column is added by a second after-create action,
 * queued after the location and product one, and the date feature joins the auto-update list.
 */
package com.quanotec.supplychaintwin.application.parts.editor.tables.common;

import static com.quanotec.supplychaintwin.common.localization.Messages.messages;

import com.quanotec.desktop.binding.ValidationStrategies;
import com.quanotec.desktop.ui.views.TableViewerColumnDescriptor;
import com.quanotec.supplychaintwin.application.parts.editor.AbstractTablePart;
import com.quanotec.supplychaintwin.application.parts.editor.treeelements.TreeElementType;
import com.quanotec.supplychaintwin.datamodel.AbstractTemporalProductLocationRecord;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.utils.format.Formats;

import java.time.LocalDateTime;
import java.util.function.Function;

import org.eclipse.emf.ecore.EReference;
import org.eclipse.swt.widgets.Composite;

public class TemporalProductLocationPage<E extends AbstractTemporalProductLocationRecord> extends ProductLocationPage<E> {

	private boolean isEffectiveDate;
	protected TableViewerColumnDescriptor<E, LocalDateTime> dateColumnDescriptor;

	public TemporalProductLocationPage(AbstractTablePart tablePart, EReference contentsFeature,
			TreeElementType treeElementType, boolean openInExcelTable, boolean isEffectiveDate) {
		super(tablePart, contentsFeature, treeElementType, openInExcelTable);
		// This is assigned only after super(...) has already run fillSettingForPage, so the flag
		// is read inside the deferred action rather than when the action is registered.
		this.isEffectiveDate = isEffectiveDate;
	}
	
	@Override
	protected void fillSettingForPage(Composite parent, boolean checkbox) {
		super.fillSettingForPage(parent, checkbox);

		addAdditionalsActionAfterCreateTable(tableView -> {
			String dateColumnName = isEffectiveDate
					? messages().obj_ABSTRACT_TEMPORAL_PRODUCT_LOCATION_RECORD_col_EFFECTIVE_DATE
					: messages().obj_ABSTRACT_TEMPORAL_PRODUCT_LOCATION_RECORD_col_DATE;
			// The cell shows the date in the default dayMonthLongYear format, and edits go through
			// a text editor validated by the localDate strategy; the descriptor is kept in a
			// protected field so that subclasses can reach it.
			dateColumnDescriptor = tableView.column(AbstractTemporalProductLocationRecord::getDate).name(dateColumnName)
					.width(120).tooltip(messages().tooltip_TEMPORAL_PRODUCT_LOCATION_RECORD_DATE).format((Function<LocalDateTime, String>) Formats.getDefaultFormats()::dayMonthLongYear)
					.emfTextEditor().feature(DatamodelPackage.Literals.ABSTRACT_TEMPORAL_PRODUCT_LOCATION_RECORD__DATE)
					.strategy(ValidationStrategies.localDate()).build();
		});

		addAutoUpdateFeatures(DatamodelPackage.Literals.ABSTRACT_TEMPORAL_PRODUCT_LOCATION_RECORD__DATE);
	}
	
}
