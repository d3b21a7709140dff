/*
 * Builds a view of one processing centre from the PlantPartState held as the MPart's object, which
 * gives the centre and the starting quantity and time units. A toolbar with a centering command
 * and two unit drop-downs sits above a vertical split: an animation with backlog and centre
 * shapes, then two rows of plots and tables. Picking a unit stores it and calls showUpdatedUnits,
 * which passes the current units to the toolbar labels, the centre shape, the animation and the
 * production plot.
 */
package com.quanotec.supplychaintwin.application.parts.simulation;

import static com.quanotec.supplychaintwin.common.localization.Messages.messages;

import com.quanotec.animation.shapes.AbstractShape;
import com.quanotec.animation.swt.SWT2DAnimationViewImpl;
import com.quanotec.animation.util.Bounds;
import com.quanotec.desktop.ui.views.HorizontalSashForm;
import com.quanotec.desktop.ui.views.ToolBarComposite;
import com.quanotec.desktop.ui.views.VerticalSashForm;
import com.quanotec.desktop.utils.ToolbarUtils;
import com.quanotec.geometry.Point;
import com.quanotec.supplychaintwin.application.parts.simulation.PlantPart.PlantPartState;
import com.quanotec.supplychaintwin.application.shapes.BacklogShape;
import com.quanotec.supplychaintwin.application.shapes.ProcessingCenterShape;
import com.quanotec.supplychaintwin.application.utils.AppData;
import com.quanotec.supplychaintwin.application.utils.IconsMapping;
import com.quanotec.supplychaintwin.simulation.location.CapacityUnit;
import com.quanotec.supplychaintwin.simulation.location.plant.ProcessingCenter;
import com.quanotec.viewupdater.service.IViewUpdaterService;

import jakarta.annotation.PostConstruct;
import jakarta.inject.Inject;

import java.util.Arrays;
import java.util.List;

import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

@SuppressWarnings("serial")
public class ProcessingCenterPart {
	
	private ProcessingCenter processingCenter;
	private SWT2DAnimationViewImpl animation;

	private ToolBar toolBar;
	private ToolItem statsQntUnitToolItem;
	private ToolItem statsTimeUnitToolItem;
	/**
	 * The quantity unit is kept to one of the centre's applicable units, because both the
	 * drop-down and the startup check restrict it to that list.
	 */
	private CapacityUnit currentStatsQntUnit;
	private StatsTimeUnit currentStatsTimeUnit;
	/**
	 * Both fields stay null until the content callbacks run, which is why showUpdatedUnits checks
	 * them before use.
	 */
	private ProcessingCenterShape processingCenterShape;
	private ProductionPlot productionPlot;
	
	@Inject
	private IViewUpdaterService viewUpdaterService;
	@Inject
	private AppData appData;
	
	@PostConstruct
	public void createComposite(Composite parent, MPart mPart) {
		// The part's object must be a PlantPartState; any other object makes this cast throw.
		PlantPartState plantPartState = (PlantPartState) mPart.getObject();
		processingCenter = plantPartState.pc();
		currentStatsQntUnit = plantPartState.capacityUnit();
		// A carried-over unit may not apply to this centre, so EMBEDDED is used whenever it is
		// missing from the applicable list.
		if(!processingCenter.getApplicableCapacityUnits().contains(currentStatsQntUnit))
			currentStatsQntUnit = CapacityUnit.EMBEDDED;
		currentStatsTimeUnit = plantPartState.statsTimeUnit();
		new ToolBarComposite(parent, this::createToolBar, this::createContents);
		
		// showUpdatedUnits uses toolBar without a null check, so the toolbar callback must already
		// have built it by this point.
		showUpdatedUnits();
		mPart.setLabel(processingCenter.getName() + " " + messages().PROCESSING_CENTER_PC);
	}
	
	private void createToolBar(Composite parent) {
		toolBar = new ToolBar(parent, SWT.HORIZONTAL);
		ToolbarUtils.addCommandItem(toolBar, IconsMapping.CENTERING, messages().PROCESSING_CENTER_CENTER, () -> adjustWindow()).setToolTipText(messages().TOOLTIP_PROCESSING_CENTER_CENTER);
		initializeStatsQtyUnitToolItem(toolBar);
		initializeStatsTimeUnitToolItem(toolBar);
	}
	
	private void initializeStatsQtyUnitToolItem(ToolBar toolBar) {
		List<CapacityUnit> units = processingCenter.getApplicableCapacityUnits();
		List<String> unitNames = units.stream().map(CapacityUnit::getLongDisplayName).toList();
		// The item starts with an empty label; showUpdatedUnits then sets it to the prefix plus
		// the current unit.
		statsQntUnitToolItem = ToolbarUtils.addDropDownItem(toolBar, "", units, unitNames, this::changeStatsQntUnitsHandler);

	}
	
	private void changeStatsQntUnitsHandler(CapacityUnit statsQntUnit) {
		currentStatsQntUnit = statsQntUnit;
		showUpdatedUnits();
	}	
	
	private void initializeStatsTimeUnitToolItem(ToolBar toolBar) {
		// Every StatsTimeUnit value is offered, unlike the quantity list, which holds only the
		// units that apply to this centre.
		List<StatsTimeUnit> statsTimeUnits = Arrays.asList(StatsTimeUnit.values());
		List<String> statsTimeUnitNames = statsTimeUnits.stream().map(stu -> stu.name).toList();
		statsTimeUnitToolItem = ToolbarUtils.addDropDownItem(toolBar, messages().PLANT_STATS_TIME_UNITS,
				statsTimeUnits, statsTimeUnitNames, this::changeStatsTimeUnitsHandler);
	}
	
	private void changeStatsTimeUnitsHandler(StatsTimeUnit statsTimeUnit) {
		currentStatsTimeUnit = statsTimeUnit;
		showUpdatedUnits();
	}
	private void showUpdatedUnits() {
		// A new layout is requested because the item texts set below can change length.
		toolBar.requestLayout();
		if(statsQntUnitToolItem != null && currentStatsQntUnit != null)
			statsQntUnitToolItem.setText(messages().PLANT_STATS_QTY_UNITS + ":  " + currentStatsQntUnit.getLongDisplayName());
		if(statsTimeUnitToolItem != null && currentStatsTimeUnit != null)
			statsTimeUnitToolItem.setText(messages().PLANT_STATS_TIME_UNITS + ":  " + currentStatsTimeUnit.getName());
		if(processingCenterShape != null) {
			processingCenterShape.setCurrentCapacityUnit(currentStatsQntUnit);
			processingCenterShape.setCurrentStateTimeUnit(currentStatsTimeUnit);
		}
		if(animation != null)
			animation.updateView();
		if(productionPlot != null)
			productionPlot.setCurrentCapacityUnit(currentStatsQntUnit);
	}
	
	private void createContents(Composite mainParent) {
		// The animation goes on top, followed by two rows of three components. Only productionPlot
		// is kept in a field so later unit changes can reach it; the other components just receive
		// the centre and the updater service.
		new VerticalSashForm(mainParent,
				parent -> createAnimation(parent),
				parent -> new HorizontalSashForm(parent,	
						composite -> new TimeUsagePlot(composite, processingCenter, viewUpdaterService),
						composite -> productionPlot = new ProductionPlot(composite, processingCenter, viewUpdaterService),
						composite -> new ProductionOrdersTable(composite, processingCenter, viewUpdaterService)
						),
				parent -> new HorizontalSashForm(parent,
						composite -> new ProductionLeadTimePlot(composite, processingCenter, viewUpdaterService),
						composite -> new BacklogInFrontPlot(composite, processingCenter, viewUpdaterService),
						composite -> new ProductionBatchesTable(composite, processingCenter, viewUpdaterService)
						)
				);
	}
	
	private void createAnimation(Composite parent) {
		animation = new SWT2DAnimationViewImpl(parent);
		// The animation is redrawn by the default updater until its parent composite is disposed.
		viewUpdaterService.getDefaultUpdater().addView(animation::updateView, parent::isDisposed);
		BacklogShape backlogShape = new BacklogShape(processingCenter);
		backlogShape.withPoint(() -> new Point(-430, 0));
		// The shape starts with the units already resolved in createComposite and is given the
		// animation view it belongs to.
		this.processingCenterShape = new ProcessingCenterShape(
				processingCenter, appData.getScenario().getBeginDate(), currentStatsTimeUnit, currentStatsQntUnit, animation);
		animation.addShape(backlogShape);
		animation.addShape(processingCenterShape);
		animation.updateView();
		//Centering is delayed so that the animation panel dimensions are available.
		Display.getDefault().timerExec(500, () -> adjustWindow());
	}

	private void adjustWindow() {
		// Centering runs only when at least one of the two shape kinds is present; without one,
		// the infinite start values would be passed to navigateTo.
		if(animation.getShapes().stream().anyMatch(s -> s instanceof ProcessingCenterShape || s instanceof BacklogShape)){
			double minX = Double.POSITIVE_INFINITY;
			double minY = Double.POSITIVE_INFINITY;
			double maxX = Double.NEGATIVE_INFINITY;
			double maxY = Double.NEGATIVE_INFINITY;
			for(AbstractShape shape : animation.getShapes()) {
				if(!(shape instanceof ProcessingCenterShape || shape instanceof BacklogShape))
					continue;
				Bounds bounds = shape.getBounds();
				minX = Math.min(minX, bounds.minX);
				minY = Math.min(minY, bounds.minY);
				maxX = Math.max(maxX, bounds.maxX);
				maxY = Math.max(maxY, bounds.maxY);
			}
			// A tenth of the bounding box's width and height is added on each side, e.g. shapes
			// spanning x from -500 to 500 get a margin of 100, so the view covers -600 to 600.
			double horizontalOffset = (maxX - minX)/10;
			double verticalOffset = (maxY - minY)/10;
			animation.navigateTo(new Point(minX - horizontalOffset, minY - verticalOffset),
					new Point(maxX + horizontalOffset, maxY + verticalOffset));		
			animation.updateView();
		}
	}
}
