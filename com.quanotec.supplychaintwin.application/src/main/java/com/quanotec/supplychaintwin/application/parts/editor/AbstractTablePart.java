package com.quanotec.supplychaintwin.application.parts.editor;

import com.quanotec.desktop.utils.MessageManager;
import com.quanotec.supplychaintwin.application.parts.editor.tables.common.AbstractTablePage;
import com.quanotec.supplychaintwin.application.parts.editor.treeelements.TreeElementType;
import com.quanotec.supplychaintwin.application.utils.AppData;
import com.quanotec.supplychaintwin.application.utils.CityDirectory;
import com.quanotec.supplychaintwin.application.utils.DataBindings;
import com.quanotec.supplychaintwin.application.utils.IDataSource;
import com.quanotec.supplychaintwin.application.utils.validation.IScenarioCheckerFactory;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.simulation.IModelCreator;

import jakarta.annotation.PostConstruct;
import jakarta.inject.Inject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * A part of the editor that holds table pages, one per tree element type, on top of each other: the page of the type
 * selected in the tree (TREE_ELEMENT_TYPE_SELECTED_EVENT) is shown and gives the part its label and icon. The pages
 * take the services they need from the part.
 */
public abstract class AbstractTablePart {
	@Inject
	public MessageManager messageManager;
	@Inject
	public EModelService modelService;
	@Inject
	public MApplication application;
	@Inject
	public EPartService partService;
	@Inject
	public DataBindings dataBindings;
	@Inject
	public IEventBroker eventBroker;
	@Inject
	public CityDirectory cityDirectory;
	@Inject
	public AppData appData;
	@Inject
	public IDataSource<Scenario> dataSource;
	@Inject
	public IModelCreator modelCreator;
	@Inject
	public IScenarioCheckerFactory scenarioCheckerManager;

	public MPart mPart;
	public Composite parent;

	/**
	 * Pages keep their registration order, and each page maps to the scrolled composite that holds
	 * its controls.
	 */
	protected final List<AbstractTablePage> tablePages = new ArrayList<>();
	protected final Map<AbstractTablePage, ScrolledComposite> tablePageScrolledComposites = new HashMap<>();

	/** Creates the pages of the part with {@link #registerPage}. */
	protected abstract void registerPages();

	protected void registerPage(AbstractTablePage tablePage) {
		tablePages.add(tablePage);
	}

	@PostConstruct
	public void postConstruct(Composite parent, MPart mPart) {
		this.parent = parent;
		this.mPart = mPart;
		// Pages must be registered here, before the loop. A page added later has no scrolled
		// composite, so the lookup in setSelectionPage would return null for it.
		registerPages();
		parent.setLayout(new FormLayout());
		for (AbstractTablePage tablePage : tablePages) {
			ScrolledComposite scrolledComposite = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
			// Every page is attached from 0 to 100 on all sides, so all pages cover the same area
			// and visibility decides which one shows.
			FormData fill = new FormData();
			fill.left = fill.top = new FormAttachment(0);
			fill.right = fill.bottom = new FormAttachment(100);
			scrolledComposite.setLayoutData(fill);
			// The content is stretched to fill the visible area in both directions.
			scrolledComposite.setExpandHorizontal(true);
			scrolledComposite.setExpandVertical(true);
			Composite content = new Composite(scrolledComposite, SWT.NONE);
			content.setLayout(new FillLayout());
			tablePage.createControls(content);
			scrolledComposite.setContent(content);
			scrolledComposite.setVisible(false);
			tablePageScrolledComposites.put(tablePage, scrolledComposite);
		}
		// Starting with NONE hides every page. The stack's visibility then follows
		// NONE.isExistTablePart().
		setSelectionPage(TreeElementType.NONE);
		messageManager.subscribe("TREE_ELEMENT_TYPE_SELECTED_EVENT", this::setSelectionPage, true);
	}

	/** Shows the part stack only for the tree element types that have a table, with the page of the type selected. */
	protected void setSelectionPage(TreeElementType selectedTreeElement) {
		setVisiblePartStack(selectedTreeElement.isExistTablePart());
		for (AbstractTablePage tablePage : tablePages) {
			// Only the page that matches is updated, so hidden pages are not refreshed while they
			// stay hidden.
			boolean selected = tablePage.getTreeElementType() == selectedTreeElement;
			tablePageScrolledComposites.get(tablePage).setVisible(selected);
			if (selected)
				tablePage.updatePart();
		}
	}

	/** Shows or hides the part stack that holds this part. */
	protected void setVisiblePartStack(boolean visible) {
		// This hides or shows the whole parent stack, including any other parts it holds.
		mPart.getParent().setVisible(visible);
	}
}
