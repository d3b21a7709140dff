/*
 * Lets the user pick how many distribution centres to generate with a horizontal slider, then
 * rebuilds the DC locations and redraws the map and table. createControl puts a fixed-height strip
 * with the slider and its count label above a vertical split that holds the map and the table.
 * Subclasses supply the title, set up the slider through updateScale and rebuild DCs in createDCs
 * from the chosen count. createDC adds a single DC to the shared scenario. Slider changes rebuild
 * DCs at once, except during a mouse drag, where scaleDragStarted defers the rebuild to mouse up.
 */
package com.quanotec.supplychaintwin.application.wizards.scenario;

import com.quanotec.desktop.ui.views.VerticalSashForm;
import com.quanotec.supplychaintwin.application.scenariogeneration.GeographyUtils;
import com.quanotec.supplychaintwin.application.utils.ITransportationModeManager;
import com.quanotec.supplychaintwin.datamodel.DatamodelFactory;
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.supplychaintwin.datamodel.LocationType;
import com.quanotec.supplychaintwin.datamodel.Scenario;

import java.util.List;
import java.util.function.Consumer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Scale;

public abstract class AbstractDCsPage extends AbstractLocationsPage {
	protected Scale scale;
	protected Label scaleLabel;
	/**
	 * True from mouse down until mouse up on the slider. While it is set, selection events only
	 * update the label, so DCs are not rebuilt for every value passed during a drag.
	 */
	protected boolean scaleDragStarted = false;
	
	abstract protected String getPageTitle();
	
	abstract protected void updateScale();
	
	abstract protected void createDCs(int dcsCount);
	
	public AbstractDCsPage(String pageName, GeographyUtils geographyUtils, Scenario scenario,
			ITransportationModeManager transportationModeManager) {
		super(pageName, geographyUtils, scenario, transportationModeManager);
		// getPageTitle is abstract and runs from this constructor, so a subclass implementation
		// runs before that subclass's own fields are initialized and must not depend on them.
		setTitle(getPageTitle());
		setPageComplete(false);
	}

	@Override
	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NULL);
		container.setLayout(new FormLayout());
		
		Composite buttonsComposite = new Composite(container, SWT.NONE);
		FormData buttonsCompositeFormData = createCompositeFormData(null);
		// The strip is 32 pixels tall. createScale centres the label on 16, half of this height.
		buttonsCompositeFormData.height = 32;
		buttonsComposite.setLayoutData(buttonsCompositeFormData);
		
		createScale(buttonsComposite);
		
		Composite sashComposite = new Composite(container, SWT.NONE);
		FormData sashCompositeFormData = createCompositeFormData(buttonsComposite);
		sashCompositeFormData.bottom = new FormAttachment(100);
		sashComposite.setLayoutData(sashCompositeFormData);
		
		// The map goes in the first pane and the table in the second. The empty message means
		// createMap draws no text overlay on the map.
		new VerticalSashForm(sashComposite, new Consumer[] {
			(Consumer<Composite>) (parentComposite) -> createMap(parentComposite, ""),
			(Consumer<Composite>) (parentComposite) -> createTable(parentComposite)
		});
		
		setControl(container);
		setPageComplete(false);
	}
	
	@Override
	public List<Location> getLocationsShownInTable() {
		return getDCs();
	}
	
	private Scale createScale(Composite parent) {
        parent.setLayout(new FormLayout());

        scale = new Scale(parent, SWT.HORIZONTAL);
        scaleLabel = new Label(parent, SWT.NULL);
        
        scale.setOrientation(SWT.LEFT_TO_RIGHT);
        scale.setIncrement(1);
        scale.setPageIncrement(1);
        scale.setVisible(true);
        // The subclass configures the slider here, before any listener is attached.
        updateScale();
        
        // While the thumb is being dragged, DCs are recreated only on mouse up
        scale.addSelectionListener(SelectionListener.widgetSelectedAdapter(
        		e -> {
        			// The label always follows the thumb, even while rebuilding is deferred.
        			int dcsCount = updateScaleLabel(scale, scaleLabel);
        			if (!scaleDragStarted) {
	        			createDCs(dcsCount);
		    	    	updateView(true);
        			}
        		}
        ));
        
        scale.addListener(SWT.MouseDown, e -> {
        	scaleDragStarted = true; 
        });
        
        // Mouse up always rebuilds from the final position, even if the value did not change. The
        // flag is cleared only after the rebuild.
        scale.addListener(SWT.MouseUp, e -> {
        	int dcsCount = updateScaleLabel(scale, scaleLabel);
        	createDCs(dcsCount);
	    	updateView(true);
	    	scaleDragStarted = false;
        });
 
        FormData scaleFormData = new FormData();
        // The negative top offset and the 40-pixel height make the slider overhang the 32-pixel
        // strip, which places it visually in the middle.
        scaleFormData.top = new FormAttachment(0, -6);
        scaleFormData.left = new FormAttachment(0, 0);
        scaleFormData.right = new FormAttachment(50);
        scaleFormData.height = 40;
        scale.setLayoutData(scaleFormData);
        
        FontData [] fontData = scaleLabel.getFont().getFontData();
        fontData[0].setHeight(14);
        // The label is switched to a 14-point font before its height is measured for the layout
        // below.
        scaleLabel.setFont(new Font(null, fontData[0]));
        
        FormData labelFormData = new FormData();
        // This centres the label on the strip's midline and lifts it 4 pixels. For example, a
        // label 20 pixels tall gets a top of 16 - 10 - 4 = 2.
        labelFormData.top = new FormAttachment(0, 16 - scaleLabel.computeSize(-1, -1).y / 2 - 4);
        labelFormData.left = new FormAttachment(scale, 0);
        labelFormData.width = 50;
        scaleLabel.setLayoutData(labelFormData);
        
        // Sets the initial label text from the current selection without creating any DCs.
        updateScaleLabel(scale, scaleLabel);
        
        return scale;
	}
	
	@Override
	public void setVisible(boolean visible) {
		// Refreshes the slider each time the page is shown or hidden. It then redraws without
		// reframing the map, unless the map layer was empty.
		updateScale();
		updateView(false);
		super.setVisible(visible);
	}
	
	protected int updateScaleLabel(Scale scale, Label label) {
		int dcsCount = scale.getSelection();
    	label.setText("" + dcsCount);
    	return dcsCount;
	}
	
	/**
	 * The name serves as both ID and display name. The location is added to the scenario's list
	 * and given a back-reference to the scenario, so getDCs sees it immediately.
	 */
	protected Location createDC(String name, String city, String country, double longitude, double latitude) {
		Location result = DatamodelFactory.eINSTANCE.createLocation();
		result.setScenario(scenario);
		scenario.getLocations().add(result);
		result.setID(name);
		result.setName(name);
		result.setCity(city);
		result.setCountry(country);
		result.setLongitude(longitude);
		result.setLatitude(latitude);
		result.setType(LocationType.DC);
		return result;
	}
}
