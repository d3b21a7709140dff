// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.desktop.ui.dialogs;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/** A {@link ProgressDialog} that also shows a table of indicators (a label and a value read twice a second). */
public class ProgressDialogWithTable extends ProgressDialog {
	/** A row of the table: its label and where its value is read from. */
	public record TableRowContentProvider(String label, Supplier<String> value) {
		public static TableRowContentProvider of(String label, Supplier<String> value) {
			return new TableRowContentProvider(label, value);
		}
	}

	private static volatile ProgressDialogWithTable currentWithTable;
	private final List<TableRowContentProvider> rows = new CopyOnWriteArrayList<>();
	private final String firstColumnName, secondColumnName;
	private Table table;

	private ProgressDialogWithTable(Builder builder) {
		super(builder.title, builder.cancelText, builder.style, builder.onCancel);
		firstColumnName = builder.firstColumnName;
		secondColumnName = builder.secondColumnName;
	}

	public static Builder builder(String title, Runnable work) {
		return new Builder(title, work);
	}

	/** Adds a row to the table of the dialog open now; may be called from any thread. */
	public static void addTableRow(TableRowContentProvider row) {
		ProgressDialogWithTable dialog = currentWithTable;
		if (dialog != null) {
			dialog.rows.add(row);
			dialog.display.asyncExec(dialog::updateTable);
		}
	}

	@Override
	protected void run(Runnable work) {
		ProgressDialogWithTable previous = currentWithTable;
		currentWithTable = this;
		try {
			super.run(work);
		} finally {
			currentWithTable = previous;
		}
	}

	@Override
	protected void createExtraArea(Composite parent) {
		table = new Table(parent, SWT.BORDER | SWT.FULL_SELECTION);
		GridData layoutData = new GridData(SWT.FILL, SWT.FILL, true, true);
		layoutData.exclude = true;
		table.setLayoutData(layoutData);
		table.setVisible(false);
		table.setHeaderVisible(firstColumnName != null || secondColumnName != null);
		table.setLinesVisible(true);
		new TableColumn(table, SWT.NONE).setText(firstColumnName == null ? "" : firstColumnName);
		new TableColumn(table, SWT.NONE).setText(secondColumnName == null ? "" : secondColumnName);
		table.getColumn(0).setWidth(260);
		table.getColumn(1).setWidth(160);
		display.timerExec(500, this::refreshTable);
	}

	private void refreshTable() {
		if (table.isDisposed())
			return;
		updateTable();
		display.timerExec(500, this::refreshTable);
	}

	private void updateTable() {
		if (table.isDisposed() || rows.isEmpty())
			return;
		((GridData) table.getLayoutData()).exclude = false;
		table.setVisible(true);
		while (table.getItemCount() < rows.size())
			new TableItem(table, SWT.NONE);
		for (int i = 0; i < rows.size(); i++)
			table.getItem(i).setText(new String[] { rows.get(i).label(), String.valueOf(rows.get(i).value().get()) });
		if (shell.getSize().y < shell.computeSize(450, SWT.DEFAULT).y)
			shell.setSize(shell.computeSize(450, SWT.DEFAULT));
	}

	public static class Builder {
		private final String title;
		private final Runnable work;
		private String firstColumnName, secondColumnName, cancelText;
		private Style style = Style.INDEFINITE;
		private Runnable onCancel;

		private Builder(String title, Runnable work) {
			this.title = title;
			this.work = work;
		}

		public Builder firstColumnName(String name) {
			firstColumnName = name;
			return this;
		}

		public Builder secondColumnName(String name) {
			secondColumnName = name;
			return this;
		}

		public Builder style(Style style) {
			this.style = style;
			return this;
		}

		/** Shows a cancel button; the work reads its press with {@link ProgressDialog#cancelPressed()}. */
		public Builder cancelButton() {
			return cancelButton(null);
		}

		/** Shows a cancel button that also runs onCancel. */
		public Builder cancelButton(Runnable onCancel) {
			cancelText = "";
			this.onCancel = onCancel;
			return this;
		}

		/** Opens the dialog and runs the work; returns when it is done. */
		public void showDialog() {
			new ProgressDialogWithTable(this).run(work);
		}
	}
}
