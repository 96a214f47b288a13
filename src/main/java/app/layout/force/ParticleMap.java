package app.layout.force;

import java.util.HashMap;

import app.base.Node;

/**
 * The state of each node of a layout.
 */
public class ParticleMap extends HashMap<Node, NodeState> {
}
