/*
 * Builds label-plus-editor rows for a FormLayout, stacking each row below the previous one. The
 * caller-owned labels list is the shared state. Each method attaches its row under the last label
 * in the list and then appends its own label, so rows follow call order and each container should
 * use its own list. Editors take their start value from a supplier and report edits to a consumer,
 * and text first passes a validation strategy.
 */
package com.quanotec.supplychaintwin.application.wizards;

import com.quanotec.desktop.binding.ValidationStrategy;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class SWTHelper {

	/**
	 * Only the left and right margins are set, to 10 pixels each. Top and bottom keep the
	 * FormLayout defaults.
	 */
	public static FormLayout createFormLayoutWithMargin() {
		FormLayout fl = new FormLayout();
		fl.marginLeft = 10;
		fl.marginRight = 10;
		return fl;
	}

	public static Button addCheckboxEditor(
			List<Label> labels,
			Composite container,
			String label,
			Supplier<Boolean> oldValueExtractor,
			Consumer<Boolean> action) {
		// Uses a 200-pixel label width and a 150-pixel editor width.
		return addCheckboxEditor(200, 150, labels, container, label, oldValueExtractor, action);
	}

	public static Button addCheckboxEditor(
			int widthLabel,
			int widthText,
			List<Label> labels,
			Composite container,
			String label,
			Supplier<Boolean> oldValueExtractor,
			Consumer<Boolean> action) {
		// The first row is pinned to the container top, with the label offset 3 pixels. Later rows
		// sit 10 pixels below the previous label.
		var labelPrev = labels.isEmpty() ? null : labels.get(labels.size()-1);
		var title = new Label(container, SWT.WRAP);
		title.setText(label);
		var fdLabel = new FormData();
		fdLabel.top = labelPrev == null ? new FormAttachment(0, 3) : new FormAttachment(labelPrev, 10);
		fdLabel.left = new FormAttachment(0, 0);
		fdLabel.width = widthLabel;
		title.setLayoutData(fdLabel);
		var editor = new Button(container, SWT.CHECK);
		// The action fires only on focus loss or on either listed key code, not on each click, and
		// receives the current selection.
		editor.addFocusListener(FocusListener.focusLostAdapter(e -> action.accept(editor.getSelection())));
		editor.addKeyListener(KeyListener.keyPressedAdapter(e -> {
			if(e.keyCode == 13 || e.keyCode == 16777296) {
				action.accept(editor.getSelection());
			}
		}));
		// The listeners react only to focus and keys, so setting the start value here does not
		// call action.
		editor.setSelection(oldValueExtractor.get());
		var fdEditor = new FormData();
		fdEditor.top = labelPrev == null ? new FormAttachment(0, 0) : new FormAttachment(labelPrev, 10);
		fdEditor.left = new FormAttachment(title, 5);
		fdEditor.width = widthText;
		editor.setLayoutData(fdEditor);
		labels.add(title);
		return editor;
	}

	public static <T> Text addTextEditor(
			List<Label> labels,
			Composite container,
			String label,
			int nLines,
			boolean enabled,
			Supplier<T> oldValueExtractor,
			ValidationStrategy<T, String> strategy,
			Consumer<T> action) {
		// Defaults are widths of 200 and 150 pixels, a fixed width instead of a right attachment,
		// and no side button.
		return addTextEditor(200, 150, null, labels, container, label, nLines, enabled,
				oldValueExtractor, strategy, action, null);
	}

	public static <T> Text addTextEditor(
			List<Label> labels,
			Composite container,
			String label,
			int nLines,
			boolean enabled,
			Supplier<T> oldValueExtractor,
			ValidationStrategy<T, String> strategy,
			Consumer<T> action,
			BiConsumer<Text, Button> buttonAction) {
		return addTextEditor(200, 150, null, labels, container, label, nLines, enabled,
				oldValueExtractor, strategy, action, buttonAction);
	}

	public static <T> Text addTextEditor(
			int widthLabel,
			int widthText,
			FormAttachment attachment,
			List<Label> labels,
			Composite container,
			String label,
			int nLines,
			boolean enabled,
			Supplier<T> oldValueExtractor,
			ValidationStrategy<T, String> strategy,
			Consumer<T> action,
			BiConsumer<Text, Button> buttonAction) {
		var labelPrev = labels.isEmpty() ? null : labels.get(labels.size()-1);
		var title = new Label(container, SWT.WRAP);
		title.setText(label);
		var fdLabel = new FormData();
		fdLabel.top = labelPrev == null ? new FormAttachment(0, 3) : new FormAttachment(labelPrev, 10);
		fdLabel.left = new FormAttachment(0, 0);
		fdLabel.width = widthLabel;
		title.setLayoutData(fdLabel);
		var editor = new Text(container, SWT.BORDER);
		editor.setEnabled(enabled);
		editor.addFocusListener(FocusListener.focusLostAdapter(e -> {
			updateTextValue(editor, oldValueExtractor, strategy, action);
		}));
		editor.addKeyListener(KeyListener.keyPressedAdapter(e -> {
			if(e.keyCode == 13 || e.keyCode == 16777296) {
				updateTextValue(editor, oldValueExtractor, strategy, action);
			}
		}));
		editor.setText(strategy.convertToTarget(oldValueExtractor.get()));
		var fdEditor = new FormData();
		// The editor moves down 8 pixels for each line beyond the first, to line up with a wrapped
		// label. With 3 lines the offset is 16 at the container top, or 23 below a previous label.
		fdEditor.top = labelPrev == null ? new FormAttachment(0, 0 + 8 * (nLines - 1)) : new FormAttachment(labelPrev, 7 + 8 * (nLines - 1));
		fdEditor.left = new FormAttachment(title, 5);
		// A given attachment stretches the editor to it and widthText is ignored.
		if (attachment == null) {
			fdEditor.width = widthText;
		} else {
			fdEditor.right = attachment;
		}
		editor.setLayoutData(fdEditor);
		// The optional 22-pixel square button labelled "..." sits right of the editor, one pixel
		// higher. It passes both the editor and itself to buttonAction.
		if (buttonAction != null) {
			var addButton = new Button(container, SWT.NONE);
			addButton.setText("...");
			addButton.addSelectionListener(SelectionListener
					.widgetSelectedAdapter(
							event -> buttonAction.accept(editor, addButton)));
			var fdButton = new FormData();
			fdButton.top = labelPrev == null ? new FormAttachment(0, 0 + 
					8 * (nLines - 1) - 1) : new FormAttachment(labelPrev, 7 + 8 * (nLines - 1) - 1);
			fdButton.left = new FormAttachment(editor, 5);
			fdButton.width = 22;
			fdButton.height = 22;
			addButton.setLayoutData(fdButton);
		}
		labels.add(title);
		return editor;
	}

	/**
	 * Creates a read-only combo labelled through labelExtractor. Its row placement and nLines
	 * offset follow the same rules as addTextEditor.
	 */
	public static <T> ComboViewer addComboBoxEditor(
			int widthLabel,
			int widthText,
			FormAttachment attachment,
			List<Label> labels,
			Composite container,
			String label,
			int nLines,
			boolean enabled,
			List<T> elements,
			Supplier<T> oldValueExtractor,
			Consumer<T> action,
			Function<T, String> labelExtractor) {
		var labelPrev = labels.isEmpty() ? null : labels.get(labels.size()-1);
		var title = new Label(container, SWT.WRAP);
		title.setText(label);
		var fdLabel = new FormData();
		fdLabel.top = labelPrev == null ? new FormAttachment(0, 3) : new FormAttachment(labelPrev, 10);
		fdLabel.left = new FormAttachment(0, 0);
		fdLabel.width = widthLabel;
		title.setLayoutData(fdLabel);
		var editor = new ComboViewer(container, SWT.DROP_DOWN | SWT.READ_ONLY);
		var fdComboViewerGroupingType = new FormData();
		fdComboViewerGroupingType.top = labelPrev == null ? new FormAttachment(0, 0 + 8 * (nLines - 1)) : new FormAttachment(labelPrev, 7 + 8 * (nLines - 1));
		fdComboViewerGroupingType.left = new FormAttachment(title, 5);
		if (attachment == null) {
			fdComboViewerGroupingType.width = widthText;
		} else {
			fdComboViewerGroupingType.right = attachment;
		}
		editor.getCombo().setLayoutData(fdComboViewerGroupingType);
		editor.setLabelProvider(new LabelProvider(){
			@Override
			public String getText(Object element) {
				return labelExtractor.apply((T) element);
			}
		});
		editor.setContentProvider(ArrayContentProvider.getInstance());
		editor.setInput(elements);
		// Each selection change passes the first selected element, cast to T, to action.
		editor.addSelectionChangedListener(listener -> {
			action.accept((T) ((IStructuredSelection) listener.getSelection())
					.getFirstElement());
		});
		// The listener is attached before the start value is selected, so any notification from
		// this call also reaches action.
		editor.setSelection(new StructuredSelection(oldValueExtractor.get()));
		labels.add(title);
		return editor;
	}

	/**
	 * Text is committed only if the strategy accepts it: the value is converted, the field is
	 * rewritten in canonical form and action is called. Rejected text is replaced by the
	 * supplier's current value and action is not called, so an unparsable entry snaps back to the
	 * stored value.
	 */
	public static <T> void updateTextValue(Text editor, Supplier<T> oldValueExtractor, ValidationStrategy<T, String> strategy, Consumer<T> action) {
		var newStringValue = editor.getText();
		var newValue = oldValueExtractor.get();
		if (strategy.test(newStringValue)) {
			newValue = strategy.convertToModel(newStringValue);
			editor.setText(strategy.convertToTarget(newValue));
			action.accept(newValue);
		} else {
			editor.setText(strategy.convertToTarget(newValue));
		}
	}

}
