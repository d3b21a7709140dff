// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.charts.swt;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

/** The SWT side of a chart: a double-buffered canvas filling its parent, which the chart paints with a GC. */
public class ChartEnvironmentSwt {
	private final Canvas canvas;

	public ChartEnvironmentSwt(Composite parent) {
		if (parent.getLayout() == null) {
			parent.setLayout(new FillLayout());
		}
		canvas = new Canvas(parent, SWT.DOUBLE_BUFFERED);
		if (parent.getLayout() instanceof GridLayout) {
			canvas.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		}
		parent.layout(true);
	}

	public Canvas getCanvas() {
		return canvas;
	}
}
