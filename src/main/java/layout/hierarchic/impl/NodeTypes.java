package layout.hierarchic.impl;

import layout.graph.BaseGraph;
import layout.graph.NodeValueMap;

/**
 * The type of each node of a layered graph, kept as graph data.
 */
final class NodeTypes {
  static final Object DUMMY = "dummy";

  private static final Object KEY = NodeTypes.class;

  private NodeTypes() {
  }

  /** The graph's type map, registered on first use. */
  static NodeValueMap typeMap(final BaseGraph _g) {
    NodeValueMap map = (NodeValueMap) _g.dataFor(KEY);
    if (map == null) {
      map = new NodeValueMap();
      _g.setData(KEY, map);
    }
    return map;
  }
}
