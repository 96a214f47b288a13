package layout.hierarchic.impl;

/**
 * The stage that gives each node a layer.
 */
interface LayerAssigner extends LayoutStage {
}
