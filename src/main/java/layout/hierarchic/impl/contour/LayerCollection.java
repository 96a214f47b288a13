package layout.hierarchic.impl.contour;

import layout.graph.NodeValueMap;

/**
 * What {@link LayererAdapter} found: each node's layer and the number of layers.
 */
public class LayerCollection {
  public final NodeValueMap layers = new NodeValueMap();
  public int size;
}
