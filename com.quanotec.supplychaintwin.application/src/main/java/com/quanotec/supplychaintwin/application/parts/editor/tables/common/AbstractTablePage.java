/*
 * Provides a base for the table pages of an editor part. The constructor copies the services and
 * data sources held by the owning AbstractTablePart into protected fields, so subclasses use them
 * directly. Subclasses build their widgets in createControls. updatePart sets the workbench part's
 * icon and label from this page's tree element type. A shared predicate filters locations by that
 * same element type.
 */
package com.quanotec.supplychaintwin.application.parts.editor.tables.common;

import com.quanotec.desktop.utils.MessageManager;
import com.quanotec.supplychaintwin.application.parts.editor.AbstractTablePart;
import com.quanotec.supplychaintwin.application.parts.editor.treeelements.TreeElementType;
import com.quanotec.supplychaintwin.application.utils.AppData;
import com.quanotec.supplychaintwin.application.utils.CityDirectory;
import com.quanotec.supplychaintwin.application.utils.DataBindings;
import com.quanotec.supplychaintwin.application.utils.IDataSource;
import com.quanotec.supplychaintwin.application.utils.validation.IScenarioCheckerFactory;
import com.quanotec.supplychaintwin.datamodel.AbstractLocation;
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.supplychaintwin.datamodel.LocationGroup;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.simulation.IModelCreator;
import com.quanotec.utils.Colors;
import com.quanotec.utils.container.Accumulator;

import java.awt.Color;
import java.util.function.Predicate;

import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.swt.widgets.Composite;

public abstract class AbstractTablePage {

	public static final String CHECK_MARK = "\u2713"; //$NON-NLS-1$

	protected final String ICON_PATH = "platform:/plugin/com.quanotec.supplychaintwin.application";

	protected static final Color EDITABLE_CELL_FOREGROUND = Colors.DARK_BLUE;
	/**
	 * The background for editable cells is a brightened light blue, held in an Accumulator with
	 * the value 1.0.
	 */
	protected static final Accumulator<Color> EDITABLE_CELL_BACKGROUND = Accumulator.of(Colors.LIGHT_BLUE.brighter(),
			1.0);

	protected static final String UNDEFINED_DISTRIBUTION = "Undefined"; //$NON-NLS-1$

	protected AbstractTablePart tablePart;
	protected TreeElementType treeElementType;

	protected MessageManager messageManager;
	protected EModelService modelService;
	protected MApplication application;
	protected EPartService partService;
	protected DataBindings dataBindings;
	protected IEventBroker eventBroker;
	protected CityDirectory cityDirectory;
	protected IModelCreator modelCreator;
	protected AppData appData;
	protected IDataSource<? extends Scenario> dataSource;
	protected MPart part;
	protected IScenarioCheckerFactory scenarioCheckerManager;

	/**
	 * References are copied once here, so tablePart must already have its fields set. If tablePart
	 * reassigns a field later, this page does not see the new value.
	 */
	protected AbstractTablePage(AbstractTablePart tablePart, TreeElementType treeElementType) {
		this.tablePart = tablePart;
		this.treeElementType = treeElementType;
		this.messageManager = tablePart.messageManager;
		this.modelService = tablePart.modelService;
		this.application = tablePart.application;
		this.partService = tablePart.partService;
		this.dataBindings = tablePart.dataBindings;
		this.eventBroker = tablePart.eventBroker;
		this.cityDirectory = tablePart.cityDirectory;
		this.part = tablePart.mPart;
		this.appData = tablePart.appData;
		this.dataSource = tablePart.dataSource;
		this.modelCreator = tablePart.modelCreator;
		this.scenarioCheckerManager = tablePart.scenarioCheckerManager;
	}

	public TreeElementType getTreeElementType() {
		return treeElementType;
	}

	public abstract void createControls(Composite parent);

	public void updatePart() {
		// The element type's icon path is appended to ICON_PATH as it is, with no separator added.
		part.setIconURI(ICON_PATH + treeElementType.getIconPath());
		part.setLabel(getPartLabel());
	}

	/**
	 * This default uses the element type's label, and subclasses may override it to show a
	 * different part label.
	 */
	protected String getPartLabel() {
		return this.treeElementType.getLabel();
	}

	// Accepts locations (or groups containing locations) whose type is available for this page's element type
	protected Predicate<AbstractLocation> filterLocations = loc -> {
		var location = loc;
		// treeElementType is read each time the predicate runs, not when it is created, so the
		// constructor's assignment is already in effect.
		if (location instanceof Location typedLocation) {
			return this.treeElementType.getAvailableLocationType().contains(typedLocation.getType());
		} else if (location instanceof LocationGroup locationGroup) {
			// For supplier product records, every group is accepted regardless of its member
			// locations.
			if (this.treeElementType == TreeElementType.SUPPLIER_PRODUCT_RECORD)
				return true;
			// Other groups pass if at least one member's type is available, so an empty group is
			// rejected because anyMatch on an empty stream is false.
			return locationGroup.getLocations().stream().map(Location::getType)
					.anyMatch(this.treeElementType.getAvailableLocationType()::contains);
		}
		// Null and any other AbstractLocation subtype fall through to here, since instanceof is
		// false for both.
		return false;
	};

}
