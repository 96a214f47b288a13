/*
 * Tests ArrangeAction on a GraphView whose graph has a Hierarchy. Selected groups are dissolved.
 * The group's open layout takes the top-left corner of the active closed layout, and each child is
 * shifted by that same corner. Groups that are not selected keep their children. With no hierarchy
 * set, nothing moves.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.ActionEvent;
import java.awt.geom.Rectangle2D;

import org.junit.jupiter.api.Test;

import b.f.b.Hierarchy;
import b.graph.Node2;

class ArrangeActionTest {
	@Test
	void actionDissolvesSelectedGroupsAndKeepsTheirTopLeft() {
		GraphView view = new GraphView();
		GraphContext graph = view.getGraph();
		Node2 group = graph.createNode();
		Node2 child = graph.createNode();
		Node2 other = graph.createNode();
		Node2 otherChild = graph.createNode();
		LabelLayout open = new LabelLayout(0, 0, 10, 10);
		LabelLayout closed = new LabelLayout(100, 50, 40, 40);
		LayoutWrapper wrapper = new LayoutWrapper(open, closed);
		// The closed layout is active, so its top-left 100,50 is the corner that the arrange must
		// keep.
		wrapper.setActiveLayout(closed);
		graph.layouts.put(group, wrapper);
		graph.getLabelLayout(child).getBounds().setRect(10, 10, 30, 30);
		Hierarchy hierarchy = new Hierarchy();
		graph.setHierarchy(hierarchy);
		hierarchy.setParent(child, group);
		hierarchy.setParent(otherChild, other);
		graph.setSelected(group, true);

		// The action is given the view only as the event source.
		new ArrangeAction().actionPerformed(new ActionEvent(view, 0, "arrange"));

		assertSame(open.getBounds(), wrapper.getBounds());
		assertEquals(new Rectangle2D.Double(100, 50, 10, 10), open.getBounds());
		// The child moves by the closed layout's corner, from 10,10 to 110,60, and keeps its 30 by
		// 30 size.
		assertEquals(new Rectangle2D.Double(110, 60, 30, 30), graph.getLabelLayout(child).getBounds());
		assertFalse(hierarchy.isGroup(group));
		assertNull(hierarchy.getParent(child));
		assertTrue(hierarchy.isGroup(other));
		// Dissolving the group does not clear its selection.
		assertTrue(graph.isSelected(group));
	}

	@Test
	void withoutHierarchyNothingMoves() {
		GraphView view = new GraphView();
		Node2 node = view.getGraph().createNode();
		view.getGraph().setSelected(node, true);
		new ArrangeAction(view).arrange(view);
		// With no hierarchy set, the node keeps its default bounds of 0,0,30,30.
		assertEquals(new Rectangle2D.Double(0, 0, 30, 30), view.getGraph().getLabelLayout(node).getBounds());
	}
}
