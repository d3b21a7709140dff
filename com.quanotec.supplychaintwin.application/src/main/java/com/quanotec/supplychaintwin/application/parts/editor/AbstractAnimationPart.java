/*
 * Gives editor parts a shared navigation toolbar whose actions all work on one animation view,
 * which subclasses must set because nothing here assigns it. Every action changes the view's scale
 * or pan and then calls updateView so the change is redrawn. Fitting to content computes a
 * bounding box from the supplied shapes and applies it later on the UI thread.
 */
package com.quanotec.supplychaintwin.application.parts.editor;

import com.quanotec.animation.shapes.AbstractShape;
import com.quanotec.desktop.utils.ToolbarUtils;
import com.quanotec.geometry.Point;
import com.quanotec.localization.PlatformMessages;
import com.quanotec.platform.animation.swt.SWT2DSimulationViewTiledMapView;
import com.quanotec.supplychaintwin.application.utils.IconsMapping;

import java.util.Collection;
import java.util.function.Supplier;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ToolBar;

public class AbstractAnimationPart {
	
	protected SWT2DSimulationViewTiledMapView animationView;
	
	protected void addStandartToolItems(ToolBar toolBar,
			Supplier<Collection<? extends AbstractShape>> shapes) {
		// The supplier is passed on rather than read, so the box is computed from whatever shapes
		// exist when the button is clicked.
		ToolbarUtils.addCommandItem(toolBar, IconsMapping.getImage("/icons/entireMap.png"),  //$NON-NLS-1$
				PlatformMessages.messages().EDITOR_TOOLBAR__RE_CENTER, () -> {
					showEntireMap(shapes);
				}).setText(PlatformMessages.messages().EDITOR_TOOLBAR__RE_CENTER);
		ToolbarUtils.addSeparator(toolBar);
		ToolbarUtils.addCommandItem(toolBar, IconsMapping.ZOOM_IN,
				PlatformMessages.messages().EDITOR_TOOLBAR__ZOOM_IN, this::zoomIn)
				.setText(PlatformMessages.messages().EDITOR_TOOLBAR__ZOOM_IN);
		ToolbarUtils.addCommandItem(toolBar, IconsMapping.ZOOM_OUT,
				PlatformMessages.messages().EDITOR_TOOLBAR__ZOOM_OUT, this::zoomOut)
				.setText(PlatformMessages.messages().EDITOR_TOOLBAR__ZOOM_OUT);
		ToolbarUtils.addSeparator(toolBar);
		ToolbarUtils.addCommandItem(toolBar, IconsMapping.LEFT,
				PlatformMessages.messages().EDITOR_TOOLBAR__MOVE_LEFT, this::moveLeft)
				.setText(PlatformMessages.messages().EDITOR_TOOLBAR__MOVE_LEFT);
		ToolbarUtils.addCommandItem(toolBar, IconsMapping.RIGHT,
				PlatformMessages.messages().EDITOR_TOOLBAR__MOVE_RIGHT, this::moveRight)
				.setText(PlatformMessages.messages().EDITOR_TOOLBAR__MOVE_RIGHT);
		ToolbarUtils.addCommandItem(toolBar, IconsMapping.UP,
				PlatformMessages.messages().EDITOR_TOOLBAR__MOVE_UP, this::moveUp)
				.setText(PlatformMessages.messages().EDITOR_TOOLBAR__MOVE_UP);
		ToolbarUtils.addCommandItem(toolBar, IconsMapping.DOWN,
				PlatformMessages.messages().EDITOR_TOOLBAR__MOVE_DOWN, this::moveDown)
				.setText(PlatformMessages.messages().EDITOR_TOOLBAR__MOVE_DOWN);
		ToolbarUtils.addSeparator(toolBar);
	}
	
	protected void showEntireMap(Supplier<Collection<? extends AbstractShape>> shapes) {
		// Each bound reads the supplier again, so get() runs four times. With no shapes the box
		// falls back to (0,0)-(1,1). For example, shapes spanning x 2..10 and y 5..8 give corners
		// (2,5) and (10,8).
		double minX = shapes.get().stream().mapToDouble(s -> s.getBounds().minX).min().orElse(0);
		double minY = shapes.get().stream().mapToDouble(s -> s.getBounds().minY).min().orElse(0);
		double maxX = shapes.get().stream().mapToDouble(s -> s.getBounds().maxX).max().orElse(1);
		double maxY = shapes.get().stream().mapToDouble(s -> s.getBounds().maxY).max().orElse(1);
		// Navigation and redraw are queued on the SWT display thread. The method therefore returns
		// before the view changes.
		Display.getDefault().asyncExec(() -> {
			animationView.navigateTo(new Point(minX, minY), new Point(maxX, maxY));
			animationView.updateView();
		});
	};
	
	private void zoomIn() {
		// Only 1 here and -1 in zoomOut are ever passed to scale.
		animationView.scale(1);
		animationView.updateView();
	}

	private void zoomOut() {
		animationView.scale(-1);
		animationView.updateView();
	}

	private void moveLeft() {
		// Pans by a quarter of the client width using integer division, so an 801-pixel width
		// shifts by 200. Left adds to panX and right subtracts; up adds to panY and down
		// subtracts.
		animationView.setPan(animationView.getPanX() + animationView.getClientArea().width / 4,
				animationView.getPanY());
		animationView.updateView();
	}

	private void moveRight() {
		animationView.setPan(animationView.getPanX() - animationView.getClientArea().width / 4,
				animationView.getPanY());
		animationView.updateView();
	}

	private void moveUp() {
		animationView.setPan(animationView.getPanX(),
				animationView.getPanY() + animationView.getClientArea().height / 4);
		animationView.updateView();
	}

	private void moveDown() {
		animationView.setPan(animationView.getPanX(),
				animationView.getPanY() - animationView.getClientArea().height / 4);
		animationView.updateView();
	}

	
}
