/*
 * Checks how PortConstraintRouter places self-loop ends from side flags, writes their bends, and
 * takes loops out of the graph and puts them back. The flag maps take effect only once stored on
 * the graph under SideFlagKeys. The first test calls assignPorts, then normalizePorts for each
 * node, then writeBends before reading points. Every loop node is 30 by 30, which fixes the side
 * midpoints and centers used in the expected points.
 */
package layout.hierarchic.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import layout.geom.Point;
import layout.graph.Cell;
import layout.graph.Edge;
import layout.graph.Node;
import layout.graph.NodeValueMap;
import layout.hierarchic.GeometryGraph;
import layout.hierarchic.SideFlagKeys;
import layout.hierarchic.SideFlags;
import org.junit.jupiter.api.Test;

class PortConstraintRouterTest {
  private final GeometryGraph g = new GeometryGraph();
  private final NodeValueMap sources = new NodeValueMap();
  private final NodeValueMap targets = new NodeValueMap();

  /**
   * Makes a self-loop on a 30 by 30 node and records its source and target flags. The router sees
   * these flags only after the maps are set on the graph.
   */
  private Edge loop(final Node _n, final int _source, final int _target) {
    g.setSize(_n, 30, 30);
    final Edge e = g.createEdge(_n, _n);
    sources.put(e, SideFlags.of((byte) _source));
    targets.put(e, SideFlags.of((byte) _target));
    return e;
  }

  /**
   * Collects the bend points in order from the first cell to the last.
   */
  private List<Point> bends(final Edge _e) {
    final List<Point> result = new ArrayList<>();
    for (Cell c = g.bendPoints(_e).firstCell(); c != null; c = c.succ()) {
      result.add((Point) c.info());
    }
    return result;
  }

  @Test
  void routesLoopsAroundCornerAndPastSide() {
    final Node n = g.createNode();
    final Node m = g.createNode();
    g.createEdge(n, m);
    // n carries a loop from side 0x01 to side 0x04, and m one from 0x01 to 0x02; the plain edge
    // from n to m is not a loop.
    final Edge northEast = loop(n, 0x01, 0x04);
    final Edge northSouth = loop(m, 0x01, 0x02);
    g.setData(SideFlagKeys.SOURCE, sources);
    g.setData(SideFlagKeys.TARGET, targets);
    final PortConstraintRouter router = new PortConstraintRouter(g, new RoutingContext());
    router.setSpacing(5);
    router.setScale(1);
    assertTrue(router.hasEdges());

    router.assignPorts();
    router.normalizePorts(n);
    router.normalizePorts(m);
    router.writeBends();
    // With spacing 5, the loop leaves the top at x 25 and rises to y -5. It then runs to x 35,
    // five past the right side, and drops to its target at y 5 on that side.
    assertEquals(new Point(25, 0), g.sourcePoint(northEast));
    assertEquals(new Point(30, 5), g.targetPoint(northEast));
    assertEquals(List.of(new Point(25, -5), new Point(35, -5), new Point(35, 5)),
        bends(northEast));
    // The loop to the opposite side crosses the top, runs down the right at x 35 to y 35, five
    // below the bottom, then goes back to x 25 at the bottom.
    assertEquals(new Point(25, 30), g.targetPoint(northSouth));
    assertEquals(List.of(new Point(25, -5), new Point(35, -5), new Point(35, 35),
        new Point(25, 35)), bends(northSouth));

    // unroute takes the loop out of the graph; reroute puts it back with no bends, so the bends
    // must be written again.
    router.unroute();
    assertFalse(g.contains(northEast));
    router.reroute();
    assertTrue(g.contains(northEast));
    assertTrue(bends(northEast).isEmpty());
    // After dispose the router's state is gone, and even hasEdges throws.
    router.dispose();
    assertThrows(NullPointerException.class, router::hasEdges);
  }

  @Test
  void sideStatesFallBackToTheOtherEnd() {
    final Node n = g.createNode();
    final Edge e = loop(n, 0x00, 0x08);
    final PortConstraintRouter router = new PortConstraintRouter(g, new RoutingContext());
    // Before the maps are set on the graph, the source reads north and the target west.
    assertTrue(router.sourceStateOf(e).isNorth());
    assertTrue(router.targetStateOf(e).isWest());
    g.setData(SideFlagKeys.SOURCE, sources);
    g.setData(SideFlagKeys.TARGET, targets);
    // Once the maps are set, the unflagged source takes west from its 0x08 target. Changing the
    // target to 0x12 turns the source south and marks the target strong.
    assertTrue(router.sourceStateOf(e).isWest());
    targets.put(e, SideFlags.of((byte) 0x12));
    assertTrue(router.sourceStateOf(e).isSouth());
    assertTrue(router.targetStateOf(e).isStrong());
  }

  @Test
  void strongEndKeepsItsPointOnTheSideLine() {
    final Node n = g.createNode();
    final Edge e = loop(n, 0x11, 0x01);
    g.setSourceOffset(e, new Point(-3, -4));
    g.setData(SideFlagKeys.SOURCE, sources);
    g.setData(SideFlagKeys.TARGET, targets);
    final PortConstraintRouter router = new PortConstraintRouter(g, new RoutingContext());
    router.assignPorts();
    router.writeBends();
    // The strong source keeps the node center (15, 15) plus its (-3, -4) offset, giving (12, 11),
    // and the target sits at the top middle. Both bends run at y -20 above the node.
    assertEquals(new Point(12, 11), g.sourcePoint(e));
    assertEquals(new Point(15, 0), g.targetPoint(e));
    assertEquals(List.of(new Point(12, -20), new Point(15, -20)), bends(e));
  }
}
