package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;

import app.render.Renderer;

/**
 * Fills a shape and outlines it in black.
 */
class BasicRenderer implements Renderer {
	private static final Color FILL = new Color(255, 204, 0);

	public void paint(Graphics2D g, Shape shape) {
		g.setColor(FILL);
		g.fill(shape);
		g.setColor(Color.BLACK);
		g.draw(shape);
	}
}
