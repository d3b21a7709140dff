/*
 * Shows the objects of one containment reference of a model container in a table and lets the user
 * add, copy and remove them through command-stack commands. The container comes from an observable
 * value, and the reference list is watched through EMF data binding, so model changes flow back
 * into the table. `createTable` builds the view and wires the listeners, and the other operations
 * need it to have run first. Removals either delete only the selected objects, or collect every
 * dependent object through inverse references and show the user a confirmation dialog. Hooks can
 * add commands before removals and after copies, and actions can run after the table is built or
 * refilled.
 */
package com.quanotec.supplychaintwin.application.parts.editor.tables.common;

import com.quanotec.desktop.ui.views.TableView;
import com.quanotec.desktop.utils.MessageManager;
import com.quanotec.emf.commands.AddCommand;
import com.quanotec.emf.commands.CommandsManager;
import com.quanotec.supplychaintwin.application.utils.CommandFactory;
import com.quanotec.supplychaintwin.application.utils.DataBindings;
import com.quanotec.supplychaintwin.application.utils.IDataSource;
import com.quanotec.supplychaintwin.application.utils.MessageBoxFactory;
import com.quanotec.supplychaintwin.application.utils.RemoveObjectsCommand;
import com.quanotec.supplychaintwin.application.utils.SelectionDescriptor;
import com.quanotec.supplychaintwin.application.utils.ToStringConverters;
import com.quanotec.supplychaintwin.application.utils.tableview.TableViewerRowVisibilityStateSupport;
import com.quanotec.supplychaintwin.application.utils.tableview.ViewerRowStateChangeListener;
import com.quanotec.supplychaintwin.application.utils.tableview.ViewerRowStateChangedEvent;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.DatamodelFactory;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.Link;
import com.quanotec.supplychaintwin.datamodel.ProductionParametersRecord;
import com.quanotec.supplychaintwin.datamodel.Scenario;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.eclipse.core.databinding.observable.list.IListChangeListener;
import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.core.databinding.observable.list.ListDiffEntry;
import org.eclipse.core.databinding.observable.set.IObservableSet;
import org.eclipse.core.databinding.observable.set.WritableSet;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.databinding.observable.value.WritableValue;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.databinding.EMFObservables;
import org.eclipse.emf.databinding.EMFProperties;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.ECrossReferenceAdapter;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.jface.databinding.viewers.ObservableMapLabelProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewerRow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableItem;

/**
 * Both the listeners and `tableView` are set only in `createTable`, so every public operation
 * except the setters and `add...` registrations needs that call first.
 */
public class CompositeTable<T extends EObject> {
	public static final String ATTR_IS_AVAILABLE_EMPTY = "ATTR_IS_AVAILABLE_EMPTY";

	private List<EStructuralFeature> autoupdateFeatures = new ArrayList<>();
	/**
	 * The default adds no extra commands to a copy.
	 */
	private CopyPostProcessor<T> copyPostProcessor = (original, copy) -> List.of();
	private Supplier<T> newObjectCreator = null;
	/**
	 * By default, "remove all" targets every element currently held in `listAllElements`.
	 */
	private Function<List<T>, List<T>> getObjectsForRemoveAll = listAllElements -> {
		return listAllElements;
	};
	private List<Consumer<TableView<T>>> listAdditionalActionsAfterCreateTable = new ArrayList<>();
	private List<Consumer<TableView<T>>> listAdditionalActionsAfterSetData = new ArrayList<>();
	private MessageManager messageManager;
	private DataBindings dataBindings;
	private IObservableValue<? extends EObject> containerObservable = new WritableValue<>();
	private IEventBroker eventBroker;
	private IDataSource<Scenario> dataSource;
	/**
	 * Set through the UPDATE_RESTRICTION subscription; while true, `listChangeListener` ignores
	 * model diffs, so a bulk removal does not update the table row by row.
	 */
	private boolean updateRestriction = false;
	private boolean cascadeRemoveObjects = false;
	private TableView<T> tableView;
	/**
	 * A separate copy of the container's list, filled by `updateTableViewContent` and edited by
	 * `listChangeListener`; it is what the table shows, not the model list itself.
	 */
	private List<T> listAllElements = new ArrayList<>();
	private IObservableList<T> listAllObservableElements;
	private EReference contentsFeature;
	private Composite parentComposite;

	/**
	 * Elements of the table rows that are currently visible
	 */
	IObservableSet<T> listVisibleElementsInTable = new WritableSet<T>();
	/**
	 * Keeps {@link #listAllElements} in sync with {@link #listAllObservableElements}
	 */
	private IListChangeListener<T> listChangeListener = event -> {
		// While restricted, diffs are dropped entirely, and the caller refills the table
		// afterwards with `updateTableViewContent`.
		if (!updateRestriction) {
			for (ListDiffEntry<? extends T> diffEntry : event.diff.getDifferences()) {
				T element = diffEntry.getElement();
				if (diffEntry.isAddition()) {
					// An addition goes in just after the reported position when the list is longer
					// than position + 1; otherwise it is appended.
					if (listAllElements.size() > diffEntry.getPosition() + 1) {
						listAllElements.add(diffEntry.getPosition() + 1, element);
					} else {
						listAllElements.add(element);
					}
				} else
					listAllElements.remove(element);
			}
			tableView.updateContent();
			tableView.updateView();
			// The view is refreshed and given the updated list before the selection changes, so
			// the row to select exists.
			tableView.setInput(listAllElements);
			// Only the last diff decides the selection: an added element is selected, or after a
			// removal the row at the removed position is selected, with the index kept at least 0.
			if (event.diff.getDifferences().length > 0) {
				ListDiffEntry<? extends T> diff = event.diff
						.getDifferences()[event.diff.getDifferences().length - 1];
				if (diff.isAddition())
					setSelection((T) diff.getElement());
				else
					setSelection(Math.max(0, diff.getPosition()));
			}
		}
	};

	public CompositeTable(EReference contentsFeature, DataBindings dataBindings, MessageManager messageManager,
			IEventBroker eventBroker, IDataSource<Scenario> dataSource) {
		// Uses the scenario observable as the container, so the table lists a reference of the
		// current scenario itself.
		this(contentsFeature, dataBindings, messageManager, eventBroker, dataBindings.scenarioObservable,
				dataSource);
	}

	public CompositeTable(EReference contentsFeature, DataBindings dataBindings, MessageManager messageManager,
			IEventBroker eventBroker, IObservableValue<? extends EObject> containerObservable,
			IDataSource<Scenario> dataSource) {
		this.eventBroker = eventBroker;
		this.dataSource = dataSource;
		this.messageManager = messageManager;
		this.dataBindings = dataBindings;
		this.containerObservable = containerObservable;
		this.contentsFeature = contentsFeature;
		// The default creator asks the datamodel factory for an instance of the reference's target
		// class, and the cast to T is unchecked.
		newObjectCreator = () -> (T) DatamodelFactory.eINSTANCE.create(contentsFeature.getEReferenceType());
	}

	public void setCopyPostProcessor(CopyPostProcessor<T> copyPostProcessor) {
		this.copyPostProcessor = copyPostProcessor;
	}

	public void setNewObjectCreator(Supplier<T> newObjectCreator) {
		this.newObjectCreator = newObjectCreator;
	}

	public void setCascadeRemoveObjects(boolean cascadeRemoveObjects) {
		this.cascadeRemoveObjects = cascadeRemoveObjects;
	}

	public void setGetObjectsForRemoveAll(Function<List<T>, List<T>> getObjectsForRemoveAll) {
		this.getObjectsForRemoveAll = getObjectsForRemoveAll;
	}

	/**
	 * A null varargs array is ignored; features must be added before `createTable`, because only
	 * then are they read to build the label provider.
	 */
	public void addAutoUpdateFeatures(EStructuralFeature... eStructuralFeatures) {
		if (eStructuralFeatures != null)
			autoupdateFeatures.addAll(Arrays.asList(eStructuralFeatures));
	}

	/**
	 * Actions registered after `createTable` has run are never invoked; after-set-data actions, by
	 * contrast, run on every refill.
	 */
	public void addAdditionalActionsAfterCreateTable(Consumer<TableView<T>> action) {
		listAdditionalActionsAfterCreateTable.add(action);
	}

	public void addAdditionalActionsAfterSetData(Consumer<TableView<T>> action) {
		listAdditionalActionsAfterSetData.add(action);
	}

	public void createTable(Composite parent, boolean checkBox, boolean editInExcel) {
		parentComposite = parent;
		// The view starts with an empty list, and `updateTableViewContent` below supplies the real
		// data.
		tableView = new TableView<>(parent, true, Collections.emptyList(), SWT.MULTI,
				checkBox, false);
		tableView.setQuickFilterAllowed(false);

		// Listener to enable highlighting the corresponding table item in the corresponding table for
		// created links etc.
		messageManager.subscribe("CHANGE_SELECTED_OBJECT", this::selectObject);
		messageManager.subscribe("UPDATE_RESTRICTION", e -> this.updateRestriction = (boolean) e);
		messageManager.subscribe("UPDATE", e -> updateTableViewContent());
		// Before the scenario is replaced, the detail observable is disposed and nulled, so it
		// stops tracking the old container; `initObservable` then skips the listener removal for
		// it.
		dataBindings.addBeforeScenarioChangeListener(() -> {
			if (listAllObservableElements != null) {
				listAllObservableElements.dispose();
				listAllObservableElements = null;
			}
		});
		// After the change, a new observable is bound and the table is refilled from the new
		// container.
		dataBindings.addAfterScenarioChangeListener(() -> {
			initObservable();
			updateTableViewContent();
		});
		// With autoupdate features, the label provider observes those features only on visible
		// rows, so a change to one of them redraws the affected row.
		if (!autoupdateFeatures.isEmpty())
			tableView.setLabelProvider(new ObservableMapLabelProvider(
					EMFObservables.observeMaps(listVisibleElementsInTable,
							autoupdateFeatures.toArray(new EStructuralFeature[0]))));

		dataBindings.scenarioObservable.addValueChangeListener(e -> {
			// The visible set is cleared because its elements belong to the previous scenario's
			// rows.
			listVisibleElementsInTable.clear();
			updateTableViewContent();
		});

		var support = new TableViewerRowVisibilityStateSupport(tableView);
		support.addItemStateListener(new ViewerRowStateChangeListener() {
			@Override
			public void itemStateChangedListener(ViewerRowStateChangedEvent event) {
				for (Object row : event.itemsHidden) {
					// Each hidden or shown row is mapped back to its data object through the
					// item's index in the SWT table, keeping `listVisibleElementsInTable` equal to
					// the rows on screen.
					listVisibleElementsInTable.remove(tableView.getData(tableView.getTable().indexOf((TableItem) ((TableViewerRow) row).getItem())));
				}
				for (Object row : event.itemsVisible) {
					listVisibleElementsInTable.add((T)tableView.getData(tableView.getTable().indexOf((TableItem) ((TableViewerRow) row).getItem())));
				}
			}
		});

		listAdditionalActionsAfterCreateTable.forEach(action -> action.accept(tableView));
		// `initObservable` must run before the first refill so that later model changes reach
		// `listChangeListener`.
		initObservable();
		updateTableViewContent();

		if (editInExcel) {
			// The container is passed as a supplier, so Excel editing and file loading use
			// whatever container is current at that moment.
			tableView.getEditingInExcelManager().setDataForEditing(contentsFeature.getEReferenceType(),
					() -> getContainerForNewObject(), dataSource.createExcelTransform(), () -> CommandFactory.CROSS_REFERENCE_ADAPTER);
			tableView.getLoaderFromTXTAndCSVFile().setDataForLoading(contentsFeature.getEReferenceType(),
					() -> getContainerForNewObject(), dataSource.createExcelTransform(), () -> CommandFactory.CROSS_REFERENCE_ADAPTER);
		}

	}

	/**
	 * Updates the table rows of all observed elements.
	 */
	public void refresh() {
		// Does nothing before `createTable`, or while the observable is disposed during a scenario
		// switch.
		if (tableView != null && listAllObservableElements != null) {
			for (T obj: listAllObservableElements) {
				tableView.update(obj, null);
			}
		}
	}
	/**
	 * Creates a new element in the current container and selects it in the table.
	 */
	public void addElement() {
		// Nothing is created when there is no current container.
		if (getContainerForNewObject() != null) {
			T newEObject = newObjectCreator.get();
			// Objects with exactly one ID attribute get their label string passed to the create
			// command as both name values.
			if (isIdObject(newEObject)) {
				String name = ToStringConverters.getLabelStringByObject(newEObject);
				CommandFactory.create(getContainerForNewObject(), name, name, () -> newEObject, true);
			} else
				CommandFactory.create(getContainerForNewObject(), () -> newEObject, true);

			if (newEObject != null) {
				// Selection is deferred with `asyncExec` so that it runs after the table has
				// received the new row.
				Display.getCurrent().asyncExec(() -> tableView.setSelection(new StructuredSelection(newEObject)));
			}
		}
	}

	private EObject getContainerForNewObject() {
		return containerObservable.getValue();
	}

	public void removeElement() {
		IStructuredSelection selection = (IStructuredSelection) tableView.getSelection();
		// Taken before removal so that a nearby row can be selected once the rows have shifted.
		int selectedRowIndex = tableView.getFirstSelectedRowIndex();
		List<T> selectedObjects = selection.toList();
		boolean removeResult = false;
		if (!selectedObjects.isEmpty()) {
			// Raises the restriction, so the per-diff listener stays quiet during the removal;
			// UPDATE then triggers one refill through its subscription.
			eventBroker.send("UPDATE_RESTRICTION", true);
			if (cascadeRemoveObjects)
				removeResult = cascadeRemoveObjects(selectedObjects);
			else
				removeResult = removeElementInternal(selectedObjects);
			eventBroker.send("UPDATE_RESTRICTION", false);
			eventBroker.send("UPDATE", null);
			updateTableViewContent();
			// Row 0 stays selected when the first selected row was 0; otherwise the row above is
			// selected, so removing from row 3 selects row 2. A negative index selects nothing,
			// and neither does a cancelled cascade dialog.
			if (removeResult) {
				if (selectedRowIndex == 0) {
					Display.getCurrent().asyncExec(() -> tableView.setSelectedRowIndex(0));
				} else if (selectedRowIndex - 1 >= 0) {
					Display.getCurrent().asyncExec(() -> tableView.setSelectedRowIndex(selectedRowIndex - 1));
				}
			}
		}
	}

	/**
	 * Selects the given object and reveals it, or clears the selection if the object is null
	 * @param obj
	 */
	public void setSelection(Object obj) {
		tableView.setSelection(obj != null ? new StructuredSelection(obj) : new StructuredSelection(), true);
	}

	public T getFirstSelectedObject() {
		// Takes the row index, not the selection object, so its result follows the view's row
		// order.
		return tableView.getItem(tableView.getFirstSelectedRowIndex());
	}

	@FunctionalInterface
	public interface CopyPostProcessor<T> {
		List<Command> postProcess(T original, T copy);
	}

	public void copyElement() {
		// Only the first selected object is copied, even in a multi-selection.
		T selectedEObject = (T) ((IStructuredSelection) tableView.getSelection()).getFirstElement();
		if (selectedEObject != null) {
			CompoundCommand compoundCommand = new CompoundCommand();
			// The copy command is given the selected row index.
			AddCommand<T> copyCommand = CommandFactory.copy(selectedEObject, tableView.getFirstSelectedRowIndex(),
					true, false);
			compoundCommand.append(copyCommand);

			T newEObject = copyCommand.getObject();
			// Post-processor commands are appended after the copy, so they execute after it within
			// the one compound command and are undone with it as one step.
			copyPostProcessor.postProcess(selectedEObject, newEObject).forEach(compoundCommand::append);

			CommandsManager.getEditingDomain().getCommandStack().execute(compoundCommand);
			Display.getCurrent().asyncExec(() -> tableView.setSelection(new StructuredSelection(newEObject)));
		}
	}

	public void removeAllElement() {
		if (cascadeRemoveObjects)
			cascadeRemoveObjects(getObjectsForRemoveAll.apply(listAllElements));
		else {
			// The removal map is keyed by container and then by reference; here it has the single
			// entry container → `contentsFeature` → targeted elements, so the dialog never shows
			// the cascade note.
			Map<EObject, Map<EReference, Set<EObject>>> map = new HashMap<>();
			Map<EReference, Set<EObject>> childMap = new HashMap<>();
			List<T> elementsForRemove = getObjectsForRemoveAll.apply(listAllElements);
			childMap.put(contentsFeature, new HashSet<>(elementsForRemove));
			map.put(containerObservable.getValue(), childMap);
			if (openDeleteConfirmationDialog(map, elementsForRemove)) {
				CompoundCommand command = new CompoundCommand();
				// The before-remove-all actions produce commands for each element, and these are
				// appended ahead of the removal so they execute first.
				elementsForRemove.forEach(obj -> beforeRemoveAllObjectsActions
						.forEach(f -> f.apply(obj).forEach(command::append)));
				command.append(new RemoveObjectsCommand(eventBroker, map, null));
				CommandsManager.getEditingDomain().getCommandStack().execute(command);
			}
		}
	}

	private void updateTableViewContent() {
		if (contentsFeature != null && getContainerForNewObject() != null) {
			// The list read from the container is copied, so later edits by `listChangeListener`
			// touch only the table's list.
			listAllElements = new ArrayList<>((List<T>) getContainerForNewObject().eGet(contentsFeature));
		} else {
			listAllElements = new ArrayList<>();
		}
		tableView.setData(listAllElements);
		tableView.setInput(listAllElements);
		tableView.updateContent();
		tableView.updateView();
		// After-set-data actions run on every refill, including those caused by scenario changes
		// and UPDATE messages.
		listAdditionalActionsAfterSetData.forEach(run -> run.accept(tableView));
	}

	private void initObservable() {
		if (contentsFeature != null && containerObservable != null) {
			if (listAllObservableElements != null) {
				// Detaching from the old observable prevents the listener from firing twice per
				// change once the new observable is attached.
				listAllObservableElements.removeListChangeListener(listChangeListener);
			}
			// `observeDetail` follows the container observable, so the list tracks the reference
			// of whichever container is current.
			listAllObservableElements = EMFProperties.<T>list(contentsFeature).observeDetail(containerObservable);
			listAllObservableElements.addListChangeListener(listChangeListener);
		}
	}

	private void selectObject(SelectionDescriptor selectionDescriptor) {
		IStructuredSelection tableViewSelection = (IStructuredSelection) tableView.getSelection();
		// The selection is replaced only when the requested object is not already first in the
		// selection (identity comparison), which avoids redundant selection events.
		if (selectionDescriptor != null && tableViewSelection != null
				&& tableViewSelection.getFirstElement() != selectionDescriptor.getSelection())
			tableView.setSelection(new StructuredSelection(selectionDescriptor.getSelection()));
	}

	private boolean isIdObject(T object) {
		// True only for exactly one ID attribute; classes with none or several take the plain
		// create path.
		if (object.eClass().getEAllAttributes().stream().filter(attr -> attr.isID()).count() == 1)
			return true;
		return false;
	}

	public void addBeforeRemoveObjectAction(Function<T, List<Command>> action) {
		beforeObjectRemoveActions.add(action);
	}

	/**
	 * Consulted by both the single-selection removal and the cascade removal, not by "remove all".
	 */
	private List<Function<T, List<Command>>> beforeObjectRemoveActions = new ArrayList<>();

	public void addBeforeRemoveAllObjectsAction(Function<T, List<Command>> action) {
		beforeRemoveAllObjectsActions.add(action);
	}

	/**
	 * Used only on the non-cascade "remove all" path.
	 */
	private List<Function<T, List<Command>>> beforeRemoveAllObjectsActions = new ArrayList<>();

	/**
	 * Remove objects without dependencies
	 * @param selectedObjects
	 */
	private boolean removeElementInternal(List<T> selectedObjects) {
		CompoundCommand compoundCommand = new CompoundCommand();
		for (T obj : selectedObjects) {
			if (obj != null) {
				// Each object's before-remove commands are appended ahead of its own remove
				// command.
				beforeObjectRemoveActions.forEach(f -> f.apply(obj).forEach(compoundCommand::append));
				compoundCommand.append(CommandFactory.remove(obj, false));
			}
		}
		// The whole selection is removed as one undoable compound command, and the method always
		// reports success.
		CommandsManager.getEditingDomain().getCommandStack().execute(compoundCommand);
		return true;
	}

    /**
     * Recursively collects data about the objects to be removed.
     * The data collected in the map is intended for two purposes:
     * 1) formation of a text message for verification intentions erase, with the aim of explaining to the user about
     * the hidden part of the hierarchy associated with by composition of objects.
     * 2) creating a command to remove cascades, which stores all requisite data on objects removed.
     *
     * @param object
     * @param mapWithData a map in which data on removed objects is stored.
     * @param command
     */
	private void getObjectsToBeRemoved(EObject object, Map<EObject, Map<EReference, Set<EObject>>> mapWithData,
									   CompoundCommand command) {
        // Get hidden links. A "hidden" connection is a reference to an object to be removed.
		for (EStructuralFeature.Setting setting : CommandFactory.CROSS_REFERENCE_ADAPTER.getInverseReferences(object)) {
            // Each inverse setting names an object and a feature that refer to `object`; what is
            // removed depends on the kind of that reference.
            EStructuralFeature feature = setting.getEStructuralFeature();
            if (feature instanceof EReference reference) {
                EObject eObject = setting.getEObject();
                // A containment reference means `object` itself is removed from its containment
                // feature in the current container.
                if (reference.isContainment()) {
                    // If the link is of a containment type, then remove is performed from the detail container
                    fillDataForRemoveObject(mapWithData, containerObservable.getValue(),
                            object.eContainmentFeature(), object);
                } else if (!reference.isContainer()) {
                	// In a multi-valued reference, only `object` is taken out of the referencing
                	// list, and the referrer stays.
                	if (reference.isMany()) {
                		fillDataForRemoveObject(mapWithData, eObject, reference, object);
                	} else if (eObject instanceof Scenario) {
                		// A single-valued reference from the scenario is cleared with a
                		// set-to-null command rather than by removing anything.
                		command.append(SetCommand.create(CommandsManager.getEditingDomain(), eObject, reference, null));
                	} else if (eObject instanceof Link) {
                		// A link that refers to the removed object is treated as removed too, so
                		// the walk recurses into the link to collect the link and its own
                		// dependents.
                		getObjectsToBeRemoved(eObject, mapWithData, command);
                	} else if (eObject instanceof ProductionParametersRecord productionRecord) {
                        // A production record is removed both from its processing center's record
                        // list (if it has a center) and from its own containment feature in the
                        // container.
                        if (productionRecord.getProcessingCenter() != null) {
							fillDataForRemoveObject(mapWithData, productionRecord.getProcessingCenter(),
									DatamodelPackage.Literals.PROCESSING_CENTER__PRODUCTION_PARAMETERS_RECORDS, productionRecord);
						}
						fillDataForRemoveObject(mapWithData, containerObservable.getValue(),
                                eObject.eContainmentFeature(), eObject);
					} else {
                        // Otherwise the referencing object itself is removed from the container.
                        fillDataForRemoveObject(mapWithData, containerObservable.getValue(),
                                eObject.eContainmentFeature(), eObject);
                    }
                }
            }
		}
	}

	private void fillDataForRemoveObject(Map<EObject, Map<EReference, Set<EObject>>> removeObjectsByReference,
										 EObject container, EReference reference, EObject removeObject) {
		// A `LinkedHashSet` drops duplicates, such as an object reached through two paths, and
		// keeps insertion order.
		removeObjectsByReference.computeIfAbsent(container, k -> new HashMap<>())
				.computeIfAbsent(reference, k -> new LinkedHashSet<>()).add(removeObject);
	}

	private boolean cascadeRemoveObjects(List<T> elements) {
		CompoundCommand command = new CompoundCommand();
		// The before-remove commands go into the compound command that `RemoveObjectsCommand`
		// receives as its third argument.
		elements.forEach(obj -> beforeObjectRemoveActions.forEach(f -> f.apply(obj).forEach(command::append)));
		Map<EObject, Map<EReference, Set<EObject>>> removeObjects = new HashMap<>();
		// A fresh adapter is set on the current container and stored in the shared static field,
		// so the inverse-reference lookups below reflect the container's current contents.
		CommandFactory.CROSS_REFERENCE_ADAPTER = new ECrossReferenceAdapter();
		CommandFactory.CROSS_REFERENCE_ADAPTER.setTarget(containerObservable.getValue());

		elements.forEach(elem -> getObjectsToBeRemoved(elem, removeObjects, command));
		// Nothing is executed when the user cancels; the before-remove commands built above are
		// then discarded.
		if (openDeleteConfirmationDialog(removeObjects, elements)) {
			CommandsManager.getEditingDomain().getCommandStack()
					.execute(new RemoveObjectsCommand(eventBroker, removeObjects, command));
			return true;
		} else
			return false;
	}

    /**
     * Opens a dialog box for confirming the removal of an object
     * Used Message Box Factory
     *
     * @param removeObjects map with hidden objects
     * @param elements      list of selected objects
     *
     * @return true Yes/OK
     *              false Cancel/No
     */
	private boolean openDeleteConfirmationDialog(Map<EObject, Map<EReference, Set<EObject>>> removeObjects,
			List<? extends EObject> elements) {
		// An empty list returns false without showing a dialog.
		if (!elements.isEmpty()) {
			StringBuilder textMessage = new StringBuilder();

			// One element is named by its user-friendly name; several are described by their count
			// plus the label of the first, for example "... 3 <label>(s)?".
			if (elements.size() == 1) {
				textMessage.append(Messages.messages().DO_YOU_WANT_TO_REMOVE + " "
						+ ToStringConverters.getUserFriendlyName(elements.get(0)) + "?\n");
			} else {
                textMessage.append(Messages.messages().DO_YOU_WANT_TO_REMOVE + " " + elements.size() + " "
						+ ToStringConverters.getLabelStringByObject(elements.get(0)) + "(s)?\n");
            }

			// The cascade note appears only when objects are removed from more than one container.
			if (removeObjects.size() > 1) {
				textMessage.append("\n" + Messages.messages().CASCADE_REMOVAL_NOTE + "\n");
				removeObjects.forEach((container, map) -> map.forEach((reference, setRemoveObjects) -> {
					if (reference.isContainment()) {
						EObject obj = setRemoveObjects.iterator().next();
						// Only containment groups whose first object has a different simple class
						// name from the first selected element are listed, each with its count, so
						// the user sees the extra kinds of objects being deleted.
						if (!elements.get(0).getClass().getSimpleName().equals(obj.getClass().getSimpleName())) {
							textMessage.append("- " + ToStringConverters.getLabelStringByObject(obj) + ": "
									+ setRemoveObjects.size() + "\n");
						}
					}
				}));
			}

			// Only an OK answer confirms; Cancel or closing the dialog returns false.
			if (SWT.OK == MessageBoxFactory.createMessageBox(new Shell(), SWT.ICON_QUESTION | SWT.OK | SWT.CANCEL,
					Messages.messages().DELETE_CONFIRMATION, textMessage.toString())) {
				return true;
			}
		}
		return false;
	}
}
