package app.layout.force;

/**
 * Concrete implementation of the node repulsion force
 */
class DefaultForce implements ParticleForce {
	private int power = 1;
	/**
	 * @param scaled - return a ScaledForce instance.
	 * @return an implementation of ParticleForce appropriate to the caller's request.
	 */
	public static DefaultForce create(boolean scaled) {
		// Both kinds start with power 1.
		if (scaled)
			return new ScaledForce();
		else
			return new DefaultForce();
	}
	/**
	 * accumulate sets the z component of the storage vector from the particle's depth
	 * @param item2 The state of the force particle
	 * @param context The layout context for the current layout update
	 * @param storage The buffer vector requested by the layout algorithm
	 * @return The input storage buffer, as a convenience.
	 */
	public Vector accumulate(Particle item2, LayoutContext context, MutableVector storage) {
		double r;
		final Vector loc2 = item2.getLocation();
		// Example: z 4, time 2, power 1 gives -8. x and y of storage are left as they were, and z
		// is overwritten, not added to.
		r = -1 * loc2.getZ() * MathUtil.pow(context.getTime(), power);
		// only the z component is written
		storage.setZ(r);
		return storage;
	}

	/**
	 * @param newPower - The power the context value is raised to
	 */
	public void setPower(int newPower) {
		power = newPower;
	}

	public int getPower() {
		return power;
	}
}
