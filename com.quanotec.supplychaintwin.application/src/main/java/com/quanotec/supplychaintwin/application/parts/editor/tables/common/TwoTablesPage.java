/*
 * Builds an editor page with a main table and a second table split side by side. Selecting a row
 * in the main table posts that object on a message topic. The second table listens on that topic
 * and checks the rows that the object holds through a given reference. Checking or unchecking rows
 * in the second table runs a replace command on the editing domain's command stack, which rewrites
 * that reference on the stored object. The constructor registers these handlers as after-create
 * actions, so they only take effect once createControls builds the tables.
 */
package com.quanotec.supplychaintwin.application.parts.editor.tables.common;

import com.quanotec.desktop.ui.views.HorizontalSashForm;
import com.quanotec.desktop.ui.views.TableView;
import com.quanotec.desktop.ui.views.ToolBarComposite;
import com.quanotec.desktop.utils.ToolbarUtils;
import com.quanotec.emf.commands.CommandsManager;
import com.quanotec.supplychaintwin.application.parts.editor.AbstractTablePart;
import com.quanotec.supplychaintwin.application.parts.editor.treeelements.TreeElementType;
import com.quanotec.supplychaintwin.application.utils.IconsMapping;
import com.quanotec.supplychaintwin.application.utils.ReplaceObjectsCommand;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.utils.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.databinding.observable.value.WritableValue;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class TwoTablesPage<T extends EObject, E extends EObject> extends AbstractTablePage {

	private ToolBar toolBar;
	protected CompositeTable<T> compositeMainTable;
	protected CompositeTable<E> compositeSecondTable;
	private EReference contentsSecondFeatureInMainFeature;
	private String topicMessage;
	private String subscribeTopic;
	
	private ToolItem refreshItem;
	private boolean checkbox;

	/**
	 * Holds the main-table object whose reference the second table currently shows. While it is
	 * null, changes to checked rows in the second table are not written back.
	 */
	private IObservableValue<T> objectGroupObservable = new WritableValue();

	public TwoTablesPage(
			AbstractTablePart tablePart,
			String topicMessage,
			EReference contentsMainFeature,
			EReference contentsSecondFeature, EReference contentsSecondFeatureInMainFeature,
			TreeElementType treeElementType, String subscribeTopic) {
		super(tablePart, treeElementType);
		this.topicMessage = topicMessage;
		this.subscribeTopic = subscribeTopic;
		this.contentsSecondFeatureInMainFeature = contentsSecondFeatureInMainFeature;
		// Both tables share the part's data bindings, message manager, event broker and data
		// source, so messages posted by one reach handlers registered by the other.
		this.compositeMainTable = new CompositeTable(contentsMainFeature, tablePart.dataBindings,
				tablePart.messageManager, tablePart.eventBroker, tablePart.dataSource);
		this.compositeSecondTable = new CompositeTable(contentsSecondFeature, tablePart.dataBindings,
				tablePart.messageManager, tablePart.eventBroker, tablePart.dataSource);

		// Passes false, so by default the main table is created without checkboxes. The second
		// table always gets checkboxes in createControls.
		fillSettingForPage(tablePart.parent, false);
	}

	public TwoTablesPage<T, E> addAdditionalsActionAfterSetData(Consumer<TableView<T>> action) {
		compositeMainTable.addAdditionalActionsAfterSetData(action);
		return this;
	}

	/**
	 * Установка настроек для двух таблиц страницы
	 */
	protected void fillSettingForPage(Composite parent, boolean checkbox) {
		this.checkbox = checkbox;
		
		// refreshItem is only assigned when the toolbar is built in createControls. It starts
		// disabled and follows the performance-mode flag carried in each event.
		eventBroker.subscribe("PERFORMANCE_MODE_CHANGE", e -> {
			boolean performanceMode = (boolean) e.getProperty(IEventBroker.DATA);
			refreshItem.setEnabled(performanceMode);  
		});
		
		compositeMainTable.addAdditionalActionsAfterCreateTable(tableView -> {
			// When the tree selects this page's element type, the first row of the main table is
			// selected and revealed (the true argument). An empty table is left untouched.
			messageManager.subscribe("TREE_ELEMENT_TYPE_SELECTED_EVENT", type -> {
				if (type == treeElementType) {
					if (tableView != null && tableView.getData(0) != null) {
						Object obj = (Object) tableView.getData(0);
						tableView.setSelection(obj != null ? new StructuredSelection(obj) : new StructuredSelection(),
								true);
					}
				}
			});

			// Each selection change is posted on topicMessage, which the second table's subscriber
			// receives.
			tableView.addSelectedItemChangedHandler(objectGroup -> {
				messageManager.post(topicMessage, objectGroup);
			});
		});
		compositeMainTable.setCascadeRemoveObjects(true);

		compositeSecondTable.addAutoUpdateFeatures(DatamodelPackage.Literals.SCENARIO__BEGIN_DATE);
		compositeSecondTable.addAdditionalActionsAfterCreateTable(tableView -> {
			// Writes the checked rows into the selected object's reference through the command
			// stack, so the edit joins the editing domain's undo history.
			tableView.addCheckedItemsChangedHandler(checkedProducts -> {
				if (objectGroupObservable.getValue() != null)
					CommandsManager.getEditingDomain().getCommandStack()
							.execute(new ReplaceObjectsCommand(eventBroker, objectGroupObservable.getValue(),
									contentsSecondFeatureInMainFeature, checkedProducts, false));
			});
			// A null selection clears all checks by passing an empty list. Otherwise the current
			// contents of the reference become the checked set.
			messageManager.subscribe(topicMessage, (T objectGroup) -> {
				objectGroupObservable.setValue(objectGroup);
				
				tableView.checkItems(
						objectGroup == null ? new ArrayList() : (List) objectGroup.eGet(contentsSecondFeatureInMainFeature));
				tableView.refresh();
			});

			// The event data is a Pair whose second element is the changed object. Checks are only
			// reloaded when it is the object currently shown, so changes to other objects leave
			// the second table as it is.
			eventBroker.subscribe(subscribeTopic, l -> {
				Pair<List<Object>, T> pair = (Pair<List<Object>, T>) l.getProperty(IEventBroker.DATA);
				T objectGroup = pair.second;
				if (objectGroup == objectGroupObservable.getValue()) {
					tableView.checkItems((List) objectGroup.eGet(contentsSecondFeatureInMainFeature));
				}
			});
		});
	}

	public TwoTablesPage<T, E> addAdditionalActionsAfterCreateMainTable(Consumer<TableView<T>> action) {
		compositeMainTable.addAdditionalActionsAfterCreateTable(action);
		return this;
	}

	@Override
	public void createControls(Composite parent) {
		// The first pane holds the toolbar above the main table and the second pane holds the
		// second table. The sash weights 60 and 40 split the space between them.
		List<Consumer<Composite>> consumers = new ArrayList();
		consumers.add(sashPart ->
				new ToolBarComposite(sashPart, this::initializeToolBar, composite -> compositeMainTable.createTable(composite, checkbox, false))
				);
		consumers.add(sashPart -> compositeSecondTable.createTable(sashPart, true, false));

		new HorizontalSashForm(parent, consumers, Arrays.asList(60, 40));
	}

	private void initializeToolBar(Composite parent) {
		toolBar = new ToolBar(parent, SWT.HORIZONTAL);
		initializeToolBarItems(toolBar);
	}

	/**
	 * Добавить элементы на тулбар Добавить, Копировать, Удалить выбранное,
	 * Удалить все Разделитель Обновить
	 */
	protected void initializeToolBarItems(ToolBar toolBar) {
		ToolbarUtils
				.addCommandItem(toolBar, IconsMapping.ADD, "", () -> compositeMainTable.addElement())
				.setText(Messages.messages().ADD_NEW);
		ToolbarUtils.addCommandItem(toolBar, IconsMapping.COPY, Messages.messages().TOOLBAR_COPY,
						() -> compositeMainTable.copyElement())
				.setText(Messages.messages().TOOLBAR_COPY);
		ToolItem removeItem = ToolbarUtils.addCommandItem(toolBar, IconsMapping.REMOVE, "",
				() -> compositeMainTable.removeElement());
		removeItem.setText(Messages.messages().REMOVE_SELECTED);
		removeItem.setToolTipText(Messages.messages().DELETE_OBJECTS_AND_REFS);
		ToolItem removeAllItem = ToolbarUtils.addCommandItem(toolBar, IconsMapping.REMOVE_ALL, "",
				() -> compositeMainTable.removeAllElement());
		removeAllItem.setText(Messages.messages().REMOVE_ALL);
		removeAllItem.setToolTipText(Messages.messages().DELETE_ALL_WITH_REFS);

		ToolbarUtils.addSeparator(toolBar);

		// Refresh reloads both tables together, keeping the checks in the second table consistent
		// with the reloaded main rows.
		refreshItem = ToolbarUtils.addCommandItem(toolBar, IconsMapping.REFRESH, "", () -> {
			compositeMainTable.refresh();
			compositeSecondTable.refresh();
		});
		refreshItem.setText(Messages.messages().toolbar_update);
		refreshItem.setEnabled(false);
	}

}
