package app.layout.force;

import app.base.CellList;

/**
 * A node of the layout as seen by visitors: it knows its edges.
 */
public interface LayoutItem {
	CellList edges();
}
