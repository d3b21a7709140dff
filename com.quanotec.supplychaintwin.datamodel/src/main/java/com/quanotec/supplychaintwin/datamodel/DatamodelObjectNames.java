/*
 * Name lookups for printing that accept null: a missing product or location gives "<not set>"
 * instead of throwing.
 */
package com.quanotec.supplychaintwin.datamodel;

/**
 * Helps to print objects by name
 */
public class DatamodelObjectNames{
	
	public static String getProductName(AbstractProduct product) {
		if(product == null) {
			return "<not set>";
		}
		return product.getName();
	}
	
	public static String getLocationName(AbstractLocation location) {
		if(location == null) {
			return "<not set>";
		}
		return location.getName();
	}
}
