package app.layout.force;

/**
 * Holds the flag that the steps read before each loop; it is never set, so the loops run in full.
 */
final class LayoutFlags {
	static boolean flag;

	private LayoutFlags() {
	}
}
