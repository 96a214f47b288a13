package app.graph;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one value per edge, such as the side an edge end is bound to.
 */
public class HandleMap implements app.base.EdgeMap {
	private final Map values = new HashMap();

	public void set(app.base.Edge edge, Object value) {
		values.put(edge, value);
	}

	public Object get(app.base.Edge edge) {
		return values.get(edge);
	}
}
