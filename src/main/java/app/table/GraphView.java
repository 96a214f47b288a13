package app.table;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

import app.base.CellList;
import b.graph.NodeList;

/**
 * A Swing component that shows a graph: the layouts of its nodes and the handles added to it.
 * On screen the graph is drawn at the zoom, with the view point at the top-left corner; a full
 * paint draws it in graph coordinates instead.
 */
public class GraphView extends JComponent implements RenderOptions, PathContext {
	private final GraphContext graph = new GraphContext();
	final List drawables = new ArrayList();
	private final Point2D.Double viewPoint = new Point2D.Double();
	private final double zoom = 1;
	private boolean fullPaint;
	private final RenderingHints hints = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

	public GraphView() {
		graph.views.add(this);
	}

	public GraphContext getGraph() {
		return graph;
	}

	public LayerList getLayerList() {
		return graph;
	}

	public LayerList getLayers() {
		return graph;
	}

	/** The nodes of the graph. */
	public CellList getItems() {
		return new NodeList(graph.nodes());
	}

	public boolean isAntialiasing() {
		return RenderingHints.VALUE_ANTIALIAS_ON.equals(hints.get(RenderingHints.KEY_ANTIALIASING));
	}

	public Map getRenderingHints() {
		return hints;
	}

	public boolean isFullPaint() {
		return fullPaint;
	}

	public void setFullPaint(boolean fullPaint) {
		this.fullPaint = fullPaint;
	}

	public Point2D getViewPoint() {
		return new Point2D.Double(viewPoint.x, viewPoint.y);
	}

	public void setViewPoint(double x, double y) {
		viewPoint.setLocation(x, y);
	}

	public double getZoom() {
		return zoom;
	}

	public void updateView() {
		repaint();
	}

	public void addDrawable(LabelHandle drawable) {
		drawables.add(drawable);
	}

	public void removeDrawable(LabelHandle drawable) {
		drawables.remove(drawable);
	}

	/** Adds the bounds of all nodes to the given rectangle; an empty one is replaced. */
	public void computeBounds(Rectangle bounds) {
		ImageUtils.visitItemsB(this, new ItemVisitor(null, bounds));
	}

	public void paint(Graphics g) {
		Graphics2D g2 = (Graphics2D) g.create();
		try {
			if (!fullPaint) {
				g2.addRenderingHints(hints);
				g2.scale(zoom, zoom);
				g2.translate(-viewPoint.x, -viewPoint.y);
			}
			ImageUtils.visitItemsA(this, new ItemVisitor(g2, null));
			for (Iterator it = drawables.iterator(); it.hasNext();)
				((LabelHandle) it.next()).paint(g2);
		} finally {
			g2.dispose();
		}
	}
}
