/*
 * Resizes each non-fixed group node from the positions of its children, visiting nodes from the
 * last list cell back to the first. For each group it finds the 3D box around its child particles,
 * each padded by its own radius, then moves the group radius 60 percent of the way toward half the
 * box's largest side. That target never goes below 50, and nothing changes when no hierarchy is
 * set.
 */
package app.layout.force;

import app.base.ListCell;
import app.base.Node;
import app.base.NodeList;
import app.layout.grouping.GroupHierarchy;

/**
 * Moves the radius of each group node toward the extent of its children,
 * with a minimum of 50.
 */
final class NodeSizeAdjuster implements LayoutStep {
	private final ForceDirectedLayout model;

	NodeSizeAdjuster(ForceDirectedLayout model) {
		this.model = model;
	}

	public void apply(LayoutContext context, LayoutState state) {
		boolean b = LayoutFlags.flag;
		GroupHierarchy decorations = ForceDirectedLayout.getHierarchy(model);
		if (decorations == null)
			return;
		for (ListCell nodes = ForceDirectedLayout.getNodes(model)
			.lastCell(); nodes != null; nodes = nodes.previous()) {
			Node node = (Node) nodes.getInfo();
			if (!decorations.isGroup(node) || state.getParticle(node)
				.isFixed())
				continue;
			NodeList decoratorSet = decorations.getChildren(node);
			double minX = Double.MAX_VALUE;
			double minY = Double.MAX_VALUE;
			double minZ = Double.MAX_VALUE;
			double maxX = -Double.MAX_VALUE;
			double maxY = -Double.MAX_VALUE;
			double maxZ = -Double.MAX_VALUE;
			for (ListCell decoratorNodes = decoratorSet.firstCell(); decoratorNodes != null; decoratorNodes = decoratorNodes.next()) {
				Particle dstate = state.getParticle((Node)decoratorNodes.getInfo());
				double x = dstate.getX();
				double y = dstate.getY();
				double z = dstate.getZ();
				double m = dstate.getRadius();
				minX = Math.min(minX, x - m);
				maxX = Math.max(maxX, x + m);
				minY = Math.min(minY, y - m);
				maxY = Math.max(maxY, y + m);
				minZ = Math.min(minZ, z - m);
				maxZ = Math.max(maxZ, z + m);
				if (b)
					return;
			}
			NodeState nstate = state.getNodeState(node);
			// Example: children spanning 40 in x, 120 in y and 0 in z give a target of max(50, 60)
			// = 60, and a current radius of 100 becomes 0.6*60 + 0.4*100 = 76. With no children
			// the spans overflow to negative infinity, so the target falls back to 50.
			double natural = Math.max(50, Math.max(Math.max((maxX - minX) / 2, (maxY - minY) / 2), (maxZ - minZ) / 2));
			// smooth the current size toward the natural size
			nstate.setRadius(0.6 * natural + 0.4 * nstate.getRadius());
		}
	}
}
