// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.animation.util;

public class Bounds {
	public double minX, minY, maxX, maxY;

	public Bounds() {
	}

	public Bounds(double minX, double minY, double maxX, double maxY) {
		this.minX = minX;
		this.minY = minY;
		this.maxX = maxX;
		this.maxY = maxY;
	}

	public double getWidth() {
		return maxX - minX;
	}

	public double getHeight() {
		return maxY - minY;
	}

	public Bounds union(Bounds b) {
		return new Bounds(Math.min(minX, b.minX), Math.min(minY, b.minY), Math.max(maxX, b.maxX), Math.max(maxY, b.maxY));
	}

	public Bounds shift(double dx, double dy) {
		return new Bounds(minX + dx, minY + dy, maxX + dx, maxY + dy);
	}
}
