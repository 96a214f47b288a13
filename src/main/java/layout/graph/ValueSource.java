package layout.graph;

import app.base.DataSource;

/**
 * Answers typed values for keys such as nodes and edges.
 */
public interface ValueSource extends DataSource {
  boolean getBool(Object key);

  double getDouble(Object key);
}
