// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.desktop.ui.views;

import static com.quanotec.localization.PlatformMessages.messages;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/** A table of the errors, then the warnings, found reading a resource. */
public class ResourceErrorsView extends TableView<Resource.Diagnostic> {
	public ResourceErrorsView(Composite parent, List<Resource.Diagnostic> errors, List<Resource.Diagnostic> warnings) {
		super(parent, rows(errors, warnings));
		if (parent.getLayout() instanceof GridLayout)
			getTable().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		column(d -> errors.contains(d) ? messages().RESOURCE_ERROR : messages().RESOURCE_WARNING).name(messages().RESOURCE_DIAGNOSTIC_TYPE).width(90);
		column(Resource.Diagnostic::getMessage).name(messages().RESOURCE_DIAGNOSTIC_MESSAGE).width(450);
		column(Resource.Diagnostic::getLocation).name(messages().RESOURCE_DIAGNOSTIC_LOCATION).width(200);
		column(Resource.Diagnostic::getLine).name(messages().RESOURCE_DIAGNOSTIC_LINE).width(60).format(l -> l > 0 ? l.toString() : "");
		column(Resource.Diagnostic::getColumn).name(messages().RESOURCE_DIAGNOSTIC_COLUMN).width(60).format(c -> c > 0 ? c.toString() : "");
	}

	private static List<Resource.Diagnostic> rows(List<Resource.Diagnostic> errors, List<Resource.Diagnostic> warnings) {
		List<Resource.Diagnostic> rows = new ArrayList<>(errors);
		rows.addAll(warnings);
		return rows;
	}
}
