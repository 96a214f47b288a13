package layout.graph;

/**
 * A {@link ValueSource} whose values can be set.
 */
public interface ValueMap extends ValueSource {
  void put(Object key, Object value);

  void setBool(Object key, boolean value);

  void setDouble(Object key, double value);

  void setInt(Object key, int value);
}
