/*
 * Splits each edge spanning more than one layer into a chain of 1x1 dummy nodes, one per skipped
 * layer. The original edge is hidden, and every dummy is mapped to it. restoreEdges later walks
 * each chain, joins the segment geometries into the hidden edge's path, unhides that edge and
 * removes all dummies. Dummies must keep the single incoming and outgoing edge splitEdge gives
 * them, since the walk follows first edges only.
 */
package layout.hierarchic.impl;

import layout.geom.Point;
import layout.graph.BaseGraph;
import layout.graph.Cell;
import layout.graph.Edge;
import layout.graph.Node;
import layout.graph.NodeValueMap;
import layout.graph.NodeWalker;
import layout.graph.PointSequence;
import layout.hierarchic.GeometryGraph;

/**
 * Splits edges that span several layers into chains of dummy nodes and
 * restores the original edges afterwards.
 */
class SequenceRouter implements EdgeSplitter {

  public SequenceRouter() {
  }

  public void splitEdges(GeometryGraph _hierarchicLayout, NodeValueMap _layers, NodeValueMap _segmentRepresentatives) {
    // Every edge in the list goes through splitEdge, which leaves edges spanning at most one layer
    // as they are.
    for (Cell it = _hierarchicLayout.edgeList().lastCell(); it != null; it = it.pred()) {
      final Edge candidate = (Edge) it.info();
      this.splitEdge(_hierarchicLayout, candidate, _layers, _segmentRepresentatives);
    }
  }

  public Node splitEdge(GeometryGraph _hierarchicLayout, Edge _currentEdge, NodeValueMap _layers, NodeValueMap _segmentRepresentatives) {
    Node result = null;

    final Node startNode = _currentEdge.source();
    final Node endNode = _currentEdge.target();
    // A span of 1 or less, including edges from a higher to a lower layer, creates nothing and
    // returns null.
    int currentSegmentLayer = _layers.getInt(endNode) - _layers.getInt(startNode);

    if (currentSegmentLayer > 1) {
      final NodeValueMap layerData = NodeTypes.typeMap((BaseGraph) _hierarchicLayout);
      Node current = startNode;
      Node tmp = null;
      // For example, source layer 2 and target layer 5 give span 3: two dummies at layers 3 and 4,
      // linked by three edges.
      while (currentSegmentLayer > 1) {
        tmp = _hierarchicLayout.createNode();
        layerData.put(tmp, NodeTypes.DUMMY);
        _hierarchicLayout.setSize(tmp, 1.0, 1.0);
        _hierarchicLayout.setLocation(tmp, Point.ORIGIN);
        final Edge current2tmp = _hierarchicLayout.createEdge(current, tmp);
        // Only the first segment takes the source offset, and only the last takes the target
        // offset, so the end ports stay where they were.
        if (current == startNode) {
          _hierarchicLayout.setSourceOffset(current2tmp, _hierarchicLayout.sourceOffset(_currentEdge));
        }
        _layers.setInt(tmp, _layers.getInt(current) + 1);
        // Each dummy maps to the original edge, which restoreEdges uses to find and rebuild it.
        _segmentRepresentatives.put(tmp, _currentEdge);
        current = tmp;
        currentSegmentLayer--;
      }
      final Edge tmp2endNode = _hierarchicLayout.createEdge(tmp, endNode);
      _hierarchicLayout.setTargetOffset(tmp2endNode, _hierarchicLayout.targetOffset(_currentEdge));
      // The original edge is hidden, not removed, so restoreEdges can bring it back.
      _hierarchicLayout.hide(_currentEdge);
      // The returned node is the dummy next to the target.
      result = tmp;
    }
    return result;
  }

  public void restoreEdges(final GeometryGraph _graph, final NodeValueMap _route, final NodeValueMap _representative) {
    final NodeWalker nodeCursor = _graph.nodes();
    Edge lastSimpleEdge = null;
    while (nodeCursor.valid()) {
      Node currentNode = nodeCursor.node();
      // Non-dummies are skipped, and so is a dummy whose edge is already back in the graph. Each
      // chain is therefore rebuilt once, from whichever of its dummies comes first.
      if ((lastSimpleEdge = (Edge) _representative.get(currentNode)) == null || _graph.contains(lastSimpleEdge)) {
        nodeCursor.advance();
        continue;
      }

      // Walks back through predecessor dummies to the first dummy of the chain, whose in-edge
      // starts at the original source.
      Node nextNode = currentNode.firstInEdge().source();
      while (_representative.get(nextNode) != null) {
        currentNode = nextNode;
        nextNode = currentNode.firstInEdge().source();
      }

      _graph.unhide(lastSimpleEdge);
      Edge tmpEdge = currentNode.firstInEdge();

      final PointSequence path = new PointSequence();
      Point lastBendD = null;
      boolean lastBendP = false;
      // The loop collects every segment that ends at a dummy; the segment into the original target
      // is added after it.
      while (_representative.get(tmpEdge.target()) != null) {
        final Point bfirst = _graph.sourcePoint(tmpEdge);
        // A dummy's point, which ends one segment and starts the next, is added once.
        if (!bfirst.equals(lastBendD)) {
          path.add(bfirst);
        }
        path.appendAll(_graph.bendPoints(tmpEdge));
        lastBendD = _graph.targetPoint(tmpEdge);
        // A segment whose target point equals its source point adds that point only once.
        lastBendP = lastBendD.equals(bfirst);
        if (!lastBendP) {
          path.add(lastBendD);
        }
        tmpEdge = tmpEdge.target().firstOutEdge();
      }
      final Point bfirst = _graph.sourcePoint(tmpEdge);
      if (!bfirst.equals(lastBendD)) {
        path.add(bfirst);
      }
      path.appendAll(_graph.bendPoints(tmpEdge));
      lastBendD = _graph.targetPoint(tmpEdge);
      lastBendP = lastBendD.equals(bfirst);
      if (!lastBendP) {
        path.add(lastBendD);
      }
      // The original edge receives the joined path before the dummies are removed below.
      _graph.setPath(lastSimpleEdge, path);

      nodeCursor.advance();
    }
    final NodeWalker nodeCursor2 = _graph.nodes();
    while (nodeCursor2.valid()) {
      // nodes that represent a split edge are dummy nodes and get removed
      if (_representative.get(nodeCursor2.node()) != null) {
        _graph.removeNode(nodeCursor2.node());
      }
      nodeCursor2.advance();
    }

  }
}
