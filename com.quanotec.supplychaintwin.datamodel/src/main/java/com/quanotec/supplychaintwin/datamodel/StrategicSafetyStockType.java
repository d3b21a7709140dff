package com.quanotec.supplychaintwin.datamodel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * <!-- begin-user-doc --> A representation of the literals of the enumeration
 * '<em><b>Strategic Safety Stock Type</b></em>', and utility methods for
 * working with them. <!-- end-user-doc -->
 * 
 * @model
 * @generated
 */
public enum StrategicSafetyStockType implements Enumerator {
	/**
	 * The '<em><b>NONE</b></em>' literal object. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * 
	 * @see #NONE_VALUE
	 * @generated
	 * @ordered
	 */
	NONE(0, "NONE", "NONE"),

	/**
	 * The '<em><b>CONSTANT</b></em>' literal object. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * 
	 * @see #CONSTANT_VALUE
	 * @generated
	 * @ordered
	 */
	CONSTANT(1, "CONSTANT", "CONSTANT"),

	/**
	 * The '<em><b>DAYS COVER FORWARD</b></em>' literal object. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #DAYS_COVER_FORWARD_VALUE
	 * @generated
	 * @ordered
	 */
	DAYS_COVER_FORWARD(2, "DAYS_COVER_FORWARD", "DAYS_COVER_FORWARD"),

	/**
	 * The '<em><b>DAYS COVER BACKWARD</b></em>' literal object. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #DAYS_COVER_BACKWARD_VALUE
	 * @generated
	 * @ordered
	 */
	DAYS_COVER_BACKWARD(3, "DAYS_COVER_BACKWARD", "DAYS_COVER_BACKWARD");

	/**
	 * The '<em><b>NONE</b></em>' literal value. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @see #NONE
	 * @model
	 * @generated
	 * @ordered
	 */
	public static final int NONE_VALUE = 0;

	/**
	 * The '<em><b>CONSTANT</b></em>' literal value. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * 
	 * @see #CONSTANT
	 * @model
	 * @generated
	 * @ordered
	 */
	public static final int CONSTANT_VALUE = 1;

	/**
	 * The '<em><b>DAYS COVER FORWARD</b></em>' literal value. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #DAYS_COVER_FORWARD
	 * @model
	 * @generated
	 * @ordered
	 */
	public static final int DAYS_COVER_FORWARD_VALUE = 2;

	/**
	 * The '<em><b>DAYS COVER BACKWARD</b></em>' literal value. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #DAYS_COVER_BACKWARD
	 * @model
	 * @generated
	 * @ordered
	 */
	public static final int DAYS_COVER_BACKWARD_VALUE = 3;

	/**
	 * An array of all the '<em><b>Strategic Safety Stock Type</b></em>'
	 * enumerators. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	private static final StrategicSafetyStockType[] VALUES_ARRAY = new StrategicSafetyStockType[] { NONE, CONSTANT,
			DAYS_COVER_FORWARD, DAYS_COVER_BACKWARD, };

	/**
	 * A public read-only list of all the '<em><b>Strategic Safety Stock
	 * Type</b></em>' enumerators. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public static final List<StrategicSafetyStockType> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	/**
	 * Returns the '<em><b>Strategic Safety Stock Type</b></em>' literal with the
	 * specified literal value. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public static StrategicSafetyStockType get(String literal) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			StrategicSafetyStockType result = VALUES_ARRAY[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Returns the '<em><b>Strategic Safety Stock Type</b></em>' literal with the
	 * specified name. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public static StrategicSafetyStockType getByName(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			StrategicSafetyStockType result = VALUES_ARRAY[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Returns the '<em><b>Strategic Safety Stock Type</b></em>' literal with the
	 * specified integer value. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public static StrategicSafetyStockType get(int value) {
		switch (value) {
		case NONE_VALUE:
			return NONE;
		case CONSTANT_VALUE:
			return CONSTANT;
		case DAYS_COVER_FORWARD_VALUE:
			return DAYS_COVER_FORWARD;
		case DAYS_COVER_BACKWARD_VALUE:
			return DAYS_COVER_BACKWARD;
		}
		return null;
	}

	/**
	 * Only this class can construct instances. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @generated
	 */
	private StrategicSafetyStockType(int value, String name, String literal) {
		this.value = value;
		this.name = name;
		this.literal = literal;
	}

	/**
	 * The literal value. <!-- begin-user-doc --> <!-- end-user-doc --> <!--
	 * begin-model-doc --> The field is used to identify the enumeration. <!--
	 * end-model-doc -->
	 * 
	 * @generated
	 * @ordered
	 */
	private final int value;

	/**
	 * The name. <!-- begin-user-doc --> <!-- end-user-doc --> <!--
	 * begin-model-doc --> The field is a human readable name for the enumeration.
	 * <!-- end-model-doc -->
	 * 
	 * @generated
	 * @ordered
	 */
	private final String name;

	/**
	 * The literal. <!-- begin-user-doc --> <!-- end-user-doc --> <!--
	 * begin-model-doc --> The field is the literal of the enumeration to be used
	 * when serializing. <!-- end-model-doc -->
	 * 
	 * @generated
	 * @ordered
	 */
	private final String literal;

	/**
	 * Returns the integer value of the enumerator. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @generated
	 */
	@Override
	public int getValue() {
		return value;
	}

	/**
	 * Returns the name of the enumerator. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @generated
	 */
	@Override
	public String getName() {
		return name;
	}

	/**
	 * Returns the literal of the enumerator. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @generated
	 */
	@Override
	public String getLiteral() {
		return literal;
	}

	/**
	 * Returns the literal value of the enumerator, which is its string
	 * representation. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	@Override
	public String toString() {
		return literal;
	}

} // StrategicSafetyStockType
