/*
 * Maps each node to its NodeInfo and each edge to its EdgeInfo; setting a key again replaces its
 * entry, and an unset key reads as null.
 */
package app.hinting.contour;

import java.util.HashMap;
import java.util.Map;

import app.base.Edge;
import app.base.Node2;

/** The layering data of nodes and edges. */
public class LevelData {
	private final Map<Node2, NodeInfo> nodeInfos = new HashMap<>();
	private final Map<Edge, EdgeInfo> edgeInfos = new HashMap<>();

	public NodeInfo getNodeInfo(Node2 v) {
		return nodeInfos.get(v);
	}

	public void setNodeInfo(Node2 v, NodeInfo info) {
		nodeInfos.put(v, info);
	}

	public EdgeInfo getEdgeInfo(Edge e) {
		return edgeInfos.get(e);
	}

	public void setEdgeInfo(Edge e, EdgeInfo info) {
		edgeInfos.put(e, info);
	}
}
