package layout.graph;

import java.util.HashMap;
import java.util.Map;

/**
 * A directed graph whose edges can be hidden and shown again, with data registered under keys.
 */
public class BaseGraph {
  private final NodeSequence nodeList = new NodeSequence();
  private final EdgeSequence edgeList = new EdgeSequence();
  private final Map<Object, ValueSource> data = new HashMap<>();

  public boolean isEmpty() {
    return nodeList.isEmpty();
  }

  public NodeWalker nodes() {
    return nodeList.walker();
  }

  public EdgeWalker edges() {
    return new EdgeWalker(edgeList.firstCell());
  }

  /** The visible edges. */
  public EdgeSequence edgeList() {
    return edgeList;
  }

  public Node createNode() {
    final Node n = new Node();
    n.cell = nodeList.add(n);
    return n;
  }

  public Edge createEdge(final Node _source, final Node _target) {
    final Edge e = new Edge(_source, _target);
    unhide(e);
    return e;
  }

  /** Whether the edge is visible in this graph. */
  public boolean contains(final Edge _e) {
    return _e.cell != null;
  }

  public void hide(final Edge _e) {
    if (_e.cell != null) {
      edgeList.remove(_e.cell);
      _e.cell = null;
      _e.source.out.remove(_e);
      _e.target.in.remove(_e);
    }
  }

  public void unhide(final Edge _e) {
    if (_e.cell == null) {
      _e.cell = edgeList.add(_e);
      _e.source.out.add(_e);
      _e.target.in.add(_e);
    }
  }

  /** Swaps source and target of the edge. */
  public void reverseEdge(final Edge _e) {
    _e.source.out.remove(_e);
    _e.target.in.remove(_e);
    final Node s = _e.source;
    _e.source = _e.target;
    _e.target = s;
    if (_e.cell != null) {
      _e.source.out.add(_e);
      _e.target.in.add(_e);
    }
  }

  /** Removes the node and hides its edges. */
  public void removeNode(final Node _n) {
    while (!_n.in.isEmpty()) {
      hide(_n.in.get(0));
    }
    while (!_n.out.isEmpty()) {
      hide(_n.out.get(0));
    }
    nodeList.remove(_n.cell);
  }

  /** The data registered under the key, or null. */
  public ValueSource dataFor(final Object _key) {
    return data.get(_key);
  }

  public void setData(final Object _key, final ValueSource _source) {
    data.put(_key, _source);
  }
}
