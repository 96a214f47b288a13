package app.table;

import java.awt.Graphics2D;

/**
 * Sets the anti-aliasing hints a view is painted with.
 */
interface AntiAliasingHandler {
	void apply(RenderOptions view, Graphics2D g);
}
