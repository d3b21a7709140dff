/*
 * Dialog that lists, adds and edits the unplanned unavailabilities of one asset. The constructor
 * passes MultiToolListDialog the asset's unplanned-unavailabilities feature, a factory for new
 * entries and a callback that builds the table columns. Each of the two columns shows a
 * distribution by its localized name and opens an EMFDistributionDialog to edit it. New entries
 * start with a uniform time to failure and a constant time to repair.
 */
package com.quanotec.supplychaintwin.application.dialogs;

import com.quanotec.desktop.ui.columndescriptors.IEMFColumn;
import com.quanotec.desktop.ui.dialogs.EMFDistributionDialog;
import com.quanotec.desktop.ui.views.TableView;
import com.quanotec.distributionname.LocalizationNameDistribution;
import com.quanotec.randomdatamodel.Constant;
import com.quanotec.randomdatamodel.RandomdatamodelFactory;
import com.quanotec.randomdatamodel.UniformDistribution;
import com.quanotec.supplychaintwin.application.utils.ToStringConverters;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.Asset;
import com.quanotec.supplychaintwin.datamodel.DatamodelFactory;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.UnplannedUnavailability;

import org.eclipse.swt.widgets.Shell;

/**
 * Unplanned unavailability list dialog.
 */
public class UnplannedUnavailabilityDialog extends MultiToolListDialog<UnplannedUnavailability, Asset> {

  /**
   * Creates a new instance of the Unplanned unavailability list dialog.
   *
   * @param asset  The Asset instance.
   * @param parent The parent shell.
   */
  public UnplannedUnavailabilityDialog(Asset asset, Shell parent) {
    // The title fills the asset's user-friendly name into the localized format string; the last
    // argument defers column creation to createTableColumns on the given table.
    super(parent, String.format(Messages.messages().select_unplanned_unavailability_object, ToStringConverters.getUserFriendlyName(asset)),
            DatamodelPackage.Literals.ASSET__UNPLANNED_UNAVAILABILITIES, UnplannedUnavailabilityDialog::createUnplannedUnavailability,
            asset, table -> {
              createTableColumns(table);
            }
    );
  }

  /**
   * Both columns pass the whole object (p -> p) so the button handler can open the distribution
   * dialog on that unavailability, bound to the time-to-failure or time-to-repair feature
   * respectively.
   */
  private static void createTableColumns(TableView<UnplannedUnavailability> table) {
    table.column(p -> p).width(150).name(Messages.messages().obj_UNPLANNED_UNAVAILABILITY_col_TIME_TO_FAILURE)
            .format(p -> LocalizationNameDistribution.getName(p.getTimeToFailure())).buttonActionEditor()
            .handler(p -> new EMFDistributionDialog(table.getTable().getShell(), p,
                    DatamodelPackage.Literals.UNPLANNED_UNAVAILABILITY__TIME_TO_FAILURE).open()).build();
    table.column(p -> p).width(150).name(Messages.messages().obj_UNPLANNED_UNAVAILABILITY_col_TIME_TO_REPAIR)
            .format(p -> LocalizationNameDistribution.getName(p.getTimeToRepair())).buttonActionEditor()
            .handler(p -> new EMFDistributionDialog(table.getTable().getShell(), p,
                    DatamodelPackage.Literals.UNPLANNED_UNAVAILABILITY__TIME_TO_REPAIR).open()).build();
  }

  /**
   * Factory for rows added through the dialog; each call builds new distribution objects, so no
   * two unavailabilities share one.
   */
  private static UnplannedUnavailability createUnplannedUnavailability() {
    UnplannedUnavailability result = DatamodelFactory.eINSTANCE.createUnplannedUnavailability();
    UniformDistribution timeToFailure = RandomdatamodelFactory.eINSTANCE.createUniformDistribution();
    // Default time to failure is drawn uniformly between 7 and 10.
    timeToFailure.setMin(7);
    timeToFailure.setMax(10);
    result.setTimeToFailure(timeToFailure);
    Constant timeToRepair = RandomdatamodelFactory.eINSTANCE.createConstant();
    // Default time to repair is the constant 1.
    timeToRepair.setValue(1);
    result.setTimeToRepair(timeToRepair);
    return result;
  }

}
