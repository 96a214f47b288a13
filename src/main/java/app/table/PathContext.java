package app.table;

import java.awt.Graphics;
import java.awt.Rectangle;

import app.base.CellList;

/**
 * Something that paints the items of a graph; each item is drawn by the layout its graph holds
 * for it.
 */
interface PathContext {
	LayerList getLayers();

	CellList getItems();

	boolean isFullPaint();

	void setFullPaint(boolean fullPaint);

	void paint(Graphics g);

	void print(Graphics g);

	void computeBounds(Rectangle bounds);
}
