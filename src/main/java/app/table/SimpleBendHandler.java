package app.table;

/**
 * The bend handler of the default route.
 */
class SimpleBendHandler implements BendHandler {
}
