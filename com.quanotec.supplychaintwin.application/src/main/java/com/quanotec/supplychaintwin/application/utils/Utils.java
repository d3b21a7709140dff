/*
 * Static helpers for the supply chain application's UI. They build link labels and pluralized
 * counts, pick map shapes, icons and colors by location type, and order links, locations and
 * products for combo boxes. They also count distinct product–location pairs, create datamodel
 * objects from a Java class, and wire chart synchronization. The table helpers add, remove and
 * reorder EMF objects through commands, then reselect and refresh the TableView, and post a
 * selection event when the affected object is a SourcingRuleBlock. Apart from the size counter
 * that each generated shape captures, the helpers share only constant colors.
 */
package com.quanotec.supplychaintwin.application.utils;

import com.quanotec.animation.shapes.AbstractShape;
import com.quanotec.animation.shapes.shapes2d.CircleShape;
import com.quanotec.animation.shapes.shapes2d.PolygonShape;
import com.quanotec.charts.Chart;
import com.quanotec.charts.swt.Charts;
import com.quanotec.desktop.ui.dialogs.ProgressDialogWithTable;
import com.quanotec.desktop.ui.views.TableView;
import com.quanotec.desktop.utils.MessageManager;
import com.quanotec.emf.commands.CommandsManager;
import com.quanotec.engine.service.IEngineService;
import com.quanotec.geometry.Point;
import com.quanotec.supplychaintwin.application.states.AppStateLogging;
import com.quanotec.supplychaintwin.application.states.AppStatePerspective;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.AbstractLink;
import com.quanotec.supplychaintwin.datamodel.AbstractLocation;
import com.quanotec.supplychaintwin.datamodel.AbstractProduct;
import com.quanotec.supplychaintwin.datamodel.AbstractProductLocationRecord;
import com.quanotec.supplychaintwin.datamodel.DatamodelFactory;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.Link;
import com.quanotec.supplychaintwin.datamodel.LinkGroup;
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.supplychaintwin.datamodel.LocationGroup;
import com.quanotec.supplychaintwin.datamodel.LocationType;
import com.quanotec.supplychaintwin.datamodel.NameableObject;
import com.quanotec.supplychaintwin.datamodel.Product;
import com.quanotec.supplychaintwin.datamodel.ProductGroup;
import com.quanotec.supplychaintwin.datamodel.SourcingRuleBlock;
import com.quanotec.supplychaintwin.simulation.ExperimentRun;
import com.quanotec.supplychaintwin.simulation.IModelCreator;
import com.quanotec.utils.Colors;

import java.awt.Color;
import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.MoveCommand;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.graphics.Image;

public class Utils {

	
	/**
	 * Per-location-type colors used by getShapeLocationByType; each shape gets the same color for
	 * both fill and outline.
	 */
	private static final Color CUSTOMER_COLOR = new Color(62, 121, 178);
	private static final Color DC_COLOR = new Color(226, 178, 98);
	private static final Color PLANT_COLOR = new Color(179, 67, 61);
	private static final Color SUPPLIER_COLOR = new Color(185, 122, 87);
	
	private Utils() {
		
	}
	
	public static String getLabel(AbstractLink abstractLink) {
		String result = "";
		if (abstractLink instanceof Link sourceLink) {
			// A missing endpoint becomes an empty name, so a link with no destination renders as
			// "A -> ". Any other AbstractLink subtype yields the empty string.
			result = (sourceLink.getSourceLocation() == null ? "" : sourceLink.getSourceLocation().getName()) + " -> "
					+ (sourceLink.getDestLocation() == null ? "" : sourceLink.getDestLocation().getName());
		} else if (abstractLink instanceof LinkGroup linkGroup) {
			result = linkGroup.getName();
		}
		return result;
	}
	
	
	public static void resetSimulation(AppStatePerspective appStatePerspective, IEngineService engineService, IModelCreator modelCreator, AppData appData, AppStateLogging appStateLogging, MessageManager messageManager) {
		appStatePerspective.closeAllCloseableParts();
		// Open parts are closed before the dialog starts, so no view keeps showing the old model
		// while the reset runs.
		ProgressDialogWithTable.builder(Messages.messages().UTILS_RESET_SIMULATION, () -> {
			engineService.getEngine().reset();
			// Progress text from the run goes to ProgressDialogWithTable::setMessage, so it
			// appears in the dialog while the model is being built.
			ExperimentRun experimentRun = new ExperimentRun(modelCreator, appData.getScenario(), engineService.getEngine(), 0, false, ProgressDialogWithTable::setMessage);
			Path scenarioPath = Paths.get(appData.getFilePath());
			// Logging receives only the file name of the scenario path, not its directories.
			String scenarioFileName = scenarioPath.getFileName().toString();
			experimentRun.getModel().enableLogging(appStateLogging.getLogger(), scenarioFileName, appData.getScenario().getName());
			// Listeners subscribed to INIT_MODEL receive the freshly built model once the engine
			// has been reset.
			messageManager.post("INIT_MODEL", experimentRun.getModel());
		}).showDialog();
	}
	
	
	/**
	 * Выбор правильной формы существительного в зависимости от числа
	 * 
	 * @param count  число
	 * @param formMany     форма существительного для большого числа
	 * @param formOne      форма существительного для 1
	 * @param formFew   форма существительного для небольшого числа
	 */
	public static String selectPluralForm(int count, String formMany, String formOne, String formFew) {
		// Endings are chosen from the last two digits and the last digit. For example, 12 or 111
		// gives formMany (the 11–14 rule wins), 21 gives formOne, 23 gives formFew, and 25 gives
		// formMany.
		final int lastTwoDigits = count % 100;
		final int lastDigit = count % 10;

		if ((11 <= lastTwoDigits) && (lastTwoDigits <= 14)) {
			return formMany;
		}
		if (lastDigit == 1) {
			return formOne;
		}
		if ((lastDigit == 2) || (lastDigit == 3) || (lastDigit == 4)) {
			return formFew;
		}

		return formMany;
	}
	
	
	public static String getNumberOfObjectsAsString(int count,  String formMany, String formOne, String formFew) {
		// Produces the number, a space and the matching form, e.g. "3 " followed by formFew.
		return  count + " " + Utils.selectPluralForm(count, formMany, formOne, formFew);
	}
	
	public static String getUnitOfMeasurement(int objectsCount, String unitOfMeasurement) {
		// Returns the unit unchanged whatever the count.
		return unitOfMeasurement;
	}
	
	
	
	public static String getLabel(AbstractLink abstractLink, boolean showLinkId) {
		String result = "";
		if (abstractLink instanceof Link sourceLink) {
			result = (sourceLink.getSourceLocation() == null ? "" : sourceLink.getSourceLocation().getName()) + " -> "
					+ (sourceLink.getDestLocation() == null ? "" : sourceLink.getDestLocation().getName());
			if (showLinkId) {
				// With showLinkId set, the link ID is appended in parentheses, e.g. "A -> B (7)".
				// Group labels never get an ID.
				result = result + " (" + sourceLink.getID() + ")";
			}
		} else if (abstractLink instanceof LinkGroup linkGroup) {
			result = linkGroup.getName();
		}
		return result;
	}
	

	public static AbstractShape getShapeLocationByType(LocationType locationType, Supplier<Double> getScale) {
		AbstractShape shape = null;
		// One mutable half width is shared by the point and radius suppliers below and by the
		// visibility supplier. Because the geometry is recomputed from it on each call, the shape
		// resizes without being rebuilt. It starts at 10 until the first visibility check.
		AtomicInteger halfWidthLocation = new AtomicInteger(10);
		
		switch (locationType) {
		case SUPPLIER:
			var polygonShape = new PolygonShape(() -> true, () -> {
				List<Point> points = new ArrayList<>();
				points.add(new Point(0, -halfWidthLocation.get()));
				// Integer division halves the side heights, e.g. half width 5 gives ±2, not ±2.5.
				points.add(new Point(halfWidthLocation.get(), -halfWidthLocation.get() / 2));
				points.add(new Point(halfWidthLocation.get(), halfWidthLocation.get() / 2));
				points.add(new Point(0, halfWidthLocation.get()));
				points.add(new Point(-halfWidthLocation.get(), halfWidthLocation.get() / 2));
				points.add(new Point(-halfWidthLocation.get(), -halfWidthLocation.get() / 2));
				// Each polygon repeats its first point at the end so the outline is closed.
				points.add(new Point(0, -halfWidthLocation.get()));
				return points;
			});
			polygonShape.withFillColor(SUPPLIER_COLOR);
			polygonShape.withLineColor(SUPPLIER_COLOR);
			shape = polygonShape;
			break;
		case PLANT:
			polygonShape = new PolygonShape(() -> true, () -> {
				List<Point> points = new ArrayList<>();
				points.add(new Point(-halfWidthLocation.get(), -halfWidthLocation.get()));
				points.add(new Point(halfWidthLocation.get(), -halfWidthLocation.get()));
				points.add(new Point(halfWidthLocation.get(), halfWidthLocation.get()));
				points.add(new Point(-halfWidthLocation.get(), halfWidthLocation.get()));
				points.add(new Point(-halfWidthLocation.get(), -halfWidthLocation.get()));
				return points;
			});
			polygonShape.withFillColor(PLANT_COLOR);
			polygonShape.withLineColor(PLANT_COLOR);
			shape = polygonShape;
			break;
		case DC:
			polygonShape = new PolygonShape(() -> true, () -> {
				List<Point> points = new ArrayList<>();
				points.add(new Point(0, -halfWidthLocation.get()));
				points.add(new Point(halfWidthLocation.get(), halfWidthLocation.get()));
				points.add(new Point(-halfWidthLocation.get(), halfWidthLocation.get()));
				points.add(new Point(0, -halfWidthLocation.get()));
				return points;
			});
			polygonShape.withFillColor(DC_COLOR);
			polygonShape.withLineColor(DC_COLOR);
			shape = polygonShape;
			break;
		case CUSTOMER:
			var circleShape = new CircleShape(
					() -> new Point(0, 0),
					() -> {return halfWidthLocation.get() * 2.0;});
			circleShape.withLineColor(CUSTOMER_COLOR);
			circleShape.withFillColor(CUSTOMER_COLOR);
			shape = circleShape;
			break;
		default:
			// Location types without a case are rejected here, so shape is never null when
			// withVisibility is reached.
			throw new IllegalArgumentException(Messages.messages().UTILS_UNEXPECTED_VALUE + ": " + locationType);
		}
		
		
		// The visibility check also sets the size. With a scale above 1.5 the half width is 10,
		// otherwise 5, so a scale of exactly 1.5 gives the small shape. The shape is always
		// reported visible.
		shape.withVisibility(() -> {
			if (getScale.get() > 1.5) {
				halfWidthLocation.set(10);
			} else {
				halfWidthLocation.set(5);
			}
			return true;
		});
		
		return shape;
	}
	
	
	public static Comparator<AbstractLink> getLinksComparatorForCombobox() {
		// Each comparator passes compareObjects a type test for single items, one for groups, and
		// a group-size function based on the member list.
		return (o1, o2) -> compareObjects(o1, o2, Link.class::isInstance, LinkGroup.class::isInstance, (gr) -> ((LinkGroup) gr).getLinks().size());
	}
	
	
	public static Comparator<AbstractLocation> getLocationsComparatorForCombobox() {
		return (o1, o2) -> compareObjects(o1, o2, Location.class::isInstance, LocationGroup.class::isInstance, (gr) -> ((LocationGroup) gr).getLocations().size());
	}

	public static Comparator<AbstractProduct> getProductsComparatorForCombobox() {
		return (o1, o2) -> compareObjects(o1, o2, Product.class::isInstance, ProductGroup.class::isInstance, (gr) -> ((ProductGroup) gr).getProducts().size());
	}
	
	/**
	 * Sort order for combo boxes: groups come first, larger groups before smaller ones and equal
	 * sizes by name; single objects follow in name order.
	 */
	public static <E extends NameableObject> int compareObjects(E o1, E o2, Predicate<E> oneObject, Predicate<E> groupObjects, Function<E, Integer> getObjectSize) {
		if ((oneObject.test(o1)) && (oneObject.test(o2))) {
			return o1.getName().compareTo(o2.getName());
		} else if ((groupObjects.test(o1)) && (groupObjects.test(o2))){
			if (getObjectSize.apply(o1).equals(getObjectSize.apply(o2))){
				return o1.getName().compareTo(o2.getName());
			} else {
				// Arguments are swapped for descending size. A group of 5 sorts before a group of
				// 3 because Integer.compare(5, 3) is positive when o1 has size 3.
				return Integer.compare(getObjectSize.apply(o2), getObjectSize.apply(o1));
			}
			
		} else {
			// In a mixed pair the single object scores 10 and the other 0, so the single sorts
			// after the group. Objects that match neither test also score 0.
			int o1digit = oneObject.test(o1) ? 10 : 0;
			int o2digit = oneObject.test(o2) ? 10 : 0;
			return Integer.compare(o1digit, o2digit);
		}
	}

	
	/**
	 * Fixed palette of seven colors handed out by index before random colors take over.
	 */
	private static final List<Color> RANDOM_COLORS = Arrays.asList(Colors.RED,
			Colors.GREEN, Colors.BLUE, Colors.BROWN, Colors.ORANGE, Colors.DARK_CYAN, Colors.PINK);

	public static Color getRandomColor(int i, Random r) {
		// Indexes 0 to 6 get a stable palette color. Any higher index gets a random RGB color
		// whose components fall in 0–254, because nextDouble() is below 1.0 and the cast
		// truncates.
		if (RANDOM_COLORS.size() > i) {
			return RANDOM_COLORS.get(i);
		} else {
			return new Color((int) (r.nextDouble() * 255.0), (int) (r.nextDouble() * 255.0), (int) (r.nextDouble() * 255.0));
		}
	}
	
	
	/**
	 * Truncates a file path to a specific length by retaining a portion of the beginning and the end of the file name.
	 * @param path        Source path
	 * @param maxSize     The maximum length of the resulting string
	 * @return            Trimmed file name
	 */
	public static String substringPath(String path, int maxSize) {
		// Only the last path element is kept, so directories are dropped even when the name is
		// short.
		File file = new File(path);
		String nameFile = file.getName();		
		if (nameFile.length() > maxSize) {
			// Keeps maxSize/2 characters from each end around "...". For a 20-character name with
			// maxSize 10, this gives 5 + 3 + 5 = 13 characters, so the result can be longer than
			// maxSize.
			nameFile = nameFile.substring(0, maxSize / 2) + "..."
					+ nameFile.substring(nameFile.length() - maxSize / 2, nameFile.length());
		}
	
		return nameFile;
	}
	
	
	/**
	 * Returns the number of unique product-location pairs in the list of tables. Difference from elements.size()
	 * products and locations can duplicate each other and groups can be involved in the list along with products and locations
	 * 
	 * @param elements List of tables
	 */
	public static<T extends AbstractProductLocationRecord> int getProdLocsCount(List<T> elements) {
		int result = 0;
		// One map is shared across all records so a pair counted once is never counted again. For
		// example, a record for a product group {P1, P2} at L1 adds 2, and a later record for P1
		// at L1 adds 0.
		Map<Product, Set<Location>> productLocationPairs = new HashMap<>();
		for (T element : elements) {
			result += getProdLocsCountInternal(element, productLocationPairs);
		}
		return result;
	}
	
	
	private static<T extends AbstractProductLocationRecord> int getProdLocsCountInternal(T element, Map<Product, Set<Location>> productLocationPairs) {
		int result = 0;
		
		AbstractProduct abstractProduct = element.getAbstractProduct();
		AbstractLocation abstractLocation = element.getAbstractLocation();
		// A record without a product or without a location contributes nothing.
		if ((abstractProduct == null) || (abstractLocation == null)) {
			return result;
		}
		
		
		List<Product> products = new ArrayList<>();
		List<Location> locations = new ArrayList<>();
		// Groups are expanded to their members so each product–location combination is checked
		// individually. An object that is neither a group nor a single item leaves its list empty
		// and adds 0.
		if (abstractProduct instanceof ProductGroup productGroup) {
			products.addAll(productGroup.getProducts());
		} else if (abstractProduct instanceof Product singleProduct){
			products.add(singleProduct);
		}
			 
		if (abstractLocation instanceof LocationGroup locationGroup) {
			locations.addAll(locationGroup.getLocations());
		} else if (abstractLocation instanceof Location singleLocation){
			locations.add(singleLocation);
		}
		
		for (Product productItem : products) {
			for (Location locationItem : locations) {
				if (!productLocationPairs.containsKey(productItem)) {
					productLocationPairs.put(productItem, new HashSet<>());
				}
				
				// The counter rises only when the location is new for that product, so this
				// record's count is the number of pairs it adds to the shared map.
				if (!productLocationPairs.get(productItem).contains(locationItem)) {
					productLocationPairs.get(productItem).add(locationItem);
					result++;
				}
			}
		}
		return result;
	}
	
	
    /**
     * Looks up the EClass whose name matches the class name and creates it through the datamodel
     * factory. Both an interface and its Impl class resolve to the same EClass. Returns null when
     * the name is not an EClass in the package, and clazz.cast throws if the created object is not
     * of that class.
     */
    public static <T> T create(Class<T> clazz) {
        String classifierName = getClassifierSimpleName(clazz);
        EClassifier classifier = DatamodelPackage.eINSTANCE.getEClassifier(classifierName);
        if(classifier instanceof EClass eClass) {
            return clazz.cast(DatamodelFactory.eINSTANCE.create(eClass));
        } else return null;
    }

    private static String getClassifierSimpleName(Class<?> c) {
        String simpleName = c.getSimpleName();
        if(simpleName.endsWith("Impl")) {
            // Strips the trailing "Impl", e.g. LocationImpl becomes Location.
            return simpleName.substring(0, simpleName.length() - "Impl".length());
        } else {
        	return simpleName;
        }
    }



	public static Image getLocationImage(LocationType locationType, boolean locationAvailable) {
		Image locationImage;
		switch (locationType) {
		case SUPPLIER:
			// The available flag only chooses between the normal icon and the unavailable icon of
			// the same type.
			locationImage = locationAvailable ? IconsMapping.SUPPLIER : IconsMapping.SUPPLIER_UNAVAILABLE;
			break;
		case PLANT:
			locationImage = locationAvailable ? IconsMapping.PLANT : IconsMapping.PLANT_UNAVAILABLE;
			break;
		case DC:
			locationImage = locationAvailable ? IconsMapping.DC : IconsMapping.DC_UNAVAILABLE;
			break;	
		case CUSTOMER:
			locationImage = locationAvailable ? IconsMapping.CUSTOMER: IconsMapping.CUSTOMER_UNAVAILABLE;
			break;
		default:
			// Unrecognized types fall back to the available customer icon instead of failing.
			locationImage = IconsMapping.CUSTOMER;
			break;
		}
		return locationImage;
	}
	
	
	/**
	 * Initializes dynamic synchronization of the plot model with the slider. When
	 * the slider changes position, the plot position changes also.
	 * 
	 * @param timelineView A chart that needs to be synchronized
	 * 
	 * @param messageManager       Message manager for handling event
	 * @param syncSupplier         Handler providing a state in which the charts will not be synchronized
	 * @param onPeriodChangeHandler      	Handler processing the occurrence of a response to changing periods
	 */
	public static void syncPlots(Chart<?, ?> timelineView, MessageManager messageManager, BooleanSupplier syncSupplier, BiConsumer<Double, Double> onPeriodChangeHandler) {
		// Uses the three event topic names below to sync the chart, set its vertical guideline and
		// hide it.
		Charts.syncCharts(timelineView, messageManager, syncSupplier,
				onPeriodChangeHandler, "ADJUST_SIMULATION_PLOTS", // onChartSyncEvent
				"SET_VERTICAL_GUIDELINE", // onSetVerticalGuidelineIndicator
				"HIDE_VERTICAL_GUIDELINE"); // onHideVerticalGuidelineIndicator
	}

	public static <T extends EObject, R extends EObject> void addObject(TableView<T> tableView, Supplier<T> createrNewObject, R container, IEventBroker eventBroker) {
		// Without a container nothing is created and the table is left untouched.
		if (container == null) {
			return;
		}
		// The object is created through CommandFactory with the container and supplier, then
		// selected and revealed before the refresh.
		T newObject = CommandFactory.create(container, createrNewObject, true).getObject();
		tableView.setSelection(new StructuredSelection(newObject), true);
		tableView.refresh();
		
		if (newObject instanceof SourcingRuleBlock) {
			// Only SourcingRuleBlock objects trigger the property selection event, so other types
			// leave the property view's selection as it was.
			eventBroker.post("PROPERTY_SELECTION_CHANGED", newObject);
		}

	}

	public static <T extends EObject> void removeObject(TableView<T> tableView, IEventBroker eventBroker) {
		int rowIndex = tableView.getFirstSelectedRowIndex();
		if (rowIndex >= 0) {
			T element = tableView.getItem(rowIndex);
			// The next selection is the row above the removed one, or row 0 when the first row is
			// removed. It is computed before removal and bounded with 0 and the current item count
			// minus 1.
			int newSelectedRowIndex = rowIndex > 0 ? rowIndex - 1 : 0;
			newSelectedRowIndex = com.quanotec.utils.Utils.limit(0, newSelectedRowIndex, tableView.getTable().getItemCount() - 1);

			if (tableView.getTable().getItemCount() > 0) {
				CommandFactory.remove(element, true);
				// The row is looked up after the remove command runs. Removing row 3 selects what
				// is then at row 2, and removing row 0 selects the item that moved up into row 0.
				Object obj = tableView.getElementAt(newSelectedRowIndex);
				if (obj != null) {
					tableView.setSelection(new StructuredSelection(obj), true);
				}
				
				if (obj instanceof SourcingRuleBlock) {
					eventBroker.post("PROPERTY_SELECTION_CHANGED", obj);
				}				
			}
			tableView.refresh();
		}
	}

	public static <T extends EObject> void moveDownObject(TableView<T> tableView, EObject container, EStructuralFeature structuralFeature, BiFunction<T, T, List<Command>> additionalCommands) {
		if (container == null) {
			return;
		}
		int rowIndex = tableView.getFirstSelectedRowIndex();
		if (rowIndex >= 0) {
			T element = tableView.getItem(rowIndex);
			// The move is done on the container's feature list, using the element's index in that
			// list rather than its table row.
			List<T> list = (List<T>) container.eGet(structuralFeature);
			int indexModelData = list.indexOf(element);
			// The last element cannot move down, so only the refresh runs.
			if (indexModelData < list.size() - 1) {
				CompoundCommand cc = new CompoundCommand();
				cc.append(MoveCommand.create(CommandsManager.getEditingDomain(), container, structuralFeature, element, indexModelData + 1));
				if (additionalCommands != null) {
					// Extra commands receive the moved element and the neighbor it swaps with.
					// They run in one CompoundCommand with the move, so a single undo reverts them
					// all together.
					List<Command> commands = additionalCommands.apply(element, list.get(indexModelData + 1));
					commands.forEach(c -> cc.append(c));
				}
				CommandsManager.getEditingDomain().getCommandStack().execute(cc);
			}
			tableView.refresh();
		}
	}
	
	public static <T extends EObject> void moveUpObject(TableView<T> tableView, EObject container, EStructuralFeature structuralFeature, BiFunction<T, T, List<Command>> additionalCommands) {
		if (container == null) {
			return;
		}
		
		int rowIndex = tableView.getFirstSelectedRowIndex();
		if (rowIndex >= 0) {
			T element = tableView.getItem(rowIndex);
			List<T> list = (List<T>) container.eGet(structuralFeature);
			int indexModelData = list.indexOf(element);
			// The first element cannot move up, so only the refresh runs.
			if (indexModelData > 0) {
				CompoundCommand cc = new CompoundCommand();
				cc.append(MoveCommand.create(CommandsManager.getEditingDomain(), container, structuralFeature, element, indexModelData - 1));
				if (additionalCommands != null) {
					// Here the neighbor passed to the extra commands is the element just above the
					// selected one.
					List<Command> commands = additionalCommands.apply(element, list.get(indexModelData - 1));
					commands.forEach(c -> cc.append(c));
				}
				CommandsManager.getEditingDomain().getCommandStack().execute(cc);
			}
			tableView.refresh();
		}
	}
}
