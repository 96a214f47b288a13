/*
 * Checks the edge distance penalty by running it through RouteEngine. RouteEngine calls the
 * penalty on each step's candidates and returns their costs, so each test asserts the cost every
 * candidate received. A candidate at 0.5 is charged when a placed edge sits at 0 or a query entry
 * names it. The charge goes away when the penalty is disabled or when the Metrics' second value is
 * 0, and the group state the penalty keeps is null once the run ends. JUnit builds a fresh
 * instance for each test, so these fields and the enabled flag start anew each time.
 */
package layout.engine.core;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class EdgeDistancePenaltyTest {
    private final LayoutContext layoutContext = new LayoutContext(new Options(null));
    /**
     * The name "q" is the one the tests pass to getQuery, so entries added there reach this run;
     * Costs(5, 0) supplies the 5 seen in the expected costs.
     */
    private final Context run = new Context(new Metrics(new Costs(5, 0), 1), "q");
    private final EdgeFilter filter = new EdgeFilter(1);
    private final LayoutItem node = new LayoutItem(filter, null, new Edge(9, 1, true));
    private final LayoutItem choice = new LayoutItem(filter, null, null);
    /**
     * Every route starts from this group at node with Edge(2, 4, true), and each step chains a new
     * group onto the one before.
     */
    private final LayoutEdgeGroup root = new LayoutEdgeGroup(null, null, node, new Edge(2, 4, true),
            new LayoutItem(filter, null, null), false);
    /**
     * The first candidate of toChoice and the query key both use this edge, which is how a query
     * entry lands on that one candidate.
     */
    private final Edge near = new Edge(0.5, 1, true);
    private final EdgeDistancePenalty penalty = new EdgeDistancePenalty();

    /** The costs of the last step's candidates. */
    private double[] route(Context run, double limit, LayoutEdge[]... steps) {
        double[][] costs = new RouteEngine(layoutContext, penalty).route(run, root, limit, steps);
        // route yields one row per step; earlier rows only place edges that later steps are costed
        // against.
        return costs[steps.length - 1];
    }

    /**
     * Builds two candidates to choice with the given kind: index 0 at 0.5, near a placed edge at
     * 0, and index 1 at 3.
     */
    private LayoutEdge[] toChoice(int kind) {
        return new LayoutEdge[] { new LayoutEdge((byte) kind, choice, near, null),
                new LayoutEdge((byte) kind, choice, new Edge(3, 1, true), null) };
    }

    @Test
    void chargesCandidatesTooNearPlacedEdgesAndClearsThemAtTheEnd() {
        LayoutEdge[] placed = { new LayoutEdge((byte) 2, node, new Edge(0, 1, true),
                new Edge(5, 1, false)) };
        // The first step places node's edge at 0. In the second step the candidate at 0.5 pays 5
        // and the one at 3 pays 0, so index 1 is taken and its group adds no edge cost.
        assertArrayEquals(new double[] { 5, 0 }, route(run, 100, placed, toChoice(2)));
        // The group that the first step stored in node's bucket has both of its edge caches null
        // once route has finished.
        LayoutEdgeGroup group = (LayoutEdgeGroup) run.getBuckets().getBucket(node).getGroups()
                .get(0);
        assertNull(group.edgeList);
        assertNull(group.edgesByNode);
        penalty.setEnabled(false);
        assertArrayEquals(new double[] { 0, 0 }, route(run, 100, placed, toChoice(2)));
    }

    @Test
    void blockedCandidatePaysBothWaysUnlessOverTheLimit() {
        Query query = layoutContext.getQuery("q");
        query.add(query.key(node, choice, near, false), "taken");
        // The near candidate matches the "taken" entry and pays 5 twice, 10 in all.
        assertArrayEquals(new double[] { 10, 0 }, route(run, 100, toChoice(1)));
        // With limit 3, each backward value starts at 3 instead of 100, and the near candidate
        // pays 5 only once.
        assertArrayEquals(new double[] { 5, 0 }, route(run, 3, toChoice(1)));
    }

    @Test
    void inactiveWithoutMinDistanceOrFixedOption() {
        Query query = layoutContext.getQuery("q");
        query.add(query.key(node, choice, near, false), "taken");
        // The query entry is the same, but the Metrics' second value is 0: nothing is charged and
        // the stats entry stays 0.0.
        Context noDistance = new Context(new Metrics(new Costs(5, 0), 0), "q");
        assertArrayEquals(new double[] { 0, 0 }, route(noDistance, 100, toChoice(1)));
        assertEquals(0.0, penalty.stats.get("min edge dist penalty"));
    }

    @Test
    void shorterCandidatesPayTheirStepsLessTheGroupEdges() {
        // There are fifteen candidates at positions 0 to 14, after a first step that reaches node
        // at Edge(2, 4, true). Each pays -5 except the one at 2, which gets 0. Index 0 wins the
        // tie and gains no edge cost.
        LayoutEdge[] full = new LayoutEdge[15];
        double[] expected = new double[15];
        for (int i = 0; i < full.length; i++) {
            full[i] = new LayoutEdge((byte) 0, choice, new Edge(i, 1, true), null);
            expected[i] = i == 2 ? 0 : -5;
        }
        LayoutEdge[] first = { new LayoutEdge((byte) 0, node, new Edge(2, 4, true), null) };
        assertArrayEquals(expected, route(run, 100, first, full));
    }
}
