/*
 * Checks that SequenceRouter replaces an edge spanning several layers with a chain of dummy nodes,
 * one per layer in between. It also checks that the chain is later folded back into the edge, with
 * the dummies' positions as bends.
 */
package layout.hierarchic.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import layout.geom.Point;
import layout.graph.Edge;
import layout.graph.Node;
import layout.graph.NodeValueMap;
import layout.graph.NodeWalker;
import layout.hierarchic.GeometryGraph;
import org.junit.jupiter.api.Test;

class SequenceRouterTest {
  @Test
  void splitsLongEdgeIntoChainAndRestoresIt() {
    final GeometryGraph g = new GeometryGraph();
    final Node a = g.createNode();
    final Node b = g.createNode();
    final Node c = g.createNode();
    final Edge ab = g.createEdge(a, b);
    final Edge ac = g.createEdge(a, c);
    g.setSize(a, 10, 10);
    g.setSize(b, 10, 10);
    g.setLocation(b, new Point(0, 30));
    g.setSourceOffset(ab, new Point(2, 5));
    // b is on layer 3 and c on layer 1. So ab becomes a, d1, d2, b, with d1 on layer 1 and d2 on
    // layer 2, while ac stays whole and splitEdge returns null for it.
    final NodeValueMap layers = new NodeValueMap();
    layers.setInt(b, 3);
    layers.setInt(c, 1);
    final NodeValueMap reps = new NodeValueMap();
    final SequenceRouter router = new SequenceRouter();

    router.splitEdges(g, layers, reps);
    assertFalse(g.contains(ab));
    assertTrue(g.contains(ac));
    final Node d2 = b.firstInEdge().source();
    final Node d1 = d2.firstInEdge().source();
    assertSame(a, d1.firstInEdge().source());
    assertEquals(1, layers.getInt(d1));
    assertEquals(2, layers.getInt(d2));
    assertSame(ab, reps.get(d2));
    assertSame(NodeTypes.DUMMY, NodeTypes.typeMap(g).get(d1));
    // The first chain edge keeps ab's (2, 5) source offset from the center of the 10 by 10 node a,
    // which gives (7, 10).
    assertEquals(new Point(7, 10), g.sourcePoint(d1.firstInEdge()));
    assertNull(router.splitEdge(g, ac, layers, reps));

    // Where the dummies are moved decides where the restored bends go.
    g.setLocation(d1, new Point(20, 10));
    g.setLocation(d2, new Point(20, 20));
    // Restoring deletes both dummies, leaving three nodes. It gives ab back its source point (7,
    // 10) and a target at b's center (5, 35). The bends sit half a unit past each dummy's
    // location.
    router.restoreEdges(g, layers, reps);
    assertTrue(g.contains(ab));
    int count = 0;
    for (final NodeWalker w = g.nodes(); w.valid(); w.advance()) {
      count++;
    }
    assertEquals(3, count);
    assertEquals(new Point(7, 10), g.sourcePoint(ab));
    assertEquals(new Point(5, 35), g.targetPoint(ab));
    assertEquals(new Point(20.5, 10.5), g.bendPoints(ab).firstCell().info());
    assertEquals(new Point(20.5, 20.5), g.bendPoints(ab).lastCell().info());
  }
}
