package app.table;

/**
 * Where a probe hits a segment: half the probe's size, whether the segment is vertical, and the
 * position across it. {@link #NONE} means no hit.
 */
class CollisionResult {
	static final CollisionResult NONE = new CollisionResult(0, null, false, 0, null);

	final double extent;
	final Probe probe;
	final boolean vertical;
	final double position;
	final Object source;

	CollisionResult(double extent, Probe probe, boolean vertical, double position, Object source) {
		this.extent = extent;
		this.probe = probe;
		this.vertical = vertical;
		this.position = position;
		this.source = source;
	}

	static CollisionResult create(double extent, Probe probe, boolean vertical, double position, Object source) {
		return new CollisionResult(extent, probe, vertical, position, source);
	}
}
