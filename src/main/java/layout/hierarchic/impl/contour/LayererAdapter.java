package layout.hierarchic.impl.contour;

import layout.geom.Point;
import layout.graph.Cell;
import layout.graph.Edge;
import layout.graph.EdgeSequence;
import layout.graph.Node;
import layout.graph.NodeWalker;
import layout.hierarchic.GeometryGraph;

/**
 * Layers a graph through a {@link LabelHandle} and lays it out from that.
 */
public class LayererAdapter {
  private final LabelHandle handle;

  public LayererAdapter(final LabelHandle _handle) {
    handle = _handle;
  }

  /**
   * Stores the layers in options, moves each node's top to its layer times the layer distance,
   * turns the edges the layering reversed back, and gives every edge center ports and no bends.
   */
  public void applyEdgeRouting(final GeometryGraph _g, final LayoutDataSource _routing,
      final LayerCollection _options) {
    final EdgeSequence reversed = new EdgeSequence();
    _options.size = handle.layerNodes(_g, _options.layers, reversed);
    for (final NodeWalker w = _g.nodes(); w.valid(); w.advance()) {
      final Node n = w.node();
      _g.setLocation(n, new Point(_g.nodeLayout(n).x,
          _options.layers.getInt(n) * _routing.layerDistance));
    }
    for (Cell c = reversed.firstCell(); c != null; c = c.succ()) {
      _g.reverseEdge((Edge) c.info());
    }
    for (Cell c = _g.edgeList().firstCell(); c != null; c = c.succ()) {
      final Edge e = (Edge) c.info();
      _g.setSourceOffset(e, Point.ORIGIN);
      _g.setTargetOffset(e, Point.ORIGIN);
      _g.geometryOf(e).clearBends();
    }
  }
}
