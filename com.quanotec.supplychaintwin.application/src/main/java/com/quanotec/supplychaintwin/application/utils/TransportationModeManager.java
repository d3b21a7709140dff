/*
 * Maps a transportation-mode name to display settings (link and order color, delivery-shape scale,
 * icon) and to lead-time estimates, and builds the moving circle that draws a delivery. Each
 * mode-based method parses its string with TransportationMode.valueOf, so it accepts exactly the
 * names getModes returns; any other spelling or case throws IllegalArgumentException. The time
 * methods work in hours and divide by 24 to return days. The class keeps no instance state, only
 * static constants.
 */
package com.quanotec.supplychaintwin.application.utils;

import com.quanotec.animation.shapes.AbstractShape;
import com.quanotec.animation.shapes.shapes2d.CircleShape;
import com.quanotec.geometry.Polyline;
import com.quanotec.supplychaintwin.simulation.location.Delivery;

import java.awt.Color;
import java.util.stream.Stream;

import org.eclipse.swt.graphics.Image;

public class TransportationModeManager implements ITransportationModeManager {

	/**
	 * Declaration order fixes the order of getModes, and the constant names are the only strings
	 * the other methods accept.
	 */
	public enum TransportationMode {
		ROAD, SEA, AIR, MIXED, RAIL
	}

	/**
	 * Each mode gets one color, and the link and order lookups both use it.
	 */
	private static final Color SEA_COLOR = new Color(191, 76, 91);
	private static final Color AIR_COLOR = new Color(65, 118, 174);
	private static final Color ROAD_COLOR = new Color(116, 151, 85);
	private static final Color MIXED_COLOR = new Color(218, 218, 41);
	private static final Color RAIL_COLOR = new Color(204, 0, 255);

	/**
	 * Fixed handling hours per mode, added once per trip in getLikelyTransportationDuration.
	 */
	private static final int LOADING_UNLOADING_TIME_SEA = 24;
	private static final int LOADING_UNLOADING_TIME_AIR = 6;
	private static final int LOADING_UNLOADING_TIME_MIXED = 12;
	private static final int LOADING_UNLOADING_TIME_ROAD = 3;
	private static final int LOADING_UNLOADING_TIME_RAIL = 3;

	/**
	 * Divided into kilometre distances to give hours of travel.
	 */
	private static final int VELOCITY_ROAD = 50;
	private static final int VELOCITY_RAIL = 50;
	private static final int VELOCITY_SEA = 20;
	private static final int VELOCITY_AIR = 500;
	private static final int VELOCITY_MIXED = 100;
	private static final int COUNT_HOURS_IN_DAY = 24;

	@Override
	public String[] getModes() {
		// For example, the result is ROAD, SEA, AIR, MIXED, RAIL.
		return Stream.of(TransportationMode.values()).map(transportationMode -> transportationMode.toString()).toList()
				.toArray(new String[0]);
	}

	@Override
	public Color getLinkColor(String transportationMode) {
		TransportationMode mode = TransportationMode.valueOf(transportationMode);
		Color color;
		switch (mode) {
		case ROAD:
			color = ROAD_COLOR;
			break;
		case SEA:
			color = SEA_COLOR;
			break;
		case AIR:
			color = AIR_COLOR;
			break;
		case MIXED:
			color = MIXED_COLOR;
			break;
		case RAIL:
			color = RAIL_COLOR;
			break;
		// All five constants have cases, so this default is reached only if a constant is added
		// without a case.
		default:
			color = Color.GRAY;
			break;
		}
		return color;
	}

	@Override
	public Color getOrderColor(String transportationMode) {
		TransportationMode mode = TransportationMode.valueOf(transportationMode);
		switch (mode) {
		case ROAD:
			return ROAD_COLOR;
		case SEA:
			return SEA_COLOR;
		case AIR:
			return AIR_COLOR;
		case MIXED:
			return MIXED_COLOR;
		case RAIL:
			return RAIL_COLOR;
		default:
			return Color.GRAY;
		}
	}

	@Override
	public double getDeliveryShapeScale(String transportationMode) {
		TransportationMode mode = TransportationMode.valueOf(transportationMode);
		switch (mode) {
		case ROAD:
			return 0.5;
		case SEA:
			return 0.5;
		case AIR:
			return 0.8;
		case MIXED:
			return 0.7;
		case RAIL:
			return 0.5;
		default:
			return 1.0;
		}
	}

	@Override
	public Image getTransportationIcon(String transportationMode) {
		TransportationMode mode = TransportationMode.valueOf(transportationMode);
		switch (mode) {
		case ROAD:
			return IconsMapping.getImage("/icons/transport/truck64x64.png");
		case SEA:
			return IconsMapping.getImage("/icons/transport/boat64x64.png");
		case AIR:
			return IconsMapping.getImage("/icons/transport/plane32x32.png");
		case MIXED:
			return IconsMapping.getImage("/icons/transport/mixed32x32.png");
		case RAIL:
			return IconsMapping.getImage("/icons/transport/rail64x64.png");
		default:
			return IconsMapping.getImage("/icons/transport/truck64x64.png");
		}
	}

	/**
	 * 
	 * Lead time for the scenario wizard.
	 * 
	 * @param transportationMode
	 * @param distanceMeters
	 * @return lead time in days
	 */
	@Override
	public double getLeadTimeForScenarioWizard(String transportationMode, double distanceMeters) {
		TransportationMode mode = TransportationMode.valueOf(transportationMode);
		double distanceKM = distanceMeters / 1000;
		switch (mode) {
		case ROAD:
			// Hours are km/30 with a floor of one hour, then turned into days: 600 km gives 20 h,
			// or 0.833 days, and 10 km gives 1 h, or about 0.042 days.
			return Math.max(1, distanceKM / 30) / COUNT_HOURS_IN_DAY;
		case SEA:
			// Here the division by 24 happens inside max, so the floor is two days, not two hours:
			// 4800 km gives 480 h, or 20 days, and 240 km gives 1 day, raised to 2.
			return Math.max(2, distanceKM / 10 / COUNT_HOURS_IN_DAY);
		case AIR:
			// AIR and MIXED return one day whatever the distance.
			return 1;
		case MIXED:
			return 1;
		case RAIL:
			return Math.max(1, distanceKM / 30) / COUNT_HOURS_IN_DAY;
		default:
			return 1;
		}
	}

	/**
	 * 
	 * Lead time for the Global Flow Analysis wizard.
	 * 
	 * @param transportationMode
	 * @param distanceMeters
	 * @return transportation duration in days
	 */
	@Override
	public double getLeadTimeForGFAWizard(String transportationMode, double distanceMeters) {
		TransportationMode mode = TransportationMode.valueOf(transportationMode);
		double distanceKM = distanceMeters / 1000;
		double transportationDurationHours;
		switch (mode) {
		case ROAD:
			// There is no floor, so a zero distance gives zero days.
			transportationDurationHours = distanceKM / VELOCITY_ROAD;
			break;
		case SEA:
			// SEA has a floor of one hour: 2000 km at 20 gives 100 h, or about 4.17 days.
			transportationDurationHours = Math.max(1, distanceKM / VELOCITY_SEA);
			break;
		case AIR:
			// AIR is a fixed two hours, or about 0.083 days.
			transportationDurationHours = 2;
			break;
		case MIXED:
			transportationDurationHours = distanceKM / VELOCITY_MIXED;
			break;
		case RAIL:
			transportationDurationHours = distanceKM / VELOCITY_RAIL;
			break;
		default:
			transportationDurationHours = 1;
		}

		return transportationDurationHours / COUNT_HOURS_IN_DAY;
	}

	@Override
	public double getLikelyTransportationDuration(String transportationMode, double directDistanceKM,
			double multiplicator) {
		TransportationMode mode = TransportationMode.valueOf(transportationMode);
		switch (mode) {
		case ROAD:
			// Handling hours plus travel hours scaled by multiplicator, then days: 300 km with
			// multiplicator 1.2 gives 3 + 1.2 × 6 = 10.2 h, or 0.425 days.
			return (LOADING_UNLOADING_TIME_ROAD + multiplicator * (directDistanceKM / VELOCITY_ROAD))
					/ COUNT_HOURS_IN_DAY;
		case SEA:
			return (LOADING_UNLOADING_TIME_SEA + multiplicator * (directDistanceKM / VELOCITY_SEA))
					/ COUNT_HOURS_IN_DAY;
		case AIR:
			return (LOADING_UNLOADING_TIME_AIR + multiplicator * (directDistanceKM / VELOCITY_AIR))
					/ COUNT_HOURS_IN_DAY;
		case MIXED:
			return (LOADING_UNLOADING_TIME_MIXED + multiplicator * (directDistanceKM / VELOCITY_MIXED))
					/ COUNT_HOURS_IN_DAY;
		case RAIL:
			return (LOADING_UNLOADING_TIME_RAIL + multiplicator * (directDistanceKM / VELOCITY_RAIL))
					/ COUNT_HOURS_IN_DAY;
		default:
			// Reached only by a mode without a case, and gives a duration of zero.
			return 0;
		}
	}

	@Override
	public AbstractShape createDeliveryShape(Delivery delivery, Polyline polyline) {
		// The position supplier recomputes the point on each call from the delivery's current
		// relative progress times the polyline length: progress 0.25 on a length of 400 gives
		// offset 100. The second supplier always yields 8.
		return new CircleShape(
				() -> polyline.getPointByAbsoluteOffset(
						delivery.getRelativeProgress() * polyline.getLength())
		, () -> 8d)
		.withFillColor(Color.ORANGE)
		.withLineColor(Color.ORANGE.darker());
	}

}
