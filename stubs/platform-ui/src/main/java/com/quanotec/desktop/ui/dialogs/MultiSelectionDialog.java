// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.desktop.ui.dialogs;

import com.quanotec.desktop.ui.views.TableView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/** Lets the user check elements among all in a table whose columns the caller makes; the checked ones are kept on OK. */
public class MultiSelectionDialog<T> extends AmalgamaTitleAreaDialog {
	private final List<T> elements;
	private List<T> selectedElements;
	private final Consumer<TableView<T>> columnsCreator;
	private final String title, message;
	private TableView<T> tableView;

	public MultiSelectionDialog(Shell parentShell, List<T> elements, List<T> selectedElements, Consumer<TableView<T>> columnsCreator,
			String title, String message) {
		super(parentShell);
		this.elements = elements;
		this.selectedElements = new ArrayList<>(selectedElements);
		this.columnsCreator = columnsCreator;
		this.title = title;
		this.message = message;
	}

	@Override
	public void create() {
		super.create();
		setTitle(title);
		if (message != null && !message.isEmpty())
			setMessage(message, IMessageProvider.INFORMATION);
	}

	@Override
	protected boolean isResizable() {
		return true;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		tableView = new TableView<>(area, new ArrayList<>(elements), true);
		GridData layoutData = new GridData(SWT.FILL, SWT.FILL, true, true);
		layoutData.heightHint = 300;
		tableView.getTable().setLayoutData(layoutData);
		columnsCreator.accept(tableView);
		tableView.checkItems(selectedElements);
		return area;
	}

	@Override
	protected void okPressed() {
		selectedElements = tableView.getCheckedItems();
		super.okPressed();
	}

	/** The elements checked when OK was pressed (before, those given). */
	public List<T> getSelectedElements() {
		return selectedElements;
	}
}
