/*
 * Stores one value per edge and answers it, as HandleMap does.
 */
package app.base;

public interface EdgeMap {
	void set(Edge edge, Object value);

	Object get(Edge edge);
}
