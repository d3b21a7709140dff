/*
 * Gives the editor tree its text, icon and text color, reading all three from the TreeElement in
 * each row.
 */
package com.quanotec.supplychaintwin.application.utils;

import com.quanotec.supplychaintwin.application.parts.editor.treeelements.TreeElement;

import org.eclipse.jface.viewers.IColorProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/** Labels of the editor's tree: the element's label and its type's icon; elements with no entries are greyed. */
public class EditorTreeLabelProvider<E extends TreeElement<?>> extends LabelProvider implements IColorProvider {

	@Override
	public String getText(Object element) {
		// The cast is unchecked, so the viewer must hold only TreeElement objects or a
		// ClassCastException follows.
		return ((TreeElement<?>) element).getLabel();
	}

	@Override
	public Image getImage(Object element) {
		// The image comes from the shared icon cache, so this provider must not dispose it.
		return IconsMapping.getImage(((TreeElement<?>) element).getTreeElementType().getIconPath());
	}

	@Override
	public Color getForeground(Object element) {
		// Rows with no entries turn dark grey; null keeps the default color.
		return ((TreeElement<?>) element).isEmptyElements() ? Display.getCurrent().getSystemColor(SWT.COLOR_DARK_GRAY) : null;
	}

	@Override
	public Color getBackground(Object element) {
		return null;
	}
}
