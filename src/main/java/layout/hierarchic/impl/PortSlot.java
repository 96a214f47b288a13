package layout.hierarchic.impl;

import java.awt.geom.Rectangle2D;

import layout.geom.Point;
import layout.graph.EdgeSequence;

/**
 * One third of a node side, walked clockwise: hands out port positions for the edge ends in it
 * and lane distances outward from the side, the spacing that arrange takes apart.
 */
class PortSlot {
  private double spacing;

  /** One entry per edge end placed in this slot. */
  final EdgeSequence edges = new EdgeSequence();

  /** The x of an east or west side line, the y of a north or south one. */
  double sideX;
  double sideY;

  private final int side;
  private final int third;
  private double from;
  private double to;
  private int positions;
  private int lanes;
  private int reserved;
  private double extent;

  PortSlot(final int _side, final int _third) {
    side = _side;
    third = _third;
  }

  /** Takes the geometry from the node box and starts the positions and lanes anew. */
  void arrange(final Rectangle2D _box, final double _spacing) {
    spacing = _spacing;
    sideX = side == 1 ? _box.getMaxX() : _box.getMinX();
    sideY = side == 2 ? _box.getMaxY() : _box.getMinY();
    final double start;
    final double end;
    switch (side) {
    case 0:
      start = _box.getMinX();
      end = _box.getMaxX();
      break;
    case 1:
      start = _box.getMinY();
      end = _box.getMaxY();
      break;
    case 2:
      start = _box.getMaxX();
      end = _box.getMinX();
      break;
    default:
      start = _box.getMaxY();
      end = _box.getMinY();
    }
    from = start + (end - start) * third / 3;
    to = start + (end - start) * (third + 1) / 3;
    reserved = Math.max(reserved, lanes);
    positions = 0;
    lanes = 0;
  }

  /** The next of the positions that split this slot evenly among its edge ends. */
  double nextPosition() {
    return from + (to - from) * ++positions / (edges.size() + 1);
  }

  double nextDistance() {
    return spacing * ++lanes;
  }

  void commitDistance(final double _distance) {
    extent = Math.max(extent, _distance);
  }

  /** How far the lanes handed out or reserved before the last arrange reach. */
  double depth() {
    return Math.max(spacing * Math.max(reserved, lanes), extent);
  }

  /** The point at the position along the side, the distance outside it. */
  Point pointAt(final double _position, final double _distance) {
    final double out = side == 0 || side == 3 ? -_distance : _distance;
    return (side & 1) == 0 ? new Point(_position, sideY + out) : new Point(sideX + out, _position);
  }

  double xAt(final double _position, final double _distance) {
    return pointAt(_position, _distance).x;
  }

  double yAt(final double _position, final double _distance) {
    return pointAt(_position, _distance).y;
  }
}
