/*
 * Keeps the last two vectors given to update and the cosine of the angle between them. Each update
 * moves the current vector into previous, copies in the new one and saves the old cosine as
 * lastCosine before computing the new one.
 */
package app.layout.force;

/**
 * This class provides the basic vector computations necessary to determine
 * an approximate rotation between successive vectors.
 */
class RotationTracker {
	private MutableVector target = new BasicVector();
	private MutableVector previous = new BasicVector();
	private double cosine;
	private double lastCosine;

	public double getLastCosine() {
		return lastCosine;
	}

	public Vector getPrevious() {
		return previous;
	}

	public void update(Vector nv) {
		previous.setX(target.getX());
		previous.setY(target.getY());
		previous.setZ(target.getZ());
		target.setX(nv.getX());
		target.setY(nv.getY());
		target.setZ(nv.getZ());
		computeCosine();
	}

	private void computeCosine() {
		lastCosine = cosine;
		double a = target.length();
		double b = previous.length();
		// Zero-length vectors give a cosine of 0 instead of dividing by zero.
		if (a != 0 && b != 0) {
			double p = target.getX() * previous.getX() + target.getY() * previous.getY() + target.getZ() * previous.getZ();
			cosine = p / (a * b);
		} else
			cosine = 0;
	}

	public Vector getCurrent() {
		return target;
	}

	public double getCosine() {
		return cosine;
	}

	/**
	 * Returns the same value as getLastCosine.
	 */
	public double getPreviousValue() {
		return lastCosine;
	}
}
