package app.table;

/**
 * A 64-bit hash state built from two words and an optional salt object; the classes take
 * their per-class seeds from it.
 */
public class BitHashNode {
	private final long state;

	protected BitHashNode(long high, long low, Object salt) {
		long h = high * 0x9E3779B97F4A7C15L ^ Long.rotateLeft(low, 31);
		if (salt != null)
			h ^= salt.hashCode();
		state = scramble(h);
	}

	public static BitHashNode combine(long high, long low, Object salt) {
		return new BitHashNode(high, low, salt);
	}

	public static BitHashNode of(long high, long low, Object salt) {
		return new BitHashNode(high, low, salt);
	}

	public static BitHashNode create(long high, long low, Object salt) {
		return new BitHashNode(high, low, salt);
	}

	/** The state mixed with a further value. */
	public long mix(long value) {
		return scramble(state + value);
	}

	public long derive(long value) {
		return mix(value);
	}

	private static long scramble(long z) {
		z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
		z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
		return z ^ (z >>> 31);
	}
}
