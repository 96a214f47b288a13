/*
 * Walks edges: call edge() only while ok() holds, then call next().
 */
package app.base;

public interface EdgeIterator {
	boolean ok();

	void next();

	Edge edge();
}
