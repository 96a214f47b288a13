/*
 * A swimlane identified by its position, fixed when ZoneList creates it.
 */
package app.hinting.contour;

/** A swimlane. */
public class Zone {
	private final int index;

	Zone(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}
}
