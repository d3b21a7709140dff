// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.desktop.ui.dialogs;

import static com.quanotec.localization.PlatformMessages.messages;

import com.quanotec.desktop.binding.ValidationStrategies;
import com.quanotec.desktop.binding.ValidationStrategy;
import com.quanotec.desktop.ui.views.TableViewerColumnDescriptor;
import com.quanotec.distributionname.LocalizationNameDistribution;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Edits a random distribution (an EMF object): its kind, among the concrete classes of its model, and its numeric
 * parameters. OK hands the new distribution to the setter.
 */
public class DistributionDialog extends KindDialog {
	private static final ValidationStrategy<Double, String> NUMBER = ValidationStrategies.doubleAny();
	private final Supplier<? extends EObject> getter;
	private final Consumer<EObject> setter;
	private final DistributionDialogTooltip tooltip;
	private final Map<EAttribute, Text> texts = new LinkedHashMap<>();

	@SuppressWarnings("unchecked")
	public <D extends EObject> DistributionDialog(Shell parentShell, Supplier<D> getter, Consumer<D> setter) {
		this(parentShell, getter, d -> setter.accept((D) d), rootClass(getter.get().eClass()), new DistributionDialogTooltip());
	}

	protected DistributionDialog(Shell parentShell, Supplier<? extends EObject> getter, Consumer<EObject> setter, EClass root,
			DistributionDialogTooltip tooltip) {
		super(parentShell, root, messages().DISTRIBUTION_DIALOG_TITLE, messages().DISTRIBUTION_DIALOG_MESSAGE, messages().DISTRIBUTION_TYPE,
				LocalizationNameDistribution::localized);
		this.getter = getter;
		this.setter = setter;
		this.tooltip = tooltip;
	}

	private static EClass rootClass(EClass eClass) {
		return eClass.getEAllSuperTypes().stream().filter(s -> s.getESuperTypes().isEmpty()).findFirst().orElse(eClass);
	}

	@Override
	protected EObject initial() {
		return getter.get();
	}

	@Override
	protected void showFields(Composite parameters) {
		texts.clear();
		for (EAttribute parameter : LocalizationNameDistribution.parameters(edited.eClass())) {
			new Label(parameters, SWT.NONE).setText(LocalizationNameDistribution.localized(parameter));
			Text text = new Text(parameters, SWT.BORDER);
			text.setText(NUMBER.convertToTarget(((Number) edited.eGet(parameter)).doubleValue()));
			text.setToolTipText(tooltip.getToolTip(parameter));
			text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			text.addListener(SWT.Modify, e -> validate());
			texts.put(parameter, text);
		}
		validate();
	}

	private void validate() {
		String error = texts.values().stream().filter(t -> !NUMBER.test(t.getText())).findFirst().map(t -> NUMBER.getErrorMessage()).orElse(null);
		setErrorMessage(error);
		if (getButton(IDialogConstants.OK_ID) != null)
			getButton(IDialogConstants.OK_ID).setEnabled(error == null);
	}

	@Override
	protected void okPressed() {
		texts.forEach((parameter, text) -> edited.eSet(parameter, TableViewerColumnDescriptor.coerce(parameter, NUMBER.convertToModel(text.getText()))));
		setter.accept(edited);
		super.okPressed();
	}
}
