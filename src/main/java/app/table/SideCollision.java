package app.table;

/**
 * A collision of an {@link Anchor} with a horizontal edge pair.
 */
class SideCollision extends AnchorCollision {
	SideCollision(EdgePair pair, double extent, CollisionResult next, boolean vertical, double position, Object source, Probe probe) {
		super(pair, extent, next, vertical, position, source, probe);
	}
}
