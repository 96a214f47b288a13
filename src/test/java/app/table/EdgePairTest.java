/*
 * Tests EdgePair.collide, which checks a probe or anchor against the segment between two side
 * selectors. A hit needs a segment that is vertical or horizontal and a probe whose orientation
 * matches it. A hit returns a CollisionResult with its position, orientation and extent, and a
 * miss returns the shared CollisionResult.NONE.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import app.geom.Point;

class EdgePairTest {
	/**
	 * Builds a selector at a point, with both of its other arguments 0.
	 */
	private static SideSelector at(double x, double y) {
		return new SideSelector(new Point(x, y), 0, 0);
	}

	@Test
	void probeOfMatchingOrientationCollides() {
		EdgePair vertical = new EdgePair(at(3, 0), at(3, 5));
		CollisionResult hit = vertical.collide(new Probe(new Point(4, 0), 1, 2, 8, "p"), new Point(10, 0), 2, 0, 2);
		// For the vertical pair at x 3, the test expects position 11, a vertical flag and extent
		// 3.
		assertEquals(11.0, hit.position);
		assertTrue(hit.vertical);
		assertEquals(3.0, hit.extent);

		EdgePair horizontal = new EdgePair(at(0, 3), at(5, 3));
		CollisionResult anchored = horizontal.collide(new Anchor(new Point(0, 4), 0, 2, 8, "a"), new Point(0, 10), 0, 0, 2);
		// The result is a SideCollision and can also be cast to AnchorCollision, which carries the
		// pair that was hit.
		assertTrue(anchored instanceof SideCollision);
		assertSame(horizontal, ((AnchorCollision) anchored).pair);
		assertEquals(11.0, anchored.position);
	}

	@Test
	void missesGiveNone() {
		EdgePair vertical = new EdgePair(at(3, 0), at(3, 5));
		Point origin = new Point(0, 0);
		// A slanted pair from 0,0 to 4,2 is neither vertical nor horizontal, so it gives NONE.
		assertSame(CollisionResult.NONE, new EdgePair(at(0, 0), at(4, 2)).collide(new Probe(new Point(2, 1), 1, 0, 5, null), origin, 0, 0, 10));
		// The only change from a hit is the probe's orientation argument, 0 instead of 1.
		assertSame(CollisionResult.NONE, vertical.collide(new Probe(new Point(3, 2), 0, 0, 5, null), origin, 0, 0, 10));
		assertSame(CollisionResult.NONE, vertical.collide(new Probe(new Point(5, 2), 1, 0, 5, null), origin, 0, 0, 2));
		assertSame(CollisionResult.NONE, vertical.collide(new Probe(new Point(3, 2), 1, 5, 8, null), origin, 0, 0, 2));
	}
}
