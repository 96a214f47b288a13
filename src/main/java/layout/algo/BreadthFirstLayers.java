package layout.algo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import layout.graph.BaseGraph;
import layout.graph.Cell;
import layout.graph.Node;
import layout.graph.NodeSequence;
import layout.graph.NodeValueMap;
import layout.graph.NodeWalker;

/**
 * Layers a graph breadth-first, edge directions ignored: the sources get layer 0 and every other
 * node one more than the neighbour it is first reached from. A node no source reaches starts a
 * new search at layer 0.
 */
public final class BreadthFirstLayers {
  private BreadthFirstLayers() {
  }

  /** Stores each node's layer in layerIds and returns the nodes of each layer. */
  public static NodeSequence[] assign(final BaseGraph _g, final NodeSequence _sources,
      final NodeValueMap _layerIds) {
    final Set<Node> seen = new HashSet<>();
    final List<NodeSequence> layers = new ArrayList<>();
    NodeSequence current = new NodeSequence();
    for (final NodeWalker w = _sources.walker(); w.valid(); w.advance()) {
      if (seen.add(w.node())) {
        current.add(w.node());
      }
    }
    final NodeWalker all = _g.nodes();
    int depth = 0;
    while (true) {
      while (!current.isEmpty()) {
        if (layers.size() == depth) {
          layers.add(new NodeSequence());
        }
        final NodeSequence next = new NodeSequence();
        for (Cell c = current.firstCell(); c != null; c = c.succ()) {
          final Node n = (Node) c.info();
          _layerIds.setInt(n, depth);
          layers.get(depth).add(n);
          for (final Node m : n.neighbors()) {
            if (seen.add(m)) {
              next.add(m);
            }
          }
        }
        current = next;
        depth++;
      }
      while (all.valid() && seen.contains(all.node())) {
        all.advance();
      }
      if (!all.valid()) {
        return layers.toArray(new NodeSequence[0]);
      }
      seen.add(all.node());
      current.add(all.node());
      depth = 0;
    }
  }
}
