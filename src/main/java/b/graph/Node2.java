package b.graph;

/**
 * A node of a {@link Graph}.
 */
public class Node2 extends app.base.Node2 {
}
