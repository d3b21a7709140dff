// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.desktop.ui.dialogs;

import static com.quanotec.localization.PlatformMessages.messages;

import com.quanotec.localization.PlatformMessages;

import java.time.LocalTime;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.ENamedElement;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Edits a time series (an EMF object, e.g. a weekly schedule): its kind, among the concrete classes of its model, and
 * its attributes; {@link #apply(EObject)} takes the result.
 */
public abstract class AbstractTimeSeriesDialog extends AmalgamaTitleAreaDialog {
	private final EObject initial;
	private final List<EClass> kinds;
	private EObject timeSeries;
	private Composite attributes;
	private final Map<EAttribute, Control> editors = new LinkedHashMap<>();

	protected AbstractTimeSeriesDialog(Shell parentShell, EObject initial, EClass root) {
		super(parentShell);
		this.initial = initial;
		kinds = root.getEPackage().getEClassifiers().stream().filter(c -> c instanceof EClass k && !k.isAbstract() && !k.isInterface()
				&& root.isSuperTypeOf(k)).map(EClass.class::cast).toList();
	}

	/** A short text telling the series, e.g. "Every week: SATURDAY 00:00". */
	public static String getTimeSeriesDescription(EObject timeSeries) {
		if (timeSeries == null)
			return "";
		return localized(timeSeries.eClass()) + ": " + timeSeries.eClass().getEAllAttributes().stream()
				.map(a -> String.valueOf(timeSeries.eGet(a))).collect(Collectors.joining(" "));
	}

	/** Takes the series the user made. */
	protected abstract void apply(EObject timeSeries);

	private static String localized(ENamedElement element) {
		try {
			return (String) PlatformMessages.class.getField("timeseries_" + element.getName()).get(messages());
		} catch (ReflectiveOperationException e) {
			return element.getName();
		}
	}

	@Override
	public void create() {
		super.create();
		setTitle(messages().TIME_SERIES_DIALOG_TITLE);
		setMessage(messages().TIME_SERIES_DIALOG_MESSAGE, IMessageProvider.INFORMATION);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		Composite composite = new Composite(area, SWT.NONE);
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		composite.setLayout(new GridLayout(2, false));
		new Label(composite, SWT.NONE).setText(messages().TIME_SERIES_TYPE);
		Combo kind = new Combo(composite, SWT.READ_ONLY);
		kind.setItems(kinds.stream().map(AbstractTimeSeriesDialog::localized).toArray(String[]::new));
		attributes = new Composite(composite, SWT.NONE);
		attributes.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
		attributes.setLayout(new GridLayout(2, false));
		timeSeries = initial == null ? EcoreUtil.create(kinds.get(0)) : EcoreUtil.copy(initial);
		kind.select(kinds.indexOf(timeSeries.eClass()));
		kind.addListener(SWT.Selection, e -> {
			EClass chosen = kinds.get(kind.getSelectionIndex());
			timeSeries = initial != null && initial.eClass() == chosen ? EcoreUtil.copy(initial) : EcoreUtil.create(chosen);
			showAttributes();
		});
		showAttributes();
		return area;
	}

	private void showAttributes() {
		for (Control control : attributes.getChildren())
			control.dispose();
		editors.clear();
		for (EAttribute attribute : timeSeries.eClass().getEAllAttributes()) {
			new Label(attributes, SWT.NONE).setText(localized(attribute));
			Class<?> type = attribute.getEAttributeType().getInstanceClass();
			Object value = timeSeries.eGet(attribute);
			Control editor;
			if (type != null && type.isEnum()) {
				Combo combo = new Combo(attributes, SWT.READ_ONLY);
				for (Object constant : type.getEnumConstants())
					combo.add(constant.toString());
				combo.select(value == null ? 0 : ((Enum<?>) value).ordinal());
				editor = combo;
			} else if (type == LocalTime.class) {
				DateTime time = new DateTime(attributes, SWT.TIME | SWT.SHORT);
				LocalTime t = value == null ? LocalTime.MIDNIGHT : (LocalTime) value;
				time.setTime(t.getHour(), t.getMinute(), 0);
				editor = time;
			} else {
				Text text = new Text(attributes, SWT.BORDER);
				text.setText(value == null ? "" : EcoreUtil.convertToString(attribute.getEAttributeType(), value));
				editor = text;
			}
			editor.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			editors.put(attribute, editor);
		}
		attributes.getParent().layout(true, true);
	}

	@Override
	protected void okPressed() {
		try {
			editors.forEach((attribute, editor) -> {
				Class<?> type = attribute.getEAttributeType().getInstanceClass();
				if (editor instanceof Combo combo)
					timeSeries.eSet(attribute, type.getEnumConstants()[combo.getSelectionIndex()]);
				else if (editor instanceof DateTime time)
					timeSeries.eSet(attribute, LocalTime.of(time.getHours(), time.getMinutes()));
				else
					timeSeries.eSet(attribute, EcoreUtil.createFromString(attribute.getEAttributeType(), ((Text) editor).getText()));
			});
		} catch (RuntimeException e) {
			setErrorMessage(e.getMessage());
			return;
		}
		apply(timeSeries);
		super.okPressed();
	}
}
