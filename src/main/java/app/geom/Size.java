package app.geom;

/**
 * The width of a node.
 */
public class Size {
	private final double width;

	public Size(double width) {
		this.width = width;
	}

	public double getWidth() {
		return width;
	}
}
