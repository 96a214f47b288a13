package app.table;

import java.awt.geom.Rectangle2D;

/**
 * The bounds of a node in a view.
 */
public class LabelLayout {
	/** When set, running arrange actions stop at their next check. */
	public static boolean halted;

	private final Rectangle2D.Double bounds;
	private final b.f.b.BoundsSpecifier boundsSpecifier = new b.f.b.BoundsSpecifier();

	public LabelLayout(double x, double y, double width, double height) {
		bounds = new Rectangle2D.Double(x, y, width, height);
	}

	/** The live bounds: changing them moves or resizes the node. */
	public Rectangle2D.Double getBounds() {
		return bounds;
	}

	public b.f.b.BoundsSpecifier getBoundsSpecifier() {
		return boundsSpecifier;
	}

	/** Adds these bounds to the given rectangle. */
	public void updateBounds(Rectangle2D.Double r) {
		r.add(getBounds());
	}

	public double getWidth() {
		return getBounds().width;
	}

	public double getHeight() {
		return getBounds().height;
	}

	public double getCenterX() {
		return getBounds().getCenterX();
	}

	public double getCenterY() {
		return getBounds().getCenterY();
	}

	public boolean contains(double x, double y) {
		return getBounds().contains(x, y);
	}
}
