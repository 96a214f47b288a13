/*
 * Reports a node's degree and its horizontal extent from the layout data; the size map, when
 * present and holding a Size for the node, overrides the layout width.
 */
package app.layout.force;

import app.base.DataMap;
import app.base.Node;
import app.geom.Size;

class NodeGeometry implements NodeExtent {
	private final LayoutData nodeInfo;
	private final DataMap  sizeMap;
	NodeGeometry(LayoutData nodeInfo, DataMap sizeMap) {
		this.nodeInfo = nodeInfo;
		this.sizeMap = sizeMap;
	}

	/**
	 * Degree is the size of the edge collection that the structure lookup returns for the node.
	 */
	public int getDegree(Node node) {
		return nodeInfo.getStructure().lookup(node)
			.edges()
			.size();
	}

	public double getMinX(Node node) {
		Size bounds = null;
		if (sizeMap != null) {
			bounds = (Size) sizeMap.get(node);
		}
		// With a Size the extent is centered on the layout center, otherwise it starts at the
		// layout x and spans the layout width.
		if (bounds != null)
			return nodeInfo.getLayout()
				.getCenterX(node)
				- bounds.getWidth()
				/ 2;
		else
			return nodeInfo.getLayout()
				.getX(node);
	}

	public double getMaxX(Node node) {
		Size bounds = null;
		if (sizeMap != null)
			bounds = (Size) sizeMap.get(node);
		if (bounds != null)
			return nodeInfo.getLayout()
				.getCenterX(node)
				+ bounds.getWidth()
				/ 2;
		else
			return nodeInfo.getLayout()
				.getX(node)
				+ nodeInfo.getLayout()
					.getWidth(node);
	}
}
