package app.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * An action on a view: the one it is bound to, or else the one the event comes from.
 */
public abstract class ViewAction extends AbstractAction {
	private final RenderOptions view;
	boolean restoringSelection = true;

	protected ViewAction(String name, RenderOptions view) {
		super(name);
		this.view = view;
	}

	protected RenderOptions getView(ActionEvent e) {
		if (view != null)
			return view;
		return e.getSource() instanceof RenderOptions ? (RenderOptions) e.getSource() : null;
	}

	/** Whether the nodes selected before the action are selected again after it. */
	protected boolean isRestoringSelection() {
		return restoringSelection;
	}

	/** Hook called before a node is handled; does nothing here. */
	protected void prepareNode(b.graph.Node2 node, LayerList graph) {
	}

	/** Hook called after a node is handled; does nothing here. */
	protected void finishNode(b.graph.Node2 node, LayerList graph) {
	}

	/** The graph's group hierarchy, or null if it has none. */
	protected b.f.b.Hierarchy getHierarchy(LayerList graph) {
		return graph.hierarchy;
	}
}
