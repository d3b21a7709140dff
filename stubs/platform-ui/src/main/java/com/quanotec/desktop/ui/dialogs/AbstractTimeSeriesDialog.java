// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.desktop.ui.dialogs;

import static com.quanotec.localization.PlatformMessages.messages;

import com.quanotec.localization.PlatformMessages;

import java.time.LocalTime;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.ENamedElement;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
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
public abstract class AbstractTimeSeriesDialog extends KindDialog {
	private final EObject initial;
	private final Map<EAttribute, Control> editors = new LinkedHashMap<>();

	protected AbstractTimeSeriesDialog(Shell parentShell, EObject initial, EClass root) {
		super(parentShell, root, messages().TIME_SERIES_DIALOG_TITLE, messages().TIME_SERIES_DIALOG_MESSAGE, messages().TIME_SERIES_TYPE,
				AbstractTimeSeriesDialog::localized);
		this.initial = initial;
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
	protected EObject initial() {
		return initial;
	}

	@Override
	protected void showFields(Composite attributes) {
		editors.clear();
		for (EAttribute attribute : edited.eClass().getEAllAttributes()) {
			new Label(attributes, SWT.NONE).setText(localized(attribute));
			Class<?> type = attribute.getEAttributeType().getInstanceClass();
			Object value = edited.eGet(attribute);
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
	}

	@Override
	protected void okPressed() {
		try {
			editors.forEach((attribute, editor) -> {
				Class<?> type = attribute.getEAttributeType().getInstanceClass();
				if (editor instanceof Combo combo)
					edited.eSet(attribute, type.getEnumConstants()[combo.getSelectionIndex()]);
				else if (editor instanceof DateTime time)
					edited.eSet(attribute, LocalTime.of(time.getHours(), time.getMinutes()));
				else
					edited.eSet(attribute, EcoreUtil.createFromString(attribute.getEAttributeType(), ((Text) editor).getText()));
			});
		} catch (RuntimeException e) {
			setErrorMessage(e.getMessage());
			return;
		}
		apply(edited);
		super.okPressed();
	}
}
