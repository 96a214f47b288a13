/*
 * Routes the graph's self-loops around their node, using port slots on four sides. The constructor
 * collects every self-loop. assignPorts gives each loop's source node a NodePortInfo and files the
 * loop's non-strong ends into middle, forward or backward slots, chosen by where the target side
 * lies relative to the source side. normalizePorts visits the same slots for each edge of a node.
 * writeBends then arranges each node's slots with the current spacing, places the free port points
 * and adds the bends. unroute and reroute hide and show the collected loops, and reroute also
 * clears their bends.
 */
package layout.hierarchic.impl;

import layout.geom.Point;
import layout.graph.Cell;
import layout.graph.Edge;
import layout.graph.EdgeSequence;
import layout.graph.EdgeWalker;
import layout.graph.Node;
import layout.graph.NodeWalker;
import layout.graph.PointSequence;
import layout.graph.ValueSource;
import layout.hierarchic.EdgeGeometry;
import layout.hierarchic.GeometryGraph;
import layout.hierarchic.SideFlagKeys;
import layout.hierarchic.SideFlags;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

class PortConstraintRouter {

  private GeometryGraph graph;

  /**
   * Port information for each node with collected edges.
   */
  private Map nodeInfo;

  /**
   * Self-loops collected by the constructor; every other method works on this list.
   */
  private EdgeSequence edgeList;

  /**
   * Keeps each node's edge list ordered after every addition in assignPorts.
   */
  private Comparator comparator = new EdgeOrderComparator(this);

  private RoutingContext context;

  public PortConstraintRouter(final GeometryGraph _graph, final RoutingContext _context) {
    this.context = _context;
    this.graph = _graph;
    this.edgeList = new EdgeSequence();
    this.nodeInfo = new HashMap();
    // collect the self-loops
    final EdgeWalker it = _graph.edges();
    while (it.valid()) {
      final Edge e = it.edge();
      if (e.isSelfLoop()) {
        edgeList.append(it.edge());
      }
      it.advance();
    }
  }

  /**
   * Gap passed to NodePortInfo.arrange in writeBends; it stays 20.0 unless setSpacing changes it.
   */
  private double spacing = 20.0;

  public void setSpacing(final double _spacing) {
    spacing = _spacing;
  }

  /**
   * Whether there are edges to route.
   */
  public boolean hasEdges() {
    return edgeList.size() > 0;
  }

  /**
   * Hides all collected edges.
   */
  public void unroute() {
    for (Cell it = edgeList.firstCell(); it != null; it = it.succ()) {
      graph.hide((Edge) it.info());
    }
  }

  public void reroute() {
    for (Cell it = edgeList.firstCell(); it != null; it = it.succ()) {
      graph.unhide((Edge) it.info());
      // Bends are cleared so the edges start with none before writeBends adds new ones.
      graph.geometryOf(it.info()).clearBends();
    }
  }

  /**
   * Drops the references, so later calls that touch the graph, the list or the map end in a
   * NullPointerException.
   */
  public void dispose() {
    graph = null;
    edgeList = null;
    nodeInfo = null;
    context = null;
  }

  /**
   * Creates the info lazily from the node's layout at the first request. Later calls return the
   * same object, so hasNodeInfo is true after any call here.
   */
  public NodePortInfo nodeInfoOf(final Node _node) {
    NodePortInfo info = (NodePortInfo) nodeInfo.get(_node);
    if (info == null) {
      info = new NodePortInfo(this.graph.nodeLayout(_node));
      nodeInfo.put(_node, info);
    }
    return info;
  }

  public boolean hasNodeInfo(final Node _node) {
    return nodeInfo.containsKey(_node);
  }

  /**
   * Each loop is registered only with its source node, which for a self-loop is also its target,
   * so one NodePortInfo holds both ends.
   */
  public void assignPorts() {
    Cell it = edgeList.firstCell();
    while (it != null) {
      final Edge edge = (Edge) it.info();

      final NodePortInfo info = nodeInfoOf(edge.source());
      info.edges.add(edge);

      final SideFlags sourceState = sourceStateOf(edge);
      final SideFlags targetState = targetStateOf(edge);
      // Only ends that are not strong go into a slot; strong ends keep their given port and appear
      // only in info.edges.
      final boolean isSourceOuter = !sourceState.isStrong();
      final boolean isTargetOuter = !targetState.isStrong();
      final int sourceSide = RoutingContext.sideIndex(sourceState.side(), 2);
      final int targetSide = RoutingContext.sideIndex(targetState.side(), 0);
      // side of the target relative to the side of the source
      final int permutation = (4 + targetSide - sourceSide) & 0x03;

      // permutation is the target side counted forward from the source side, modulo 4. Source 1
      // and target 0 give (4 + 0 - 1) & 3 = 3, source 3 and target 1 give 2, and equal sides give
      // 0. Adding 4 keeps the difference non-negative before masking.
      if (isSourceOuter || isTargetOuter) {
        if (isSourceOuter) {
          switch (permutation) {
          case 0:
            info.middleSlot(sourceSide).edges.add(edge);
            break;
          case 3:
            info.backwardSlot(sourceSide).edges.add(edge);
            break;
          case 1:
          case 2:
            info.forwardSlot(sourceSide).edges.add(edge);
            break;
          }
        }
        // The target end takes the mirrored choice: permutation 3 sends it to the forward slot of
        // its side, and 1 or 2 to the backward slot.
        if (isTargetOuter) {
          switch (permutation) {
          case 0:
            info.middleSlot(targetSide).edges.add(edge);
            break;
          case 3:
            info.forwardSlot(targetSide).edges.add(edge);
            break;
          case 1:
          case 2:
            info.backwardSlot(targetSide).edges.add(edge);
            break;
          }
        }
      }
      // The list is re-sorted after every addition, so it is in comparator order when the loop
      // ends.
      info.edges.sort(this.comparator);
      it = it.succ();
    }
  }

  /**
   * Registers the ports used by each edge of the given node.
   */
  public void normalizePorts(final Node _node) {
    final NodePortInfo info = nodeInfoOf(_node);

    for (Cell it = info.edges.firstCell(); it != null; it = it.succ()) {
      final Edge edge = (Edge) it.info();

      final SideFlags sourceState = sourceStateOf(edge);
      final SideFlags targetState = targetStateOf(edge);
      final int sourceSide = RoutingContext.sideIndex(sourceState.side(), 2);
      final int targetSide = RoutingContext.sideIndex(targetState.side(), 0);
      // side of the target relative to the side of the source
      final int permutation = (4 + targetSide - sourceSide) & 0x03;

      // For each case this calls nextDistance on the same slots writeBends later draws distances
      // from, one call per end. Case 0 is the exception, where both ends share one middle-slot
      // call.
      switch (permutation) {
      case 0:
        info.middleSlot(sourceSide).nextDistance();
        break;
      case 3:
        info.backwardSlot(sourceSide).nextDistance();
        info.forwardSlot(targetSide).nextDistance();
        break;
      case 1:
        info.forwardSlot(sourceSide).nextDistance();
        info.backwardSlot(targetSide).nextDistance();
        break;
      case 2:
        info.forwardSlot(sourceSide).nextDistance();
        // Opposite sides also pass the side after the source side. Since + binds tighter than &,
        // source side 3 gives (3 + 1) & 3 = 0.
        info.passOffset(sourceSide + 1 & 0x03);
        info.backwardSlot(targetSide).nextDistance();
        break;
      }
    }
  }

  public void setScale(final double _scale) {
    scale = _scale;
  }

  /**
   * Computes the bends of the collected edges around their nodes and writes
   * them to the edge geometry.
   */
  public void writeBends() {
    for (final NodeWalker nodeCursor = graph.nodes(); nodeCursor.valid(); nodeCursor
        .advance()) {
      final Node node = nodeCursor.node();
      // Only nodes that already have info, created by assignPorts or another nodeInfoOf call, are
      // handled.
      if (hasNodeInfo(node)) {
        final NodePortInfo info = nodeInfoOf(node);
        // The layout is refreshed before arrange, so slot coordinates follow the node's current
        // bounds rather than those at creation.
        info.setLayout(graph.nodeLayout(node));
        info.arrange(spacing);

        // One path buffer is reused for every edge and cleared each time.
        final PointSequence path = new PointSequence();

        for (Cell it = info.edges.firstCell(); it != null; it = it.succ()) {
          final Edge edge = (Edge) it.info();
          path.clear();

          final SideFlags sourceState = sourceStateOf(edge);
          final SideFlags targetState = targetStateOf(edge);
          final int sourceSide = RoutingContext.sideIndex(sourceState.side(), 2);
          final int targetSide = RoutingContext.sideIndex(targetState.side(), 0);
          Point sourcep = null;
          Point targetp = null;
          Point sourceFollowup = null;
          Point targetFollowup = null;
          // side of the target relative to the side of the source
          final int permutation = (4 + targetSide - sourceSide) & 0x03;

          // A strong end keeps its port point but is moved onto the slot's side line. For an odd
          // side, whose direction vector is horizontal, x becomes sideX; otherwise y becomes
          // sideY.
          if (sourceState.isStrong()) {
            sourcep = graph.sourcePoint(edge);
            if ((sourceSide & 0x01) == 0x01)
              sourcep = new Point(info.middleSlot(sourceSide).sideX, sourcep.y);
            else
              sourcep = new Point(sourcep.x, info.middleSlot(sourceSide).sideY);
          } else {
            // A free end takes the next position of the slot chosen as in assignPorts, and that
            // position is written back as the edge's source point.
            switch (permutation) {
            case 0:
              final PortSlot sourceSide023 = info.middleSlot(sourceSide);
              sourcep = sourceSide023.pointAt(
                  sourceSide023.nextPosition(), 0.0);
              break;
            case 1:
            case 2:
              final PortSlot sourceSide12 = info.forwardSlot(sourceSide);
              sourcep = sourceSide12.pointAt(
                  sourceSide12.nextPosition(), 0.0);
              break;
            case 3:
              final PortSlot sourceSide3 = info.backwardSlot(sourceSide);
              sourcep = sourceSide3.pointAt(
                  sourceSide3.nextPosition(), 0.0);
              break;
            }
            graph.setSourcePoint(edge, sourcep);
          }
          if (targetState.isStrong()) {
            targetp = graph.targetPoint(edge);
            if ((targetSide & 0x01) == 0x01) {
              targetp = new Point(info.middleSlot(targetSide).sideX, targetp.y);
            } else {
              targetp = new Point(targetp.x, info.middleSlot(targetSide).sideY);
            }
          } else {
            switch (permutation) {
            case 0:
              final PortSlot targetSide023 = info.middleSlot(targetSide);
              targetp = targetSide023.pointAt(
                  targetSide023.nextPosition(), 0.0);
              break;
            case 1:
            case 2:
              final PortSlot targetSide12 = info.backwardSlot(targetSide);
              targetp = targetSide12.pointAt(
                  targetSide12.nextPosition(), 0.0);
              break;
            case 3:
              final PortSlot targetSide3 = info.forwardSlot(targetSide);
              targetp = targetSide3.pointAt(
                  targetSide3.nextPosition(), 0.0);
              break;
            }
            graph.setTargetPoint(edge, targetp);
          }
          // Each end then gets a followup point stepped outward from its port along the side's
          // direction vector. For example, port (10, 0) on side 0 with distance 5 gives (10, -5).
          switch (permutation) {
          case 0:
            final PortSlot sourceSide023 = info.middleSlot(sourceSide);
            final double sourceDistance = sourceSide023.nextDistance();
            // Case 0 uses one distance for both ends; since both lie on the same side, the two
            // followups step out equally far.
            sourceSide023.commitDistance(sourceDistance);
            final double sd = sourceDistance;
            sourceFollowup = new Point(sourcep.x + PortConstraintRouter.DX[sourceSide] * sd,
                sourcep.y + PortConstraintRouter.DY[sourceSide] * sd);
            targetFollowup = new Point(targetp.x + PortConstraintRouter.DX[targetSide] * sd,
                targetp.y + PortConstraintRouter.DY[targetSide] * sd);
            break;
          case 1: {
              final PortSlot sourceSide12 = info.forwardSlot(sourceSide);
              final double sourceDistance2 = sourceSide12.nextDistance();
              sourceFollowup = new Point(sourcep.x + DX[sourceSide] * sourceDistance2,
                  sourcep.y + DY[sourceSide] * sourceDistance2);
              final PortSlot targetSide12 = info.backwardSlot(targetSide);
              final double targetDistance = targetSide12.nextDistance();
              targetFollowup = new Point(targetp.x + DX[targetSide] * targetDistance,
                  targetp.y + DY[targetSide] * targetDistance);
              // Adjacent sides need one corner. For an even source side the corner takes the
              // target followup's x and the source followup's y; for an odd side it is the
              // reverse.
              if ((sourceSide & 0x01) == 0) {
                path.add(new Point(targetFollowup.x, sourceFollowup.y));
              } else {
                path.add(new Point(sourceFollowup.x, targetFollowup.y));
              }
            }
            break;
          case 2: {
              final int anotherSide = sourceSide + 1 & 0x03;
              final PortSlot anotherSideSide = info.forwardSlot(sourceSide);
              final double sourceDistance2 = anotherSideSide.nextDistance();
              sourceFollowup = new Point(sourcep.x + DX[sourceSide] * sourceDistance2,
                  sourcep.y + DY[sourceSide] * sourceDistance2);
              final PortSlot targetSide2 = info.backwardSlot(targetSide);
              final double targetDistance2 = targetSide2.nextDistance();
              targetFollowup = new Point(targetp.x + DX[targetSide] * targetDistance2,
                  targetp.y + DY[targetSide] * targetDistance2);
              // Opposite sides need two corners. They lie on a line through the backward slot of
              // the side after the source side, at that side's pass offset.
              final PortSlot middleSide = info.backwardSlot(anotherSide);
              final double middlePos = info.passOffset(anotherSide);
              if ((anotherSide & 0x01) == 0) {
                double uvd0 = middleSide.yAt(0.0, middlePos);
                path.add(new Point(sourceFollowup.x, uvd0));
                path.add(new Point(targetFollowup.x, uvd0));
              } else {
                final double uv0 = middleSide.xAt(0.0, middlePos);
                path.add(new Point(uv0, sourceFollowup.y));
                path.add(new Point(uv0, targetFollowup.y));
              }
            }
            break;
          case 3:
            final PortSlot sourceSide3 = info.backwardSlot(sourceSide);
            final double sourceDistance3 = sourceSide3.nextDistance();
            sourceFollowup = new Point(sourcep.x + DX[sourceSide] * sourceDistance3,
                sourcep.y + DY[sourceSide] * sourceDistance3);
            final PortSlot targetSide3 = info.forwardSlot(targetSide);
            final double targetDistance3 = targetSide3.nextDistance();
            targetFollowup = new Point(targetp.x + DX[targetSide] * targetDistance3,
                targetp.y + DY[targetSide] * targetDistance3);
            // Case 3 turns its single corner the same way as case 1.
            if ((sourceSide & 0x01) == 0) {
              path.add(new Point(targetFollowup.x, sourceFollowup.y));
            } else {
              path.add(new Point(sourceFollowup.x, targetFollowup.y));
            }
            break;
          }
          // The followups go first and last, so the bends are added in order from the source port
          // to the target port.
          path.addFirst(sourceFollowup);
          path.addLast(targetFollowup);
          final EdgeGeometry _bn = graph.geometryOf(edge);
          for (Cell it2 = path.firstCell(); it2 != null; it2 = it2
              .succ()) {
            final Point gp = (Point) it2.info();
            _bn.addBend(gp.x, gp.y);
          }
        }
      }
    }
  }

  /** Direction vectors per side index. */
  private static final double[] DX = new double[] { 0, 1, 0, -1 };

  /**
   * Paired with DX, side 0 steps (0, -1), side 1 steps (1, 0), side 2 steps (0, 1) and side 3
   * steps (-1, 0).
   */
  private static final double[] DY = new double[] { -1, 0, 1, 0 };

  private double scale;

  /**
   * Returns the edge's flag from the SOURCE data. When that flag is missing or allows any side, a
   * flag is built from a fixed byte picked by the side the TARGET flag names. With no usable
   * target flag either, the byte is 0x01. If the target flag names none of the four sides, the
   * original value is returned, possibly null.
   */
  SideFlags sourceStateOf(final Edge _edge) {
    SideFlags sourceState = null;
    final ValueSource coreSources = graph
        .dataFor(SideFlagKeys.SOURCE);
    if (coreSources != null) {
      sourceState = (SideFlags) coreSources.get(_edge);
    }
    if (sourceState == null || sourceState.isAnySide()) {
      final ValueSource coreTargets = graph
          .dataFor(SideFlagKeys.TARGET);
      if (coreTargets == null) {
        return SideFlags.of((byte) 0x01);
      }
      final SideFlags targetState = (SideFlags) coreTargets.get(_edge);
      if (targetState == null || targetState.isAnySide()) {
        return SideFlags.of((byte) 0x01);
      } else if (targetState.isWest()) {
        return SideFlags.of((byte) 0x08);
      } else if (targetState.isNorth()) {
        return SideFlags.of((byte) 0x01);
      } else if (targetState.isEast()) {
        return SideFlags.of((byte) 0x04);
      } else if (targetState.isSouth()) {
        return SideFlags.of((byte) 0x02);
      }
    }
    return sourceState;
  }

  /**
   * Mirrors sourceStateOf with SOURCE and TARGET swapped. Each named side maps to the same byte as
   * there, but the fallback without a usable source flag is 0x08.
   */
  SideFlags targetStateOf(final Edge _edge) {
    SideFlags targetState = null;
    final ValueSource coreTargets = graph
        .dataFor(SideFlagKeys.TARGET);
    if (coreTargets != null) {
      targetState = (SideFlags) coreTargets.get(_edge);
    }
    if (targetState == null || targetState.isAnySide()) {
      final ValueSource coreSources = graph
          .dataFor(SideFlagKeys.SOURCE);
      if (coreSources == null) {
        return SideFlags.of((byte) 0x08);
      }
      final SideFlags sourceState = (SideFlags) coreSources.get(_edge);
      if (sourceState == null || sourceState.isAnySide()) {
        return SideFlags.of((byte) 0x08);
      } else if (sourceState.isWest()) {
        return SideFlags.of((byte) 0x08);
      } else if (sourceState.isNorth()) {
        return SideFlags.of((byte) 0x01);
      } else if (sourceState.isEast()) {
        return SideFlags.of((byte) 0x04);
      } else if (sourceState.isSouth()) {
        return SideFlags.of((byte) 0x02);
      }
    }
    return targetState;
  }
}
