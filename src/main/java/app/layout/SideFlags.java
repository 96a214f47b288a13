package app.layout;

/**
 * A set of node sides as bits: 1 top, 2 bottom, 4 right, 8 left; 0 means any side.
 */
public final class SideFlags {
	private final byte flags;

	private SideFlags(byte flags) {
		this.flags = flags;
	}

	public static SideFlags create(byte flags) {
		return new SideFlags(flags);
	}

	public boolean equals(Object o) {
		return o instanceof SideFlags && ((SideFlags) o).flags == flags;
	}

	public int hashCode() {
		return flags;
	}
}
