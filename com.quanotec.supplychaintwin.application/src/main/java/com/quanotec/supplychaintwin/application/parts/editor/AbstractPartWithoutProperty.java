/*
 * A table part tied to one tree element type. Selecting that type shows the part stack and the
 * matching table page and refreshes it; any other selection, including null, hides the stack.
 */
package com.quanotec.supplychaintwin.application.parts.editor;

import com.quanotec.supplychaintwin.application.parts.editor.tables.common.AbstractTablePage;
import com.quanotec.supplychaintwin.application.parts.editor.treeelements.TreeElementType;

public abstract class AbstractPartWithoutProperty extends AbstractTablePart{
	
	private TreeElementType treeElement;

	public AbstractPartWithoutProperty(TreeElementType treeElement) {
		this.treeElement = treeElement; 
	}
	
	@Override
	protected void setSelectionPage(TreeElementType selectedTreeElement) {
		if (selectedTreeElement != null && selectedTreeElement == treeElement) {
			setVisiblePartStack(true);
			for (AbstractTablePage tablePage : tablePages) {
				// All pages are hidden first, so only pages of the selected type end up visible,
				// and only those are refreshed.
				tablePageScrolledComposites.get(tablePage).setVisible(false);
				if (tablePage.getTreeElementType() == selectedTreeElement) {
					tablePageScrolledComposites.get(tablePage).setVisible(true);
					tablePage.updatePart();
				}	
			}
		}
		else {
			setVisiblePartStack(false);
		}
	}
}
