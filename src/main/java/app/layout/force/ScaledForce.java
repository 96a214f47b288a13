package app.layout.force;

/**
 * This subtype of DefaultForce scales the computed force
 * for flagged particles.
 */
public class ScaledForce extends DefaultForce {
	/**
	 * With the default of 1.0, flagged particles get the same force as others.
	 */
	private double scale = 1.0;

	public double getScale() {
		return scale;
	}

	/**
	 * set the factor applied to the force of flagged particles.
	 * @param scale
	 */
	public void setScale(double scale) {
		this.scale = scale;
	}

	public Vector accumulate(Particle item2, LayoutContext context, MutableVector storage) {
		super.accumulate(item2, context, storage);
		// Runs after super, so the z value just written is scaled; unflagged particles keep the
		// unscaled result.
		if (item2.isFlagged())
			storage.scale(scale);
		return storage;
	}
}
