/*
 * A cell sequence of nodes that hands out walkers from its first cell, and its first node or null
 * when empty.
 */
package layout.graph;

public class NodeSequence extends CellSequence {
  public NodeWalker walker() {
    return new NodeWalker(firstCell());
  }

  public Node firstNode() {
    return isEmpty() ? null : (Node) firstCell().info();
  }
}
