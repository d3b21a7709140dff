// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.animation.shapes.shapes2d;

import com.quanotec.animation.shapes.AbstractShape;
import com.quanotec.animation.util.Bounds;
import com.quanotec.geometry.Point;

import java.util.function.Supplier;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.graphics.Transform;

/** An image with its top-left corner (or its centre, when centred) at the shape's point, turned by an angle in degrees. */
public class ImageShape extends AbstractShape<ImageShape> {
	private final Supplier<Image> image;
	private Supplier<Boolean> centered = () -> false;
	private Supplier<Double> angle = () -> 0d;

	public ImageShape(Image image) {
		this.image = () -> image;
	}

	public ImageShape(Supplier<Point> point, Supplier<Image> image) {
		super(point);
		this.image = image;
	}

	public ImageShape(Supplier<Boolean> visible, Supplier<Point> point, Supplier<Image> image) {
		this(point, image);
		this.visible = visible;
	}

	public ImageShape(Supplier<Boolean> visible, Supplier<Point> point, Supplier<Image> image, Supplier<Boolean> centered) {
		this(visible, point, image);
		this.centered = centered;
	}

	public ImageShape withTopLeftCorner(Point point) {
		return withPoint(point);
	}

	public ImageShape withCentered(Supplier<Boolean> centered) {
		this.centered = centered;
		return this;
	}

	public ImageShape withAngle(Supplier<Double> angle) {
		this.angle = angle;
		return this;
	}

	/** Left, top, width and height of the unturned image drawn at (x, y) with the given scale. */
	private double[] box(double x, double y, double scale) {
		Rectangle size = image.get().getBounds();
		double w = size.width * scale, h = size.height * scale;
		return centered.get() ? new double[] { x - w / 2, y - h / 2, w, h } : new double[] { x, y, w, h };
	}

	@Override
	protected void draw(GC gc, Frame parent, Frame own, double viewScale) {
		Image img = image.get();
		if (img == null)
			return;
		Rectangle size = img.getBounds();
		double[] box = box(own.x(), own.y(), own.scale());
		double degrees = angle.get();
		gc.setAlpha(255);
		if (degrees == 0) {
			gc.drawImage(img, 0, 0, size.width, size.height, round(box[0]), round(box[1]), round(box[2]), round(box[3]));
			return;
		}
		Transform old = new Transform(gc.getDevice()), transform = new Transform(gc.getDevice());
		gc.getTransform(old);
		gc.getTransform(transform);
		transform.translate((float) own.x(), (float) own.y());
		transform.rotate((float) degrees);
		gc.setTransform(transform);
		gc.drawImage(img, 0, 0, size.width, size.height, round(box[0] - own.x()), round(box[1] - own.y()), round(box[2]), round(box[3]));
		gc.setTransform(old);
		old.dispose();
		transform.dispose();
	}

	@Override
	protected boolean contains(Frame parent, Frame own, double viewScale, double x, double y) {
		if (image.get() == null)
			return false;
		double[] box = box(own.x(), own.y(), own.scale());
		return x >= box[0] && y >= box[1] && x <= box[0] + box[2] && y <= box[1] + box[3];
	}

	@Override
	public Bounds getBounds() {
		Point p = getPoint();
		if (image.get() == null)
			return new Bounds(p.getX(), p.getY(), p.getX(), p.getY());
		double[] box = box(p.getX(), p.getY(), 1);
		return new Bounds(box[0], box[1], box[0] + box[2], box[1] + box[3]);
	}
}
