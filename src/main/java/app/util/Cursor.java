package app.util;

import java.util.List;

/**
 * Walks the elements of a list in order.
 */
public class Cursor {
	private final List items;
	private int index;

	public Cursor(List items) {
		this.items = items;
	}

	public boolean hasMore() {
		return index < items.size();
	}

	public Object current() {
		return items.get(index);
	}

	public void advance() {
		index++;
	}
}
