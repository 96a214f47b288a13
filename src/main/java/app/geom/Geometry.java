/*
 * Holds static plane-geometry helpers; the private constructor prevents instances.
 */
package app.geom;

/**
 * Plane geometry helpers.
 */
public final class Geometry {
	private Geometry() {
	}

	public static double distance(double x1, double y1, double x2, double y2) {
		return Math.hypot(x2 - x1, y2 - y1);
	}
}
