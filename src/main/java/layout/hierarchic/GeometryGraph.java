/*
 * Keeps geometry beside the graph: each node gets a rectangle and each edge an EdgeGeometry, both
 * made on first request. The EdgeGeometry holds port offsets from the node centers and the bend
 * points. Absolute port points are worked out from the current box centers. Moving or resizing a
 * node therefore moves its ports, while the stored offsets stay as they are. setPath splits a
 * point sequence into the two ports and the bends between them.
 */
package layout.hierarchic;

import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.Map;

import layout.geom.Point;
import layout.graph.BaseGraph;
import layout.graph.Cell;
import layout.graph.Edge;
import layout.graph.Node;
import layout.graph.PointSequence;

/**
 * A graph with a box for each node and ports and bends for each edge.
 */
public class GeometryGraph extends BaseGraph {
  private final Map<Node, Rectangle2D.Double> boxes = new HashMap<>();
  /**
   * Keyed by Object, so geometry can be asked for under any key that geometryOf is given.
   */
  private final Map<Object, EdgeGeometry> geometries = new HashMap<>();

  /** The node's live box; a new node has an empty box at the origin. */
  public Rectangle2D.Double nodeLayout(final Node _n) {
    // Returns the stored rectangle itself, so a caller's changes to it are seen by every later
    // port computation.
    return boxes.computeIfAbsent(_n, n -> new Rectangle2D.Double());
  }

  public void setSize(final Node _n, final double _width, final double _height) {
    final Rectangle2D.Double r = nodeLayout(_n);
    r.width = _width;
    r.height = _height;
  }

  /** Moves the node's upper left corner to the point. */
  public void setLocation(final Node _n, final Point _p) {
    final Rectangle2D.Double r = nodeLayout(_n);
    // Only x and y change and width and height stay, so setSize and setLocation may be called in
    // either order.
    r.x = _p.x;
    r.y = _p.y;
  }

  public EdgeGeometry geometryOf(final Object _edge) {
    return geometries.computeIfAbsent(_edge, e -> new EdgeGeometry());
  }

  public Point sourceOffset(final Edge _e) {
    return geometryOf(_e).sourceOffset;
  }

  public void setSourceOffset(final Edge _e, final Point _offset) {
    geometryOf(_e).sourceOffset = _offset;
  }

  public Point targetOffset(final Edge _e) {
    return geometryOf(_e).targetOffset;
  }

  public void setTargetOffset(final Edge _e, final Point _offset) {
    geometryOf(_e).targetOffset = _offset;
  }

  public Point sourcePoint(final Edge _e) {
    // For a box at (0,0) of size 20 by 10 the center is (10,5), and an offset (3,0) gives the
    // point (13,5).
    return at(_e.source(), sourceOffset(_e));
  }

  public void setSourcePoint(final Edge _e, final Point _p) {
    // The offset is taken against the box as it is now, so a point set before the node is sized
    // and placed ends up elsewhere once the box changes.
    setSourceOffset(_e, from(_e.source(), _p));
  }

  public Point targetPoint(final Edge _e) {
    return at(_e.target(), targetOffset(_e));
  }

  public void setTargetPoint(final Edge _e, final Point _p) {
    setTargetOffset(_e, from(_e.target(), _p));
  }

  public PointSequence bendPoints(final Edge _e) {
    return geometryOf(_e).bends;
  }

  /** The first point becomes the source port, the last the target port, the others the bends. */
  public void setPath(final Edge _e, final PointSequence _path) {
    final EdgeGeometry g = geometryOf(_e);
    g.clearBends();
    // The path must hold at least two points: the first and last cells become ports and are
    // skipped here, so four points give two bends.
    for (Cell c = _path.firstCell().succ(); c != _path.lastCell(); c = c.succ()) {
      g.bends.add(c.info());
    }
    setSourcePoint(_e, (Point) _path.firstCell().info());
    setTargetPoint(_e, (Point) _path.lastCell().info());
  }

  private Point at(final Node _n, final Point _offset) {
    final Rectangle2D.Double r = nodeLayout(_n);
    return new Point(r.getCenterX() + _offset.x, r.getCenterY() + _offset.y);
  }

  private Point from(final Node _n, final Point _p) {
    final Rectangle2D.Double r = nodeLayout(_n);
    // The inverse of at: the point minus the current box center.
    return new Point(_p.x - r.getCenterX(), _p.y - r.getCenterY());
  }
}
