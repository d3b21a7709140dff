// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.desktop.properties.sections;

import static com.quanotec.localization.PlatformMessages.messages;

import com.quanotec.desktop.binding.ValidationStrategies;
import com.quanotec.desktop.binding.ValidationStrategy;
import com.quanotec.desktop.binding.dialogs.ContainerLocalDateTimeDialog;
import com.quanotec.desktop.ui.dialogs.AmalgamaTitleAreaDialog;
import com.quanotec.desktop.ui.dialogs.EMFDistributionDialog;
import com.quanotec.desktop.ui.views.TableView;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Function;

import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.jface.fieldassist.AutoCompleteField;
import org.eclipse.jface.fieldassist.TextContentAdapter;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * A labelled row editing one feature of the object an observable holds (the page's object, or another one): a text
 * box, a combo box or a check box, with buttons to pick, clear or edit the value in a dialog. Changes go through the
 * current editing domain.
 */
public class PropertySection<T> extends AbstractSection {
	/** How the labels' width is chosen: DYNAMIC makes the labels of a page as wide as its widest. */
	public enum ControlsMarginRule {
		DYNAMIC
	}

	private final IObservableValue<?> owner;
	private final EStructuralFeature feature;
	private final Label label;
	private final int editorWidth;
	private Control editor;
	private Runnable show = () -> {
	};
	private boolean canBeEmpty;
	private BooleanSupplier enabled = () -> true;

	public PropertySection(Composite parent, String label, IObservableValue<?> owner, EStructuralFeature feature, int labelWidth, int editorWidth) {
		super(parent, new GridLayout(1, false));
		GridLayout layout = (GridLayout) composite.getLayout();
		layout.marginHeight = 1;
		this.owner = owner;
		this.feature = feature;
		this.editorWidth = editorWidth;
		this.label = new Label(composite, SWT.WRAP);
		this.label.setText(label);
		setLabelWidth(labelWidth);
	}

	public int getLabelWidth() {
		return label.computeSize(SWT.DEFAULT, SWT.DEFAULT).x;
	}

	public void setLabelWidth(int width) {
		GridData data = new GridData(SWT.FILL, SWT.CENTER, false, false);
		data.widthHint = width;
		label.setLayoutData(data);
	}

	private Object object() {
		return owner.getValue();
	}

	private Object value() {
		return object() instanceof EObject o ? o.eGet(feature) : null;
	}

	/** Whether the user typed in the text since it was last shown or committed; the text is then committed. */
	static boolean edited(Text text) {
		boolean edited = Boolean.TRUE.equals(text.getData(EDITED));
		text.setData(EDITED, null);
		return edited;
	}

	/** Shows the model's text unless the user is typing another. */
	static void show(Text text, String shown) {
		if (text.getData(EDITED) == null && !shown.equals(text.getText())) {
			text.setText(shown);
			text.setData(EDITED, null);
		}
	}

	static Text textBox(Composite parent, int style) {
		Text text = new Text(parent, style);
		text.addListener(SWT.Modify, e -> text.setData(EDITED, Boolean.TRUE));
		return text;
	}

	private static final String EDITED = "com.quanotec.desktop.edited";

	private <C extends Control> C add(C control, int width) {
		((GridLayout) composite.getLayout()).numColumns++;
		GridData data = new GridData(SWT.FILL, SWT.CENTER, width < 0, false);
		data.widthHint = width < 0 ? SWT.DEFAULT : width;
		control.setLayoutData(data);
		return control;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public PropertySection<T> addTextbox(ValidationStrategy<?, String> strategy) {
		Text text = add(textBox(composite, SWT.BORDER), editorWidth);
		ValidationStrategy raw = ValidationStrategies.forFraction(strategy);
		Runnable commit = () -> {
			if (!edited(text))
				return;
			String typed = text.getText();
			if (typed.isBlank() && canBeEmpty)
				set(object(), feature, null);
			else if (strategy.test(typed))
				set(object(), feature, raw.convertToModel(typed));
			else
				refuse(text, strategy.getErrorMessage());
			refresh();
		};
		text.addListener(SWT.DefaultSelection, e -> commit.run());
		text.addListener(SWT.FocusOut, e -> commit.run());
		editor = text;
		show = () -> show(text, value() == null ? "" : (String) raw.convertToTarget(value()));
		return this;
	}

	/** A text box naming the referenced object by its name feature, proposing the names of the elements. */
	public PropertySection<T> addAutoCompleteTextbox(EStructuralFeature nameFeature, List<?> elements) {
		Text text = add(textBox(composite, SWT.BORDER), editorWidth);
		Function<Object, String> name = o -> o instanceof EObject e ? String.valueOf(e.eGet(nameFeature)) : "";
		AutoCompleteField proposals = new AutoCompleteField(text, new TextContentAdapter(), new String[0]);
		text.addListener(SWT.FocusIn, e -> proposals.setProposals(elements.stream().map(name).toArray(String[]::new)));
		Runnable commit = () -> {
			if (!edited(text))
				return;
			String typed = text.getText().strip();
			Object found = elements.stream().filter(o -> name.apply(o).equals(typed)).findFirst().orElse(null);
			if (found != null || typed.isEmpty() && canBeEmpty)
				set(object(), feature, found);
			else if (!typed.equals(name.apply(value())))
				refuse(text, messages().VALIDATION_UNKNOWN_NAME);
			refresh();
		};
		text.addListener(SWT.DefaultSelection, e -> commit.run());
		text.addListener(SWT.FocusOut, e -> commit.run());
		editor = text;
		show = () -> show(text, name.apply(value()));
		return this;
	}

	public <E> PropertySection<T> addCombobox(E[] values, Function<E, String> names) {
		Combo combo = add(new Combo(composite, SWT.READ_ONLY), editorWidth);
		combo.setItems(Arrays.stream(values).map(names).toArray(String[]::new));
		combo.addListener(SWT.Selection, e -> set(object(), feature, values[combo.getSelectionIndex()]));
		editor = combo;
		show = () -> combo.select(Arrays.asList(values).indexOf(value()));
		return this;
	}

	public PropertySection<T> addCheckbox() {
		Button check = add(new Button(composite, SWT.CHECK), -1);
		check.addListener(SWT.Selection, e -> set(object(), feature, check.getSelection()));
		editor = check;
		show = () -> check.setSelection(Boolean.TRUE.equals(value()));
		return this;
	}

	public PropertySection<T> addLabelTooltip(String tooltip) {
		label.setToolTipText(tooltip);
		return this;
	}

	/** A button picking the date (and time, unless onlyDate) in a calendar. */
	public PropertySection<T> addLocalDateTimeEditorButton(boolean onlyDate) {
		return addButton("...", () -> {
			ContainerLocalDateTimeDialog<Object> dialog = new ContainerLocalDateTimeDialog<>(composite.getShell(), object(),
					o -> (LocalDateTime) value(), (o, date) -> set(o, feature, date));
			if (onlyDate)
				dialog.setOnlyDate();
			dialog.open();
		});
	}

	/** A button choosing the referenced object among the elements in a table whose columns the caller makes. */
	@SuppressWarnings("unchecked")
	public <E> PropertySection<T> addSelectionDialogButton(String what, List<E> elements, Consumer<TableView<E>> columnsCreator) {
		return addButton("...", () -> {
			List<E> chosen = new ArrayList<>();
			AmalgamaTitleAreaDialog dialog = new AmalgamaTitleAreaDialog(composite.getShell()) {
				private TableView<E> table;

				@Override
				public void create() {
					super.create();
					setTitle(String.format(messages().SELECT_ONE, what));
				}

				@Override
				protected Control createDialogArea(Composite parent) {
					Composite area = (Composite) super.createDialogArea(parent);
					table = new TableView<>(area, new ArrayList<>(elements));
					GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
					data.heightHint = 300;
					table.getTable().setLayoutData(data);
					columnsCreator.accept(table);
					if (value() != null)
						table.setSelection(new org.eclipse.jface.viewers.StructuredSelection(value()), true);
					table.addDoubleClickHandler((e, event) -> okPressed());
					return area;
				}

				@Override
				protected void okPressed() {
					Object selected = ((IStructuredSelection) table.getSelection()).getFirstElement();
					if (selected != null)
						chosen.add((E) selected);
					super.okPressed();
				}
			};
			if (dialog.open() == Window.OK && !chosen.isEmpty())
				set(object(), feature, chosen.get(0));
		});
	}

	/** A button setting no value. */
	public PropertySection<T> addClearButton() {
		return addButton("\u2715", () -> set(object(), feature, null));
	}

	/** A button editing, in its dialog, the distribution the feature of the object holds. */
	public PropertySection<T> addDialogButton(String text, EStructuralFeature distributionFeature) {
		return addButton(text, () -> {
			if (object() instanceof EObject o)
				new EMFDistributionDialog(composite.getShell(), o, distributionFeature).open();
		});
	}

	private PropertySection<T> addButton(String text, Runnable action) {
		Button button = add(new Button(composite, SWT.PUSH), -1);
		((GridData) button.getLayoutData()).grabExcessHorizontalSpace = false;
		button.setText(text);
		button.addListener(SWT.Selection, e -> {
			action.run();
			refresh();
		});
		return this;
	}

	/** An empty text sets no value. */
	public PropertySection<T> setTextFieldCanBeEmpty(boolean canBeEmpty) {
		this.canBeEmpty = canBeEmpty;
		return this;
	}

	/** Whether the value can be changed in the editor (the buttons stay usable). */
	public PropertySection<T> setEnabled(boolean enabled) {
		return setEnabled(() -> enabled);
	}

	public PropertySection<T> setEnabled(BooleanSupplier enabled) {
		this.enabled = enabled;
		refresh();
		return this;
	}

	public PropertySection<T> setVisibility(BooleanSupplier visibility) {
		setVisibilityCondition(visibility);
		return this;
	}

	@Override
	protected void refresh() {
		if (editor == null || editor.isDisposed())
			return;
		boolean canEdit = object() != null && enabled.getAsBoolean();
		if (editor instanceof Text text)
			text.setEditable(canEdit);
		else
			editor.setEnabled(canEdit);
		show.run();
	}
}
