package layout.graph;

/**
 * Walks the nodes of a sequence or graph from a start cell.
 */
public class NodeWalker {
  private Cell cell;

  NodeWalker(final Cell _start) {
    cell = _start;
  }

  public boolean valid() {
    return cell != null;
  }

  public Node node() {
    return (Node) cell.info();
  }

  public void advance() {
    cell = cell.succ();
  }
}
