package com.quanotec.supplychaintwin.application.parts.editor.pages;

import com.quanotec.desktop.properties.PropertyPage;
import com.quanotec.supplychaintwin.datamodel.Scenario;

import java.util.function.Function;

import org.eclipse.emf.databinding.FeaturePath;

/** A property page of the editor for one kind of object of the scenario (the scenario itself, a rule, a rule block). */
public abstract class AbstractPage<T> extends PropertyPage<T> {
	/** The scenario an object of the page belongs to; null when the page does not need it. */
	protected final Function<T, Scenario> scenarioGetter;

	/**
	 * Rule-block pages pass null, so code using scenarioGetter must not assume a value.
	 */
	protected AbstractPage(Function<T, Scenario> scenarioGetter) {
		this.scenarioGetter = scenarioGetter;
	}

	/** The name of the kind of object the page shows, e.g. "Min-Max rule". */
	protected abstract String getNameClassObject();

	/** The name of the object shown. */
	protected abstract String getObjectDisplayName();

	/** The features of the shown object whose changes the page follows. */
	protected abstract FeaturePath[] getUpdateListeners();
}
