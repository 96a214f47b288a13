/*
 * Listens for node changes on behalf of the LayoutStage kept from construction, and does nothing
 * when a node changes.
 */
package layout.hierarchic.impl;

import layout.graph.Node;
import layout.hierarchic.GeometryGraph;
import layout.hierarchic.event.NodeChangeListener;

class LayoutListener implements NodeChangeListener {
  private final LayoutStage owner;

  LayoutListener(final LayoutStage _owner) {
    this.owner = _owner;
  }

  public void onNodeChanged(final GeometryGraph _graph, final Node _node) {
  }
}
