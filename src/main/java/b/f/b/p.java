package b.f.b;

/**
 * A part of a node realizer's config.
 */
public interface p {
}
