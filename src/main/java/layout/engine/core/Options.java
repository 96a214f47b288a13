package layout.engine.core;

/**
 * Options of the engine; the fixed option, if any, keeps the edge distances in force.
 */
class Options {
    private final Object fixedOption;

    Options(Object fixedOption) {
        this.fixedOption = fixedOption;
    }

    Object getFixedOption() {
        return fixedOption;
    }
}
