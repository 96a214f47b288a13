package app.hinting.contour;

/** The swimlanes of a graph and whether group nodes are placed in them. */
public class ZoneSettings {
	private final boolean enabled;
	private final ZoneList zones;

	public ZoneSettings(boolean enabled, ZoneList zones) {
		this.enabled = enabled;
		this.zones = zones;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public ZoneList getZones() {
		return zones;
	}
}
