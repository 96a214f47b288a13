package app.layout.force;

import app.base.Edge;
import app.base.Node;

/**
 *  The LayoutModel interface gives access to a running layout and to the
 *  node and edge states it keeps.
 */
public interface LayoutModel {
	void runLater(Runnable action);

	void startLayout(LayoutContext context);

	public boolean isRunning();

	void finishLayout(LayoutContext context);

	public boolean isStable();

	/** update the stored edge length for an edge */
	public void setEdgeLength(Edge edge, double length);

	public void setNodeX(Node item, double xValue);

	public void setNodeY(Node item, double yValue);

	public void setNodeWidth(Node item, double width);

	public void setNodeHeight(Node item, double height);

	public void setNodeMass(Node item, double massValue);

	public void setNodeCharge(Node item, double chargeValue);

	/**
	 * Takes a full Vector, which also carries z; setNodeLocation takes only x and y.
	 */
	public void setNodePosition(Node item, Vector position);

	public void setNodeLocation(Node item, double x, double y);
	
	public void removeNodeState(Node item);

	public ItemState getState(LayoutState algorithm, Object item);

	public NodeState getNodeState(LayoutState algorithm, Object item);
}
