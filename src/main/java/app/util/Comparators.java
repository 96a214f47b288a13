/*
 * Orders doubles by Double.compare: NaN above all, -0.0 below 0.0.
 */
package app.util;

/**
 * Comparison helpers.
 */
public final class Comparators {
	private Comparators() {
	}

	public static int compare(double a, double b) {
		return Double.compare(a, b);
	}
}
