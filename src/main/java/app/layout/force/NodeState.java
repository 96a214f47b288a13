package app.layout.force;

import app.base.CellList;
import app.base.Edge;
import app.base.Node;

/**
 * The state the engine keeps for a node: its particle, the summed force and the energy it may
 * move with.
 */
public class NodeState extends Particle implements LayoutItem {
	final BasicVector force = new BasicVector();
	/** follows the force direction to notice oscillation */
	final RotationTracker tracker = new RotationTracker();
	double energy;
	/** halved each time the force turns back */
	double heat = 1;
	/** length of the last move */
	double moved;

	NodeState(Node node, double x, double y, double width, double height) {
		super(node, x, y, width, height);
	}

	public void setX(double x) {
		location.setX(x);
	}

	public void setY(double y) {
		location.setY(y);
	}

	public void setRadius(double radius) {
		this.radius = radius;
	}

	public double getEnergy() {
		return energy;
	}

	public Vector getForce() {
		return force;
	}

	public void moveBy(Vector step) {
		location.add(step.getX(), step.getY(), step.getZ());
		moved = step.length();
	}

	/** The linked out- and in-edges of the node. */
	public CellList edges() {
		CellList edges = new CellList();
		for (Edge e = node.firstOutEdge(); e != null; e = e.nextOutEdge())
			edges.add(e);
		for (Edge e = node.firstInEdge(); e != null; e = e.nextInEdge())
			edges.add(e);
		return edges;
	}
}
