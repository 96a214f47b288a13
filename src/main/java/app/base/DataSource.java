package app.base;

/**
 * Answers a value for a key (a node, an edge or the graph), or null.
 */
public interface DataSource {
	Object get(Object key);
}
