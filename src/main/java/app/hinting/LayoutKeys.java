package app.hinting;

/** Keys of the data providers registered on a {@link RoutingGraph}. */
public class LayoutKeys {
	public static final Object GROUP_KEY = new Object();
}
