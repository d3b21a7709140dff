/*
 * Base for table parts that edit time-stamped records of one product at one location, generic over
 * the record type. postConstruct builds an Add/Remove toolbar and a subclass-made table, then
 * subscribes to the model published for this part's perspective, which showModel loads.
 * listChangeListener keeps elements in step with list diffs, letting in only records the model's
 * predicate accepts. updatePaused holds back table refreshes while showModel resets state.
 * Subclasses supply the table and the way a record is added.
 */
package com.quanotec.supplychaintwin.application.parts.singlepl;

import com.quanotec.desktop.ui.views.TableView;
import com.quanotec.desktop.ui.views.ToolBarComposite;
import com.quanotec.desktop.utils.MessageManager;
import com.quanotec.desktop.utils.ToolbarUtils;
import com.quanotec.supplychaintwin.application.perspective.IPerspectives;
import com.quanotec.supplychaintwin.application.utils.CommandFactory;
import com.quanotec.supplychaintwin.application.utils.IconsMapping;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.AbstractTemporalProductLocationRecord;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.simulation.SingleProductLocationModel;
import com.quanotec.utils.Utils;

import jakarta.inject.Inject;

import java.util.List;

import org.eclipse.core.databinding.observable.list.IListChangeListener;
import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.core.databinding.observable.list.ListDiffEntry;
import org.eclipse.core.databinding.observable.list.WritableList;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.databinding.observable.value.WritableValue;
import org.eclipse.e4.ui.model.application.ui.advanced.MPerspective;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;

public abstract class AbstractDemandOrForecastPart<T extends AbstractTemporalProductLocationRecord>
        implements ISingleProductLocationModelPart {

    @Inject
    protected MessageManager messageManager;

    @Inject
    private IPerspectives perspectives;

    protected ToolBar toolBar;
    protected TableView<T> tableView;

    protected SingleProductLocationModel model;

    /**
     * While true, the listener still changes elements but skips the table refresh; showModel
     * raises it around scenario changes.
     */
    protected boolean updatePaused = false;

    protected IObservableList<T> elements = new WritableList<>();
    protected IObservableValue<Scenario> scenarioObservable = new WritableValue<>();
    protected IListChangeListener<T> listChangeListener = event -> {

        for (ListDiffEntry<? extends T> diffEntry : event.diff.getDifferences()) {
            T element = (T) diffEntry.getElement();
            // The cast is unchecked, and model must be set before any diff arrives because
            // predicate is called on it.
            if (diffEntry.isAddition() && model.predicate(element)) {
                // Inserts one past the diff's position when there is room: position 2 with 5
                // elements goes to index 3, while with 3 elements the record is appended.
                if (elements.size() > diffEntry.getPosition() + 1) {
                    elements.add(diffEntry.getPosition() + 1, element);
                } else {
                    elements.add(element);
                }
            } else {
                // Reached for removals and for additions the predicate rejects; removing a record
                // that is absent leaves the list unchanged.
                elements.remove(element);
            }
        }

        if (!updatePaused) {
            tableView.updateContent();
            tableView.updateView();
        }
    };

    protected void postConstruct(Composite parent, MPerspective mPerspective) {
        // Toolbar and table are created before subscribing, so showModel can rely on toolBar and
        // tableView.
        new ToolBarComposite(parent, this::initializeToolBar, this::initializeTable);
        this.<SingleProductLocationModel> subscribe(messageManager,
                perspectives.fromPerspectiveId(mPerspective.getElementId()), this::showModel);
    }

    protected abstract void initializeTable(Composite tableParent);

    protected void initializeToolBar(Composite toolBarParent) {
        toolBar = new ToolBar(toolBarParent, SWT.HORIZONTAL);
        // Stays disabled until showModel receives a non-null model.
        toolBar.setEnabled(false);
        ToolbarUtils
                .addCommandItem(toolBar, IconsMapping.ADD, Messages.messages().button_add,
                        AbstractDemandOrForecastPart.this::addElement)
                .setText(Messages.messages().button_add);
        ToolbarUtils.addCommandItem(toolBar, IconsMapping.REMOVE, Messages.messages().button_remove,
                AbstractDemandOrForecastPart.this::removeElement)
                .setText(Messages.messages().button_remove);
    }

    protected abstract void addElement();

    /**
     * Acts on the first selected row only and does nothing without a selection.
     */
    protected void removeElement() {
        int rowIndex = tableView.getFirstSelectedRowIndex();
        if (rowIndex >= 0) {
            T element = tableView.getItem(rowIndex);
            // Removes through CommandFactory; elements is not touched here.
            CommandFactory.remove(element, true);

            // Selection moves to the row above: removing row 3 selects row 2, removing row 0 keeps
            // row 0, and Utils.limit bounds the index by the last row; nothing is selected once
            // the table is empty.
            int newSelectedRowIndex = rowIndex > 0 ? rowIndex - 1 : 0;
            newSelectedRowIndex =
                    Utils.limit(0, newSelectedRowIndex, tableView.getTable().getItemCount() - 1);
            if (tableView.getTable().getItemCount() > 0) {
                tableView.setSelectedRowIndex(newSelectedRowIndex);
            }
            tableView.refresh();
        }
    }

    /**
     * Copies product and location from the first existing record so new rows match it; with no
     * records it falls back to the model's, so model must be set.
     */
    protected final void setProductAndLocationOfNewRecord(T newRecord, List<T> otherRecords) {
        if (otherRecords.isEmpty()) {
            newRecord.setAbstractProduct(model.getDmProduct());
            newRecord.setAbstractLocation(model.getDmLocation());
        } else {
            T anotherRecord = otherRecords.get(0);
            newRecord.setAbstractProduct(anotherRecord.getAbstractProduct());
            newRecord.setAbstractLocation(anotherRecord.getAbstractLocation());
        }
    }

    protected void showModel(SingleProductLocationModel model) {
        this.model = model;
        if (model != null) {
            updatePaused = true;
            // Identity comparison: rows are cleared only when a different Scenario object arrives,
            // so republishing the same scenario keeps the current rows.
            if (scenarioObservable.getValue() != model.getScenario()) {
                elements.clear();
                scenarioObservable.setValue(model.getScenario());
            }
            toolBar.setEnabled(true);
            updatePaused = false;
            tableView.setData(elements);
            tableView.updateContent();
            tableView.updateView();
        } else {
            updatePaused = true;
            scenarioObservable.setValue(null);
            updatePaused = false;
        }
    }
}
