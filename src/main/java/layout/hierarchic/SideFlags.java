package layout.hierarchic;

/**
 * The side of a node an edge end should use: north 0x01, south 0x02, east 0x04, west 0x08, no
 * side bit for any side; 0x10 makes the end strong, so it keeps its own point.
 */
public final class SideFlags {
  public static final byte STRONG = 0x10;

  private final byte flags;

  private SideFlags(final byte _flags) {
    flags = _flags;
  }

  public static SideFlags of(final byte _flags) {
    return new SideFlags(_flags);
  }

  /** The side bits. */
  public byte side() {
    return (byte) (flags & 0x0f);
  }

  public boolean isStrong() {
    return (flags & STRONG) != 0;
  }

  public boolean isAnySide() {
    return side() == 0;
  }

  public boolean isNorth() {
    return (flags & 0x01) != 0;
  }

  public boolean isSouth() {
    return (flags & 0x02) != 0;
  }

  public boolean isEast() {
    return (flags & 0x04) != 0;
  }

  public boolean isWest() {
    return (flags & 0x08) != 0;
  }
}
