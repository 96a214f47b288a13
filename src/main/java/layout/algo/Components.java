/*
 * Splits a graph into connected components by breadth-first search over neighbors, edge directions
 * ignored. Each node not yet seen, in graph order, starts a new component. The component sequence
 * is also the search queue: its cells are walked while new neighbors are appended, so this relies
 * on cells added during the walk being reached by succ(). The shared seen set puts each node in
 * exactly one component.
 */
package layout.algo;

import java.util.HashSet;
import java.util.Set;

import layout.graph.BaseGraph;
import layout.graph.Node;
import layout.graph.NodeSequence;
import layout.graph.NodeWalker;

/**
 * Connected components, edge directions ignored.
 */
public final class Components {
  private Components() {
  }

  /** One sequence per component, in breadth-first order from its first node in the graph. */
  public static NodeSequence[] connectedComponents(final BaseGraph _g) {
    final Set<Node> seen = new HashSet<>();
    final java.util.List<NodeSequence> result = new java.util.ArrayList<>();
    for (final NodeWalker w = _g.nodes(); w.valid(); w.advance()) {
      if (seen.add(w.node())) {
        final NodeSequence component = new NodeSequence();
        component.add(w.node());
        for (layout.graph.Cell c = component.firstCell(); c != null; c = c.succ()) {
          for (final Node n : ((Node) c.info()).neighbors()) {
            if (seen.add(n)) {
              component.add(n);
            }
          }
        }
        result.add(component);
      }
    }
    return result.toArray(new NodeSequence[0]);
  }
}
