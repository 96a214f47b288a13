package layout.util;

/**
 * The natural order of doubles.
 */
public final class DoubleOrder {
  private DoubleOrder() {
  }

  public static int compare(final double _a, final double _b) {
    return Double.compare(_a, _b);
  }
}
