// Stands in for the routing engine that runs these cost terms, which this library does not hold.
package layout.engine.core;

/**
 * Runs the cost terms over one route, extending it at each step by the cheapest candidate.
 */
class RouteEngine {
    private final LayoutContext context;
    private final LayoutAdapter[] terms;

    RouteEngine(LayoutContext context, LayoutAdapter... terms) {
        this.context = context;
        this.terms = terms;
    }

    /**
     * Routes from root over the steps. A step's candidates are layout edges to one choice, the
     * node they name, over their first edge; each may cost at most limit. Returns the costs of
     * each step's candidates; the one taken also pays the edge cost of the group it makes.
     */
    double[][] route(Context run, LayoutEdgeGroup root, double limit, LayoutEdge[]... steps) {
        for (LayoutAdapter term : terms) {
            term.setContext(context);
            term.onInit(run);
        }
        double[][] result = new double[steps.length][];
        LayoutEdgeGroup current = root;
        for (int s = 0; s < steps.length; s++) {
            LayoutEdge[] edges = steps[s];
            LayoutItem choice = edges[0].getNode();
            Edge[] others = new Edge[edges.length];
            double[] backward = new double[edges.length];
            for (int i = 0; i < edges.length; i++) {
                others[i] = edges[i].getEdge();
                backward[i] = limit;
            }
            double[] forward = new double[edges.length];
            for (LayoutAdapter term : terms) {
                term.computeCosts(current, choice, others, edges, forward, backward);
            }
            int best = 0;
            for (int i = 1; i < forward.length; i++) {
                if (forward[i] < forward[best]) {
                    best = i;
                }
            }
            current = new LayoutEdgeGroup(current, edges[best], choice, others[best],
                    root.getEndpoint(), false);
            for (LayoutAdapter term : terms) {
                forward[best] += term.getEdgeCost(current);
            }
            run.getBuckets().byItem.computeIfAbsent(choice, k -> new Bucket()).getGroups()
                    .add(current);
            result[s] = forward;
        }
        for (LayoutAdapter term : terms) {
            term.onFinish(run);
            term.reset();
        }
        return result;
    }
}
