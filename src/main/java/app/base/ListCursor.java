/*
 * Walks list elements: call current() only while ok() holds, then call next().
 */
package app.base;

public interface ListCursor {
	boolean ok();

	void next();

	Object current();
}
