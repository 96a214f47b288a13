package app.hinting;

import java.util.ArrayList;
import java.util.List;

import app.geom.Point;

/** The layout of an edge: ports relative to the node centres and absolute bend points. */
public class EdgePath {
	private Point sourcePoint = new Point(0, 0);
	private Point targetPoint = new Point(0, 0);
	private final List<Point> points = new ArrayList<>();

	/** Removes the bends; the ports stay. */
	public void clearPoints() {
		points.clear();
	}

	public int pointCount() {
		return points.size();
	}

	public Point getPoint(int i) {
		return points.get(i);
	}

	public void addPoint(double x, double y) {
		points.add(new Point(x, y));
	}

	public Point getSourcePoint() {
		return sourcePoint;
	}

	public void setSourcePoint(Point p) {
		sourcePoint = p;
	}

	public Point getTargetPoint() {
		return targetPoint;
	}

	public void setTargetPoint(Point p) {
		targetPoint = p;
	}
}
