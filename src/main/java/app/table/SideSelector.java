package app.table;

import app.geom.Point;

/**
 * An end of an orthogonal segment: its point and the node sides it lies on.
 */
public class SideSelector {
	private Point point;
	private final int verticalSide;
	private final int horizontalSide;

	public SideSelector(Point point, int verticalSide, int horizontalSide) {
		this.point = point;
		this.verticalSide = verticalSide;
		this.horizontalSide = horizontalSide;
	}

	Point getPoint() {
		return point;
	}

	int getVerticalSide() {
		return verticalSide;
	}

	int getHorizontalSide() {
		return horizontalSide;
	}

	void move(double dx, double dy) {
		point = new Point(point.x + dx, point.y + dy);
	}

	/** The x of the point shifted by dx. */
	double getX(double dx) {
		return point.x + dx;
	}

	double getY(double dy) {
		return point.y + dy;
	}
}
