/*
 * Stores one value per key in a hash map and reads it back as an object, boolean, double or int; a
 * missing key reads as null, false or 0, and setInt stores its int boxed.
 */
package layout.graph;

import java.util.HashMap;
import java.util.Map;

/**
 * Values per node; a node without a value answers null, false or 0.
 */
public class NodeValueMap implements ValueSource {
  private final Map<Object, Object> values = new HashMap<>();

  public Object get(final Object _key) {
    return values.get(_key);
  }

  public void put(final Object _key, final Object _value) {
    values.put(_key, _value);
  }

  public boolean getBool(final Object _key) {
    // Only a stored Boolean.TRUE reads as true; any other value reads as false.
    return Boolean.TRUE.equals(values.get(_key));
  }

  public double getDouble(final Object _key) {
    final Object v = values.get(_key);
    // A stored value that is not a Number throws ClassCastException here.
    return v == null ? 0 : ((Number) v).doubleValue();
  }

  public int getInt(final Object _key) {
    final Object v = values.get(_key);
    return v == null ? 0 : ((Number) v).intValue();
  }

  public void setInt(final Object _key, final int _value) {
    values.put(_key, _value);
  }
}
