/*
 * Contract for per-mode presentation and timing: each mode string from getModes maps to colors, a
 * delivery shape scale and an icon, and to lead-time or duration estimates for a distance.
 */
package com.quanotec.supplychaintwin.application.utils;

import com.quanotec.animation.shapes.AbstractShape;
import com.quanotec.geometry.Polyline;
import com.quanotec.supplychaintwin.simulation.location.Delivery;

import java.awt.Color;

import org.eclipse.swt.graphics.Image;

public interface ITransportationModeManager {

	String[] getModes();

	Color getLinkColor(String transportationMode);

	Color getOrderColor(String transportationMode);

	double getDeliveryShapeScale(String transportationMode);

	Image getTransportationIcon(String transportationMode);

	double getLeadTimeForScenarioWizard(String transportationMode, double distance);

	/**
	 * Takes the distance in meters plus a route straightness factor.
	 */
	double getLikelyTransportationDuration(String transportationMode, double distanceMeters, double routeStraightness);
	
	double getLeadTimeForGFAWizard(String transportationMode, double distance);

	AbstractShape createDeliveryShape(Delivery delivery, Polyline coordinates);
}
