/*
 * A dialog where the user picks a transport mode for each of three location relations (same
 * country, same continent, different continents) and a lead-time type. On Create it pairs each
 * given customer with its nearest DC and builds one Link per pair. All links go onto the editing
 * domain's command stack as a single compound command. Each combo box writes its selection into a
 * field through a consumer. Because a default selection is set when each box is built, the fields
 * hold values once the dialog area exists. Execute and undo of the batch are wrapped in
 * event-broker messages.
 */
package com.quanotec.supplychaintwin.application.dialogs;

import com.quanotec.desktop.utils.DisplayUtils;
import com.quanotec.emf.commands.CommandsManager;
import com.quanotec.geometry.GeometryUtil;
import com.quanotec.geometry.Point;
import com.quanotec.localization.PlatformMessages;
import com.quanotec.randomdatamodel.Constant;
import com.quanotec.randomdatamodel.Distribution;
import com.quanotec.randomdatamodel.RandomdatamodelFactory;
import com.quanotec.randomdatamodel.TriangularDistribution;
import com.quanotec.supplychaintwin.application.scenariogeneration.GeographyUtils;
import com.quanotec.supplychaintwin.application.utils.CityDescriptor;
import com.quanotec.supplychaintwin.application.utils.CityDirectory;
import com.quanotec.supplychaintwin.application.utils.ITransportationModeManager;
import com.quanotec.supplychaintwin.application.utils.TransportationModeManager;
import com.quanotec.supplychaintwin.application.utils.UniqNamesManager;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.DatamodelFactory;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.Link;
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.supplychaintwin.datamodel.LocationType;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.utils.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class CreateLinksFromDcToCustomerDialog extends TitleAreaDialog {

    /**
     * FIXED produces a Constant lead time. Any other value produces a triangular distribution.
     */
    public static enum LeadTimeType {
        FIXED, 
        TRIANGULAR_DISTRIBUTION
    }
    
    private static final int WIDTH_COMBO_BOX = DisplayUtils.getRelativeSize(200);
    
    /**
     * Left offset shared by every combo box and the Create button, so they line up in one column.
     */
    private static final int START_COMBO_BOX = DisplayUtils.getRelativeSize(500);
    private static final int OFFSET_RIGHT = -10;
    private static final int OFFSET_LEFT = 10;
    
    private static final int WIDTH_BUTTON = DisplayUtils.getRelativeSize(100);
    private static final int HEIGHT_BUTTON = DisplayUtils.getRelativeSize(25);

    /**
     * These four are filled only by the combo-box consumers in createDialogArea, and each holds
     * the current choice of its box.
     */
    private String modeSameCountry;
    private String modeSameContinent;
    private String modeAnotherContinent;
    private LeadTimeType leadTimeType;
    
    /**
     * Each customer in this list gets exactly one new link, from its nearest DC.
     */
    private List<Location> customersWithoutLink;
    private Scenario scenario;
    private IEventBroker eventBroker;
    private CityDirectory cityDirectory;
    private ITransportationModeManager transportationModeManager;

    public CreateLinksFromDcToCustomerDialog(Shell parentShell, 
            Scenario scenario, final List<Location> customersWithoutLink, IEventBroker eventBroker, 
            CityDirectory cityDirectory, ITransportationModeManager transportationModeManager) {
        super(parentShell);
        this.scenario = scenario;
        this.customersWithoutLink = customersWithoutLink;
        this.eventBroker = eventBroker;
        this.cityDirectory = cityDirectory;
        this.transportationModeManager = transportationModeManager;
    }

    @Override
    public void create() {
        super.create();
        this.getShell().setText(PlatformMessages.messages().APPLICATION_NAME);
        // Packing after super.create sizes the shell to the content built in createDialogArea.
        this.getShell().pack();
        this.setTitle(Messages.messages().CREATE_LINKS_BETWEEN_CUSTOMERS_AND_DCS);
    }

    /**
     * The standard buttons are left out because createDialogArea adds its own Create and Cancel
     * buttons, which call okPressed and cancelPressed.
     */
    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        // removed the standard OK/Cancel buttons
    }

    @Override
    protected boolean isResizable() {
        return true;
    }

    @Override
    protected void okPressed() {
        // Creating links between DCs and customers
        final List<Pair<Location, Location>> listPairsDcToCustomer = getListPairsDcToCustomer();
        
        // Sends UPDATE_RESTRICTION true before and false after running the appended commands, then
        // a general UPDATE. The same bracketing applies on undo. IEventBroker.send delivers
        // synchronously, so listeners see the flag around the whole batch.
        CompoundCommand command = new CompoundCommand() {
            @Override
            public void execute() {
                eventBroker.send("UPDATE_RESTRICTION", true);
                super.execute();
                eventBroker.send("UPDATE_RESTRICTION", false);
                eventBroker.send("UPDATE", null);
            }

            @Override
            public void undo() {
                eventBroker.send("UPDATE_RESTRICTION", true);
                super.undo();
                eventBroker.send("UPDATE_RESTRICTION", false);
                eventBroker.send("UPDATE", null);
            }
        };
        // New IDs start one above the number UniqNamesManager reports for existing links with this
        // prefix. If it reports 7, the first new link is named with the prefix followed by " 8".
        long initIdNumber = UniqNamesManager.getLastNumber(scenario.getLinks(), DatamodelPackage.Literals.IDENTIFIER_OBJECT__ID, 
                Messages.messages().obj_DELIVERY_CAPACITY_RECORD_col_ABSTRACT_LINK) + 1;
        for (Pair<Location, Location> pair: listPairsDcToCustomer) {
            Location dc = pair.first;
            Location customer = pair.second;
            String transportationMode = determineTransportationMode(dc, customer);
            Link link = createLink(Messages.messages().obj_DELIVERY_CAPACITY_RECORD_col_ABSTRACT_LINK 
                    + " " + initIdNumber, dc, customer, transportationMode);
            command.append(AddCommand.create(CommandsManager.getEditingDomain(),  
                    scenario, DatamodelPackage.Literals.SCENARIO__LINKS, link));
            // Incrementing per link keeps the names unique inside this batch as well as against
            // existing links.
            initIdNumber += 1;
        }
        // The batch runs only when at least one link was appended. As one compound command, a
        // single undo removes every link it added.
        if(!command.isEmpty()) {
            CommandsManager.getEditingDomain().getCommandStack().execute(command);
        }
        
        // Closes the dialog with the OK return code after the links are added.
        super.okPressed();
    }

    /**
     * Returns ROAD unless both cities and both countries are set. Equal country strings give the
     * same-country mode. Otherwise both city descriptors must be found: equal continents give the
     * same-continent mode, and different continents give the intercontinental mode. If either
     * descriptor is missing, the result stays ROAD. Example: with countries "FR" and "DE" and both
     * descriptors in one continent, the result is modeSameContinent.
     */
    private String determineTransportationMode(Location dc, Location customer) {
        String mode = TransportationModeManager.TransportationMode.ROAD.toString();
        CityDescriptor dcDescriptor = cityDirectory.getCityDescriptor(dc.getCity());
        CityDescriptor customerDescriptor = cityDirectory.getCityDescriptor(customer.getCity());
        if (dc.getCity() != null && customer.getCity() != null 
                && dc.getCountry() != null && customer.getCountry() != null) {
            if (dc.getCountry().equals(customer.getCountry())) { // the same country
                mode = modeSameCountry;
            } else if (dcDescriptor != null && customerDescriptor != null) {
                if (dcDescriptor.getContinent().equals(customerDescriptor.getContinent())) { // the same continent, different countries
                    mode = modeSameContinent;
                } else { // different continents
                    mode = modeAnotherContinent;
                }
            }
        }

        return mode;
    }
    
    private Link createLink(String name, Location dc, Location customer, String transportationMode) {
        // The lead time is based on the direct distance between the two locations, converted from
        // meters to kilometers.
        final double directDistanceKM = GeographyUtils.getDistanceBetweenLocationsMeters(customer, dc) / 1000.;

        Link link = DatamodelFactory.eINSTANCE.createLink();
        link.setID(name);
        link.setName(name);
        link.setMode(transportationMode);
        link.setSourceLocation(dc);
        link.setDestLocation(customer);
        link.setLeadTime(getDistribution(transportationMode, leadTimeType, directDistanceKM));
        
        return link;
    }

    /**
     * Finds each customer's nearest DC with a linear scan over every DC location, so the cost is
     * customers times DCs. Because the comparison is strictly "less than", a tie goes to the DC
     * that comes first in the scenario's location list.
     */
    private List<Pair<Location, Location>> getListPairsDcToCustomer() {
        final List<Pair<Location, Location>> listPairsDcToCustomer = new ArrayList<>();
        List<Location> dcs = scenario.getLocations().stream().filter(loc -> loc.getType() == LocationType.DC).collect(Collectors.toList());
        for (Location cus : customersWithoutLink) {
            Location dcCloseCustomer = null;
            double distanceToCustomer = Double.MAX_VALUE; 
            for (Location dc : dcs) {
                // Point takes longitude first, then latitude.
                double temp =  GeometryUtil.distanceBetweenLonLatsMeters(new Point(cus.getLongitude(), cus.getLatitude()), 
                        new Point(dc.getLongitude(), dc.getLatitude())) / 1000.;
                if (temp < distanceToCustomer) {
                    distanceToCustomer = temp;
                    dcCloseCustomer = dc;
                }
            }
            listPairsDcToCustomer.add(new Pair<>(dcCloseCustomer, cus));
        }
        return listPairsDcToCustomer;
    }
    
    /**
     * FIXED gives a Constant whose value is the duration for factor 1. Any other type gives a
     * triangular distribution whose min, likely and max are the durations the manager returns for
     * factors 0.9, 1 and 1.1. How the factor changes the duration is up to the manager.
     */
    private Distribution getDistribution(String transportationMode, LeadTimeType leadTimeTypeLocal, double directDistanceKM) {
        Distribution distribution = null;
        if (leadTimeTypeLocal == LeadTimeType.FIXED) {
            distribution = RandomdatamodelFactory.eINSTANCE.createConstant();
            Constant constant = (Constant)distribution;
            constant.setValue(transportationModeManager.getLikelyTransportationDuration(transportationMode, directDistanceKM, 1.));
        } else {
            distribution = RandomdatamodelFactory.eINSTANCE.createTriangularDistribution();
            TriangularDistribution triangularDistribution = (TriangularDistribution)distribution;
            triangularDistribution.setLikely(transportationModeManager.getLikelyTransportationDuration(transportationMode, directDistanceKM, 1.));
            triangularDistribution.setMin(transportationModeManager.getLikelyTransportationDuration(transportationMode, directDistanceKM, 0.9));
            triangularDistribution.setMax(transportationModeManager.getLikelyTransportationDuration(transportationMode, directDistanceKM, 1.1));
        }
        return distribution;
    }

    /**
     * Lays out four label and combo rows. Each row after the first sits 10 pixels below the
     * previous label. Every combo runs from START_COMBO_BOX to 10 pixels short of the right edge.
     * The buttons sit 40 pixels below the last label.
     */
    @Override
    protected Control createDialogArea(Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayout(new FormLayout());

        // Add links parameters
        Label label1 = createLabel(composite, new FormAttachment(0, 10), new FormAttachment(0, 5), null, 
                Messages.messages().MODE_FOR_LINKS_BETWEEN_LOCATIONS_WITHIN_THE_SAME_COUNTRY);
        createComboBox(composite, new FormAttachment(0, START_COMBO_BOX), new FormAttachment(0, OFFSET_LEFT), transportationModeManager.getModes(), 
                TransportationModeManager.TransportationMode.ROAD.toString(), (mode) -> modeSameCountry = mode);
        Label label2 = createLabel(composite, new FormAttachment(label1, OFFSET_LEFT), new FormAttachment(0, 5), null, 
                Messages.messages().MODE_FOR_LINKS_BETWEEN_LOCATIONS_IN_DIFFERENT_COUNTRIES_BUT_WITHIN_THE_SAME_CONTINENT);
        createComboBox(composite, new FormAttachment(0, START_COMBO_BOX), new FormAttachment(label1, OFFSET_LEFT), 
                transportationModeManager.getModes(), TransportationModeManager.TransportationMode.ROAD.toString(), (mode) -> modeSameContinent = mode);
        Label label3 = createLabel(composite, new FormAttachment(label2, OFFSET_LEFT), new FormAttachment(0, 5), null, 
                Messages.messages().MODE_FOR_INTERCONTINENTAL_LINKS);
        createComboBox(composite, new FormAttachment(0, START_COMBO_BOX), new FormAttachment(label2, OFFSET_LEFT), transportationModeManager.getModes(), 
                TransportationModeManager.TransportationMode.AIR.toString(), (mode) -> modeAnotherContinent = mode);
        Label label4 = createLabel(composite, new FormAttachment(label3, OFFSET_LEFT), new FormAttachment(0, 5), null, 
                Messages.messages().LEAD_TIME);
        createComboBox(composite, new FormAttachment(0, START_COMBO_BOX), new FormAttachment(label3, OFFSET_LEFT), LeadTimeType.values(), 
                LeadTimeType.FIXED, (mode) -> leadTimeType = mode);
        
        Button create = new Button(composite, SWT.NONE);
        create.setText(Messages.messages().button_create);
        FormData fd = new FormData();
        fd.top = new FormAttachment(label4, 40);
        fd.left = new FormAttachment(0, START_COMBO_BOX);
        fd.width = WIDTH_BUTTON;
        fd.height = HEIGHT_BUTTON;
        create.setLayoutData(fd);
        // Create calls okPressed directly, so the links are built and the dialog closes with OK.
        create.addSelectionListener(SelectionListener.widgetSelectedAdapter((listener) -> {
            okPressed();
        }));

        Button cancel = new Button(composite, SWT.NONE);
        cancel.setText(Messages.messages().button_cancel);
        fd = new FormData();
        fd.top = new FormAttachment(label4, 40);
        fd.right = new FormAttachment(100, OFFSET_RIGHT);
        fd.width = WIDTH_BUTTON;
        fd.height = HEIGHT_BUTTON;
        cancel.setLayoutData(fd);
        cancel.addSelectionListener(SelectionListener.widgetSelectedAdapter((listener) -> {
            cancelPressed();
        }));

        return composite;
    }
    
    /**
     * Scrolling the mouse wheel is cancelled so that scrolling over a box never changes its
     * choice. The selection listener is added before the input and the default selection are set.
     * Because the viewer reports its programmatic selection to listeners, the default reaches the
     * field through the consumer.
     */
    private <T> ComboViewer createComboBox(Composite parent, FormAttachment left, FormAttachment top, T[] values, T defaultSelect, Consumer<T> consumer) {
        ComboViewer comboBox = new ComboViewer(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
        comboBox.getCombo().addListener(SWT.MouseWheel, event -> {
            event.doit = false;
        });
        Font font = new Font(comboBox.getCombo().getDisplay(), "Segoe UI", 8, 0); //$NON-NLS-1$
        comboBox.getCombo().setFont(font);
        FormData comboFormData = new FormData();
        comboFormData.left = left;
        comboFormData.top = top;
        comboFormData.right = new FormAttachment(100, OFFSET_RIGHT);
        comboFormData.width = WIDTH_COMBO_BOX;
        comboBox.getCombo().setLayoutData(comboFormData);
        comboBox.addSelectionChangedListener((changedEvent) -> {
            // Hands the consumer the first selected element, cast to the element type of the
            // values array.
            consumer.accept((T)changedEvent.getStructuredSelection().getFirstElement());
        });
        comboBox.setContentProvider(ArrayContentProvider.getInstance());
        comboBox.setInput(values);
        comboBox.setSelection(new StructuredSelection(defaultSelect));
        
        return comboBox;
    }
    
    /**
     * Callers here always pass a null right attachment, so each wrapping label takes its preferred
     * width from the left attachment.
     */
    private Label createLabel(Composite parent, FormAttachment top, FormAttachment left, FormAttachment right, String text) {
        Label label = new Label(parent, SWT.WRAP);
        label.setText(text);
        FormData fd = new FormData();
        fd.top = top;
        fd.left = left;
        fd.right = right;
        label.setLayoutData(fd);
        return label;
    }

}
