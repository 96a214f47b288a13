package app.table;

import java.awt.event.ActionEvent;
import java.awt.geom.Rectangle2D;

/**
 * Action that calls {@link #moveNode(b.graph.Node2, LayerList)} for every node of the view's graph
 * that is selected and a group node.
 */

public class ArrangeAction extends ViewAction {

	// Private Variables
	private boolean enabled;

	/**
	 * Create a new action that is not bound to a view.
	 */
	public ArrangeAction() {
		this(null);
	}

	/**
	 * Create a new action for a specific view.
	 * @param view The view the action is bound to.
	 */
	public ArrangeAction(RenderOptions view) {
		super(ActionNames.ARRANGE.toString(), view);
	}

	/**
	 * Calls {@link #arrange(RenderOptions)} with the view of the given event, if there is one.
	 * @param e The {@link ActionEvent} that triggered this action.
	 * @see #arrange(RenderOptions)
	 */
	public void actionPerformed(ActionEvent e) {
		RenderOptions view = getView(e);
		if (view != null) {
			arrange(view);
		}
	}

	/**
	 * Moves every node of the view's graph for which {@link #isMovable(LayerList, b.graph.Node2)}
	 * returns <code>true</code> and restores the previous selection afterwards if requested.
	 * @param view The view the action is bound to.
	 */
	public void arrange(RenderOptions view) {
		// The halted flag is read once, so the checks in this method do not see later changes.
		// When it is set, the first loop returns at the first node with nothing changed.
		boolean halted = LabelLayout.halted;
		LayerList layerList = view.getLayerList();

		// Candidates are collected before any node is changed, so dissolving groups during the
		// moves cannot change which nodes qualify.
		b.graph.NodeList toArrange = new b.graph.NodeList();
		b.f.b.Hierarchy inSpecifier = getHierarchy(layerList);
		// Without a hierarchy nothing happens, not even the selection restore.
		if (inSpecifier != null) {
			for (b.graph.NodeCursor nodeCursor = layerList.nodes(); nodeCursor.ok(); nodeCursor.next()) {
				b.graph.Node2 node = nodeCursor.node();

				if (halted) {
					return;
				}
				if (this.isMovable(layerList, node)) {
					toArrange.add(node);
				}
				if (halted) {
					break;
				}
			}
			// The selection is captured before the moves, so a restore reapplies it as it was
			// before the action ran.
			b.graph.NodeList oldSel = new b.graph.NodeList(layerList.selectedNodes());
			layerList.beginUpdate();
			// when halted before a node is handled, the update is left open
			boolean interrupted = false;
			try {
				layerList.backupNodes(toArrange.nodes());

				for (b.graph.NodeCursor nodeCursor = toArrange.nodes(); nodeCursor.ok(); nodeCursor.next()) {
					b.graph.Node2 node = nodeCursor.node();
					b.graph.Node2 root = inSpecifier.getParent(node);
					if (halted) {
						interrupted = true;
						break;
					}
					if (root != null) {
						b.f.b.BoundsSpecifier specifier = layerList.getLabelLayout(root).getBoundsSpecifier();
						// The parent's bounds specifier is turned off only if it was active. It is
						// turned back on in the finally block, even if moveNode throws.
						boolean lockedSpecifier = specifier != null && specifier.isActive();
						if (lockedSpecifier) {
							specifier.setActive(false);
						}
						try {
							moveNode(node, layerList);
						} finally {
							if (lockedSpecifier) {
								specifier.setActive(true);
							}
						}
					} else {
						moveNode(node, layerList);
					}
					if (halted) {
						break;
					}
				}
			} finally {
				if (!interrupted) {
					layerList.endUpdate();
				}
			}

			// Restoring only selects the earlier nodes again. It does not deselect anything
			// selected in the meantime.
			if (isRestoringSelection()) {
				for (b.graph.NodeCursor nodeCursor = oldSel.nodes(); nodeCursor.ok(); nodeCursor.next()) {
					layerList.setSelected(nodeCursor.node(), true);
					if (halted) {
						break;
					}
				}
			}
		}
	}

	/**
	 * Checks if the specified node should be moved.
	 * In this implementation true is returned iff the <code>node</code> is selected
	 * and a group node.
	 *
	 * @param layerList the graph of the view the action is bound to
	 * @param node the node in question
	 * @return true iff the <code>node</code> should be moved
	 */
	protected boolean isMovable(LayerList layerList, b.graph.Node2 node) {
		// Assumes a hierarchy exists. arrange checks this before calling. Overrides may widen or
		// narrow the candidate set.
		b.f.b.Hierarchy specifier = getHierarchy(layerList);
		return layerList.isSelected(node) && specifier.isGroup(node);
	}

	/**
	 * Handles the specified node within a single update of the graph.
	 * This method is called for every node for which {@link #isMovable(LayerList, b.graph.Node2)} returns
	 * <code>true</code>.
	 *
	 * @param node the node in question
	 * @param layerList the graph of the view the action is bound to
	 */
	public void moveNode(b.graph.Node2 node, LayerList layerList) {
		// Each node gets its own update, nested in the one opened by arrange. If a step throws,
		// endUpdate still runs, but updateViews is skipped.
		layerList.beginUpdate();
		try {
			prepareNode(node, layerList);
			adjustNode(layerList, node);
			finishNode(node, layerList);
		} finally {
			layerList.endUpdate();
		}
		layerList.updateViews();
	}

	/**
	 * The top-left is read before the group is dissolved and its bounds reset. The node is then
	 * moved back by the difference. Example: old top-left (100,50) and new bounds at (90,40) give
	 * a move of (10,10).
	 */
	private void adjustNode(LayerList layerList, b.graph.Node2 node) {
		b.f.b.Hierarchy inSpecifier = getHierarchy(layerList);
		b.geom.Writer tl = layerList.getLocation(node);
		// The children are copied first because dissolving the group detaches them from the node.
		b.graph.NodeList nodesToMove = new b.graph.NodeList(inSpecifier.getChildren(node).nodes());
		inSpecifier.dissolveGroup(node);
		LabelLayout labelLayout = layerList.getLabelLayout(node);
		unwrapNode(labelLayout);

		labelLayout.updateBounds(new Rectangle2D.Double());
		Rectangle2D.Double rect = labelLayout.getBounds();
		// move the former children together with the node
		if (nodesToMove.size() > 0) {
			nodesToMove.add(node);
			b.util.MoveUtil.move(layerList, nodesToMove.nodes(), tl.x - rect.x, tl.y - rect.y);
			if (!LabelLayout.halted) {
				return;
			}
		}
		b.util.MoveUtil.move(layerList, node, tl.x - rect.x, tl.y - rect.y);
	}

	/**
	 * If the given layout is a {@link LayoutWrapper}, makes its first layout the active one.
	 * A collapsed {@link b.f.b.Collapsible} layout is expanded.
	 * @param labelLayout the layout to handle
	 */
	protected void unwrapNode(LabelLayout labelLayout) {
		// Switches a wrapper to its first layout and expands that layout if it is collapsed. The
		// earlier auto-sync value is read before the switch and written back only when wrapper
		// state is enabled.
		if (labelLayout instanceof LayoutWrapper) {
			LayoutWrapper wrapper = (LayoutWrapper) labelLayout;
			boolean temp = wrapper.isAutoSync();
			labelLayout = wrapper.getLayoutAt(0);
			wrapper.setActiveLayout(labelLayout);
			if (isWrapperStateEnabled()) {
				wrapper.setAutoSync(temp);
			}
			// Returns unless the first layout is collapsed.
			if (!(labelLayout instanceof b.f.b.Collapsible) || !((b.f.b.Collapsible) labelLayout).isCollapsed()) {
				return;
			}
			((b.f.b.Collapsible) labelLayout).setCollapsed(false);
			if (!LabelLayout.halted) {
				return;
			}
		}
		// Layouts that are not wrappers are expanded too.
		if (labelLayout instanceof b.f.b.Collapsible && ((b.f.b.Collapsible) labelLayout).isCollapsed()) {
			((b.f.b.Collapsible) labelLayout).setCollapsed(false);
		}
	}

	/**
	 * Returns whether {@link #unwrapNode(LabelLayout)} restores the wrapper's previous
	 * auto-sync state. False by default.
	 */
	public boolean isWrapperStateEnabled() {
		return this.enabled;
	}

	/**
	 * Sets whether {@link #unwrapNode(LabelLayout)} restores the wrapper's previous
	 * auto-sync state.
	 */
	public void setWrapperStateEnabled(boolean enabled) {
		this.enabled = enabled;
	}

}
