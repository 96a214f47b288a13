package app.table;

/**
 * A part of a node realizer's config.
 */
public interface c2 {
}
