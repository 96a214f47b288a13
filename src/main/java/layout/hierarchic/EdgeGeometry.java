package layout.hierarchic;

import layout.geom.Point;
import layout.graph.PointSequence;

/**
 * The ports of an edge, relative to its nodes' centers, and its bends.
 */
public class EdgeGeometry {
  Point sourceOffset = Point.ORIGIN;
  Point targetOffset = Point.ORIGIN;
  final PointSequence bends = new PointSequence();

  public void clearBends() {
    bends.clear();
  }

  public void addBend(final double _x, final double _y) {
    bends.add(new Point(_x, _y));
  }
}
