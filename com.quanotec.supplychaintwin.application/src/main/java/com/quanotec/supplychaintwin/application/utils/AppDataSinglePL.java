package com.quanotec.supplychaintwin.application.utils;

import com.quanotec.supplychaintwin.simulation.SingleProductLocationModel;

import jakarta.inject.Singleton;

import org.eclipse.e4.core.di.annotations.Creatable;

/** Holds the model of the single product-location perspective (made on a copy of the editor's scenario). */
@Creatable
@Singleton
public class AppDataSinglePL {
	/**
	 * Null until a model is set.
	 */
	private SingleProductLocationModel singleProductLocationModel;

	public SingleProductLocationModel getSingleProductLocationModel() {
		return singleProductLocationModel;
	}

	public void setSingleProductLocationModel(SingleProductLocationModel model) {
		this.singleProductLocationModel = model;
	}

	/**
	 * False before the first set, and again after setting null.
	 */
	public boolean modelIsSet() {
		return singleProductLocationModel != null;
	}
}
