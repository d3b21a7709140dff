// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.desktop.ui.dialogs;

import static com.quanotec.localization.PlatformMessages.messages;

import com.quanotec.desktop.binding.ValidationStrategies;
import com.quanotec.desktop.binding.ValidationStrategy;
import com.quanotec.distributionname.LocalizationNameDistribution;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Edits a random distribution (an EMF object): its kind, among the concrete classes of its model, and its numeric
 * parameters. OK hands the new distribution to the setter.
 */
public class DistributionDialog extends AmalgamaTitleAreaDialog {
	private static final ValidationStrategy<Double, String> NUMBER = ValidationStrategies.doubleAny();
	private final Supplier<? extends EObject> getter;
	private final Consumer<EObject> setter;
	private final DistributionDialogTooltip tooltip;
	private final List<EClass> kinds;
	private EObject distribution;
	private Composite parameters;
	private final Map<EAttribute, Text> texts = new LinkedHashMap<>();

	@SuppressWarnings("unchecked")
	public <D extends EObject> DistributionDialog(Shell parentShell, Supplier<D> getter, Consumer<D> setter) {
		this(parentShell, getter, d -> setter.accept((D) d), rootClass(getter.get().eClass()), new DistributionDialogTooltip());
	}

	protected DistributionDialog(Shell parentShell, Supplier<? extends EObject> getter, Consumer<EObject> setter, EClass root,
			DistributionDialogTooltip tooltip) {
		super(parentShell);
		this.getter = getter;
		this.setter = setter;
		this.tooltip = tooltip;
		kinds = root.getEPackage().getEClassifiers().stream().filter(c -> c instanceof EClass k && !k.isAbstract() && !k.isInterface()
				&& root.isSuperTypeOf(k)).map(EClass.class::cast).toList();
	}

	private static EClass rootClass(EClass eClass) {
		return eClass.getEAllSuperTypes().stream().filter(s -> s.getESuperTypes().isEmpty()).findFirst().orElse(eClass);
	}

	@Override
	public void create() {
		super.create();
		setTitle(messages().DISTRIBUTION_DIALOG_TITLE);
		setMessage(messages().DISTRIBUTION_DIALOG_MESSAGE, IMessageProvider.INFORMATION);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		Composite composite = new Composite(area, SWT.NONE);
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		composite.setLayout(new GridLayout(2, false));
		new Label(composite, SWT.NONE).setText(messages().DISTRIBUTION_TYPE);
		Combo kind = new Combo(composite, SWT.READ_ONLY);
		kind.setItems(kinds.stream().map(LocalizationNameDistribution::localized).toArray(String[]::new));
		kind.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		parameters = new Composite(composite, SWT.NONE);
		parameters.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
		parameters.setLayout(new GridLayout(2, false));
		EObject initial = getter.get();
		distribution = initial == null ? EcoreUtil.create(kinds.get(0)) : EcoreUtil.copy(initial);
		kind.select(kinds.indexOf(distribution.eClass()));
		kind.addListener(SWT.Selection, e -> {
			EClass chosen = kinds.get(kind.getSelectionIndex());
			distribution = initial != null && initial.eClass() == chosen ? EcoreUtil.copy(initial) : EcoreUtil.create(chosen);
			showParameters();
		});
		showParameters();
		return area;
	}

	private void showParameters() {
		for (Control control : parameters.getChildren())
			control.dispose();
		texts.clear();
		for (EAttribute parameter : LocalizationNameDistribution.parameters(distribution.eClass())) {
			new Label(parameters, SWT.NONE).setText(LocalizationNameDistribution.localized(parameter));
			Text text = new Text(parameters, SWT.BORDER);
			text.setText(NUMBER.convertToTarget(((Number) distribution.eGet(parameter)).doubleValue()));
			text.setToolTipText(tooltip.getToolTip(parameter));
			text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			text.addListener(SWT.Modify, e -> validate());
			texts.put(parameter, text);
		}
		parameters.getParent().layout(true, true);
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
		texts.forEach((parameter, text) -> {
			double value = NUMBER.convertToModel(text.getText());
			distribution.eSet(parameter, parameter.getEAttributeType().getInstanceClass() == int.class ? (Object) (int) value : value);
		});
		setter.accept(distribution);
		super.okPressed();
	}
}
