package app.layout.force;

import java.util.ArrayList;
import java.util.List;

import app.base.Edge;
import app.base.ListCell;
import app.base.Node;
import app.base.NodeCursor;
import app.base.NodeList;
import app.layout.LayoutGraph;
import app.layout.grouping.GroupHierarchy;

/**
 * The force-directed layout engine. Each iteration sums the forces on every node (repulsion
 * between all nodes but a group and its own children, a spring along each edge, and the particle
 * forces), moves the nodes with a {@link ForceAdjuster} and applies the layout steps. The energy
 * of the nodes cools down over the run; the run ends when no node moves any more or at the step
 * limit, and the node centers are then written back to the graph.
 */
public class ForceDirectedLayout implements LayoutModel, LayoutData {
	private static final int MAX_STEPS = 500;
	/** a run is stable once no node moves farther than this in an iteration, the cooling taken out */
	private static final double MIN_MOVE = 0.01;

	private final LayoutGraph graph;
	private final GroupHierarchy hierarchy;
	final LayoutState state;
	private NodeList nodes = new NodeList();
	private final List<ParticleForce> forces = new ArrayList<>();
	private final NodeForce mover = new ForceAdjuster();
	private final List<LayoutStep> steps = new ArrayList<>();
	private final List<Runnable> pending = new ArrayList<>();
	private final Easing cooling = new CubicNegativeEasing();
	private boolean running;
	private boolean stable;

	/** @param hierarchy the groups of the graph, or null */
	public ForceDirectedLayout(LayoutGraph graph, GroupHierarchy hierarchy) {
		this.graph = graph;
		this.hierarchy = hierarchy;
		state = new LayoutState(graph);
		forces.add(DefaultForce.create(hierarchy != null));
		forces.add(new ScaledRepulsion(this));
		steps.add(new NodeSizeAdjuster(this));
	}

	static GroupHierarchy getHierarchy(ForceDirectedLayout model) {
		return model.hierarchy;
	}

	static NodeList getNodes(ForceDirectedLayout model) {
		return model.nodes;
	}

	/** Adds a step applied after the nodes moved in each iteration. */
	public void addStep(LayoutStep step) {
		steps.add(step);
	}

	/** Runs the action between two iterations while the layout runs, else at once. */
	public void runLater(Runnable action) {
		if (running)
			pending.add(action);
		else
			action.run();
	}

	/** Lays out the nodes of the graph and then finishes the layout. */
	public void startLayout(LayoutContext context) {
		nodes = new NodeList();
		List<NodeState> all = new ArrayList<>();
		for (NodeCursor c = graph.nodes(); c.isValid(); c.next()) {
			NodeState s = state.getNodeState(c.node());
			s.flagged = hierarchy != null && hierarchy.isGroup(c.node());
			s.heat = 1;
			nodes.add(c.node());
			all.add(s);
		}
		context.particles = state.particles;
		running = true;
		stable = false;
		MutableVector buffer = new BasicVector();
		for (int step = 0; step <= MAX_STEPS && !stable; step++) {
			runPending();
			context.time = (double) step / MAX_STEPS;
			double energy = cooling.ease(context.time);
			for (int i = 0; i < all.size(); i++)
				sumForces(all, i, context, buffer, energy);
			double moved = 0;
			for (NodeState s : all) {
				s.moved = 0;
				mover.applyForce(s, context, buffer);
				moved = Math.max(moved, s.moved);
			}
			for (LayoutStep layoutStep : steps)
				layoutStep.apply(context, state);
			stable = moved < MIN_MOVE * Math.sqrt(energy);
		}
		finishLayout(context);
	}

	/** Whether the group state holds the other state's node as a child. */
	private boolean holds(NodeState group, NodeState other) {
		for (ListCell c = group.flagged ? hierarchy.getChildren(group.node).firstCell() : null; c != null; c = c.next())
			if (c.getInfo() == other.node)
				return true;
		return false;
	}

	private void sumForces(List<NodeState> all, int i, LayoutContext context, MutableVector buffer, double energy) {
		NodeState s = all.get(i);
		BasicVector force = s.force;
		force.set(0, 0, 0);
		for (int j = 0; j < all.size(); j++) {
			NodeState o = all.get(j);
			// a group and its own children are left to ScaledRepulsion
			if (j == i || holds(s, o) || holds(o, s))
				continue;
			double dx = s.getX() - o.getX();
			double dy = s.getY() - o.getY();
			double dz = s.getZ() - o.getZ();
			double r2 = dx * dx + dy * dy + dz * dz;
			if (r2 < 1.0e-6) {
				// nodes on one spot are split along opposite directions that differ per pair
				double sign = Math.signum(i - j);
				dx = sign * Math.cos(i + j);
				dy = sign * Math.sin(i + j);
				dz = 0;
				r2 = 1;
			}
			double f = s.charge * o.charge / (r2 * Math.sqrt(r2));
			force.add(dx * f, dy * f, dz * f);
		}
		for (ListCell c = s.edges().firstCell(); c != null; c = c.next()) {
			Edge e = (Edge) c.getInfo();
			NodeState o = state.getNodeState(e.opposite(s.node));
			double dx = o.getX() - s.getX();
			double dy = o.getY() - s.getY();
			double dz = o.getZ() - s.getZ();
			double r = Math.sqrt(dx * dx + dy * dy + dz * dz);
			if (r == 0)
				continue;
			double f = (r - state.getEdgeState(e).length) / r;
			force.add(dx * f, dy * f, dz * f);
		}
		for (ParticleForce pf : forces) {
			buffer.set(0, 0, 0);
			pf.accumulate(s, context, buffer);
			force.add(buffer.getX(), buffer.getY(), buffer.getZ());
		}
		s.tracker.update(force);
		if (s.tracker.getCosine() < 0)
			s.heat /= 2;
		s.energy = energy * s.heat;
	}

	private void runPending() {
		while (!pending.isEmpty())
			pending.remove(0).run();
	}

	public boolean isRunning() {
		return running;
	}

	/** Runs the waiting actions and writes the node centers back to the graph. */
	public void finishLayout(LayoutContext context) {
		running = false;
		runPending();
		for (ListCell c = nodes.firstCell(); c != null; c = c.next()) {
			Node node = (Node) c.getInfo();
			NodeState s = state.getNodeState(node);
			graph.setCenter(node, s.getX(), s.getY());
		}
	}

	public boolean isStable() {
		return stable;
	}

	public void setEdgeLength(Edge edge, double length) {
		state.getEdgeState(edge).length = length;
	}

	public void setNodeX(Node item, double xValue) {
		state.getNodeState(item).setX(xValue);
	}

	public void setNodeY(Node item, double yValue) {
		state.getNodeState(item).setY(yValue);
	}

	public void setNodeWidth(Node item, double width) {
		NodeState s = state.getNodeState(item);
		s.width = width;
		s.radius = Math.max(s.width, s.height) / 2;
	}

	public void setNodeHeight(Node item, double height) {
		NodeState s = state.getNodeState(item);
		s.height = height;
		s.radius = Math.max(s.width, s.height) / 2;
	}

	public void setNodeMass(Node item, double massValue) {
		state.getNodeState(item).mass = massValue;
	}

	public void setNodeCharge(Node item, double chargeValue) {
		state.getNodeState(item).charge = chargeValue;
	}

	public void setNodePosition(Node item, Vector position) {
		state.getNodeState(item).location.set(position.getX(), position.getY(), position.getZ());
	}

	public void setNodeLocation(Node item, double x, double y) {
		NodeState s = state.getNodeState(item);
		s.setX(x);
		s.setY(y);
	}

	/** Drops the node's state; the next use takes it anew from the graph. */
	public void removeNodeState(Node item) {
		state.particles.remove(item);
	}

	public ItemState getState(LayoutState algorithm, Object item) {
		return algorithm.getState(item);
	}

	public NodeState getNodeState(LayoutState algorithm, Object item) {
		return algorithm.getNodeState((Node) item);
	}

	public LayoutState getStructure() {
		return state;
	}

	public LayoutGraph getLayout() {
		return graph;
	}
}
