package app.base;

/**
 * A cell of a {@link CellList}: holds one element and links to its neighbours.
 */
public class ListCell {
	Object info;
	ListCell next;
	ListCell previous;

	ListCell(Object info) {
		this.info = info;
	}

	public Object getInfo() {
		return info;
	}

	public ListCell next() {
		return next;
	}

	public ListCell previous() {
		return previous;
	}
}
