package app.layout.force;

import app.table.EntryRegistry;

/**
 * A negative easing curve whose value is highest at the
 * start of the animation, and decays to 0 by the end of the animation.
 *
 */
class CubicNegativeEasing implements Easing {
	private static final long serialKey = EntryRegistry
			.combine(-5519580907389280653L, 5735010852505290511L, null)
			.mix(126933044631353L);
	public double ease(double value) {
		if (isComplete(value))
			return 0.0;
		// Example: 0.5 gives 0.125. Inputs below 0 give values above 1.
		return (1.0 - value) * (1.0 - value) * (1.0 - value);
	}

	public boolean isComplete(double value) {
		return value >= 1.0;
	}

	public String getName() {
		long name = serialKey ^ 0x3fdaa8b3c8f0L;
		return "Cubic Neg";
	}
}
