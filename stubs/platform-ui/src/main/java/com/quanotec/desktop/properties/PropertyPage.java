// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.desktop.properties;

import com.quanotec.desktop.properties.sections.AbstractSection;
import com.quanotec.desktop.properties.sections.CustomSection;
import com.quanotec.desktop.properties.sections.PropertySection;
import com.quanotec.desktop.properties.sections.PropertySection.ControlsMarginRule;
import com.quanotec.desktop.properties.sections.TableSection;
import com.quanotec.desktop.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.databinding.observable.value.WritableValue;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;

import jakarta.inject.Inject;

/**
 * A page of properties of the selected object (held by {@link #observable}), made of sections that edit its
 * features through the current editing domain and follow its changes. {@link #createControlsInternal()} adds the
 * sections; {@link #isVisible(Object)} tells which objects the page is for.
 */
public abstract class PropertyPage<T> {
	protected final IObservableValue<T> observable = new WritableValue<>();
	@Inject
	@Optional
	protected IEventBroker eventBroker;
	private final int editorsWidth, labelsWidth;
	private final ControlsMarginRule marginRule;
	private Composite composite;
	private final List<AbstractSection> sections = new ArrayList<>();
	private final List<IObservableValue<?>> owners = new ArrayList<>();
	private final Set<Notifier> watched = new HashSet<>();
	private boolean refreshPending;
	private final AdapterImpl modelListener = new AdapterImpl() {
		@Override
		public void notifyChanged(Notification notification) {
			if (notification.isTouch() || composite == null || composite.isDisposed() || refreshPending)
				return;
			refreshPending = true;
			composite.getDisplay().asyncExec(() -> {
				refreshPending = false;
				redraw();
			});
		}
	};

	protected PropertyPage() {
		this(200, ControlsMarginRule.DYNAMIC);
	}

	protected PropertyPage(int editorsFixedWidth, ControlsMarginRule controlsMarginRule) {
		editorsWidth = editorsFixedWidth;
		labelsWidth = SWT.DEFAULT;
		marginRule = controlsMarginRule;
	}

	protected PropertyPage(int editorsFixedWidth, int labelsFixedWidth) {
		editorsWidth = editorsFixedWidth;
		labelsWidth = labelsFixedWidth;
		marginRule = null;
	}

	/** Whether the page shows properties of the object. */
	public abstract boolean isVisible(Object selectedObject);

	/** Adds the page's sections. */
	protected abstract void createControlsInternal();

	/** Makes the page's controls in the parent. */
	public Composite createControls(Composite parent) {
		composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout());
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		composite.addDisposeListener(e -> watch(List.of()));
		createControlsInternal();
		if (marginRule == ControlsMarginRule.DYNAMIC) {
			int width = sections.stream().filter(PropertySection.class::isInstance).mapToInt(s -> ((PropertySection<?>) s).getLabelWidth()).max().orElse(0);
			sections.stream().filter(PropertySection.class::isInstance).forEach(s -> ((PropertySection<?>) s).setLabelWidth(width));
		}
		redraw();
		return composite;
	}

	public Composite getControl() {
		return composite;
	}

	@SuppressWarnings("unchecked")
	public void setSelection(Object selectedObject) {
		observable.setValue((T) selectedObject);
		redraw();
	}

	/** Shows the current values of the observed objects. */
	public void redraw() {
		if (composite == null || composite.isDisposed())
			return;
		if (Display.getCurrent() == null) {
			composite.getDisplay().asyncExec(this::redraw);
			return;
		}
		watch(owners.stream().map(IObservableValue::getValue).filter(Notifier.class::isInstance).map(Notifier.class::cast).toList());
		boolean relayout = false;
		for (AbstractSection section : sections)
			relayout |= section.update();
		if (relayout)
			composite.requestLayout();
	}

	private void watch(List<Notifier> notifiers) {
		for (Notifier old : watched)
			if (!notifiers.contains(old))
				old.eAdapters().remove(modelListener);
		for (Notifier notifier : notifiers)
			if (!notifier.eAdapters().contains(modelListener))
				notifier.eAdapters().add(modelListener);
		watched.clear();
		watched.addAll(notifiers);
	}

	private <S extends AbstractSection> S add(S section, IObservableValue<?> owner) {
		sections.add(section);
		if (!owners.contains(owner))
			owners.add(owner);
		return section;
	}

	private PropertySection<T> addSection(String label, IObservableValue<?> owner, EStructuralFeature feature) {
		return add(new PropertySection<>(composite, label, owner, feature, labelsWidth, editorsWidth), owner);
	}

	public PropertySection<T> addNumericSection(String label, EStructuralFeature feature) {
		return addSection(label, observable, feature);
	}

	/** A section editing the feature of the object the owner holds. */
	public PropertySection<T> addNumericSection(String label, IObservableValue<?> owner, EStructuralFeature feature) {
		return addSection(label, owner, feature);
	}

	public PropertySection<T> addStringSection(String label, EStructuralFeature feature) {
		return addSection(label, observable, feature);
	}

	public PropertySection<T> addBooleanSection(String label, EStructuralFeature feature) {
		return addSection(label, observable, feature);
	}

	public PropertySection<T> addEnumSection(String label, EStructuralFeature feature) {
		return addSection(label, observable, feature);
	}

	public PropertySection<T> addDateTimeSection(String label, EStructuralFeature feature) {
		return addSection(label, observable, feature);
	}

	public PropertySection<T> addReferenceSection(String label, EStructuralFeature feature) {
		return addSection(label, observable, feature);
	}

	/** A section showing the distribution the feature of the object the owner holds. */
	public PropertySection<T> addDistributionSection(String label, IObservableValue<?> owner, EStructuralFeature feature) {
		return addSection(label, owner, feature);
	}

	public CustomSection<T> addCustomSection() {
		return add(new CustomSection<>(composite, observable), observable);
	}

	/** A section of buttons above a table of the items, whose rows follow changes of the features. */
	public <R> TableSection<T, R> addTableSection(IObservableList<R> items, EStructuralFeature... features) {
		return add(new TableSection<>(composite, items, features), observable);
	}

	/** A bold title. */
	public void addHeaderSection(String text) {
		Label label = new Label(composite, SWT.NONE);
		label.setText(text);
		DisplayUtils.setFont(label, SWT.BOLD, 1);
		label.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
	}

	public void addSeparatorSection() {
		new Label(composite, SWT.SEPARATOR | SWT.HORIZONTAL).setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
	}
}
