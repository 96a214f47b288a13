/*
 * Walks nodes: call node() only while isValid() holds, then call next().
 */
package app.base;

public interface NodeCursor {
	boolean isValid();

	void next();

	Node node();
}
