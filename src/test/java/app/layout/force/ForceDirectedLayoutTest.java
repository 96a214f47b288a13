/*
 * Tests ForceDirectedLayout end to end. Each test builds a small LayoutGraph, calls startLayout
 * and then checks the node centers and the layout's flags. Between them they cover separating
 * nodes that start on one spot, pinning a node with infinite mass, deferring runLater actions to a
 * later iteration, and a layout that never settles.
 */
package app.layout.force;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import app.base.Node2;
import app.layout.LayoutGraph;

class ForceDirectedLayoutTest {
	@Test
	void laysOutSmallGraphFromOnePoint() {
		LayoutGraph g = new LayoutGraph();
		// All five nodes start at the same center with size 20, so every pairwise distance above
		// 20 must come from the layout itself.
		Node2[] n = new Node2[5];
		for (int i = 0; i < n.length; i++)
			n[i] = g.createNode(0, 0, 20, 20);
		g.createEdge(n[0], n[1]);
		g.createEdge(n[1], n[2]);
		g.createEdge(n[2], n[0]);
		g.createEdge(n[2], n[3]);
		g.createEdge(n[3], n[4]);
		ForceDirectedLayout layout = new ForceDirectedLayout(g, null);
		layout.startLayout(new LayoutContext());
		// startLayout returns only after the layout has finished, so isRunning is already false
		// here.
		assertFalse(layout.isRunning());
		for (int i = 0; i < n.length; i++)
			for (int j = i + 1; j < n.length; j++) {
				double d = Math.hypot(g.getCenterX(n[i]) - g.getCenterX(n[j]), g.getCenterY(n[i]) - g.getCenterY(n[j]));
				assertTrue(d > 20, "nodes " + i + " and " + j + " are " + d + " apart");
			}
	}

	@Test
	void pinnedNodeStaysAndActionsWaitForNextIteration() {
		LayoutGraph g = new LayoutGraph();
		Node2 a = g.createNode(0, 0, 20, 20);
		Node2 b = g.createNode(10, 0, 20, 20);
		g.createEdge(a, b);
		ForceDirectedLayout layout = new ForceDirectedLayout(g, null);
		// Infinite mass pins a, and the test checks this by finding a's center still at 0,0
		// afterwards.
		layout.setNodeMass(a, Double.POSITIVE_INFINITY);
		int[] runs = new int[1];
		boolean[] ranAtOnce = new boolean[1];
		// The step queues an action with runLater and records whether it ran during that same
		// call; ranAtOnce must stay false while runs grows over later iterations.
		layout.addStep((context, state) -> {
			int before = runs[0];
			layout.runLater(() -> runs[0]++);
			ranAtOnce[0] |= runs[0] != before;
		});
		layout.startLayout(new LayoutContext());
		assertTrue(layout.isStable());
		assertEquals(0, g.getCenterX(a));
		assertEquals(0, g.getCenterY(a));
		// The edge does not hold b near a: b ends more than 50 from the pinned node.
		assertTrue(Math.hypot(g.getCenterX(b), g.getCenterY(b)) > 50);
		assertFalse(ranAtOnce[0]);
		assertTrue(runs[0] > 0);
	}

	@Test
	void nodesWithNothingToHoldThemAreNotStable() {
		LayoutGraph g = new LayoutGraph();
		g.createNode(0, 0, 20, 20);
		g.createNode(10, 0, 20, 20);
		ForceDirectedLayout layout = new ForceDirectedLayout(g, null);
		layout.startLayout(new LayoutContext());
		// the two charges push each other apart until the step limit
		assertFalse(layout.isStable());
	}
}
