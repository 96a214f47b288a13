/*
 * Walks a cursor over bends and casts each current element to Bend.
 */
package app.table;

import app.base.Cursor;

/**
 * A cursor over bends.
 */
public class EdgeCursor {
	private final Cursor cursor;

	EdgeCursor(Cursor cursor) {
		this.cursor = cursor;
	}

	public boolean ok() {
		return cursor.ok();
	}

	public void next() {
		cursor.next();
	}

	/**
	 * The cursor must yield only bends; any other element makes this cast throw.
	 */
	public Bend current() {
		return (Bend) cursor.current();
	}
}
