package layout.hierarchic.impl.contour;

import layout.graph.EdgeSequence;
import layout.graph.NodeValueMap;
import layout.hierarchic.GeometryGraph;

/**
 * Gives each node a layer for {@link LayererAdapter}; edges it reverses go into reversedEdges.
 */
public interface LabelHandle {
  int layerNodes(GeometryGraph g, NodeValueMap layerIds, EdgeSequence reversedEdges);
}
