package app.layout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.base.Edge;
import app.base.Node;
import app.base.Node2;
import app.base.NodeCursor;

/**
 * A graph whose nodes have a center and a size. Hidden nodes keep their geometry but are left out
 * of {@link #nodes()} until they are shown again.
 */
public class LayoutGraph {
	private final List<Node> nodes = new ArrayList<>();
	/** center x, center y, width, height of each node */
	private final Map<Node, double[]> boxes = new HashMap<>();

	/** A new node centered on (x, y). */
	public Node2 createNode(double x, double y, double width, double height) {
		Node2 node = new Node2();
		nodes.add(node);
		boxes.put(node, new double[] {x, y, width, height});
		return node;
	}

	public Edge createEdge(Node2 source, Node2 target) {
		Edge edge = new Edge(source, target);
		edge.link();
		return edge;
	}

	public NodeCursor nodes() {
		return new NodeCursor() {
			private int i;

			public boolean isValid() {
				return i < nodes.size();
			}

			public void next() {
				i++;
			}

			public Node node() {
				return nodes.get(i);
			}
		};
	}

	public int nodeCount() {
		return nodes.size();
	}

	public void hide(Node node) {
		nodes.remove(node);
	}

	public void unhide(Node node) {
		nodes.add(node);
	}

	/** The left edge of the node. */
	public double getX(Node node) {
		double[] b = boxes.get(node);
		return b[0] - b[2] / 2;
	}

	public double getCenterX(Node node) {
		return boxes.get(node)[0];
	}

	public double getCenterY(Node node) {
		return boxes.get(node)[1];
	}

	public double getWidth(Node node) {
		return boxes.get(node)[2];
	}

	public double getHeight(Node node) {
		return boxes.get(node)[3];
	}

	public void setCenter(Node node, double x, double y) {
		double[] b = boxes.get(node);
		b[0] = x;
		b[1] = y;
	}
}
