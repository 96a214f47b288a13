package app.geom;

import java.awt.geom.Point2D;

/**
 * An immutable-by-convention point with public x and y; equal points have equal coordinates.
 */
public class Point extends Point2D.Double {
	public Point(double x, double y) {
		super(x, y);
	}
}
