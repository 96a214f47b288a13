package b.f.b;

/**
 * Tells whether a group's bounds are kept around its content.
 */
public class BoundsSpecifier {
	private boolean active = true;

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}
}
