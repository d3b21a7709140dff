/*
 * Provides the base editor page that wraps a CompositeTable and an optional toolbar. The
 * constructor creates the CompositeTable from the part's data bindings, message manager, event
 * broker and data source, then calls the overridable fillSettingForPage. In that method subclasses
 * queue column actions and auto-update features through chainable setters that forward to the
 * CompositeTable. The table itself is built later in createControls, inside a ToolBarComposite
 * whose toolbar offers add, copy, remove, remove-all and, when requested, a refresh button that
 * only performance-mode events can enable.
 */
package com.quanotec.supplychaintwin.application.parts.editor.tables.common;

import static com.quanotec.supplychaintwin.common.localization.Messages.messages;

import com.quanotec.desktop.ui.views.TableView;
import com.quanotec.desktop.ui.views.ToolBarComposite;
import com.quanotec.desktop.utils.ToolbarUtils;
import com.quanotec.supplychaintwin.application.parts.editor.AbstractTablePart;
import com.quanotec.supplychaintwin.application.parts.editor.treeelements.TreeElementType;
import com.quanotec.supplychaintwin.application.utils.IconsMapping;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class TablePage<T extends EObject> extends AbstractTablePage {

	protected CompositeTable<T> compositeTable;

	private boolean showToolbar = true;
	private boolean openInExcelTable = false;
	private boolean refreshButton = false;
	private ToolItem refreshItem;
	/**
	 * Stored by fillSettingForPage and passed to createTable when the contents are built.
	 */
	private boolean checbox = false;

	public TablePage(AbstractTablePart tablePart, EReference contentsFeature, TreeElementType treeElementType, boolean openInExcelTable, boolean refreshButton) {
		super(tablePart, treeElementType);
		this.openInExcelTable = openInExcelTable;
		this.refreshButton = refreshButton;
		compositeTable = new CompositeTable<>(contentsFeature, tablePart.dataBindings,
				tablePart.messageManager, tablePart.eventBroker, tablePart.dataSource);
		// Because this call is made from the constructor, an override runs before the subclass
		// constructor body; subclass fields assigned after super(...) still hold their defaults
		// here and can only be read safely inside deferred actions.
		fillSettingForPage(tablePart.parent, false);
	}
	
	protected void fillSettingForPage(Composite parent, boolean checbox) {
		this.checbox = checbox;
		// The subscription is made during construction, before any toolbar exists, which is why
		// refreshItem is checked for null; the DATA property is cast to Boolean and directly
		// enables or disables the refresh button.
		eventBroker.subscribe("PERFORMANCE_MODE_CHANGE", e -> {
			boolean performanceMode = (Boolean)e.getProperty(IEventBroker.DATA);
			if (refreshButton && refreshItem != null) {
				refreshItem.setEnabled(performanceMode);
			}
		});
	}

	/**
	 * Like the setters below, this forwards to the CompositeTable and returns this so that calls
	 * can be chained.
	 */
	public TablePage<T> addAdditionalsActionAfterCreateTable(Consumer<TableView<T>> action) {
		compositeTable.addAdditionalActionsAfterCreateTable(action);
		return this;
	}

	public TablePage<T> addAdditionalsActionAfterSetData(Consumer<TableView<T>> action) {
		compositeTable.addAdditionalActionsAfterSetData(action);
		return this;
	}

	public TablePage<T> setNewObjectCreator(Supplier<T> creator) {
		compositeTable.setNewObjectCreator(creator);
		return this;
	}
	
	public TablePage<T> setCopyPostProcessor(CompositeTable.CopyPostProcessor<T> copyPostProcessor) {
		compositeTable.setCopyPostProcessor(copyPostProcessor);
		return this;
	}

	public TablePage<T> setGetObjectsForRemoveAll(Function<List<T>, List<T>> getObjectsForRemoveAll) {
		compositeTable.setGetObjectsForRemoveAll(getObjectsForRemoveAll);
		return this;
	}

	public TablePage<T> setCascadeRemoveObjects(boolean cascadeRemoveObjects) {
		compositeTable.setCascadeRemoveObjects(cascadeRemoveObjects);
		return this;
	}

	public TablePage<T> addAutoUpdateFeatures(EStructuralFeature... eStructuralFeatures) {
		compositeTable.addAutoUpdateFeatures(eStructuralFeatures);
		return this;
	}
	
	@Override
	public void createControls(Composite parent) {
		// ToolBarComposite receives two callbacks, one that builds the toolbar and one that builds
		// the table; without the toolbar, only the table is built.
		if (showToolbar) {
			new ToolBarComposite(parent, this::initializeToolBar, this::initContents);
		} else {
			initContents(parent);
		}
	}

	public void refresh() {
		compositeTable.refresh();
	}

	private void initContents(Composite parent) {
		compositeTable.createTable(parent, checbox, openInExcelTable);
	}

	private void initializeToolBar(Composite parent) {
		ToolBar toolBar = new ToolBar(parent, SWT.HORIZONTAL);
		initializeToolBarItems(toolBar);
	}

	protected void initializeToolBarItems(ToolBar toolBar) {
		// Add item
		ToolbarUtils.addCommandItem(toolBar, IconsMapping.ADD, "", () -> compositeTable.addElement())
				.setText(messages().ADD_NEW);
		
		ToolbarUtils.addCommandItem(toolBar, IconsMapping.COPY, messages().TOOLBAR_COPY, () -> compositeTable.copyElement())
		.setText(messages().TOOLBAR_COPY);
		
		// Remove item
		ToolItem removeItem = ToolbarUtils.addCommandItem(toolBar, IconsMapping.REMOVE, "",
				() -> compositeTable.removeElement());
		removeItem.setText(messages().REMOVE_SELECTED);
		removeItem.setToolTipText(messages().DELETE_OBJECTS_AND_REFS);
		
		ToolItem removeAllItem = ToolbarUtils.addCommandItem(toolBar, IconsMapping.REMOVE_ALL, "",
				() -> compositeTable.removeAllElement());
		removeAllItem.setText(messages().REMOVE_ALL);
		removeAllItem.setToolTipText(messages().DELETE_ALL_WITH_REFS);
		
		ToolbarUtils.addSeparator(toolBar);
		
		// The refresh button starts disabled and turns on only when a PERFORMANCE_MODE_CHANGE
		// event carries true.
		if (refreshButton) {
			refreshItem = ToolbarUtils.addCommandItem(toolBar, IconsMapping.REFRESH, "", () -> compositeTable.refresh());
			refreshItem.setText(messages().toolbar_update);
			refreshItem.setEnabled(false);
		}
	}

}
