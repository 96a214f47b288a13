package layout.graph;

/**
 * Walks the edges of a graph from a start cell.
 */
public class EdgeWalker {
  private Cell cell;

  EdgeWalker(final Cell _start) {
    cell = _start;
  }

  public boolean valid() {
    return cell != null;
  }

  public Edge edge() {
    return (Edge) cell.info();
  }

  public void advance() {
    cell = cell.succ();
  }
}
