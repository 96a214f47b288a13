package layout.graph;

/**
 * A {@link ValueSource} whose values can be set.
 */
public interface ValueMap extends ValueSource {
}
