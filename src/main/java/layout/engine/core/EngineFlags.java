package layout.engine.core;

/**
 * Switches of the routing engine.
 */
final class EngineFlags {
    /** When set, the cost loops stop after their first element. */
    static final boolean singlePass = false;

    private EngineFlags() {
    }
}
