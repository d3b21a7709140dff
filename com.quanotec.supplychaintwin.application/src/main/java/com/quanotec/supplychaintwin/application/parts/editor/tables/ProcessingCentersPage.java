/*
 * Builds the editable table page listing a scenario's processing centers and lets it be narrowed
 * to a single plant. Once the table exists, columns are added for ID, name, plant, production
 * parameter records, planned and unplanned unavailability, and backlog limit. The shared
 * selectedPlant value links four pieces: the "SHOW_PROCESSING_CENTERS_BY_PLANT" subscription sets
 * it, the viewer filter and the part label read it, and the new-object creator uses it as the
 * default plant. Remove and copy hooks return EMF commands that remove or add the center's
 * production parameter records. Change managers on the center and location lists refresh the table
 * when nested data or location names change.
 */
package com.quanotec.supplychaintwin.application.parts.editor.tables;

import com.quanotec.desktop.binding.ListContentsChangeManager;
import com.quanotec.desktop.binding.ValidationStrategies;
import com.quanotec.desktop.ui.views.TableView;
import com.quanotec.desktop.utils.ToolbarUtils;
import com.quanotec.emf.commands.CommandsManager;
import com.quanotec.supplychaintwin.application.dialogs.UnplannedUnavailabilityDialog;
import com.quanotec.supplychaintwin.application.parts.editor.AbstractTablePart;
import com.quanotec.supplychaintwin.application.parts.editor.tables.common.TablePage;
import com.quanotec.supplychaintwin.application.parts.editor.treeelements.TreeElementType;
import com.quanotec.supplychaintwin.application.utils.DialogUtils;
import com.quanotec.supplychaintwin.application.utils.IconsMapping;
import com.quanotec.supplychaintwin.application.utils.ToStringConverters;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.DatamodelFactory;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.IdentifierObject;
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.supplychaintwin.datamodel.LocationType;
import com.quanotec.supplychaintwin.datamodel.NameableObject;
import com.quanotec.supplychaintwin.datamodel.ProcessingCenter;
import com.quanotec.supplychaintwin.datamodel.ProductionParametersRecord;
import com.quanotec.utils.format.Formats;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.databinding.observable.value.WritableValue;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class ProcessingCentersPage extends TablePage<ProcessingCenter>{

    /**
     * Plant currently used to narrow the table; null means every processing center is shown. Only
     * the plant subscription handler writes it.
     */
    private IObservableValue<Location> selectedPlant = new WritableValue<>();

    /**
     * Set when the toolbar is built and dereferenced by the plant subscription handler, so it must
     * exist before such a message arrives.
     */
    private ToolItem showAll;

    public ProcessingCentersPage(AbstractTablePart tablePart) {
        super(tablePart, DatamodelPackage.Literals.SCENARIO__PROCESSING_CENTERS, TreeElementType.PROCESSING_CENTERS,false, true);
    }

    @Override
    protected void fillSettingForPage(Composite parent, boolean checbox) {
        super.fillSettingForPage(parent, checbox);

        // Edits to plant, name or ID are registered as features that trigger automatic updates,
        // since these three values are the ones shown in the columns below.
        addAutoUpdateFeatures(DatamodelPackage.Literals.PROCESSING_CENTER__PLANT,
                DatamodelPackage.Literals.NAMEABLE_OBJECT__NAME, DatamodelPackage.Literals.IDENTIFIER_OBJECT__ID);

        // These columns are attached only after the base class has created the table view, which
        // is why they are registered as a deferred action.
        addAdditionalsActionAfterCreateTable(tableView ->{
            tableView
                    .column(IdentifierObject::getID)
                    .width(120)
                    .name(Messages.messages().IDENTIFICATOR)
                    .tooltip(Messages.messages().tooltip_PROCESSING_CENTERS_IDENTIFIER)
                    .emfTextEditor()
                        .feature(DatamodelPackage.Literals.IDENTIFIER_OBJECT__ID)
                        .strategy(ValidationStrategies.stringIsNotEmpty())
                        .build();

            tableView
                    .column(NameableObject::getName)
                    .name(Messages.messages().NAME)
                    .width(120)
                    .tooltip(Messages.messages().tooltip_PROCESSING_CENTERS_NAME)
                    .emfTextEditor()
                        .feature(DatamodelPackage.Literals.NAMEABLE_OBJECT__NAME)
                        .strategy(ValidationStrategies.stringIsNotEmpty())
                        .build();

            // The combo lists the scenario's locations but offers only non-null locations of type
            // PLANT, and each cell shows the plant by its name.
            tableView
                    .column(ProcessingCenter::getPlant)
                    .name(Messages.messages().obj_PLANT)
                    .width(120)
                    .format(NameableObject::getName)
                    .tooltip(Messages.messages().tooltip_PROCESSING_CENTERS_PLANT)
                    .emfAutoCompleteComboEditor()
                        .elements(dataBindings.locationsObservable)
                        .feature(DatamodelPackage.Literals.PROCESSING_CENTER__PLANT)
                        .nameFeature(DatamodelPackage.Literals.NAMEABLE_OBJECT__NAME)
                        .filter(loc -> loc != null && loc.getType() == LocationType.PLANT)
                        .build();

            // Several columns bind the whole center (pc -> pc), because their text is computed
            // from more than one value or from a list, and their button handlers need the center
            // itself.
            tableView
                    .column(pc -> pc)
                    .name(Messages.messages().TREE_ELEMENT_PRODUCTION_PARAMETERS_RECORD)
                    .width(140)
                    .tooltip(Messages.messages().tooltip_PROCESSING_CENTERS_PRODUCTION_PARAMETERS)
                    .format(center -> productionParametersToString(center.getProductionParametersRecords()))
                    .buttonActionEditor()
                        .handler(pc -> {
                            // The tree element type is switched to production parameter records
                            // first, and only then is the request posted to show the records of
                            // this center.
                            messageManager.send("CHANGE_SELECTED_TREE_ELEMENT_TYPE_REQUEST", TreeElementType.PRODUCTION_PARAMETERS_RECORD);
                            messageManager.post("SHOW_PRODUCTION_PROPERTIES_RECORDS_BY_PROCESSING_CENTER", pc);
                        })
                        .build();

            tableView
                    .column(pc -> pc)
                    .name(Messages.messages().PLANNED_UNAVAILABILITY)
                    .width(150)
                    .tooltip(Messages.messages().tooltip_PROCESSING_CENTERS_PLANNED_UNAVAILABILITY)
                    .format(center -> ToStringConverters.getPlannedUnavailabilitiesByString(center.getPlannedUnavailabilities(), center.getScenario()))
                    .buttonActionEditor().handler(center -> DialogUtils.openPlannedUnavailabilityDialog(center, tableView.getTable().getShell()))
                    .build();

            tableView
                    .column(pc -> pc)
                    .name(Messages.messages().UNPLANNED_UNAVAILABILITY)
                    .width(150)
                    .tooltip(Messages.messages().tooltip_PROCESSING_CENTERS_UNPLANNED_UNAVAILABILITY)
                    .format(center -> ToStringConverters.getUnplannedUnavailabilitiesByString(center.getUnplannedUnavailabilities()))
                    .buttonActionEditor().handler( center -> new UnplannedUnavailabilityDialog(center, tableView.getTable().getShell()).open())
                    .build();

            // Backlog limit is shown with two decimals and accepts only values of zero or above,
            // for example 0 or 2.5 but not -1.
            tableView
                    .column(ProcessingCenter::getBacklogLimitDays)
                    .name(Messages.messages().BACKLOG_LIMIT + ", " + Messages.messages().DAYS)
                    .width(120)
                    .tooltip(Messages.messages().tooltip_PROCESSING_CENTERS_BACKLOG_LIMIT)
                    .format(Formats.getDefaultFormats()::twoDecimals)
                    .emfTextEditor()
                        .feature(DatamodelPackage.Literals.PROCESSING_CENTER__BACKLOG_LIMIT_DAYS)
                        .strategy(ValidationStrategies.doublePositiveWithZero())
                        .build();

            // The plant filter is installed before the subscription, so a plant message always
            // finds a filter to apply.
            setupPlantFilter(tableView);

            messageManager.subscribe("SHOW_PROCESSING_CENTERS_BY_PLANT", (Location plant) -> {
                // Display.getCurrent() returns a display only on the UI thread, so this handler
                // relies on being called there; the change itself is applied 250 ms later.
                Display.getCurrent().timerExec(250, () -> {
                    selectedPlant.setValue(plant);
                    // Refreshes the part, whose label depends on selectedPlant, and then re-runs
                    // the viewer filter through refresh so rows from other plants drop out.
                    updatePart();
                    tableView.refresh();
                    // "Show all" is enabled only while a plant filter is active; posting null
                    // clears the filter and disables it again.
                    showAll.setEnabled(plant != null);
                });
            });
        });

        // A new center belongs to the current scenario. Its plant is the filtered plant if there
        // is one, otherwise the scenario's first PLANT location, otherwise null when no plant
        // exists.
        setNewObjectCreator(()-> {
            ProcessingCenter pc = DatamodelFactory.eINSTANCE.createProcessingCenter();
            pc.setScenario(dataBindings.scenarioObservable.getValue());
            if(selectedPlant.getValue() != null)
                pc.setPlant(selectedPlant.getValue());
            else
                pc.setPlant(dataBindings.scenarioObservable.getValue().getLocations().stream().filter(loc-> loc.getType() ==LocationType.PLANT).findFirst().orElse(null));
            return pc;
        });

        //remove production properties records when removing processing center
        Function<ProcessingCenter, List<Command>> beforeObjectRemoveAction = center -> {
            // Builds one RemoveCommand per production parameter record, taking each record out of
            // the scenario's record list. An empty record list yields an empty command list.
            List<Command> commands = new ArrayList<>();
            center.getProductionParametersRecords().forEach(pprecord ->{
                commands.add(
                        RemoveCommand
                                .create(
                                        CommandsManager.getEditingDomain(),
                                        dataBindings.scenarioObservable.getValue(),
                                        DatamodelPackage.Literals.SCENARIO__PRODUCTION_PARAMETERS_RECORDS,
                                        pprecord)
                );
            });
            return commands;
        };

        // The table runs these commands along with the removal, so a center's records do not stay
        // in the scenario after the center is deleted.
        compositeTable.addBeforeRemoveObjectAction(beforeObjectRemoveAction);

        //copy production properties records when copying processing center
        compositeTable.setCopyPostProcessor((oldCenter, newCenter) -> {
            CompoundCommand cc = new CompoundCommand();
            // The loop runs over a snapshot of newCenter's record list rather than the live EMF
            // list.
            ArrayList<ProductionParametersRecord> productionParametersRecords = new ArrayList<>(newCenter.getProductionParametersRecords());
            productionParametersRecords.forEach(pprecord ->{
                // Each record of newCenter gets an AddCommand into oldCenter's production
                // parameter records feature.
                Command addCommand = AddCommand.create(
                        CommandsManager.getEditingDomain(),
                        oldCenter,
                        DatamodelPackage.Literals.PROCESSING_CENTER__PRODUCTION_PARAMETERS_RECORDS,
                        pprecord);
                cc.append(addCommand);
            });
            // All adds sit in one CompoundCommand, so they execute and undo as a single step; with
            // no records the compound is empty.
            return List.of(cc);
        });

        // Watches each center's record and unavailability lists so the summary columns update,
        // refreshing through asyncExec so the table is redrawn after the current UI event.
        new ListContentsChangeManager(dataBindings.processingCentersObservable)
                .addStructuralFeature(DatamodelPackage.Literals.PROCESSING_CENTER__PRODUCTION_PARAMETERS_RECORDS)
                .addStructuralFeature(DatamodelPackage.Literals.ASSET__PLANNED_UNAVAILABILITIES)
                .addStructuralFeature(DatamodelPackage.Literals.ASSET__UNPLANNED_UNAVAILABILITIES)
                .addChildListContentsChangeListeners(listener -> Display.getCurrent().asyncExec(()->compositeTable.refresh()))
                .addListContentsChangeListener(listener -> Display.getCurrent().asyncExec(()->compositeTable.refresh()))
                .addListContentStateChangeListener(listener -> Display.getCurrent().asyncExec(()->compositeTable.refresh()))
                .initialize();
        // Watches location names so the plant column, which shows names, stays current. This
        // refresh is synchronous, unlike the one above.
        new ListContentsChangeManager(dataBindings.locationsObservable)
                .addStructuralFeature(DatamodelPackage.Literals.NAMEABLE_OBJECT__NAME)
                .addChildListContentsChangeListeners(listener -> compositeTable.refresh())
                .addListContentsChangeListener(listener -> compositeTable.refresh())
                .addListContentStateChangeListener(listener -> compositeTable.refresh())
                .initialize();
    }

    @Override
    protected String getPartLabel() {
        // With a plant selected, the label becomes the plant-specific format filled with that
        // plant's name; otherwise it is the generic processing centers title.
        return selectedPlant.getValue() == null
                ? Messages.messages().TREE_ELEMENT_PROCESSING_CENTERS
                : Messages.messages().PROCESSING_CENTERS_OF_PLANT_FORMAT.formatted(selectedPlant.getValue().getName());
    }

    private String productionParametersToString(List<ProductionParametersRecord> records) {
        // Null or empty gives NOT_SET, one record gives ONE_ITEM, and more give the count plus
        // ITEMS, for example 3 records give "3 " followed by ITEMS.
        if(records != null && !records.isEmpty())
            if (records.size() == 1)
                return Messages.messages().ONE_ITEM;
            else
                return records.size() +" "+ Messages.messages().ITEMS;
        return Messages.messages().NOT_SET;
    }


    @Override
    protected void initializeToolBarItems(ToolBar toolBar) {
        ToolbarUtils.addCommandItem(toolBar, IconsMapping.ADD, "", () -> compositeTable.addElement())
                .setText(Messages.messages().ADD_NEW);
        ToolbarUtils.addCommandItem(toolBar, IconsMapping.COPY, Messages.messages().TOOLBAR_COPY, () -> compositeTable.copyElement())
                .setText(Messages.messages().TOOLBAR_COPY);
        ToolItem removeItem = ToolbarUtils.addCommandItem(toolBar, IconsMapping.REMOVE, "", () -> compositeTable.removeElement());
        removeItem.setText(Messages.messages().REMOVE_SELECTED);
        removeItem.setToolTipText(Messages.messages().DELETE_OBJECTS_AND_REFS);
        ToolbarUtils.addSeparator(toolBar);
        // Clears the plant filter by posting the same message with a null plant, so the
        // subscription handler does the actual reset.
        showAll = ToolbarUtils.addCommandItem(toolBar, IconsMapping.DELETE_FILTER, Messages.messages().SHOW_ALL_PROCESSING_CENTERS, () -> messageManager.post("SHOW_PROCESSING_CENTERS_BY_PLANT", null));
        showAll.setText(Messages.messages().SHOW_ALL_PROCESSING_CENTERS);
        // Starts disabled because no plant is selected when the page opens.
        showAll.setEnabled(false);
    }

    private void setupPlantFilter(TableView<ProcessingCenter> tableView) {
        ViewerFilter viewerFilter = new ViewerFilter() {
            @Override
            public boolean select(Viewer viewer, Object parentElement, Object element) {
                //add plant filter
                if(selectedPlant.getValue() != null)
                {
                    ProcessingCenter pc = (ProcessingCenter)element;
                    // Plants are compared by reference, so a center passes only if it points to
                    // the same Location instance that is selected.
                    if(pc.getPlant() != selectedPlant.getValue())
                        return false;
                }
                return true;
            }
        };
        tableView.addFilter(viewerFilter);
        // The existing items are updated with an empty property array so the new filter applies to
        // rows already shown.
        tableView.update(tableView.getTable().getItems(), new String[0]);
    }

}
