package app.table;

import app.geom.Point;

/**
 * A segment tested against edge pairs: orientation 1 is vertical. It lies at its location and
 * spans lower to upper along its direction.
 */
class Probe {
	private final Point location;
	private final int orientation;
	private final double lower;
	private final double upper;
	private final Object source;

	Probe(Point location, int orientation, double lower, double upper, Object source) {
		this.location = location;
		this.orientation = orientation;
		this.lower = lower;
		this.upper = upper;
		this.source = source;
	}

	Point getLocation() {
		return location;
	}

	int getOrientation() {
		return orientation;
	}

	double getLower() {
		return lower;
	}

	double getUpper() {
		return upper;
	}

	double getSize() {
		return upper - lower;
	}

	Object getSource() {
		return source;
	}
}
