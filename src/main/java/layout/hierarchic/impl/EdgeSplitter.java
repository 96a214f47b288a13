package layout.hierarchic.impl;

import layout.graph.NodeValueMap;
import layout.hierarchic.GeometryGraph;

/**
 * Replaces edges that span several layers by chains of dummy nodes, and back.
 */
interface EdgeSplitter {
  void splitEdges(GeometryGraph g, NodeValueMap layers, NodeValueMap segmentRepresentatives);

  void restoreEdges(GeometryGraph g, NodeValueMap route, NodeValueMap representative);
}
