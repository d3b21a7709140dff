// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.animation.shapes.shapes2d;

import com.quanotec.geometry.Point;

import java.awt.Color;
import java.util.function.Supplier;

/** A rectangle with rounded corners of the given radius. */
public class RoundedRectangleShape extends RectangleShape {
	private final Supplier<Double> radius;

	public RoundedRectangleShape(Supplier<Point> topLeftCorner, Supplier<Double> width, Supplier<Double> length,
			Supplier<Double> radius) {
		super(topLeftCorner, width, length);
		this.radius = radius;
	}

	@Override
	protected double radius() {
		return radius.get();
	}

	@Override
	public RoundedRectangleShape withFillColor(Color color) {
		return (RoundedRectangleShape) super.withFillColor(color);
	}

	@Override
	public RoundedRectangleShape withFillColor(Supplier<Color> color) {
		return (RoundedRectangleShape) super.withFillColor(color);
	}

	@Override
	public RoundedRectangleShape withLineColor(Color color) {
		return (RoundedRectangleShape) super.withLineColor(color);
	}

	@Override
	public RoundedRectangleShape withLineColor(Supplier<Color> color) {
		return (RoundedRectangleShape) super.withLineColor(color);
	}
}
