package layout.graph;

import java.util.ArrayList;
import java.util.List;

/**
 * A node with its visible incoming and outgoing edges.
 */
public class Node {
  final List<Edge> in = new ArrayList<>();
  final List<Edge> out = new ArrayList<>();
  Cell cell;

  public int inDegree() {
    return in.size();
  }

  public Edge firstInEdge() {
    return in.isEmpty() ? null : in.get(0);
  }

  public Edge firstOutEdge() {
    return out.isEmpty() ? null : out.get(0);
  }

  /** The nodes at the other end of each incoming, then each outgoing edge. */
  public List<Node> neighbors() {
    final List<Node> result = new ArrayList<>();
    for (final Edge e : in) {
      result.add(e.source());
    }
    for (final Edge e : out) {
      result.add(e.target());
    }
    return result;
  }
}
