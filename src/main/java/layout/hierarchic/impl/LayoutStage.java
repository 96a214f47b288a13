package layout.hierarchic.impl;

/**
 * A step of the hierarchic layout.
 */
interface LayoutStage {
}
