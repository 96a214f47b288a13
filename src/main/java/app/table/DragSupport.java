package app.table;

import java.awt.datatransfer.Transferable;

/**
 * Keeps the drag a component has started, until it ends.
 */
class DragSupport {
	private Transferable currentDrag;

	static void setCurrentDrag(DragSupport support, Transferable drag) {
		support.currentDrag = drag;
	}
}
