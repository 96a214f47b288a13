package app.layout.force;

import app.base.ListCell;
import app.base.Node;

/**
 *  Accumulates a force from a group node toward each of its child nodes,
 *  weighted by the configured power.
 */
final class ScaledRepulsion implements ParticleForce {
	private int power;
	private final ForceDirectedLayout model;

	ScaledRepulsion(ForceDirectedLayout model) {
		this.model = model;
		power = 1;
	}

	public int getPower() {
		return power;
	}

	public void setPower(int pow) {
		power = pow;
	}

	/**
	 * Only group nodes contribute, and they add to storage rather than resetting it. Other
	 * particles return the buffer unchanged.
	 */
	public Vector accumulate(Particle item, LayoutContext context, MutableVector storage) {
		boolean b = LayoutFlags.flag;
		Node node = item.getNode();
		if (ForceDirectedLayout.getHierarchy(model) != null && ForceDirectedLayout.getHierarchy(model)
			.isGroup(node)) {
			final Vector location = item.getLocation();
			final ParticleMap nodeStates = context.getParticles();
			double mass = item.getRadius();
			// zero mass will be loud in the repulsion force equation, scale it up
			// a small amount to handle the limiting condition
			if (mass == 0)
				mass = 1.0e-3;
			for (ListCell decorators = ForceDirectedLayout.getHierarchy(model)
				.getChildren(node)
				.firstCell(); decorators != null; decorators = decorators.next()) {
				// Every child must have a particle in the context's map.
				final Vector decorationLocation = nodeStates.get((Node) decorators.getInfo())
					.getLocation();
				final double dx = decorationLocation.getX() - location.getX();
				final double dy = decorationLocation.getY() - location.getY();
				final double dz = decorationLocation.getZ() - location.getZ();
				final double r = Math.sqrt(dx * dx + dy * dy + dz * dz);

				// Children at almost the same spot are skipped: their direction is undefined and r
				// is a divisor below.
				if (r < 1.0e-3)
					continue;

				double dfactor = 0.0;
				// The resulting force length is (r / mass) ^ power in every case. Example: r 10,
				// mass 2, power 3 gives 125.
				switch (power) {
					case 1:
						dfactor = 1 / mass;
						break;
					case 2:
						dfactor = r / (mass * mass);
						break;
					default:
						dfactor = MathUtil.pow(r / mass, power) / r;
						break;
				}
				storage.add(dx * dfactor, dy * dfactor, dz * dfactor);

			}
		}
		return storage;
	}
}
