package layout.hierarchic.impl;

/**
 * Replaces edges that span several layers by chains of dummy nodes, and back.
 */
interface EdgeSplitter {
}
