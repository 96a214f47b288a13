package app.table;

import app.geom.Point;

/**
 * A probe fixed to a place; its collisions keep the edge pair they hit.
 */
class Anchor extends Probe {
	Anchor(Point location, int orientation, double lower, double upper, Object source) {
		super(location, orientation, lower, upper, source);
	}
}
