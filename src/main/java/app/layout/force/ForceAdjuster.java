package app.layout.force;

class ForceAdjuster implements NodeForce {
	private double strength;

	ForceAdjuster() {
		this(100);
	}

	ForceAdjuster(double k) {
		strength = k;
	}

	public double getStrength() {
		return strength;
	}

	public void setStrength(double k) {
		strength = k;
	}

	public void applyForce(NodeState nodeState, LayoutContext context, MutableVector storage) {
		if (nodeState.getEnergy() == 0)
			return;
		// check for rigid nodes, those are pinned
		if (nodeState.getInertia() == 1.0)
			return;
		// The step length grows with the square root of the energy.
		double mass = Math.sqrt(nodeState.getEnergy());
		// null mass wouldn't affect the equation as it stands, but we explicitly
		// skip the operation here.
		if (mass == 0)
			return;
		Vector force = nodeState.getForce();
		if (force.isZero())
			return;
		// move along the normalized force direction
		storage.set(force.getX(), force.getY(), force.getZ());
		storage.normalize();
		// Only the force direction is used, not its size. Example: energy 4, inertia 0.5, strength
		// 100 gives a step of 2 * 0.5 * 100 = 100.
		storage.scale((1.0 - nodeState.getInertia()) * mass * strength);
		nodeState.moveBy(storage);
	}
}
