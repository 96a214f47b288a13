package app.table;

import java.awt.Graphics2D;

/**
 * A handle a view draws over its graph.
 */
public interface LabelHandle {
	void paint(Graphics2D g);
}
