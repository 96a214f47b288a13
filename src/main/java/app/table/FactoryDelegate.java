/*
 * Wraps another copy factory so that node and edge mapping go to the outer copier, while graph
 * creation and the steps before and after a copy stay with the wrapped factory.
 */
package app.table;

import java.util.Map;

import b.copy.CopyFactory;
import b.graph.Edge;
import b.graph.Graph;

class FactoryDelegate implements CopyFactory {
    private final CopyFactory innerFactory;
    private final ViewGraphCopier outer;

    FactoryDelegate(ViewGraphCopier outer, CopyFactory innerFactory) {
        this.outer = outer;
        this.innerFactory = innerFactory;
    }

    /**
     * Each node met during a copy is created by the outer copier rather than by the wrapped
     * factory.
     */
    public b.graph.Node2 mapNode(Graph graph, b.graph.Node2 node) {
        return this.outer.copyNode(graph, node);
    }

    public Edge mapEdge(Graph graph, b.graph.Node2 source, b.graph.Node2 target, Edge edge) {
        return this.outer.copyEdge(graph, source, target, edge);
    }

    public Graph createGraph() {
        return this.innerFactory.createGraph();
    }

    public void prepareCopy(Graph sourceGraph, Graph targetGraph) {
        this.innerFactory.prepareCopy(sourceGraph, targetGraph);
    }

    public void finishCopy(Graph sourceGraph, Graph targetGraph, Map nodeMap, Map edgeMap) {
        this.innerFactory.finishCopy(sourceGraph, targetGraph, nodeMap, edgeMap);
    }
}
