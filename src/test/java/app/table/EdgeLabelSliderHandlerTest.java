/*
 * Tests dragging a selected bend with EdgeLabelSliderHandler attached to a view. The mouse events
 * go through the view's first mouse and motion listeners. After each drag the handler writes side
 * flags for the edge's source into one HandleMap and for its target into the other. buildHandle is
 * overridden to count calls and return a no-op handle.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.MouseEvent;

import org.junit.jupiter.api.Test;

import app.graph.HandleMap;
import app.layout.SideFlags;
import b.graph.Edge;
import b.graph.Node2;

class EdgeLabelSliderHandlerTest {
	/**
	 * Sends a press, the same drag event twice and a release, all to the first registered
	 * listeners.
	 */
	private static void drag(GraphView view, int x0, int y0, int x1, int y1) {
		view.getMouseListeners()[0].mousePressed(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0, 0, x0, y0, 1, false));
		view.getMouseMotionListeners()[0].mouseDragged(new MouseEvent(view, MouseEvent.MOUSE_DRAGGED, 0, 0, x1, y1, 1, false));
		view.getMouseMotionListeners()[0].mouseDragged(new MouseEvent(view, MouseEvent.MOUSE_DRAGGED, 0, 0, x1, y1, 1, false));
		view.getMouseListeners()[0].mouseReleased(new MouseEvent(view, MouseEvent.MOUSE_RELEASED, 0, 0, x1, y1, 1, false));
	}

	@Test
	void draggedBendSetsTheSidesOfBothEnds() {
		GraphView view = new GraphView();
		GraphContext graph = view.getGraph();
		Node2 a = graph.createNode();
		Node2 b = graph.createNode();
		graph.getLabelLayout(a).getBounds().setRect(0, 0, 40, 40);
		graph.getLabelLayout(b).getBounds().setRect(200, 0, 40, 40);
		Edge edge = graph.createEdge(a, b);
		Bend bend = graph.getEdgePath(edge).addBend(100, 20);
		graph.setSelected(bend, true);
		HandleMap sources = new HandleMap();
		HandleMap targets = new HandleMap();
		int[] built = new int[1];
		new EdgeLabelSliderHandler(sources, targets) {
			// Keeps any handle already there, otherwise returns one that does nothing.
			protected LabelHandle buildHandle(LabelHandle current, Bend modifier) {
				built[0]++;
				return current != null ? current : g -> { };
			}
		}.setView(view);

		// The nodes span 0 to 40 in y, so the drag takes the bend from 100,20 to 100,80, below
		// both of them.
		drag(view, 100, 20, 100, 80);
		assertEquals(100, bend.getX());
		assertEquals(80, bend.getY());
		assertEquals(SideFlags.create((byte) 4), sources.get(edge));
		assertEquals(SideFlags.create((byte) 8), targets.get(edge));
		// No drawables are left on the view once the mouse is released.
		assertTrue(view.drawables.isEmpty());
		// One drag calls buildHandle twice.
		assertEquals(2, built[0]);

		// beyond maxDistance from the source's border the source side becomes 0
		drag(view, 100, 80, 700, 20);
		assertEquals(SideFlags.create((byte) 0), sources.get(edge));
		assertEquals(SideFlags.create((byte) 4), targets.get(edge));
	}
}
