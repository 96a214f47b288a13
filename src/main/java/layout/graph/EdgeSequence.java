/*
 * A cell sequence that holds edges; append adds one edge at the end.
 */
package layout.graph;

public class EdgeSequence extends CellSequence {
  public void append(final Edge _e) {
    add(_e);
  }
}
