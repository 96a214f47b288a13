/*
 * Models a straight edge between two SideSelector endpoints and tests Probe objects against it.
 * The constructor classifies the pair once as vertical, horizontal or inactive. After that,
 * collide uses that class to pick the axis for its distance and overlap checks. shift moves both
 * endpoints by the same deltas, and any later collide call sees the new positions.
 */
package app.table;

import app.geom.Point;

/**
 * Derived orthogonal edge segment for probe collision detection.
 */
public final class EdgePair {
    final boolean vertical;
    private final SideSelector first;
    private final SideSelector second;
    private final boolean active;

    public SideSelector getSecond() {
        return second;
    }

    public SideSelector getFirst() {
        return first;
    }

    void shift(double xDelta, double xDelta2) {
        this.first.move(xDelta, xDelta2);
        this.second.move(xDelta, xDelta2);
    }

    public EdgePair(final SideSelector first, final SideSelector second) {
        final double dx2 = first.getPoint().x - second.getPoint().x;
        final double dy2 = first.getPoint().y - second.getPoint().y;
        // Points (5,0) and (5,10) give dx2=0 and dy2=-10, so the edge is vertical. Coincident
        // points count as an edge only when their side values differ, and points that differ in
        // both x and y become inactive.
        if (dx2 == 0.0 && (dy2 != 0.0 || first.getVerticalSide() != second.getVerticalSide())) {
            vertical = true;
            active = true;
        } else if (dy2 == 0.0 && (dx2 != 0.0 || first.getHorizontalSide() != second.getHorizontalSide())) {
            vertical = false;
            active = true;
        } else {
            // collide returns NONE before reading vertical, so the true set here has no effect.
            active = false;
            vertical = true;
        }

        this.first = first;
        this.second = second;
    }

    CollisionResult collide(final Probe probe, final Point origin,
                            final double dx, final double dy, final double tolerance) {
        if (!active) {
            return CollisionResult.NONE;
        }
        // Vertical edges only meet probes of orientation 1, and horizontal edges only meet probes
        // of any other orientation.
        if (vertical == (probe.getOrientation() == 1)) {
            final Point location = probe.getLocation();
            if (vertical) {
                // d is the signed offset from the edge, moved by dx, to the probe. With
                // location.x=12 and edge x=10, d=2, which passes a tolerance of 3.
                final double d = location.x - this.first.getX(dx);
                if (Math.abs(d) < tolerance) {
                    final double min = Math.min(first.getY(dy), second.getY(dy));
                    final double max = Math.max(first.getY(dy), second.getY(dy));
                    // The test is strict, so spans that only touch at an end do not collide.
                    if (min < probe.getUpper() && max > probe.getLower()) {
                        if (probe instanceof Anchor) {
                            // The hit coordinate origin.x + dx + d is the probe's position on this
                            // axis, relative to origin.
                            return new AnchorCollision(this, 0.5 * probe.getSize(),
                                    null, true, origin.x + dx + d, probe.getSource(), probe);
                        }
                        return CollisionResult.create(0.5 * probe.getSize(), probe, true, origin.x
                                + dx + d, probe.getSource());
                    }
                }
            } else {
                final double d = location.y - this.first.getY(dy);
                if (Math.abs(d) < tolerance) {
                    final double min = Math.min(this.first.getX(dx), second.getX(dx));
                    final double max = Math.max(this.first.getX(dx), second.getX(dx));
                    if (min < probe.getUpper() && max > probe.getLower()) {
                        if (probe instanceof Anchor) {
                            return new SideCollision(this, 0.5 * probe.getSize(), null, false,
                                    origin.y + dy + d, probe.getSource(), probe);
                        }
                        return CollisionResult.create(0.5 * probe.getSize(), probe, false, origin.y
                                + dy + d, probe.getSource());
                    }
                }
            }
        }
        return CollisionResult.NONE;
    }

    static SideSelector firstOf(EdgePair pair) {
        return pair.first;
    }

    static SideSelector secondOf(EdgePair pair) {
        return pair.second;
    }
}
