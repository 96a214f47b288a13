/*
 * Sorts self-loops by the side index of the side the router reports for the source, defaulting to
 * south (2) when no side bit is set. Ties are broken by the target side, which defaults to north
 * (0).
 */
package layout.hierarchic.impl;

import java.util.Comparator;

import layout.graph.Edge;

/**
 * Orders self-loops by the side index of their source, then of their target.
 */
class EdgeOrderComparator implements Comparator {
  private final PortConstraintRouter router;

  EdgeOrderComparator(final PortConstraintRouter _router) {
    router = _router;
  }

  public int compare(final Object _a, final Object _b) {
    final int c = Integer.compare(sourceSide((Edge) _a), sourceSide((Edge) _b));
    return c != 0 ? c : Integer.compare(targetSide((Edge) _a), targetSide((Edge) _b));
  }

  private int sourceSide(final Edge _e) {
    return RoutingContext.sideIndex(router.sourceStateOf(_e).side(), 2);
  }

  private int targetSide(final Edge _e) {
    return RoutingContext.sideIndex(router.targetStateOf(_e).side(), 0);
  }
}
