// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.animation.shapes.shapes2d;

import com.quanotec.animation.shapes.AbstractShape;
import com.quanotec.animation.util.Bounds;
import com.quanotec.geometry.Point;

import java.awt.Color;
import java.util.function.Supplier;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * Text at the shape's point. The alignments tell on which side of the point the text lies: RIGHT puts it to the right
 * of the point, BOTTOM below it; by default it lies to the right of and above the point.
 */
public class TextShape extends AbstractShape<TextShape> {
	private static final Color LINK_COLOR = new Color(0, 102, 204);
	private static GC measuringGC;

	private final Supplier<String> text;
	private Supplier<Color> fontColor = () -> Color.BLACK;
	private Supplier<Integer> fontSize = () -> Display.getDefault().getSystemFont().getFontData()[0].getHeight();
	private HorizontalAlignment horizontalAlignment = HorizontalAlignment.RIGHT;
	private VerticalAlignment verticalAlignment = VerticalAlignment.TOP;
	private boolean link, hovered;

	public TextShape(String text) {
		this(() -> text);
	}

	public TextShape(Supplier<String> text) {
		this.text = text;
	}

	public TextShape(Supplier<Point> point, Supplier<String> text) {
		super(point);
		this.text = text;
	}

	public TextShape(Supplier<Point> point, Supplier<String> text, Supplier<Color> fontColor, Supplier<Integer> fontSize,
			HorizontalAlignment horizontalAlignment, VerticalAlignment verticalAlignment) {
		this(point, text);
		this.fontColor = fontColor;
		this.fontSize = fontSize;
		this.horizontalAlignment = horizontalAlignment;
		this.verticalAlignment = verticalAlignment;
	}

	public TextShape withHorizontalAlignment(HorizontalAlignment alignment) {
		horizontalAlignment = alignment;
		return this;
	}

	public TextShape withVerticalAlignment(VerticalAlignment alignment) {
		verticalAlignment = alignment;
		return this;
	}

	public TextShape withFontSize(int size) {
		return withFontSize(() -> size);
	}

	public TextShape withFontSize(Supplier<Integer> size) {
		fontSize = size;
		return this;
	}

	public TextShape withFontColor(Color color) {
		return withFontColor(() -> color);
	}

	public TextShape withFontColor(Supplier<Color> color) {
		fontColor = color;
		return this;
	}

	/** Makes the text behave as a link: link-coloured, underlined under the mouse, running the action on a click. */
	public TextShape withPseudoLink(Runnable action, Runnable redrawer) {
		link = true;
		withClickHandler(e -> action.run());
		withEnterHandler(e -> {
			hovered = true;
			redrawer.run();
		});
		return withExitHandler(e -> {
			hovered = false;
			redrawer.run();
		});
	}

	private static GC measuringGC() {
		if (measuringGC == null)
			measuringGC = new GC(new Image(Display.getDefault(), 1, 1));
		return measuringGC;
	}

	/** Top-left corner and size of the text drawn at (x, y) with the given font height. */
	private double[] box(GC gc, double x, double y, int height) {
		gc.setFont(font(height));
		org.eclipse.swt.graphics.Point size = gc.textExtent(text.get());
		double left = switch (horizontalAlignment) {
			case LEFT -> x - size.x;
			case CENTER -> x - size.x / 2d;
			case RIGHT -> x;
		};
		double top = switch (verticalAlignment) {
			case TOP -> y - size.y;
			case MIDDLE -> y - size.y / 2d;
			case BOTTOM -> y;
		};
		return new double[] { left, top, size.x, size.y };
	}

	@Override
	protected void draw(GC gc, Frame parent, Frame own, double viewScale) {
		int height = round(fontSize.get() * own.scale());
		if (height < 1 || text.get() == null)
			return;
		double[] box = box(gc, own.x(), own.y(), height);
		setColor(gc, link ? LINK_COLOR : fontColor.get(), false);
		gc.drawText(text.get(), round(box[0]), round(box[1]), true);
		if (link && hovered)
			gc.drawLine(round(box[0]), round(box[1] + box[3] - 1), round(box[0] + box[2]), round(box[1] + box[3] - 1));
	}

	@Override
	protected boolean contains(Frame parent, Frame own, double viewScale, double x, double y) {
		int height = round(fontSize.get() * own.scale());
		if (height < 1 || text.get() == null)
			return false;
		double[] box = box(measuringGC(), own.x(), own.y(), height);
		return x >= box[0] && y >= box[1] && x <= box[0] + box[2] && y <= box[1] + box[3];
	}

	@Override
	public Bounds getBounds() {
		Point p = getPoint();
		if (text.get() == null)
			return new Bounds(p.getX(), p.getY(), p.getX(), p.getY());
		double[] box = box(measuringGC(), p.getX(), p.getY(), fontSize.get());
		return new Bounds(box[0], box[1], box[0] + box[2], box[1] + box[3]);
	}
}
