package layout.hierarchic.impl;

/**
 * Side indices for routing: 0 north, 1 east, 2 south, 3 west.
 */
class RoutingContext {
  /** The index of the first side bit set (north, east, south, west), else the default. */
  static int sideIndex(final byte _side, final int _default) {
    if ((_side & 0x01) != 0) {
      return 0;
    } else if ((_side & 0x04) != 0) {
      return 1;
    } else if ((_side & 0x02) != 0) {
      return 2;
    } else if ((_side & 0x08) != 0) {
      return 3;
    }
    return _default;
  }
}
