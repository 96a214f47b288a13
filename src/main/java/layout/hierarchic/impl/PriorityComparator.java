/*
 * Orders elements by their double priority from a ValueSource, highest first, assuming
 * DoubleOrder.compare sorts ascending.
 */
package layout.hierarchic.impl;

import layout.graph.ValueSource;
import layout.util.DoubleOrder;

import java.util.Comparator;

class PriorityComparator implements Comparator {
  private final ValueSource priorityDP;

  PriorityComparator(final ValueSource _priorityDP) {
    this.priorityDP = _priorityDP;
  }

  /**
   * Negation reverses the order: priorities 5 and 2 become -5 and -2.
   */
  public int compare(final Object _first, final Object _second) {
    return DoubleOrder.compare(-priorityDP.getDouble(_first),
        -priorityDP.getDouble(_second));
  }
}
