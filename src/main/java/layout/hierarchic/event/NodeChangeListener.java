package layout.hierarchic.event;

import layout.graph.Node;
import layout.hierarchic.GeometryGraph;

/**
 * Told when a node of a graph has changed.
 */
public interface NodeChangeListener {
  void onNodeChanged(GeometryGraph graph, Node node);
}
