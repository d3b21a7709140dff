/*
 * Lets the user edit the planned unavailabilities of one asset in the generic list dialog. Each
 * entry has a weekly schedule and a duration. This class supplies the factory for new entries and
 * two columns: a button that opens a time-series editor for the schedule, and a validated number
 * for the duration.
 */
package com.quanotec.supplychaintwin.application.dialogs;

import com.quanotec.desktop.binding.ValidationStrategies;
import com.quanotec.desktop.ui.dialogs.AbstractTimeSeriesDialog;
import com.quanotec.desktop.ui.dialogs.EMFTimeSeriesDialog;
import com.quanotec.desktop.ui.views.TableView;
import com.quanotec.supplychaintwin.application.utils.ToStringConverters;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.Asset;
import com.quanotec.supplychaintwin.datamodel.DatamodelFactory;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.PlannedUnavailability;
import com.quanotec.timeseriesdatamodel.EveryWeekTimeSeries;
import com.quanotec.timeseriesdatamodel.TimeseriesdatamodelFactory;
import com.quanotec.utils.format.Formats;

import java.time.DayOfWeek;
import java.time.LocalTime;

import org.eclipse.swt.widgets.Shell;

public class PlannedUnavailabilityDialog extends MultiToolListDialog<PlannedUnavailability, Asset> {

    public PlannedUnavailabilityDialog(Asset asset, Shell shell) {
        super(shell, 
                String.format(Messages.messages().select_planned_unavailability_object, ToStringConverters.getUserFriendlyName(asset)),
                DatamodelPackage.Literals.ASSET__PLANNED_UNAVAILABILITIES,
                PlannedUnavailabilityDialog::createPlannedUnavailability,
                asset,
                table -> PlannedUnavailabilityDialog.createTableColumns(table));
    }

    private static void createTableColumns(TableView<PlannedUnavailability> table) {
        // The identity accessor hands the whole record to the button handler. That handler opens a
        // time-series dialog bound to the record's schedule feature, and the cell text is a
        // description of that schedule.
        table.column(p -> p).width(150).name(Messages.messages().obj_PLANNED_UNAVAILABILITY_col_SCHEDULE)
            .format(p -> AbstractTimeSeriesDialog.getTimeSeriesDescription(p.getSchedule())).buttonActionEditor()
            .handler(p -> new EMFTimeSeriesDialog(table.getTable().getShell(), p
                , DatamodelPackage.Literals.PLANNED_UNAVAILABILITY__SCHEDULE).open()).build();
        // Duration is shown with two decimals, written to the duration feature, and checked by the
        // positive-with-zero strategy.
        table.column(PlannedUnavailability::getDuration).width(100).name(Messages.messages().obj_PLANNED_UNAVAILABILITY_col_DURATION)
               .format(d -> Formats.getDefaultFormats().twoDecimals(d)).emfTextEditor().feature(DatamodelPackage.Literals.PLANNED_UNAVAILABILITY__DURATION)
               .strategy(ValidationStrategies.doublePositiveWithZero()).build();
    }

    /**
     * A new entry defaults to a weekly schedule on Saturday at 00:00 with a duration of 2.
     */
    private static PlannedUnavailability createPlannedUnavailability() {
        PlannedUnavailability result = DatamodelFactory.eINSTANCE.createPlannedUnavailability();
        EveryWeekTimeSeries schedule = TimeseriesdatamodelFactory.eINSTANCE.createEveryWeekTimeSeries();
        schedule.setDayOfWeek(DayOfWeek.SATURDAY);
        schedule.setInstantTime(LocalTime.of(0, 0));
        result.setSchedule(schedule);
        result.setDuration(2d);
        return result;
    }

}
