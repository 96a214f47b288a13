package app.hinting.contour;

/** Switches and keys of contour smoothing. */
public class Config {
	static final boolean ABORT = false;

	/** Key of the graph's data provider that answers the {@link ZoneSettings} for the graph. */
	public static final Object ZONES_KEY = new Object();
}
