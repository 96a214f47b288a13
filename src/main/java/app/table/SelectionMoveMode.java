package app.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import b.util.MoveUtil;

/**
 * Mouse mode of a view: a drag updates the handles, and when it ends the selected nodes and
 * bends move by the dragged offset (in graph coordinates).
 */
public class SelectionMoveMode extends MouseAdapter {
	protected GraphView view;
	private double startX;
	private double startY;

	public SelectionMoveMode() {
	}

	/** A mode listening to the given view's mouse. */
	public SelectionMoveMode(GraphView view) {
		setView(view);
	}

	/** Attaches this mode to the given view: it listens to the view's mouse from now on. */
	public void setView(GraphView view) {
		this.view = view;
		view.addMouseListener(this);
		view.addMouseMotionListener(this);
	}

	public GraphContext getGraph() {
		return view.getGraph();
	}

	public void mousePressed(MouseEvent e) {
		startX = worldX(e);
		startY = worldY(e);
	}

	public void mouseDragged(MouseEvent e) {
		updateHandles(worldX(e) - startX, worldY(e) - startY, worldX(e), worldY(e));
	}

	public void mouseReleased(MouseEvent e) {
		adjustBounds(worldX(e) - startX, worldY(e) - startY, worldX(e), worldY(e));
	}

	private double worldX(MouseEvent e) {
		return view.getViewPoint().getX() + e.getX() / view.getZoom();
	}

	private double worldY(MouseEvent e) {
		return view.getViewPoint().getY() + e.getY() / view.getZoom();
	}

	protected void updateHandles(double dx, double dy, double x, double y) {
		view.updateView();
	}

	protected void adjustBounds(double dx, double dy, double x, double y) {
		GraphContext graph = getGraph();
		MoveUtil.move(graph, graph.selectedNodes(), dx, dy);
		for (EdgeCursor c = graph.selectedBends(); c.ok(); c.next()) {
			c.current().x += dx;
			c.current().y += dy;
		}
		graph.updateViews();
	}

	/** Whether the node at that end of the edge has a layout to place labels against. */
	protected boolean hasLabelModel(app.graph.Edge edge, boolean source) {
		return getGraph().getNodeLayout(source ? edge.source() : edge.target()) != null;
	}

	/** Called before a handle is built; this mode has nothing to check. */
	protected void b_checkNothing() {
	}
}
