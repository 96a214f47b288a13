/*
 * Presents a set as a boolean ValueMap in which membership is the value; every non-boolean
 * accessor throws UnsupportedOperationException.
 */
package layout.hierarchic.impl;

import layout.graph.ValueMap;

import java.util.Set;

final class SelectionMap implements ValueMap {

  private final Set selection;

  /**
   * Creates a boolean map that is backed by a set of selected elements.
   *
   * @param _selection
   *          the set storing keys of selected elements
   */
  SelectionMap(final Set _selection) {
    selection = _selection;
  }

  public Object get(final Object _key) {
    throw new UnsupportedOperationException();
  }

  public void put(final Object _key, final Object _value) {
    throw new UnsupportedOperationException();
  }

  /**
   * Writes go straight to the backing set: true adds the key and false removes it. An
   * UnsupportedOperationException from the set is rethrown unchanged.
   */
  public void setBool(final Object _key, final boolean _attr) {
    try {
      if (_attr) {
        selection.add(_key);
      } else {
        selection.remove(_key);
      }
    } catch (final UnsupportedOperationException e) {
      throw e;
    }
  }

  /**
   * A key absent from the set reads as false.
   */
  public boolean getBool(final Object _key) {
    return selection.contains(_key);
  }

  public void setDouble(final Object _key, final double _attr) {
    throw new UnsupportedOperationException();
  }

  public double getDouble(final Object _key) {
    throw new UnsupportedOperationException();
  }

  public void setInt(final Object _key, final int _attr) {
    throw new UnsupportedOperationException();
  }

  public int getInt(final Object _key) {
    throw new UnsupportedOperationException();
  }

}
