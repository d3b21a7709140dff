// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.desktop.properties.sections;

import com.quanotec.desktop.binding.ListContentsChangeManager;
import com.quanotec.desktop.ui.views.TableView;

import java.util.function.Consumer;

import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.jface.databinding.viewers.ObservableListContentProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/** A row of a property page holding buttons above a table of an observed list; rows follow changes of the given features. */
public class TableSection<T, R> extends AbstractSection {
	private final Composite buttons;
	private final TableView<R> tableView;

	public TableSection(Composite parent, IObservableList<R> items, EStructuralFeature... features) {
		super(parent, new GridLayout());
		((GridData) composite.getLayoutData()).verticalAlignment = SWT.FILL;
		((GridData) composite.getLayoutData()).grabExcessVerticalSpace = true;
		buttons = new Composite(composite, SWT.NONE);
		buttons.setLayout(new RowLayout(SWT.HORIZONTAL));
		tableView = new TableView<>(composite, items);
		GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
		data.heightHint = 200;
		tableView.getTable().setLayoutData(data);
		tableView.setContentProvider(new ObservableListContentProvider<>());
		ListContentsChangeManager<R> changes = new ListContentsChangeManager<>(items).addStructuralFeatures(features)
				.addListContentStateChangeListener(e -> {
					if (!tableView.isDisposed())
						tableView.update(e.getObservable().getValue(), null);
				}).initialize();
		composite.addDisposeListener(e -> changes.dispose());
	}

	public TableView<R> getTableView() {
		return tableView;
	}

	public TableSection<T, R> addButton(String text, Image icon, Consumer<SelectionEvent> action) {
		return addButton(text, icon, SWT.DEFAULT, action);
	}

	public TableSection<T, R> addButton(String text, Image icon, int width, Consumer<SelectionEvent> action) {
		Button button = new Button(buttons, SWT.PUSH);
		button.setText(text);
		button.setImage(icon);
		button.setLayoutData(new RowData(width, SWT.DEFAULT));
		button.addSelectionListener(SelectionListener.widgetSelectedAdapter(action));
		return this;
	}

	@Override
	protected void refresh() {
		tableView.refresh();
	}
}
