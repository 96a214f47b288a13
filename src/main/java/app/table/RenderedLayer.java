package app.table;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 * An image of what a painter draws in the given bounds.
 */
class RenderedLayer {
	final Painter painter;
	final BufferedImage image;
	final Rectangle bounds;

	RenderedLayer(Painter painter, BufferedImage image, Rectangle bounds) {
		this.painter = painter;
		this.image = image;
		this.bounds = bounds;
	}
}
