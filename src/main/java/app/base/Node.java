package app.base;

/**
 * A graph node: the head of its chains of outgoing and incoming edges.
 */
public class Node {
	Edge firstOut;
	Edge firstIn;

	public Edge firstOutEdge() {
		return firstOut;
	}

	public Edge firstInEdge() {
		return firstIn;
	}

	/** The first edge from this node to the other, or null. */
	public Edge getEdgeTo(Node other) {
		for (Edge e = firstOut; e != null; e = e.nextOutEdge())
			if (e.target() == other)
				return e;
		return null;
	}

	/** The first edge from the other node to this one, or null. */
	public Edge getEdgeFrom(Node other) {
		for (Edge e = firstIn; e != null; e = e.nextInEdge())
			if (e.source() == other)
				return e;
		return null;
	}
}
