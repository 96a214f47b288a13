package app.table;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import b.graph.Node2;
import b.graph.NodeCursor;
import b.graph.NodeList;

/**
 * The graph of a view: node layouts, selection, group hierarchy and update brackets. Views are
 * updated when the outermost update ends.
 */
public class LayerList extends b.graph.Graph {
	final Map layouts = new HashMap();
	/** Node bounds saved by {@link #backupNodes}, for undo. */
	final Map backup = new HashMap();
	final List views = new ArrayList();
	b.f.b.Hierarchy hierarchy;
	private final Set selection = new HashSet();
	private int updates;

	public Node2 createNode() {
		Node2 node = super.createNode();
		layouts.put(node, new LabelLayout(0, 0, 30, 30));
		return node;
	}

	/** Gives the graph its group hierarchy, which the view's actions read. */
	public void setHierarchy(b.f.b.Hierarchy hierarchy) {
		this.hierarchy = hierarchy;
	}

	public LabelLayout getLabelLayout(Node2 node) {
		return itemFor(node);
	}

	LabelLayout itemFor(Object node) {
		return (LabelLayout) layouts.get(node);
	}

	public b.geom.Writer getLocation(Node2 node) {
		Rectangle2D.Double b = getLabelLayout(node).getBounds();
		return new b.geom.Writer(b.x, b.y);
	}

	public boolean isSelected(Object item) {
		return selection.contains(item);
	}

	public void setSelected(Object item, boolean selected) {
		if (selected)
			selection.add(item);
		else
			selection.remove(item);
	}

	public NodeCursor selectedNodes() {
		NodeList list = new NodeList();
		for (NodeCursor c = nodes(); c.ok(); c.next())
			if (isSelected(c.node()))
				list.add(c.node());
		return list.nodes();
	}

	public void backupNodes(NodeCursor nodes) {
		for (; nodes.ok(); nodes.next())
			backup.put(nodes.node(), getLabelLayout(nodes.node()).getBounds().clone());
	}

	public void beginUpdate() {
		updates++;
	}

	public void endUpdate() {
		if (--updates == 0)
			updateViews();
	}

	/** Repaints the views, unless an update is still open. */
	public void updateViews() {
		if (updates > 0)
			return;
		for (Iterator it = views.iterator(); it.hasNext();)
			((GraphView) it.next()).updateView();
	}
}
