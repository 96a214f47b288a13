/*
 * Assigns layers by a breadth-first pass from a set of start nodes, then reverses every edge that
 * points from a higher layer to a lower one. The start nodes are the nodes flagged under
 * CORE_NODES_KEY. When none are flagged, each connected component supplies its nodes without
 * incoming edges. Reversed edges are reported through the passed sequence, and the number of
 * layers is returned.
 */
package layout.hierarchic.impl;

import layout.algo.BreadthFirstLayers;
import layout.algo.Components;
import layout.graph.Edge;
import layout.graph.EdgeSequence;
import layout.graph.EdgeWalker;
import layout.graph.NodeSequence;
import layout.graph.NodeValueMap;
import layout.graph.NodeWalker;
import layout.graph.ValueSource;
import layout.hierarchic.GeometryGraph;
import layout.hierarchic.impl.contour.LabelHandle;
import layout.hierarchic.impl.contour.LayerCollection;
import layout.hierarchic.impl.contour.LayererAdapter;
import layout.hierarchic.impl.contour.LayoutDataSource;

/**
 * Assigns a layer to each node of a graph. Starts from the
 * {@link CoreNodeLayerer#CORE_NODES_KEY core nodes} or, if there are none, from
 * the nodes without incoming edges of each component.
 */
public class CoreNodeLayerer implements LayerAssigner, LabelHandle {
  public static final Object CORE_NODES_KEY = "y.layout.hierarchic.BFSLayerer.CORE_NODES";

  public int layerNodes(final GeometryGraph g, final NodeValueMap layerIds,
      final EdgeSequence rreversedEdges) {
    // An empty graph yields zero layers and leaves rreversedEdges untouched, not even cleared.
    if (g.isEmpty()) {
      return 0;
    }

    final NodeSequence sources;

    final ValueSource data = g.dataFor(CORE_NODES_KEY);
    NodeSequence nodes = new NodeSequence();
    boolean useInputEdgesAsHint = false;
    if (data != null) {
      NodeWalker nc = g.nodes();
      while (nc.valid()) {
        if (useInputEdgesAsHint = data.getBool(nc.node())) {
          nodes.add(nc.node());
        }
        nc.advance();
      }
    }
    // The component fallback runs only when no core node was collected, including when there is no
    // data source under CORE_NODES_KEY.
    if (useInputEdgesAsHint = nodes.isEmpty()) {
      final NodeSequence[] nodeLists = Components.connectedComponents(g);
      for (int i = 0; i < nodeLists.length; ++i) {
        final NodeSequence component = nodeLists[i];
        boolean mustPick = true;
        for (NodeWalker nc = component.walker(); nc.valid(); nc
          .advance()) {
          if (nc.node().inDegree() == 0) {
            nodes.add(nc.node());
            mustPick = false;
          }
        }
        // A component in which every node has an incoming edge, such as a single cycle, still gets
        // one start node: its first node.
        if (mustPick) {
          nodes.add(component.firstNode());
        }
      }
    }
    sources = nodes;

    final NodeSequence[] layers = BreadthFirstLayers.assign(g, sources, layerIds);

    // break cycles if they exist
    rreversedEdges.clear();
    EdgeWalker ec = g.edges();
    while (ec.valid()) {
      final Edge edge = ec.edge();
      // Edges within one layer stay as they are. An edge from layer 3 to layer 1 is recorded and
      // reversed, so afterwards no edge points to a lower layer.
      if (layerIds.getInt(edge.source()) > layerIds.getInt(edge.target())) {
        rreversedEdges.append(edge);
        g.reverseEdge(edge);
      }
      ec.advance();
    }
    // The layer count is the number of sequences that BreadthFirstLayers.assign returned.
    return layers.length;
  }

  public void applyEdgeRouting(final GeometryGraph g, final LayoutDataSource routing,
      LayerCollection options) {
    LayererAdapter handler = new LayererAdapter(this);
    handler.applyEdgeRouting(g, routing, options);
  }
}
