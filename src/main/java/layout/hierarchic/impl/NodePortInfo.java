package layout.hierarchic.impl;

import java.awt.geom.Rectangle2D;
import java.util.Arrays;

import layout.graph.EdgeSequence;

/**
 * The self-loops of one node and the port slots of its four sides: backward, middle and forward
 * third of each side.
 */
class NodePortInfo {
  final EdgeSequence edges = new EdgeSequence();

  private final PortSlot[] slots = new PortSlot[12];
  private final int[] passes = new int[4];
  private Rectangle2D layout;
  private double spacing;

  NodePortInfo(final Rectangle2D _layout) {
    layout = _layout;
    for (int i = 0; i < slots.length; i++) {
      slots[i] = new PortSlot(i / 3, i % 3);
    }
  }

  void setLayout(final Rectangle2D _layout) {
    layout = _layout;
  }

  PortSlot backwardSlot(final int _side) {
    return slots[_side * 3];
  }

  PortSlot middleSlot(final int _side) {
    return slots[_side * 3 + 1];
  }

  PortSlot forwardSlot(final int _side) {
    return slots[_side * 3 + 2];
  }

  /** The distance of the next lane that passes the side, outside all lanes of its slots. */
  double passOffset(final int _side) {
    double depth = 0;
    for (int i = 0; i < 3; i++) {
      depth = Math.max(depth, slots[_side * 3 + i].depth());
    }
    return depth + spacing * ++passes[_side];
  }

  /** Lays the slots on the current box; the lanes counted so far stay reserved. */
  void arrange(final double _spacing) {
    spacing = _spacing;
    for (final PortSlot slot : slots) {
      slot.arrange(layout, spacing);
    }
    Arrays.fill(passes, 0);
  }
}
