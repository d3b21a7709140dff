/*
 * Loads each icon path into an SWT Image once and hands the same Image to every caller. The named
 * constants fill this same cache when the class is first used, so all of them load together at
 * that moment.
 */
package com.quanotec.supplychaintwin.application.utils;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/** The program's icons (files under /icons of the application bundle), loaded once and shared. */
public final class IconsMapping {
	/**
	 * This cache is keyed by bundle path. It must be declared above the constants, because static
	 * fields initialize in order and the getImage calls below would otherwise find it null.
	 */
	private static final Map<String, Image> IMAGES = new HashMap<>();

	/**
	 * These constants are created eagerly when the class initializes. Touching any member of
	 * IconsMapping therefore loads every file listed here, and does so on the calling thread
	 * through Display.getDefault(), so the first use belongs on the UI thread.
	 */
	public static final Image ADD = getImage("/icons/add.png");
	public static final Image ADD_DEMAND = getImage("/icons/addDemand.png");
	public static final Image ADD_FORECAST = getImage("/icons/addForecast.png");
	public static final Image CENTERING = getImage("/icons/centering.png");
	public static final Image CLEAR = getImage("/icons/clear.png");
	public static final Image COLLAPSE = getImage("/icons/collapse.png");
	public static final Image COPY = getImage("/icons/copy.png");
	public static final Image CUSTOMER = getImage("/icons/customer.png");
	public static final Image CUSTOMER_32PX = getImage("/icons/customer32.png");
	public static final Image CUSTOMER_UNAVAILABLE = getImage("/icons/customerUnavailable.png");
	public static final Image DC = getImage("/icons/dc.png");
	public static final Image DC_32PX = getImage("/icons/dc32.png");
	public static final Image DC_XD_32PX = getImage("/icons/dcCrossDock32.png");
	public static final Image DC_UNAVAILABLE = getImage("/icons/dcUnavailable.png");
	public static final Image DELETE_FILTER = getImage("/icons/deleteFilter.png");
	public static final Image DOWN = getImage("/icons/down.png");
	public static final Image EDIT_IN_EXCEL = getImage("/icons/editInExcel.png");
	public static final Image EXPAND = getImage("/icons/expand.png");
	public static final Image FULL_PRODUCT_GRAPH = getImage("/icons/fullProductGraph.png");
	public static final Image GENERATE_RANDOM = getImage("/icons/generateRandom.png");
	public static final Image HOME = getImage("/icons/home.png");
	public static final Image LEFT = getImage("/icons/left.png");
	public static final Image LEGEND = getImage("/icons/legend.png");
	public static final Image LINK = getImage("/icons/link.png");
	public static final Image LOCATION = getImage("/icons/location.png");
	public static final Image ORDER = getImage("/icons/order.png");
	public static final Image PLANT = getImage("/icons/plant.png");
	public static final Image PLANT_UNAVAILABLE = getImage("/icons/plantUnavailable.png");
	public static final Image PROCESSING_CENTER = getImage("/icons/processingCenter.png");
	public static final Image PRODUCT = getImage("/icons/product.png");
	public static final Image PRODUCT_LOCATION = getImage("/icons/productLocation.png");
	public static final Image PRODUCT_LOCATION_32PX = getImage("/icons/productLocation32.png");
	public static final Image REFRESH = getImage("/icons/refresh.png");
	public static final Image REMOVE = getImage("/icons/remove.png");
	public static final Image REMOVE_ALL = getImage("/icons/removeAll.png");
	public static final Image RESET = getImage("/icons/reset.png");
	public static final Image RIGHT = getImage("/icons/right.png");
	public static final Image RUN = getImage("/icons/run.png");
	public static final Image SAVE = getImage("/icons/save.png");
	public static final Image SIMULATION_EVENT = getImage("/icons/simulationEvent.png");
	public static final Image SPLIT = getImage("/icons/split.png");
	public static final Image STOP = getImage("/icons/stop.png");
	public static final Image SUPPLIER = getImage("/icons/supplier.png");
	public static final Image SUPPLIER_32PX = getImage("/icons/supplier32.png");
	public static final Image SUPPLIER_UNAVAILABLE = getImage("/icons/supplierUnavailable.png");
	public static final Image UP = getImage("/icons/up.png");
	public static final Image VALIDATE = getImage("/icons/validate.png");
	public static final Image WIZARD_ICON = getImage("/icons/magicWand.png");
	public static final Image ZOOM_IN = getImage("/icons/zoomIn.png");
	public static final Image ZOOM_OUT = getImage("/icons/zoomOut.png");

	private IconsMapping() {
	}

	/** The image of an icon file of the bundle, e.g. "/icons/table.png". */
	public static synchronized Image getImage(String path) {
		// synchronized lets several threads share the HashMap, which is not thread-safe on its
		// own. computeIfAbsent creates an image only on the first request for a path, and nothing
		// here disposes the images. Callers must therefore never dispose one, because every other
		// user of that path holds the same object.
		return IMAGES.computeIfAbsent(path,
				p -> ImageDescriptor.createFromURL(IconsMapping.class.getResource(p)).createImage(Display.getDefault()));
	}
}
