/*
 * A cell sequence of points; appendAll copies another sequence's elements onto this one's end and
 * leaves that sequence as it was.
 */
package layout.graph;

import layout.geom.Point;

public class PointSequence extends CellSequence {
  public void addLast(final Point _p) {
    add(_p);
  }

  public void appendAll(final PointSequence _other) {
    for (Cell c = _other.firstCell(); c != null; c = c.succ()) {
      add(c.info());
    }
  }
}
