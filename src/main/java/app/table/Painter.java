package app.table;

import java.awt.Graphics2D;

/**
 * Paints something into a graphics context.
 */
interface Painter {
	void paint(Graphics2D g);
}
