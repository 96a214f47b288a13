package app.table;

/**
 * A collision of an {@link Anchor}; it keeps the edge pair hit and a further collision, if any.
 */
class AnchorCollision extends CollisionResult {
	final EdgePair pair;
	final CollisionResult next;

	AnchorCollision(EdgePair pair, double extent, CollisionResult next, boolean vertical, double position, Object source, Probe probe) {
		super(extent, probe, vertical, position, source);
		this.pair = pair;
		this.next = next;
	}
}
