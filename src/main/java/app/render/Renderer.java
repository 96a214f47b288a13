package app.render;

import java.awt.Graphics2D;
import java.awt.Shape;

/**
 * Draws the shape of an item of a view.
 */
public interface Renderer {
	void paint(Graphics2D g, Shape shape);
}
