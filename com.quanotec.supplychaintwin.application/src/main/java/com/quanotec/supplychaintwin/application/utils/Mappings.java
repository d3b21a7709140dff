/*
 * Holds fixed colors for plot series, cost parts, processing-center statuses and inventory buffer
 * zones, all as java.awt.Color. Zone colors are found by the name of each zone constant across the
 * four zone enums of the rule features.
 */
package com.quanotec.supplychaintwin.application.utils;

import com.calnemex.supplychainlibrary.AbstractTOCFeature;
import com.calnemex.supplychainlibrary.MinMaxFeature;
import com.quanotec.supplychainlibrary.features.DDMRPFeature;
import com.quanotec.supplychainlibrary.features.MTOFeature;
import com.quanotec.supplychaintwin.simulation.location.plant.ProcessingCenter;
import com.quanotec.utils.Mapping;

import java.awt.Color;
import java.util.Arrays;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/** The colors the program draws things in. */
public final class Mappings {
	private Mappings() {
	}

	/** Series of the inventory, demand and value plots. */
	public enum PlotType {
		STOCK_ON_HAND(new Color(31, 119, 180)),
		ACTUAL_STOCK_ON_HAND(new Color(23, 190, 207)),
		STOCK_ON_HAND_PLUS_ON_ORDER(new Color(148, 103, 189)),
		TOTAL_STOCK(new Color(0, 0, 128)),
		READY_TO_BE_SHIPPED(new Color(140, 86, 75)),
		RECEIPTS(new Color(44, 160, 44)),
		DEMAND(new Color(214, 39, 40)),
		FORECAST(new Color(255, 127, 14)),
		FORECASTED_DEMAND_OVER_RRT(new Color(218, 165, 32)),
		CONSUMPTION(new Color(227, 119, 194)),
		ISSUES(new Color(127, 127, 127)),
		ORDERED_FROM_UPSTREAM(new Color(188, 189, 34)),
		BACKLOG(new Color(139, 0, 0)),
		ADJUSTMENT(new Color(0, 128, 128)),
		MINMAX_MIN(new Color(255, 0, 0)),
		MINMAX_MAX(new Color(0, 128, 0)),
		DDMRP_ADU(new Color(255, 140, 0)),
		DDMRP_NETFLOW(new Color(148, 0, 211)),
		RED_PENETRATION(new Color(220, 20, 60)),
		/**
		 * These two reuse the colors of STOCK_ON_HAND and ACTUAL_STOCK_ON_HAND, and SALES_AT_RISK
		 * reuses DEMAND's, so those pairs are told apart only by the plot they appear in.
		 */
		INVENTORY_VALUE(new Color(31, 119, 180)),
		ACTUAL_INVENTORY_VALUE(new Color(23, 190, 207)),
		SALES_AT_RISK(new Color(214, 39, 40)),
		ACTUAL_SALES_AT_RISK(new Color(250, 128, 114));

		private final Color color;

		PlotType(Color color) {
			this.color = color;
		}

		/**
		 * Color is immutable, so handing out the one shared instance needs no copy.
		 */
		public Color color() {
			return color;
		}
	}

	/** Parts of the costs. */
	public enum CostType {
		FIXED(new Color(127, 127, 127)),
		INBOUND(new Color(31, 119, 180)),
		OUTBOUND(new Color(23, 190, 207)),
		PRODUCTION(new Color(148, 103, 189)),
		PURCHASING(new Color(255, 127, 14)),
		STORAGE(new Color(44, 160, 44)),
		TRANSPORTATION(new Color(214, 39, 40));

		private final Color color;

		CostType(Color color) {
			this.color = color;
		}

		public Color color() {
			return color;
		}
	}

	/**
	 * Map.of makes this map immutable. get returns null for any status not listed among these
	 * four.
	 */
	public static final Map<ProcessingCenter.Status, Color> PC_STATUS_COLORS_MAPPING = Map.of(
			ProcessingCenter.Status.AVAILABLE_AND_PRODUCING, new Color(44, 160, 44),
			ProcessingCenter.Status.AVAILABLE_AND_IDLE, new Color(200, 200, 200),
			ProcessingCenter.Status.PLANNED_UNAVAILABILITY, new Color(255, 165, 0),
			ProcessingCenter.Status.UNPLANNED_UNAVAILABILITY, new Color(214, 39, 40));

	/**
	 * Entries are keyed by Enum.name() of the zone constants. Every zone name in the four zone
	 * enums must appear here: a missing one gives a null value, Collectors.toMap throws
	 * NullPointerException on it, and Mappings then fails to initialize. RED and RED_BASE share
	 * one color.
	 */
	private static final Map<String, Color> ZONE_COLORS_BY_NAME = Map.of(
			"BLACK", Color.BLACK,
			"DARK_RED", new Color(139, 0, 0),
			"RED", new Color(230, 0, 0),
			"RED_SAFETY", new Color(170, 0, 0),
			"RED_BASE", new Color(230, 0, 0),
			"YELLOW", new Color(255, 215, 0),
			"GREEN", new Color(0, 176, 80),
			"BLUE", new Color(30, 144, 255));

	/** The color of each buffer zone of the inventory rules (TOC, DDMRP, Min-Max, MTO). */
	public static final Mapping<Object, Color> ZONE_COLORS_MAPPING = new Mapping<>(Stream
			.of(AbstractTOCFeature.Zone.values(), DDMRPFeature.Zone.values(), MinMaxFeature.Zone.values(), MTOFeature.Zone.values())
			.flatMap(Arrays::stream)
			.collect(Collectors.toMap(Function.identity(), zone -> ZONE_COLORS_BY_NAME.get(((Enum<?>) zone).name()))));
}
