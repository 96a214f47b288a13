package app.layout.force;

final class MathUtil {
	private MathUtil() {
	}

	/** base raised to a whole power, by repeated squaring */
	static double pow(double base, int exp) {
		double r = 1.0;
		for (int e = Math.abs(exp); e > 0; e >>= 1, base *= base)
			if ((e & 1) != 0)
				r *= base;
		return exp < 0 ? 1.0 / r : r;
	}
}
