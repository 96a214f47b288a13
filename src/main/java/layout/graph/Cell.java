package layout.graph;

/**
 * A cell of a {@link CellSequence}: one element and its neighbours.
 */
public class Cell {
  Object info;
  Cell pred;
  Cell succ;

  Cell(final Object _info) {
    info = _info;
  }

  public Object info() {
    return info;
  }

  public Cell pred() {
    return pred;
  }

  public Cell succ() {
    return succ;
  }
}
