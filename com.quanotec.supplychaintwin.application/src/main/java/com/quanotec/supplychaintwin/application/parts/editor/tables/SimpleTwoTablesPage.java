/*
 * Shows a two-pane editor page: the left table lists the objects from getMainList, and the right
 * table lists the blocks held in the selected object's referenceForSecondObjects list. The
 * constructor builds a detail list that follows selectedMainObjectsObservable, so picking a row on
 * the left points the right table at that object's blocks. createControls builds both panes, each
 * with a toolbar above its table; the right toolbar also has up and down buttons for reordering.
 * Subclasses supply the main list, the main-table columns, the nested lists to watch and each
 * block's description text. Selection changes go out through messageManager as
 * PROPERTY_SELECTION_CHANGED.
 */
package com.quanotec.supplychaintwin.application.parts.editor.tables;

import com.quanotec.desktop.binding.ListContentsChangeManager;
import com.quanotec.desktop.ui.columndescriptors.IEMFColumn;
import com.quanotec.desktop.ui.views.HorizontalSashForm;
import com.quanotec.desktop.ui.views.TableView;
import com.quanotec.desktop.ui.views.ToolBarComposite;
import com.quanotec.desktop.utils.ToolbarUtils;
import com.quanotec.supplychaintwin.application.parts.editor.AbstractTablePart;
import com.quanotec.supplychaintwin.application.parts.editor.tables.common.AbstractTablePage;
import com.quanotec.supplychaintwin.application.parts.editor.treeelements.TreeElementType;
import com.quanotec.supplychaintwin.application.utils.CommandFactory;
import com.quanotec.supplychaintwin.application.utils.IconsMapping;
import com.quanotec.supplychaintwin.application.utils.SelectionDescriptor;
import com.quanotec.supplychaintwin.application.utils.Utils;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.DatamodelFactory;

import java.util.List;

import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.core.databinding.observable.value.WritableValue;
import org.eclipse.emf.databinding.EMFProperties;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.jface.databinding.viewers.ObservableListContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;

/**
 * Класс для окон с двумя таблицами, в которых в первой содержатся некие
 * объекты, а во вторая представляет собой набор блоков, которые можно
 * передвигать и добавлять и в которых по базовому алгоритму происходят
 * перемещения элементов, как и в правилах выбора.
 *
 */

public abstract class SimpleTwoTablesPage<T extends EObject, R extends EObject> extends AbstractTablePage {

	/**
	 * Holds the main object selected on the left; until a row is chosen its value is null, and the
	 * detail list is then empty.
	 */
	protected WritableValue<T> selectedMainObjectsObservable = new WritableValue<>();
	/**
	 * The selected object's block list, read by the right table, its index column and its toolbar.
	 */
	protected IObservableList<R> listSecondObjectsObservable;
	protected TableView<T> mainTableView;
	protected TableView<R> secondTableView;
	/**
	 * Read with eGet and cast to List in the selection handler, so it must be a many-valued
	 * feature of the main class.
	 */
	protected EStructuralFeature referenceForSecondObjects;
	protected EClass mainObject;
	protected EClass secondObject;

	protected SimpleTwoTablesPage(
			AbstractTablePart tablePart,
			TreeElementType treeElementType,
			EStructuralFeature referenceForSecondObjects,
			EClass mainObject,
			EClass secondObject) {
		super(tablePart, treeElementType);
		this.referenceForSecondObjects = referenceForSecondObjects;
		this.secondObject = secondObject;
		this.mainObject = mainObject;

		// observeDetail switches this list to the new object's feature list whenever
		// selectedMainObjectsObservable changes, so it is built here, before either table that
		// reads it.
		listSecondObjectsObservable = 
				EMFProperties
				.list(referenceForSecondObjects)
				.observeDetail(selectedMainObjectsObservable);
	}

	protected abstract void actionAfterCreateMainTable(TableView<T> mainTableView);

	protected abstract List<T> getMainList();

	protected abstract EStructuralFeature[] getInternalLists();

	protected abstract String getBlockDescription(R block);

	@Override
	public void createControls(Composite parent) {
		new HorizontalSashForm(
				parent,
				composite -> new ToolBarComposite(
						composite,
						this::createToolBarForMainTable,
						this::createMainTable),
				composite -> new ToolBarComposite(
						composite,
						this::createToolBarForSecondTable,
						this::createSecondTable));
		// On a new scenario both tables re-read and redraw their contents; this needs both views
		// already built by the sash form above.
		eventBroker.subscribe("NEW_SCENARIO", e -> {
			mainTableView.updateContent();
			mainTableView.updateView();
			secondTableView.updateContent();
			secondTableView.updateView();
		});
	}

	private void createMainTable(Composite parent) {
		mainTableView = new TableView<>(parent, getMainList());

		// Subclass columns are added before the content provider and input are set.
		actionAfterCreateMainTable(mainTableView);

		mainTableView.setContentProvider(new ObservableListContentProvider());
		mainTableView.setData(getMainList());
		mainTableView.setInput(getMainList());
		mainTableView.updateContent();
		mainTableView.updateView();

		// Selection requests from elsewhere in the application are routed to selectObject.
		messageManager.subscribe("CHANGE_SELECTED_OBJECT", this::selectObject);

		mainTableView
		.getEditingInExcelManager()
		.setDataForEditing(
				mainObject,
				() -> appData.getScenario(),
				dataSource.createExcelTransform(),
				() -> CommandFactory.CROSS_REFERENCE_ADAPTER);
		
		// The value is set first, so the detail list already holds the new object's blocks before
		// one is selected. A rule with three blocks gets its first block selected on the right; a
		// null or block-less object posts a null property selection instead.
		mainTableView.addSelectedItemChangedHandler(sr -> {
			selectedMainObjectsObservable.setValue(sr);
			if (sr != null && !((List<?>) sr.eGet(referenceForSecondObjects)).isEmpty()) {
				secondTableView.setSelection(
						new StructuredSelection(((List<?>) sr.eGet(referenceForSecondObjects)).get(0)), true);
			} else {
				messageManager.post("PROPERTY_SELECTION_CHANGED", null);
			}
			secondTableView.updateContent();
			secondTableView.updateView();
		});
	}

	private void createSecondTable(Composite parent) {

		secondTableView = new TableView<>(
				parent,
				listSecondObjectsObservable);
		// Sorting is off so rows keep the list order that the up and down buttons change.
		secondTableView.setSortingAllowed(false);

		// Index is 1-based from the list position: the first block shows 1, the third shows 3.
		secondTableView
				.column(p -> listSecondObjectsObservable.indexOf(p) + 1)
				.name(Messages.messages().BLOCK_INDEX);

		((IEMFColumn<?, ?>) secondTableView
				.column(this::getBlockDescription)
				.width(300))
				.name(Messages.messages().column_description);

		secondTableView.setContentProvider(new ObservableListContentProvider());
		secondTableView.setData(listSecondObjectsObservable);
		secondTableView.setInput(listSecondObjectsObservable);
		secondTableView.updateContent();
		secondTableView.updateView();

		// Refreshes the right table when blocks are added, removed or changed, or when the nested
		// lists named by getInternalLists change, so descriptions built from those lists stay
		// current.
		new ListContentsChangeManager(listSecondObjectsObservable)
				.addStructuralFeatures(getInternalLists())
				.addChildListContentsChangeListeners(l -> secondTableView.refresh())
				.addListContentsChangeListener(l -> secondTableView.refresh())
				.addListContentStateChangeListener(l -> secondTableView.refresh())
				.initialize();

		// Also refreshes on any change of the detail list itself, including a switch to another
		// main object.
		listSecondObjectsObservable.addListChangeListener(l -> secondTableView.refresh());
		// A null selection is posted only when there are no blocks; with blocks present, a null
		// selection posts nothing.
		secondTableView.addSelectedItemChangedHandler(p -> {
			if (listSecondObjectsObservable.isEmpty() || p != null) {
				messageManager.post("PROPERTY_SELECTION_CHANGED", p);
			}
		});
	}

	@SuppressWarnings("unchecked")
	private void selectObject(SelectionDescriptor p) {
		IStructuredSelection tableViewSelection = (IStructuredSelection) mainTableView.getSelection();
		// Does nothing for a null descriptor or null selection, and skips setSelection when the
		// requested object is already the first selected element (compared by identity).
		if (p != null && tableViewSelection != null && tableViewSelection.getFirstElement() != p.getSelection()) {
			mainTableView.setSelection(new StructuredSelection(p.getSelection()));
		}
	}

	private void createToolBarForMainTable(Composite parent) {
		ToolBar toolBar = new ToolBar(parent, SWT.HORIZONTAL);
		// New main objects are created from the mainObject EClass and added under the current
		// scenario.
		ToolbarUtils.addCommandItem(toolBar, IconsMapping.ADD, "",
				() -> Utils.addObject(
						mainTableView,
						() -> (T) DatamodelFactory.eINSTANCE.create(mainObject),
						dataBindings.scenarioObservable.getValue(),
						eventBroker));
		ToolbarUtils.addCommandItem(toolBar, IconsMapping.REMOVE, "",
				() -> Utils.removeObject(mainTableView, eventBroker));
	}

	private void createToolBarForSecondTable(Composite parent) {
		ToolBar toolBar = new ToolBar(parent, SWT.HORIZONTAL);

		// New blocks are created from the secondObject EClass and added to the currently selected
		// main object.
		ToolbarUtils.addCommandItem(toolBar, IconsMapping.ADD, "",
				() -> Utils.addObject(
						secondTableView,
						() -> (R) DatamodelFactory.eINSTANCE.create(secondObject),
						selectedMainObjectsObservable.getValue(),
						eventBroker));
		ToolbarUtils.addCommandItem(toolBar, IconsMapping.REMOVE, "",
				() -> Utils.removeObject(secondTableView, eventBroker));
		// Up and down reorder the selected block within the selected main object's
		// referenceForSecondObjects list, which the index column and row order then reflect.
		ToolbarUtils.addCommandItem(toolBar, IconsMapping.UP, "", () -> Utils.moveUpObject(
				secondTableView,
				selectedMainObjectsObservable.getValue(),
				referenceForSecondObjects,
				null));
		ToolbarUtils.addCommandItem(toolBar, IconsMapping.DOWN, "", () -> Utils.moveDownObject(
				secondTableView,
				selectedMainObjectsObservable.getValue(),
				referenceForSecondObjects,
				null));
	}
}
