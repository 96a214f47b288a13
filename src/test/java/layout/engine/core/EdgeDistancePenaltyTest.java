package layout.engine.core;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class EdgeDistancePenaltyTest {
    private final LayoutContext layoutContext = new LayoutContext(new Options(null));
    private final Context context = new Context(new Metrics(new Costs(5, 0), 1), "q");
    private final EdgeFilter filter = new EdgeFilter(1);
    private final LayoutItem node = new LayoutItem(filter, null, new Edge(9, 1, true));
    private final LayoutItem choice = new LayoutItem(filter, null, null);
    private final LayoutItem end = new LayoutItem(filter, null, null);
    private final LayoutEdgeGroup root = new LayoutEdgeGroup(null, null, node, new Edge(2, 4, true), end, false);
    private final Edge[] others = { new Edge(0.5, 1, true), new Edge(3, 1, true) };

    private EdgeDistancePenalty penalty(boolean enabled) {
        EdgeDistancePenalty p = new EdgeDistancePenalty();
        p.setEnabled(enabled);
        p.setContext(layoutContext);
        p.onInit(context);
        return p;
    }

    private double[] costs(EdgeDistancePenalty p, LayoutEdgeGroup group, byte kind, double limit) {
        LayoutEdge step = new LayoutEdge(kind, node, others[0], others[1]);
        double[] forward = new double[2];
        p.computeCosts(group, choice, others, new LayoutEdge[] { step, step }, forward,
                new double[] { limit, limit });
        return forward;
    }

    @Test
    void chargesCandidatesTooNearPlacedEdges() {
        EdgeDistancePenalty p = penalty(true);
        LayoutEdgeGroup group = new LayoutEdgeGroup(root,
                new LayoutEdge((byte) 2, node, new Edge(0, 1, true), new Edge(5, 1, false)),
                node, null, end, false);
        assertEquals(0, p.getEdgeCost(group));
        assertArrayEquals(new double[] { 5, 0 }, costs(p, group, (byte) 2, 100));
        assertArrayEquals(new double[] { 0, 0 }, costs(penalty(false), group, (byte) 2, 100));
    }

    @Test
    void blockedCandidatePaysBothWaysUnlessOverTheLimit() {
        Query query = layoutContext.getQuery("q");
        query.add(query.key(node, choice, others[0], false), "taken");
        assertArrayEquals(new double[] { 10, 0 }, costs(penalty(true), root, (byte) 1, 100));
        assertArrayEquals(new double[] { 5, 0 }, costs(penalty(true), root, (byte) 1, 3));
    }

    @Test
    void inactiveWithoutMinDistanceOrFixedOption() {
        EdgeDistancePenalty p = new EdgeDistancePenalty();
        p.setContext(layoutContext);
        p.onInit(new Context(new Metrics(new Costs(5, 0), 0), "q"));
        Query query = layoutContext.getQuery("q");
        query.add(query.key(node, choice, others[0], false), "taken");
        assertArrayEquals(new double[] { 0, 0 }, costs(p, root, (byte) 1, 100));
        assertEquals(0.0, p.stats.get("min edge dist penalty"));
    }
}
