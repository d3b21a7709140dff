// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.desktop.properties.sections;

import com.quanotec.desktop.binding.ValidationStrategies;
import com.quanotec.desktop.binding.ValidationStrategy;
import com.quanotec.desktop.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * A free row of a property page, its controls one after the other like the words of a sentence: labels, and editors
 * of features of the page's object or of other observed values.
 */
public class CustomSection<T> extends AbstractSection {
	private final IObservableValue<?> owner;
	private final List<Runnable> refreshers = new ArrayList<>();
	private final List<Control> editors = new ArrayList<>();
	private Control last;
	private boolean enabled = true;

	public CustomSection(Composite parent, IObservableValue<?> owner) {
		super(parent, new RowLayout(SWT.HORIZONTAL));
		RowLayout layout = (RowLayout) composite.getLayout();
		layout.center = true;
		layout.wrap = true;
		layout.marginTop = layout.marginBottom = 1;
		this.owner = owner;
	}

	private Object value(EStructuralFeature feature) {
		return owner.getValue() instanceof EObject o ? o.eGet(feature) : null;
	}

	private <C extends Control> C add(C control, int width) {
		if (width > 0)
			control.setLayoutData(new RowData(width, SWT.DEFAULT));
		last = control;
		return control;
	}

	private <C extends Control> C editor(C control, int width, Runnable refresher) {
		editors.add(control);
		refreshers.add(refresher);
		return add(control, width);
	}

	/** Shows the observed value anew whenever it changes, while the control lives; returns show. */
	private static Runnable follow(IObservableValue<?> observable, Control control, Runnable show) {
		observable.addValueChangeListener(e -> {
			if (!control.isDisposed())
				show.run();
		});
		return show;
	}

	public CustomSection<T> addLabel(String text) {
		add(new Label(composite, SWT.NONE), 0).setText(text);
		return this;
	}

	/** A label showing the observable's text. */
	public CustomSection<T> addLabel(IObservableValue<String> text, int width) {
		Label label = add(new Label(composite, SWT.NONE), width);
		refreshers.add(follow(text, label, () -> label.setText(text.getValue() == null ? "" : text.getValue())));
		return this;
	}

	public CustomSection<T> addInLineLabel(String text) {
		return addLabel(text);
	}

	public CustomSection<T> addBoldLabel(String text) {
		addLabel(text);
		DisplayUtils.setFont(last, SWT.BOLD, 1);
		return this;
	}

	public CustomSection<T> addTitleLabel(String text) {
		addLabel(text);
		DisplayUtils.setFont(last, SWT.BOLD, 1.2);
		return this;
	}

	public CustomSection<T> addTextbox(EStructuralFeature feature, ValidationStrategy<?, String> strategy, int width) {
		return addTextbox(feature, strategy, width, 1);
	}

	/** A text box of the given count of lines editing the feature of the page's object. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public CustomSection<T> addTextbox(EStructuralFeature feature, ValidationStrategy<?, String> strategy, int width, int lines) {
		Text text = PropertySection.textBox(composite, SWT.BORDER | (lines > 1 ? SWT.MULTI | SWT.WRAP | SWT.V_SCROLL : SWT.SINGLE));
		ValidationStrategy raw = ValidationStrategies.forFraction(strategy);
		editor(text, width, () -> PropertySection.show(text, value(feature) == null ? "" : (String) raw.convertToTarget(value(feature))));
		if (lines > 1)
			text.setLayoutData(new RowData(width, text.getLineHeight() * lines));
		Runnable commit = () -> {
			if (!PropertySection.edited(text))
				return;
			if (strategy.test(text.getText()))
				set(owner.getValue(), feature, raw.convertToModel(text.getText()));
			else
				refuse(text, strategy.getErrorMessage());
		};
		text.addListener(SWT.FocusOut, e -> commit.run());
		if (lines <= 1)
			text.addListener(SWT.DefaultSelection, e -> commit.run());
		return this;
	}

	/** A read-only text box showing the observed value by its name. */
	@SuppressWarnings("unchecked")
	public <V> CustomSection<T> addTextbox(IObservableValue<V> observable, Function<V, String> names, int width) {
		Text text = add(new Text(composite, SWT.BORDER | SWT.READ_ONLY), width);
		refreshers.add(follow(observable, text, () -> text.setText(observable.getValue() == null ? "" : names.apply(observable.getValue()))));
		return this;
	}

	public CustomSection<T> addCheckbox(EStructuralFeature feature) {
		Button check = new Button(composite, SWT.CHECK);
		editor(check, 0, () -> check.setSelection(Boolean.TRUE.equals(value(feature))));
		check.addListener(SWT.Selection, e -> set(owner.getValue(), feature, check.getSelection()));
		return this;
	}

	/**
	 * A check box not bound to the model: checked if the extractor finds true in the observed value; the handler (given
	 * the new state) and the setter run when the user changes it.
	 */
	@SuppressWarnings("unchecked")
	public <V> CustomSection<T> addCheckbox(IObservableValue<?> observable, Consumer<V> handler, Function<Object, V> valueExtractor,
			Consumer<Boolean> setter) {
		Button check = new Button(composite, SWT.CHECK);
		editor(check, 0, follow(observable, check, () -> check.setSelection(Boolean.TRUE.equals(valueExtractor.apply(observable.getValue())))));
		check.addListener(SWT.Selection, e -> {
			handler.accept((V) Boolean.valueOf(check.getSelection()));
			setter.accept(check.getSelection());
		});
		return this;
	}

	public CustomSection<T> addCombobox(EStructuralFeature feature, Object[] values, Function<Object, String> names, int width) {
		Combo combo = new Combo(composite, SWT.READ_ONLY);
		combo.setItems(Arrays.stream(values).map(names).toArray(String[]::new));
		editor(combo, width, () -> combo.select(Arrays.asList(values).indexOf(value(feature))));
		combo.addListener(SWT.Selection, e -> set(owner.getValue(), feature, values[combo.getSelectionIndex()]));
		return this;
	}

	public <V> CustomSection<T> addCombobox(IObservableValue<V> observable, V[] values, Function<V, String> names, Consumer<V> handler) {
		return addCombobox(observable, values, names, handler, 0);
	}

	/** A combo box not bound to the model: shows the observed value; the handler gets the value the user chooses. */
	public <V> CustomSection<T> addCombobox(IObservableValue<V> observable, V[] values, Function<V, String> names, Consumer<V> handler, int width) {
		Combo combo = new Combo(composite, SWT.READ_ONLY);
		combo.setItems(Arrays.stream(values).map(names).toArray(String[]::new));
		editor(combo, width, follow(observable, combo, () -> combo.select(Arrays.asList(values).indexOf(observable.getValue()))));
		combo.addListener(SWT.Selection, e -> handler.accept(values[combo.getSelectionIndex()]));
		return this;
	}

	public CustomSection<T> addButton(String text, int width, Consumer<SelectionEvent> action) {
		Button button = add(new Button(composite, SWT.PUSH), width);
		button.setText(text);
		button.addSelectionListener(SelectionListener.widgetSelectedAdapter(action));
		editors.add(button);
		return this;
	}

	/** The tool tip of the control added last. */
	public CustomSection<T> addTooltip(String tooltip) {
		last.setToolTipText(tooltip);
		return this;
	}

	/** Leaves an empty line below the row. */
	public CustomSection<T> addEmptySection() {
		((RowLayout) composite.getLayout()).marginBottom = composite.getFont().getFontData()[0].getHeight();
		return this;
	}

	public CustomSection<T> setEnabled(boolean enabled) {
		this.enabled = enabled;
		refresh();
		return this;
	}

	public CustomSection<T> setVisibility(java.util.function.BooleanSupplier visibility) {
		setVisibilityCondition(visibility);
		return this;
	}

	@Override
	protected void refresh() {
		editors.forEach(e -> e.setEnabled(enabled));
		refreshers.forEach(Runnable::run);
	}
}
