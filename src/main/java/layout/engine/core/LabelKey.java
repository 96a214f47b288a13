package layout.engine.core;

/**
 * Property keys of layout items.
 */
final class LabelKey {
    /** A list of Double crossing values of the labels at the item. */
    static final Object LABEL_CROSSINGS = "LabelKey.LABEL_CROSSINGS";

    private LabelKey() {
    }
}
