package b.geom;

/**
 * A point read from a node's layout.
 */
public class Writer extends app.geom.Point {
	public Writer(double x, double y) {
		super(x, y);
	}
}
