package com.quanotec.supplychaintwin.datamodel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * <!-- begin-user-doc -->
 * A representation of the literals of the enumeration '<em><b>Rule Numeric Function</b></em>',
 * and utility methods for working with them.
 * <!-- end-user-doc -->
 * @model
 * @generated
 */
public enum RuleNumericFunction implements Enumerator {
	/**
	 * The '<em><b>SOURCE PRIORITY</b></em>' literal object.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #SOURCE_PRIORITY_VALUE
	 * @generated
	 * @ordered
	 */
	SOURCE_PRIORITY(0, "SOURCE_PRIORITY", "SOURCE_PRIORITY"),

	/**
	 * The '<em><b>ESTIMATED MIN DELIVERY COST</b></em>' literal object.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #ESTIMATED_MIN_DELIVERY_COST_VALUE
	 * @generated
	 * @ordered
	 */
	ESTIMATED_MIN_DELIVERY_COST(1, "ESTIMATED_MIN_DELIVERY_COST", "ESTIMATED_MIN_DELIVERY_COST"),

	/**
	 * The '<em><b>ESTIMATED MAX DELIVERY COST</b></em>' literal object.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #ESTIMATED_MAX_DELIVERY_COST_VALUE
	 * @generated
	 * @ordered
	 */
	ESTIMATED_MAX_DELIVERY_COST(2, "ESTIMATED_MAX_DELIVERY_COST", "ESTIMATED_MAX_DELIVERY_COST"),

	/**
	 * The '<em><b>ESTIMATED MIN DELIVERY TIME</b></em>' literal object.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #ESTIMATED_MIN_DELIVERY_TIME_VALUE
	 * @generated
	 * @ordered
	 */
	ESTIMATED_MIN_DELIVERY_TIME(3, "ESTIMATED_MIN_DELIVERY_TIME", "ESTIMATED_MIN_DELIVERY_TIME"),

	/**
	 * The '<em><b>ESTIMATED MAX DELIVERY TIME</b></em>' literal object.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #ESTIMATED_MAX_DELIVERY_TIME_VALUE
	 * @generated
	 * @ordered
	 */
	ESTIMATED_MAX_DELIVERY_TIME(4, "ESTIMATED_MAX_DELIVERY_TIME", "ESTIMATED_MAX_DELIVERY_TIME"),

	/**
	 * The '<em><b>SOURCE RELATIVE INVENTORY BUFFER SIZE</b></em>' literal object.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #SOURCE_RELATIVE_INVENTORY_BUFFER_SIZE_VALUE
	 * @generated
	 * @ordered
	 */
	SOURCE_RELATIVE_INVENTORY_BUFFER_SIZE(5, "SOURCE_RELATIVE_INVENTORY_BUFFER_SIZE", "SOURCE_RELATIVE_INVENTORY_BUFFER_SIZE"),

	/**
	 * The '<em><b>SOURCE ABSOLUTE INVENTORY BUFFER SIZE</b></em>' literal object.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #SOURCE_ABSOLUTE_INVENTORY_BUFFER_SIZE_VALUE
	 * @generated
	 * @ordered
	 */
	SOURCE_ABSOLUTE_INVENTORY_BUFFER_SIZE(6, "SOURCE_ABSOLUTE_INVENTORY_BUFFER_SIZE", "SOURCE_ABSOLUTE_INVENTORY_BUFFER_SIZE"),

	/**
	 * The '<em><b>MIN DELIVERY DISTANCE</b></em>' literal object.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #MIN_DELIVERY_DISTANCE_VALUE
	 * @generated
	 * @ordered
	 */
	MIN_DELIVERY_DISTANCE(7, "MIN_DELIVERY_DISTANCE", "MIN_DELIVERY_DISTANCE"),
	/**
	 * The '<em><b>SOURCE BACKLOG SIZE</b></em>' literal object.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #SOURCE_BACKLOG_SIZE_VALUE
	 * @generated
	 * @ordered
	 */
	SOURCE_BACKLOG_SIZE(8, "SOURCE_BACKLOG_SIZE", "SOURCE_BACKLOG_SIZE"), 

	/**
	 * The '<em><b>ESTIMATED RELATIVE TIME BUFFER AT ARRIVAL</b></em>' literal object.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #ESTIMATED_RELATIVE_TIME_BUFFER_AT_ARRIVAL_VALUE
	 * @generated
	 * @ordered
	 */
	ESTIMATED_RELATIVE_TIME_BUFFER_AT_ARRIVAL(9, "ESTIMATED_RELATIVE_TIME_BUFFER_AT_ARRIVAL", "ESTIMATED_RELATIVE_TIME_BUFFER_AT_ARRIVAL"), 

	/**
	 * The '<em><b>ESTD BEST PLANNED REL BUFFER STATE AT ARRIVAL</b></em>' literal object.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #ESTD_BEST_PLANNED_REL_BUFFER_STATE_AT_ARRIVAL_VALUE
	 * @generated
	 * @ordered
	 */
	ESTD_BEST_PLANNED_REL_BUFFER_STATE_AT_ARRIVAL(10, "ESTD_BEST_PLANNED_REL_BUFFER_STATE_AT_ARRIVAL", "ESTD_BEST_PLANNED_REL_BUFFER_STATE_AT_ARRIVAL"), 

	/**
	 * The '<em><b>ESTD WORST PLANNED REL BUFFER STATE AT ARRIVAL</b></em>' literal object.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #ESTD_WORST_PLANNED_REL_BUFFER_STATE_AT_ARRIVAL_VALUE
	 * @generated
	 * @ordered
	 */
	ESTD_WORST_PLANNED_REL_BUFFER_STATE_AT_ARRIVAL(11, "ESTD_WORST_PLANNED_REL_BUFFER_STATE_AT_ARRIVAL", "ESTD_WORST_PLANNED_REL_BUFFER_STATE_AT_ARRIVAL"), 

	/**
	 * The '<em><b>ESTD STATS BASED REL BUFFER STATE AT ARRIVAL</b></em>' literal object.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #ESTD_STATS_BASED_REL_BUFFER_STATE_AT_ARRIVAL_VALUE
	 * @generated
	 * @ordered
	 */
	ESTD_STATS_BASED_REL_BUFFER_STATE_AT_ARRIVAL(12, "ESTD_STATS_BASED_REL_BUFFER_STATE_AT_ARRIVAL", "ESTD_STATS_BASED_REL_BUFFER_STATE_AT_ARRIVAL"), 

	/**
	 * The '<em><b>TOTAL ESTD MIN PLANNED TRANSPORTATION TIME</b></em>' literal object.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #TOTAL_ESTD_MIN_PLANNED_TRANSPORTATION_TIME_VALUE
	 * @generated
	 * @ordered
	 */
	TOTAL_ESTD_MIN_PLANNED_TRANSPORTATION_TIME(13, "TOTAL_ESTD_MIN_PLANNED_TRANSPORTATION_TIME", "TOTAL_ESTD_MIN_PLANNED_TRANSPORTATION_TIME"), 

	/**
	 * The '<em><b>TOTAL ESTD MAX PLANNED TRANSPORTATION TIME</b></em>' literal object.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #TOTAL_ESTD_MAX_PLANNED_TRANSPORTATION_TIME_VALUE
	 * @generated
	 * @ordered
	 */
	TOTAL_ESTD_MAX_PLANNED_TRANSPORTATION_TIME(14, "TOTAL_ESTD_MAX_PLANNED_TRANSPORTATION_TIME", "TOTAL_ESTD_MAX_PLANNED_TRANSPORTATION_TIME"), 

	/**
	 * The '<em><b>TOTAL ESTD STATS BASED TRANSPORTATION TIME</b></em>' literal object.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #TOTAL_ESTD_STATS_BASED_TRANSPORTATION_TIME_VALUE
	 * @generated
	 * @ordered
	 */
	TOTAL_ESTD_STATS_BASED_TRANSPORTATION_TIME(15, "TOTAL_ESTD_STATS_BASED_TRANSPORTATION_TIME", "TOTAL_ESTD_STATS_BASED_TRANSPORTATION_TIME"), // !! Here is a hole !!
	/**
	 * The '<em><b>CUSTOMER PRIORITY</b></em>' literal object.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #CUSTOMER_PRIORITY_VALUE
	 * @generated
	 * @ordered
	 */
	CUSTOMER_PRIORITY(17, "CUSTOMER_PRIORITY", "CUSTOMER_PRIORITY"), 

	/**
	 * The '<em><b>PRODUCT PRIORITY</b></em>' literal object.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #PRODUCT_PRIORITY_VALUE
	 * @generated
	 * @ordered
	 */
	PRODUCT_PRIORITY(18, "PRODUCT_PRIORITY", "PRODUCT_PRIORITY"),


	/**
	 * The '<em><b>DOWNSTREAM LINK REL USED CAPACITY</b></em>' literal object.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #DOWNSTREAM_LINK_REL_USED_CAPACITY_VALUE
	 * @generated
	 * @ordered
	 */
	DOWNSTREAM_LINK_REL_USED_CAPACITY(19, "DOWNSTREAM_LINK_REL_USED_CAPACITY", "DOWNSTREAM_LINK_REL_USED_CAPACITY"),

	/**
	 * The '<em><b>NEXT LOCATION STORAGE CAPACITY USAGE</b></em>' literal object.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #NEXT_LOCATION_STORAGE_CAPACITY_USAGE_VALUE
	 * @generated
	 * @ordered
	 */
	NEXT_LOCATION_STORAGE_CAPACITY_USAGE(20, "NEXT_LOCATION_STORAGE_CAPACITY_USAGE", "NEXT_LOCATION_STORAGE_CAPACITY_USAGE"),

	/**
	 * The '<em><b>TOTAL ESTD MIN TRANSPORTATION COST</b></em>' literal object.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #TOTAL_ESTD_MIN_TRANSPORTATION_COST_VALUE
	 * @generated
	 * @ordered
	 */
	TOTAL_ESTD_MIN_TRANSPORTATION_COST(21, "TOTAL_ESTD_MIN_TRANSPORTATION_COST", "TOTAL_ESTD_MIN_TRANSPORTATION_COST"),
	/**
	 * The '<em><b>TOTAL ESTD MAX TRANSPORTATION COST</b></em>' literal object.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #TOTAL_ESTD_MAX_TRANSPORTATION_COST_VALUE
	 * @generated
	 * @ordered
	 */
	TOTAL_ESTD_MAX_TRANSPORTATION_COST(22, "TOTAL_ESTD_MAX_TRANSPORTATION_COST", "TOTAL_ESTD_MAX_TRANSPORTATION_COST"),

	/**
	 * The '<em><b>DOWNSTREAM LINK TRANSPORTATION COST</b></em>' literal object.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #DOWNSTREAM_LINK_TRANSPORTATION_COST_VALUE
	 * @generated
	 * @ordered
	 */
	DOWNSTREAM_LINK_TRANSPORTATION_COST(23, "DOWNSTREAM_LINK_TRANSPORTATION_COST", "DOWNSTREAM_LINK_TRANSPORTATION_COST"),
	/**
	 * The '<em><b>DELIVERY LOAD FACTOR</b></em>' literal object.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #DELIVERY_LOAD_FACTOR_VALUE
	 * @generated
	 * @ordered
	 */
	DELIVERY_LOAD_FACTOR(24, "DELIVERY_LOAD_FACTOR", "DELIVERY_LOAD_FACTOR"),

	/**
	 * The '<em><b>SOURCE BACKLOG SIZE (units)</b></em>' literal object.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #SOURCE_BACKLOG_SIZE_UNITS_VALUE
	 * @generated
	 * @ordered
	 */
	SOURCE_BACKLOG_SIZE_UNITS(25, "SOURCE_BACKLOG_SIZE_UNITS", "SOURCE_BACKLOG_SIZE_UNITS"),

	/**
	 * The '<em><b>SOURCE BACKLOG SIZE (days)</b></em>' literal object.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #SOURCE_BACKLOG_SIZE_DAYS_VALUE
	 * @generated
	 * @ordered
	 */
	SOURCE_BACKLOG_SIZE_DAYS(26, "SOURCE_BACKLOG_SIZE_DAYS", "SOURCE_BACKLOG_SIZE_DAYS"),

	/**
	 * The '<em><b>SOURCE INVENTORY BUFFER SIZE RELATIVE TO ORDER QUANTITY</b></em>' literal object.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #SOURCE_INVENTORY_BUFFER_SIZE_RELATIVE_TO_ORDER_QUANTITY_VALUE
	 * @generated
	 * @ordered
	 */
	SOURCE_INVENTORY_BUFFER_SIZE_RELATIVE_TO_ORDER_QUANTITY(27, "SOURCE_INVENTORY_BUFFER_SIZE_RELATIVE_TO_ORDER_QUANTITY", "SOURCE_INVENTORY_BUFFER_SIZE_RELATIVE_TO_ORDER_QUANTITY"),

	/**
	 * The '<em><b>SOURCE INVENTORY BUFFER SIZE RELATIVE TO TSL</b></em>' literal object.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #SOURCE_INVENTORY_BUFFER_SIZE_RELATIVE_TO_TSL_VALUE
	 * @generated
	 * @ordered
	 */
	SOURCE_INVENTORY_BUFFER_SIZE_RELATIVE_TO_TSL(28, "SOURCE_INVENTORY_BUFFER_SIZE_RELATIVE_TO_TSL", "SOURCE_INVENTORY_BUFFER_SIZE_RELATIVE_TO_TSL"),
	/**
	 * The '<em><b>TOTAL ESTD MIN COST</b></em>' literal object.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #TOTAL_ESTD_MIN_COST_VALUE
	 * @generated
	 * @ordered
	 */
	TOTAL_ESTD_MIN_COST(29, "TOTAL_ESTD_MIN_COST", "TOTAL_ESTD_MIN_COST"),

	/**
	 * The '<em><b>TOTAL ESTD MAX COST</b></em>' literal object.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #TOTAL_ESTD_MAX_COST_VALUE
	 * @generated
	 * @ordered
	 */
	TOTAL_ESTD_MAX_COST(30, "TOTAL_ESTD_MAX_COST", "TOTAL_ESTD_MAX_COST"),
	/**
	 * The '<em><b>TOTAL ESTD MIN PLANNED LEAD TIME</b></em>' literal object.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #TOTAL_ESTD_MIN_PLANNED_LEAD_TIME_VALUE
	 * @generated
	 * @ordered
	 */
	TOTAL_ESTD_MIN_PLANNED_LEAD_TIME(31, "TOTAL_ESTD_MIN_PLANNED_LEAD_TIME", "TOTAL_ESTD_MIN_PLANNED_LEAD_TIME"),
	/**
	 * The '<em><b>TOTAL ESTD MAX PLANNED LEAD TIME</b></em>' literal object.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #TOTAL_ESTD_MAX_PLANNED_LEAD_TIME_VALUE
	 * @generated
	 * @ordered
	 */
	TOTAL_ESTD_MAX_PLANNED_LEAD_TIME(32, "TOTAL_ESTD_MAX_PLANNED_LEAD_TIME", "TOTAL_ESTD_MAX_PLANNED_LEAD_TIME");

	/**
	 * The '<em><b>SOURCE PRIORITY</b></em>' literal value.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #SOURCE_PRIORITY
	 * @model
	 * @generated
	 * @ordered
	 */
	public static final int SOURCE_PRIORITY_VALUE = 0;

	/**
	 * The '<em><b>ESTIMATED MIN DELIVERY COST</b></em>' literal value.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #ESTIMATED_MIN_DELIVERY_COST
	 * @model
	 * @generated
	 * @ordered
	 */
	public static final int ESTIMATED_MIN_DELIVERY_COST_VALUE = 1;

	/**
	 * The '<em><b>ESTIMATED MAX DELIVERY COST</b></em>' literal value.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #ESTIMATED_MAX_DELIVERY_COST
	 * @model
	 * @generated
	 * @ordered
	 */
	public static final int ESTIMATED_MAX_DELIVERY_COST_VALUE = 2;

	/**
	 * The '<em><b>ESTIMATED MIN DELIVERY TIME</b></em>' literal value.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #ESTIMATED_MIN_DELIVERY_TIME
	 * @model
	 * @generated
	 * @ordered
	 */
	public static final int ESTIMATED_MIN_DELIVERY_TIME_VALUE = 3;

	/**
	 * The '<em><b>ESTIMATED MAX DELIVERY TIME</b></em>' literal value.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #ESTIMATED_MAX_DELIVERY_TIME
	 * @model
	 * @generated
	 * @ordered
	 */
	public static final int ESTIMATED_MAX_DELIVERY_TIME_VALUE = 4;

	/**
	 * The '<em><b>SOURCE RELATIVE INVENTORY BUFFER SIZE</b></em>' literal value.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #SOURCE_RELATIVE_INVENTORY_BUFFER_SIZE
	 * @model
	 * @generated
	 * @ordered
	 */
	public static final int SOURCE_RELATIVE_INVENTORY_BUFFER_SIZE_VALUE = 5;

	/**
	 * The '<em><b>SOURCE ABSOLUTE INVENTORY BUFFER SIZE</b></em>' literal value.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #SOURCE_ABSOLUTE_INVENTORY_BUFFER_SIZE
	 * @model
	 * @generated
	 * @ordered
	 */
	public static final int SOURCE_ABSOLUTE_INVENTORY_BUFFER_SIZE_VALUE = 6;

	/**
	 * The '<em><b>MIN DELIVERY DISTANCE</b></em>' literal value.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #MIN_DELIVERY_DISTANCE
	 * @model
	 * @generated
	 * @ordered
	 */
	public static final int MIN_DELIVERY_DISTANCE_VALUE = 7;

	/**
	 * The '<em><b>SOURCE BACKLOG SIZE</b></em>' literal value.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #SOURCE_BACKLOG_SIZE
	 * @model
	 * @generated
	 * @ordered
	 */
	public static final int SOURCE_BACKLOG_SIZE_VALUE = 8;

	/**
	 * The '<em><b>ESTIMATED RELATIVE TIME BUFFER AT ARRIVAL</b></em>' literal value.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #ESTIMATED_RELATIVE_TIME_BUFFER_AT_ARRIVAL
	 * @model
	 * @generated
	 * @ordered
	 */
	public static final int ESTIMATED_RELATIVE_TIME_BUFFER_AT_ARRIVAL_VALUE = 9;

	/**
	 * The '<em><b>ESTD BEST PLANNED REL BUFFER STATE AT ARRIVAL</b></em>' literal value.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #ESTD_BEST_PLANNED_REL_BUFFER_STATE_AT_ARRIVAL
	 * @model
	 * @generated
	 * @ordered
	 */
	public static final int ESTD_BEST_PLANNED_REL_BUFFER_STATE_AT_ARRIVAL_VALUE = 10;

	/**
	 * The '<em><b>ESTD WORST PLANNED REL BUFFER STATE AT ARRIVAL</b></em>' literal value.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #ESTD_WORST_PLANNED_REL_BUFFER_STATE_AT_ARRIVAL
	 * @model
	 * @generated
	 * @ordered
	 */
	public static final int ESTD_WORST_PLANNED_REL_BUFFER_STATE_AT_ARRIVAL_VALUE = 11;

	/**
	 * The '<em><b>ESTD STATS BASED REL BUFFER STATE AT ARRIVAL</b></em>' literal value.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #ESTD_STATS_BASED_REL_BUFFER_STATE_AT_ARRIVAL
	 * @model
	 * @generated
	 * @ordered
	 */
	public static final int ESTD_STATS_BASED_REL_BUFFER_STATE_AT_ARRIVAL_VALUE = 12;

	/**
	 * The '<em><b>TOTAL ESTD MIN PLANNED TRANSPORTATION TIME</b></em>' literal value.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #TOTAL_ESTD_MIN_PLANNED_TRANSPORTATION_TIME
	 * @model
	 * @generated
	 * @ordered
	 */
	public static final int TOTAL_ESTD_MIN_PLANNED_TRANSPORTATION_TIME_VALUE = 13;

	/**
	 * The '<em><b>TOTAL ESTD MAX PLANNED TRANSPORTATION TIME</b></em>' literal value.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #TOTAL_ESTD_MAX_PLANNED_TRANSPORTATION_TIME
	 * @model
	 * @generated
	 * @ordered
	 */
	public static final int TOTAL_ESTD_MAX_PLANNED_TRANSPORTATION_TIME_VALUE = 14;

	/**
	 * The '<em><b>TOTAL ESTD STATS BASED TRANSPORTATION TIME</b></em>' literal value.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #TOTAL_ESTD_STATS_BASED_TRANSPORTATION_TIME
	 * @model
	 * @generated
	 * @ordered
	 */
	public static final int TOTAL_ESTD_STATS_BASED_TRANSPORTATION_TIME_VALUE = 15;

	/**
	 * The '<em><b>CUSTOMER PRIORITY</b></em>' literal value.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #CUSTOMER_PRIORITY
	 * @model
	 * @generated
	 * @ordered
	 */
	public static final int CUSTOMER_PRIORITY_VALUE = 17;

	/**
	 * The '<em><b>PRODUCT PRIORITY</b></em>' literal value.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #PRODUCT_PRIORITY
	 * @model
	 * @generated
	 * @ordered
	 */
	public static final int PRODUCT_PRIORITY_VALUE = 18;

	/**
	 * The '<em><b>DOWNSTREAM LINK REL USED CAPACITY</b></em>' literal value.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #DOWNSTREAM_LINK_REL_USED_CAPACITY
	 * @model
	 * @generated
	 * @ordered
	 */
	public static final int DOWNSTREAM_LINK_REL_USED_CAPACITY_VALUE = 19;

	/**
	 * The '<em><b>NEXT LOCATION STORAGE CAPACITY USAGE</b></em>' literal value.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #NEXT_LOCATION_STORAGE_CAPACITY_USAGE
	 * @model
	 * @generated
	 * @ordered
	 */
	public static final int NEXT_LOCATION_STORAGE_CAPACITY_USAGE_VALUE = 20;

	/**
	 * The '<em><b>TOTAL ESTD MIN TRANSPORTATION COST</b></em>' literal value.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #TOTAL_ESTD_MIN_TRANSPORTATION_COST
	 * @model
	 * @generated
	 * @ordered
	 */
	public static final int TOTAL_ESTD_MIN_TRANSPORTATION_COST_VALUE = 21;

	/**
	 * The '<em><b>TOTAL ESTD MAX TRANSPORTATION COST</b></em>' literal value.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #TOTAL_ESTD_MAX_TRANSPORTATION_COST
	 * @model
	 * @generated
	 * @ordered
	 */
	public static final int TOTAL_ESTD_MAX_TRANSPORTATION_COST_VALUE = 22;

	/**
	 * The '<em><b>DOWNSTREAM LINK TRANSPORTATION COST</b></em>' literal value.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #DOWNSTREAM_LINK_TRANSPORTATION_COST
	 * @model
	 * @generated
	 * @ordered
	 */
	public static final int DOWNSTREAM_LINK_TRANSPORTATION_COST_VALUE = 23;

	/**
	 * The '<em><b>DELIVERY LOAD FACTOR</b></em>' literal value.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #DELIVERY_LOAD_FACTOR
	 * @model
	 * @generated
	 * @ordered
	 */
	public static final int DELIVERY_LOAD_FACTOR_VALUE = 24;

	/**
	 * The '<em><b>SOURCE BACKLOG SIZE (units)</b></em>' literal value.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #SOURCE_BACKLOG_SIZE_UNITS
	 * @model
	 * @generated
	 * @ordered
	 */
	public static final int SOURCE_BACKLOG_SIZE_UNITS_VALUE = 25;

	/**
	 * The '<em><b>SOURCE BACKLOG SIZE (days)</b></em>' literal value.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #SOURCE_BACKLOG_SIZE_DAYS
	 * @model
	 * @generated
	 * @ordered
	 */
	public static final int SOURCE_BACKLOG_SIZE_DAYS_VALUE = 26;

	/**
	 * The '<em><b>SOURCE INVENTORY BUFFER SIZE RELATIVE TO ORDER QUANTITY</b></em>' literal value.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #SOURCE_INVENTORY_BUFFER_SIZE_RELATIVE_TO_ORDER_QUANTITY
	 * @model
	 * @generated
	 * @ordered
	 */
	public static final int SOURCE_INVENTORY_BUFFER_SIZE_RELATIVE_TO_ORDER_QUANTITY_VALUE = 27;

	/**
	 * The '<em><b>SOURCE INVENTORY BUFFER SIZE RELATIVE TO TSL</b></em>' literal value.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #SOURCE_INVENTORY_BUFFER_SIZE_RELATIVE_TO_TSL
	 * @model
	 * @generated
	 * @ordered
	 */
	public static final int SOURCE_INVENTORY_BUFFER_SIZE_RELATIVE_TO_TSL_VALUE = 28;

	/**
	 * The '<em><b>TOTAL ESTD MIN COST</b></em>' literal value.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #TOTAL_ESTD_MIN_COST
	 * @model
	 * @generated
	 * @ordered
	 */
	public static final int TOTAL_ESTD_MIN_COST_VALUE = 29;

	/**
	 * The '<em><b>TOTAL ESTD MAX COST</b></em>' literal value.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #TOTAL_ESTD_MAX_COST
	 * @model
	 * @generated
	 * @ordered
	 */
	public static final int TOTAL_ESTD_MAX_COST_VALUE = 30;

	/**
	 * The '<em><b>TOTAL ESTD MIN PLANNED LEAD TIME</b></em>' literal value.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #TOTAL_ESTD_MIN_PLANNED_LEAD_TIME
	 * @model
	 * @generated
	 * @ordered
	 */
	public static final int TOTAL_ESTD_MIN_PLANNED_LEAD_TIME_VALUE = 31;

	/**
	 * The '<em><b>TOTAL ESTD MAX PLANNED LEAD TIME</b></em>' literal value.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #TOTAL_ESTD_MAX_PLANNED_LEAD_TIME
	 * @model
	 * @generated
	 * @ordered
	 */
	public static final int TOTAL_ESTD_MAX_PLANNED_LEAD_TIME_VALUE = 32;

	/**
	 * An array of all the '<em><b>Rule Numeric Function</b></em>' enumerators.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	private static final RuleNumericFunction[] VALUES_ARRAY =
		new RuleNumericFunction[] {
				SOURCE_PRIORITY,
				ESTIMATED_MIN_DELIVERY_COST,
				ESTIMATED_MAX_DELIVERY_COST,
				ESTIMATED_MIN_DELIVERY_TIME,
				ESTIMATED_MAX_DELIVERY_TIME,
				SOURCE_RELATIVE_INVENTORY_BUFFER_SIZE,
				SOURCE_ABSOLUTE_INVENTORY_BUFFER_SIZE,
				MIN_DELIVERY_DISTANCE,
				SOURCE_BACKLOG_SIZE,
				ESTIMATED_RELATIVE_TIME_BUFFER_AT_ARRIVAL,
				ESTD_BEST_PLANNED_REL_BUFFER_STATE_AT_ARRIVAL,
				ESTD_WORST_PLANNED_REL_BUFFER_STATE_AT_ARRIVAL,
				ESTD_STATS_BASED_REL_BUFFER_STATE_AT_ARRIVAL,
				TOTAL_ESTD_MIN_PLANNED_TRANSPORTATION_TIME,
				TOTAL_ESTD_MAX_PLANNED_TRANSPORTATION_TIME,
				TOTAL_ESTD_STATS_BASED_TRANSPORTATION_TIME,
				CUSTOMER_PRIORITY,
				PRODUCT_PRIORITY,
				DOWNSTREAM_LINK_REL_USED_CAPACITY,
				NEXT_LOCATION_STORAGE_CAPACITY_USAGE,
				TOTAL_ESTD_MIN_TRANSPORTATION_COST,
				TOTAL_ESTD_MAX_TRANSPORTATION_COST,
				DOWNSTREAM_LINK_TRANSPORTATION_COST,
				DELIVERY_LOAD_FACTOR,
				SOURCE_BACKLOG_SIZE_UNITS,
				SOURCE_BACKLOG_SIZE_DAYS,
				SOURCE_INVENTORY_BUFFER_SIZE_RELATIVE_TO_ORDER_QUANTITY,
				SOURCE_INVENTORY_BUFFER_SIZE_RELATIVE_TO_TSL,
				TOTAL_ESTD_MIN_COST,
				TOTAL_ESTD_MAX_COST,
				TOTAL_ESTD_MIN_PLANNED_LEAD_TIME,
				TOTAL_ESTD_MAX_PLANNED_LEAD_TIME,
			};

	/**
	 * A public read-only list of all the '<em><b>Rule Numeric Function</b></em>' enumerators.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public static final List<RuleNumericFunction> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	/**
	 * Returns the '<em><b>Rule Numeric Function</b></em>' literal with the specified literal value.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public static RuleNumericFunction get(String literal) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			RuleNumericFunction result = VALUES_ARRAY[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Returns the '<em><b>Rule Numeric Function</b></em>' literal with the specified name.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public static RuleNumericFunction getByName(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			RuleNumericFunction result = VALUES_ARRAY[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Returns the '<em><b>Rule Numeric Function</b></em>' literal with the specified integer value.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public static RuleNumericFunction get(int value) {
		switch (value) {
			case SOURCE_PRIORITY_VALUE: return SOURCE_PRIORITY;
			case ESTIMATED_MIN_DELIVERY_COST_VALUE: return ESTIMATED_MIN_DELIVERY_COST;
			case ESTIMATED_MAX_DELIVERY_COST_VALUE: return ESTIMATED_MAX_DELIVERY_COST;
			case ESTIMATED_MIN_DELIVERY_TIME_VALUE: return ESTIMATED_MIN_DELIVERY_TIME;
			case ESTIMATED_MAX_DELIVERY_TIME_VALUE: return ESTIMATED_MAX_DELIVERY_TIME;
			case SOURCE_RELATIVE_INVENTORY_BUFFER_SIZE_VALUE: return SOURCE_RELATIVE_INVENTORY_BUFFER_SIZE;
			case SOURCE_ABSOLUTE_INVENTORY_BUFFER_SIZE_VALUE: return SOURCE_ABSOLUTE_INVENTORY_BUFFER_SIZE;
			case MIN_DELIVERY_DISTANCE_VALUE: return MIN_DELIVERY_DISTANCE;
			case SOURCE_BACKLOG_SIZE_VALUE: return SOURCE_BACKLOG_SIZE;
			case DOWNSTREAM_LINK_REL_USED_CAPACITY_VALUE: return DOWNSTREAM_LINK_REL_USED_CAPACITY;
			case NEXT_LOCATION_STORAGE_CAPACITY_USAGE_VALUE: return NEXT_LOCATION_STORAGE_CAPACITY_USAGE;
			case ESTIMATED_RELATIVE_TIME_BUFFER_AT_ARRIVAL_VALUE: return ESTIMATED_RELATIVE_TIME_BUFFER_AT_ARRIVAL;
			case ESTD_BEST_PLANNED_REL_BUFFER_STATE_AT_ARRIVAL_VALUE: return ESTD_BEST_PLANNED_REL_BUFFER_STATE_AT_ARRIVAL;
			case ESTD_WORST_PLANNED_REL_BUFFER_STATE_AT_ARRIVAL_VALUE: return ESTD_WORST_PLANNED_REL_BUFFER_STATE_AT_ARRIVAL;
			case ESTD_STATS_BASED_REL_BUFFER_STATE_AT_ARRIVAL_VALUE: return ESTD_STATS_BASED_REL_BUFFER_STATE_AT_ARRIVAL;
			case TOTAL_ESTD_MIN_PLANNED_TRANSPORTATION_TIME_VALUE: return TOTAL_ESTD_MIN_PLANNED_TRANSPORTATION_TIME;
			case TOTAL_ESTD_MAX_PLANNED_TRANSPORTATION_TIME_VALUE: return TOTAL_ESTD_MAX_PLANNED_TRANSPORTATION_TIME;
			case TOTAL_ESTD_STATS_BASED_TRANSPORTATION_TIME_VALUE: return TOTAL_ESTD_STATS_BASED_TRANSPORTATION_TIME;
			case CUSTOMER_PRIORITY_VALUE: return CUSTOMER_PRIORITY;
			case PRODUCT_PRIORITY_VALUE: return PRODUCT_PRIORITY;
			case TOTAL_ESTD_MIN_TRANSPORTATION_COST_VALUE: return TOTAL_ESTD_MIN_TRANSPORTATION_COST;
			case TOTAL_ESTD_MAX_TRANSPORTATION_COST_VALUE: return TOTAL_ESTD_MAX_TRANSPORTATION_COST;
			case DOWNSTREAM_LINK_TRANSPORTATION_COST_VALUE: return DOWNSTREAM_LINK_TRANSPORTATION_COST;
			case DELIVERY_LOAD_FACTOR_VALUE: return DELIVERY_LOAD_FACTOR;
			case SOURCE_BACKLOG_SIZE_UNITS_VALUE: return SOURCE_BACKLOG_SIZE_UNITS;
			case SOURCE_BACKLOG_SIZE_DAYS_VALUE: return SOURCE_BACKLOG_SIZE_DAYS;
			case SOURCE_INVENTORY_BUFFER_SIZE_RELATIVE_TO_ORDER_QUANTITY_VALUE: return SOURCE_INVENTORY_BUFFER_SIZE_RELATIVE_TO_ORDER_QUANTITY;
			case SOURCE_INVENTORY_BUFFER_SIZE_RELATIVE_TO_TSL_VALUE: return SOURCE_INVENTORY_BUFFER_SIZE_RELATIVE_TO_TSL;
			case TOTAL_ESTD_MIN_COST_VALUE: return TOTAL_ESTD_MIN_COST;
			case TOTAL_ESTD_MAX_COST_VALUE: return TOTAL_ESTD_MAX_COST;
			case TOTAL_ESTD_MIN_PLANNED_LEAD_TIME_VALUE: return TOTAL_ESTD_MIN_PLANNED_LEAD_TIME;
			case TOTAL_ESTD_MAX_PLANNED_LEAD_TIME_VALUE: return TOTAL_ESTD_MAX_PLANNED_LEAD_TIME;
		}
		return null;
	}

	/**
	 * Only this class can construct instances.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	private RuleNumericFunction(int value, String name, String literal) {
		this.value = value;
		this.name = name;
		this.literal = literal;
	}

	/**
	 * The '<em><b>Rule Numeric Function</b></em>' literal value.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	private final int value;

	/**
	 * The '<em><b>Rule Numeric Function</b></em>' literal name.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	private final String name;

	/**
	 * The '<em><b>Rule Numeric Function</b></em>' literal.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	private final String literal;

	/**
	 * Returns the literal value of the enumerator, which is its int value.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public int getValue() {
		return value;
	}

	/**
	 * Returns the name of the enumerator.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public String getName() {
		return name;
	}

	/**
	 * Returns the literal of the enumerator, which is its string representation.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public String getLiteral() {
		return literal;
	}

	/**
	 * Returns the literal value of the enumerator, which is its string representation.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public String toString() {
		return literal;
	}
	
}
