package layout.geom;

/**
 * A point of the layout; equal points have equal coordinates.
 */
public class Point extends app.geom.Point {
  public static final Point ORIGIN = new Point(0, 0);

  public Point(final double _x, final double _y) {
    super(_x, _y);
  }
}
