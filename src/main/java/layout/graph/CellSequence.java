package layout.graph;

import java.util.Comparator;

/**
 * A doubly linked list of cells. A removed cell keeps its successor, so a walk can go on past it.
 */
public class CellSequence {
  private Cell first;
  private Cell last;
  private int size;

  public Cell firstCell() {
    return first;
  }

  public Cell lastCell() {
    return last;
  }

  public int size() {
    return size;
  }

  public boolean isEmpty() {
    return size == 0;
  }

  public void clear() {
    first = last = null;
    size = 0;
  }

  /** Appends the element and returns its cell. */
  public Cell add(final Object _o) {
    final Cell c = new Cell(_o);
    c.pred = last;
    if (last == null) {
      first = c;
    } else {
      last.succ = c;
    }
    last = c;
    size++;
    return c;
  }

  public void addFirst(final Object _o) {
    final Cell c = new Cell(_o);
    c.succ = first;
    if (first == null) {
      last = c;
    } else {
      first.pred = c;
    }
    first = c;
    size++;
  }

  void remove(final Cell _c) {
    if (_c.pred == null) {
      first = _c.succ;
    } else {
      _c.pred.succ = _c.succ;
    }
    if (_c.succ == null) {
      last = _c.pred;
    } else {
      _c.succ.pred = _c.pred;
    }
    size--;
  }

  /** Stable sort of the elements. */
  public void sort(final Comparator _c) {
    final Object[] a = new Object[size];
    int i = 0;
    for (Cell c = first; c != null; c = c.succ) {
      a[i++] = c.info;
    }
    java.util.Arrays.sort(a, _c);
    i = 0;
    for (Cell c = first; c != null; c = c.succ) {
      c.info = a[i++];
    }
  }
}
