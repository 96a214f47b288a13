package app.hinting.contour;

import app.base.Edge;
import app.geom.Point;

/** A bend point of an edge shared with other edges of its group; equal by edge identity and point value. */
record EdgePoint(Edge edge, Point point, Object tag) {
}
