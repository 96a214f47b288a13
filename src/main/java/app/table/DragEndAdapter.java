package app.table;

import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDropEvent;

/*
 * Clears the current drag of the outer component when the drag is over.
 */
class DragEndAdapter extends DragSourceAdapter {

	// Private Variables
	private final DragSupport outer;

	DragEndAdapter(final DragSupport outer) {
		this.outer = outer;
	}

	/**
	 * Runs at the end of every drag, whether the drop succeeded or was cancelled.
	 */
	public void dragDropEnd(final DragSourceDropEvent dsde) {
		DragSupport.setCurrentDrag(this.outer, null);
	}

}
