package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Visits the node layouts of a view: prepare adds a layout's bounds to a rectangle, apply
 * paints the layout with the default renderer.
 */
class ItemVisitor {
	private final Graphics2D g;
	private final Rectangle bounds;

	ItemVisitor(Graphics2D g, Rectangle bounds) {
		this.g = g;
		this.bounds = bounds;
	}

	void prepare(LabelLayout item) {
		bounds.add(item.getBounds().getBounds());
	}

	void apply(LabelLayout item) {
		ImageUtils.defaultRenderer.paint(g, item.getBounds());
	}
}
