package layout.hierarchic;

/**
 * Graph data keys under which edges store the {@link SideFlags} of their ends.
 */
public final class SideFlagKeys {
  public static final Object SOURCE = "SideFlagKeys.SOURCE";
  public static final Object TARGET = "SideFlagKeys.TARGET";

  private SideFlagKeys() {
  }
}
