package layout.hierarchic.impl;

import layout.graph.EdgeSequence;
import layout.graph.NodeValueMap;
import layout.hierarchic.GeometryGraph;

/**
 * The stage that gives each node a layer.
 */
interface LayerAssigner extends LayoutStage {
  int layerNodes(GeometryGraph g, NodeValueMap layerIds, EdgeSequence reversedEdges);
}
