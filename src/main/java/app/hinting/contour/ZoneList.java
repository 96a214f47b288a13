package app.hinting.contour;

/** The swimlanes in order. */
public class ZoneList {
	private final Zone[] zones;

	public ZoneList(int count) {
		zones = new Zone[count];
		for (int i = 0; i < count; i++)
			zones[i] = new Zone(i);
	}

	/** The zone with this index, or null. */
	public Zone getZone(int index) {
		return index >= 0 && index < zones.length ? zones[index] : null;
	}
}
