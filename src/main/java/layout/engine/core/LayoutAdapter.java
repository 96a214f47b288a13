package layout.engine.core;

import java.util.HashMap;
import java.util.Map;

/**
 * A cost term of the routing engine. By default it charges nothing; subclasses override the steps
 * they take part in.
 */
abstract class LayoutAdapter {
    private LayoutContext context;
    private Context state;

    /** Statistics recorded during the run, by name. */
    final Map<String, Double> stats = new HashMap<>();

    /** Forgets the context and the run state. */
    protected void reset() {
        context = null;
        state = null;
    }

    protected void setContext(LayoutContext context) {
        this.context = context;
    }

    LayoutContext getContext() {
        return context;
    }

    /** Keeps the run's context, answered by getState. */
    protected void onInit(Context context) {
        this.state = context;
    }

    Context getState() {
        return state;
    }

    /**
     * Adds the cost of each candidate others[i] to forward[i]; backward[i] is the most that
     * candidate may still cost.
     */
    void computeCosts(LayoutEdgeGroup current, LayoutItem choice, Edge[] others,
            LayoutEdge[] edges, double[] forward, double[] backward) {
        for (int i = 0; i < others.length; i++) {
            forward[i] += computeCost(current, choice, others[i], edges[i], backward[i]);
        }
    }

    protected double computeCost(LayoutEdgeGroup current, LayoutItem choice,
            Edge target, LayoutEdge edge, double limit) {
        return 0;
    }

    /** The cost of taking the group's step. */
    protected double getEdgeCost(LayoutEdgeGroup origin) {
        return 0;
    }

    protected void onFinish(Context context) {
    }

    /** Sets the named statistic, or adds to it when add is set. */
    protected void recordStat(String name, double value, boolean add) {
        stats.merge(name, value, add ? Double::sum : (a, b) -> b);
    }

    /** Keeps the largest value seen under the name, or the sum when add is set. */
    protected void recordValue(String name, double value, boolean add) {
        stats.merge(name, value, add ? Double::sum : Math::max);
    }
}
