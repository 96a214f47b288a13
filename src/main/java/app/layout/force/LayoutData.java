package app.layout.force;

import app.layout.LayoutGraph;

/**
 * The node states of a layout and the graph that holds the node geometry.
 */
interface LayoutData {
	LayoutState getStructure();

	LayoutGraph getLayout();
}
