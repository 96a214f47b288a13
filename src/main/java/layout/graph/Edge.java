package layout.graph;

/**
 * A directed edge; its cell is null while it is hidden.
 */
public class Edge {
  Node source;
  Node target;
  Cell cell;

  Edge(final Node _source, final Node _target) {
    source = _source;
    target = _target;
  }

  public Node source() {
    return source;
  }

  public Node target() {
    return target;
  }

  public boolean isSelfLoop() {
    return source == target;
  }
}
