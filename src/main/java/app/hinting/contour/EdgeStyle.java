/*
 * Holds an edge's bend shape and stem width; both are set once in the constructor and only read
 * afterwards.
 */
package app.hinting.contour;

/** The drawing style of an edge. */
public class EdgeStyle {
	private final EdgeShape shape;
	private final double stemWidth;

	public EdgeStyle(EdgeShape shape, double stemWidth) {
		this.shape = shape;
		this.stemWidth = stemWidth;
	}

	public EdgeShape getShape() {
		return shape;
	}

	public double getStemWidth() {
		return stemWidth;
	}
}
