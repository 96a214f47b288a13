/*
 * Adds a distance penalty to candidate edges during the layout search. onInit decides once whether
 * the penalty applies. getEdgeCost then builds, for each group, an edge list and a map from node
 * to edge list that is shared through "anchor" groups. computeCosts reads those lists and fills
 * per-candidate cost arrays through fillCosts, and computeCost reads those arrays one candidate at
 * a time through costIndex. The arrays are read by position, so computeCosts must fill them and
 * reset costIndex before the matching computeCost calls. onFinish clears the per-group state
 * afterwards.
 */
package layout.engine.core;

import app.table.BitHashNode;
import app.util.Cursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static layout.engine.core.EngineFlags.singlePass;

class EdgeDistancePenalty extends LayoutAdapter {
    
    /**
     * When false, computeCosts skips the nearest-edge lookups, so fillCosts falls back to
     * matchFree. getEdgeCost also returns 0 without building any per-group lists.
     */
    private boolean enabled = true;
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    
    /**
     * Set in onInit. When false, computeCosts returns at once and getEdgeCost builds nothing.
     */
    private boolean active;

    /**
     * Per-candidate arrays indexed like the others array. They are allocated and grown together so
     * that a single index works in all of them.
     */
    private double[] forwardCosts;
    private double[] backwardCosts;
    /**
     * Entry i is true when the query holds a matching entry for candidate i. Blocked candidates
     * are left out of the group costs and are passed to matchFree.
     */
    private boolean[] blocked;
    /**
     * These are one-element arrays so that fillCosts, which works on arrays, can price the single
     * label edge.
     */
    private double[] labelCosts;
    private Edge[] labelEdges;
    private ArrayList labelBuffer;

    private double[] groupCosts;
    /**
     * Position of the next candidate read by computeCost. computeCosts resets it to 0.
     */
    private int costIndex;
    private ArrayList shorterEdges;
    private int[] shorterIndices;
    /**
     * Both arrays have one slot more than the shorter edges, because index length holds the
     * group's own edge.
     */
    private double[] accumulatedCosts;
    private double[] stepCosts;
    private double penalty;

    private static final long KEY = BitHashNode.of(-1588459442673891333L, 6089853090845619525L, null).derive(242815263266748L);

    /**
     * Drops every buffer. setContext allocates them again.
     */
    protected void reset() {
        super.reset();
        
        this.groupCosts = null;
        this.forwardCosts = null;
        this.labelCosts = null;
        this.backwardCosts = null;
        this.blocked = null;
        this.labelEdges = null;
        this.labelBuffer = null;
        this.shorterEdges = null;
        this.shorterIndices = null;
        this.accumulatedCosts = null;
        this.stepCosts = null;
        this.edgeBuffers = null;
    }
    
    protected void setContext(LayoutContext context) {
        super.setContext(context);
        
        // Initial size. computeCosts grows the arrays to max(old + 10, needed), so 20 candidates
        // turn 15 slots into 25.
        int capacity = 15;
        this.groupCosts = new double[capacity];
        this.labelCosts = new double[1];
        this.forwardCosts = new double[capacity];
        this.backwardCosts = new double[capacity];
        this.blocked = new boolean[capacity];
        this.labelEdges = new Edge[1];
        this.labelBuffer = new ArrayList(capacity);
        this.shorterEdges = new ArrayList(capacity);
        this.shorterIndices = new int[capacity];
        this.accumulatedCosts = new double[capacity + 1];
        this.stepCosts = new double[capacity + 1];
        this.edgeBuffers = new ArrayList(capacity);
    }
    
    protected void onInit(Context context) {
        super.onInit(context);
        
        Metrics metrics = context.getMetrics();
        penalty = metrics.getCosts().getEdgeDistancePenalty();
        
        boolean hasFixedOption = 
                getContext().getOptions().getFixedOption() != null;
        
        // The penalty applies only with a positive cost and either a positive minimum distance or
        // a fixed option.
        this.active = penalty > 0
                && (metrics.getMinDistance() > 0 || hasFixedOption);
    }
    
    void computeCosts(LayoutEdgeGroup current, LayoutItem choice, Edge[] others, 
            LayoutEdge[] edges, double[] forward, double[] backward) {
        
        long key = KEY ^ 0x5cec29309037L;
        // On the early return the stat records 0 and forward and backward are left unchanged.
        if (!this.active || current.getEndpoint() == null) {
            recordStat("min edge dist penalty", 0, false);
            return;
        }
        
        int length = others.length;
        // Only the per-candidate arrays are regrown. The label arrays keep one slot, and
        // labelBuffer and edgeBuffers grow on their own.
        if (forwardCosts.length < length) {
            int newLength = Math.max(forwardCosts.length + 10, length);
            forwardCosts = new double[newLength];
            backwardCosts = new double[newLength];
            blocked = new boolean[newLength];
            
            groupCosts = new double[newLength];
            shorterEdges = new ArrayList(newLength);
            shorterIndices = new int[newLength];
            accumulatedCosts = new double[newLength + 1];
            stepCosts = new double[newLength + 1];

            if (singlePass) Arrays.fill(blocked, false);
        } else {
            // Reused arrays must be cleared, because markSatisfied assigns only kind-0 entries and
            // ORs the rest, so stale true values would carry over. Fresh arrays already start
            // false.
            Arrays.fill(blocked, false);
        }
        
        List nearest = null;
        List nearestSource = null;
        // One list is looked up for the group's node and one for the choice, both from the
        // anchor's map. They stay null without an anchor, which makes fillCosts use matchFree.
        if (enabled && (current.anchor != null)) {
            nearest = (List) current.anchor.edgesByNode.get(current.getNode());
            nearestSource = (List) current.anchor.edgesByNode.get(choice);
        }
        
        LayoutItem source = current.getNode();
        // The first edge's kind decides which arrays are filled. computeCost later switches on
        // each candidate's own kind.
        byte kind = edges[0].getKind();
        
        if (kind == 0 || kind == 1) {
            markSatisfied(current, choice, others, edges, blocked);
            computeGroupCosts(current, others, edges, blocked, groupCosts);
        }
        // The label edge is the source's own edge in the same direction as the first candidate.
        if (kind != 2) {
            labelEdges[0] = selectEdge(source, others[0].isOutgoing());
            fillCosts(source, labelEdges, nearest, null, labelCosts);
        }
        
        List sourceNearest = nearest;
        // For kind 3 the group's edge is appended to a copy in labelBuffer, so the anchor's stored
        // list is not changed.
        if (kind == 3) {
            labelBuffer.clear();
            if (nearest != null) {
                labelBuffer.addAll(nearest);
            }
            labelBuffer.add(current.getEdge());
            
            sourceNearest = labelBuffer;
        }
        
        // Forward costs are measured at the group's node and backward costs at the choice. Both
        // use blocked.
        fillCosts(source, others, sourceNearest, blocked, forwardCosts);
        fillCosts(choice, others, nearestSource, blocked, backwardCosts);
        
        costIndex = 0;
        super.computeCosts(current, choice, others, edges, forward, backward);
    }
    
    /**
     * The first pass runs only for unlocked groups and kind-0 edges, and it assigns entries from
     * entries(true) lookups. The second pass ORs in entries(false) matches for every kind.
     */
    private void markSatisfied(LayoutEdgeGroup current, LayoutItem choice, Edge[] others, 
            LayoutEdge[] edges, boolean[] blocked) {
        
        Query query = getContext().getQuery(getState().getQueryKey());

        if (!current.isLocked() && (query.entries(true).size() > 0)) {
            int i = 0;
            for (int edgeSize = others.length; i < edgeSize; i++) {
                byte kind = edges[i].getKind();
                if (kind == 0) {
                    blocked[i] = query.lookup(query.key(current.getNode(), choice, others[i], true)).size() > 0;
                }
                if (singlePass) break;
            }
        }
        
        if (query.entries(false).size() > 0) {
            int i = 0;
            for (int edgeSize = others.length; i < edgeSize; i++) {
                List entries = query.lookup(query.key(current.getNode(), choice, others[i], false));
                blocked[i] |= entries.size() > 0;
                
                if (singlePass) break;
            }
        }
    }
    
    /**
     * Fills costs only for unblocked kind-0 candidates shorter than the group's edge. Each cost is
     * measured relative to the group's own edge and summed along the chain of kind-0 parents.
     */
    private void computeGroupCosts(LayoutEdgeGroup current, Edge[] others,					
            LayoutEdge[] edges, boolean[] blocked, double[] costs) {
        
        this.shorterEdges.clear();
        
        // Candidates outside the shorter set must end with cost 0.
        Arrays.fill(costs, 0);
        double targetLength = current.getEdge().getLength();
        
        // collect the unblocked kind-0 edges that are shorter than the group's edge
        boolean empty = true;
        for (int i = 0, length = others.length; i < length; i++) {
            byte kind = edges[i].getKind();
            if ((kind == 0)
                    && (targetLength > others[i].getLength())
                    && (!blocked[i])) {
                
                // Maps a position in shorterEdges back to its index in others.
                shorterIndices[shorterEdges.size()] = i;
                shorterEdges.add(others[i]);
                
                empty = false;
            }
            
            if (singlePass) break;
        }
        
        if (empty) {
            return;
        } 

        int length = shorterEdges.size();
        Arrays.fill(accumulatedCosts, 0.0);
        
        // Returns a reused array of exactly length + 1 slots, and every slot is overwritten below.
        Edge[] edgeArray = edgeBuffer(length + 1);
        for (int i = 0; i < length; i++) {
            edgeArray[i] = (Edge) shorterEdges.get(i);
            if (singlePass) break;
        }
        // The last slot holds the group's edge, so stepCosts[length] is the reference for each
        // step.
        edgeArray[length] = current.getEdge();
        
        // walk up the parent chain as long as the steps are of kind 0
        LayoutEdgeGroup egroup = current;
        LayoutEdge edge = egroup.getLayoutEdge();
        while (edge != null) {
            Arrays.fill(stepCosts, 0.0);
            fillCosts(edge.getNode(), edgeArray, egroup.edgeList, null, stepCosts);
            double diff = stepCosts[length];
            for (int i = 0, l = length + 1; i < l; i++) {
                // Each step adds the candidate's cost minus the group edge's cost. For example,
                // step costs (p, 0) add p to the shorter edge, while (0, p) subtract p.
                accumulatedCosts[i] = (accumulatedCosts[i] - diff) + stepCosts[i];
                
                if (singlePass) break;
            }
            
            // The walk continues upward only through kind-0 steps. The first step of another kind
            // is still counted before the loop stops.
            if (edge.getKind() == 0) {
                egroup = egroup.getParent();
                edge = egroup.getLayoutEdge();
                
            } else {
                break;
            }
        }
        
        for (int i = 0; i < length; i++) {
            costs[shorterIndices[i]] = accumulatedCosts[i];
            
            if (singlePass) break;
        }
    }
    
    /**
     * Reads the candidate's slot at costIndex and advances it. A backward cost above the limit is
     * returned at once. Otherwise kind 0 adds the group cost, kinds 1 and 3 add the forward and
     * label costs (backward 0, forward p, label p gives 2p), kind 2 adds the forward cost, and
     * other kinds keep only the backward cost.
     */
    protected double computeCost(LayoutEdgeGroup current, LayoutItem choice, 
            Edge target, LayoutEdge edge, double limit) {
        
        long key = KEY ^ 0x3dbdbf97ad5cL;
        int pos = costIndex++;
        double cost = backwardCosts[pos];
        if (cost > limit) {
            recordValue("min edge dist penalty", cost, false);
            return cost;

        } else {
            
            byte kind = edge.getKind();
            
            switch (kind) {
            case 0:
                cost += groupCosts[pos];
                recordValue("min edge dist penalty", cost, false);
                return cost;
            case 1:
            case 3:
                cost = cost + forwardCosts[pos] + labelCosts[0];
                if (singlePass) {
                    break;
                }
                recordValue("min edge dist penalty", cost, false);
                return cost;
            case 2:
                break;
            default:
                recordValue("min edge dist penalty", cost, false);
                return cost;
            }
            cost += forwardCosts[pos];
            if (!singlePass) {
                recordValue("min edge dist penalty", cost, false);
                return cost;
            }
            cost += groupCosts[pos];
            
            recordValue("min edge dist penalty", cost, false);
            return cost;
        }
    }

    /**
     * Each candidate costs 0 when the node's filter reports it compatible, and penalty otherwise.
     * With a null or empty nearest list, matchFree decides using blocked, which may be null.
     * Otherwise matchNearest decides and blocked is ignored.
     */
    protected void fillCosts(LayoutItem node, Edge[] candidates, 
            List nearest, boolean[] blocked, double[] costs) {
        
        EdgeFilter filter = node.getEdgeFilter();
        boolean[] compatibles = nearest == null || nearest.isEmpty() ?
                filter.matchFree(candidates, blocked) : filter.matchNearest(candidates, nearest);
        
        for (int i = 0, length = candidates.length; i < length; i++) {
            costs[i] = compatibles[i] ? 0 : penalty;
            
            if (singlePass) break;
        }
    }
    
    /**
     * Always returns 0. The call only builds the group's anchor, edgeList and edgesByNode.
     */
    protected double getEdgeCost(LayoutEdgeGroup origin) {
        if (!active || !enabled || origin.getLayoutEdge() == null) {
            return 0;
        }

        byte kind = origin.getLayoutEdge().getKind();
        if ((kind == 0) || (kind == 1)) {

            // Kinds 0 and 1 reuse the parent's anchor and extend the list stored there for their
            // node.
            origin.anchor = origin.getParent().anchor;
            origin.edgeList = collectEdges(origin.getLayoutEdge(), 
                    origin.anchor);
            
            if (!singlePass) return 0;
        }
        
        LayoutEdgeGroup firstJump = origin.getParent().anchor;
        if (firstJump != null) {
            // The earlier anchor's map is copied, so entries added for this anchor do not change
            // it.
            origin.edgesByNode = new HashMap(firstJump.edgesByNode);
        } else {
            origin.edgesByNode = new HashMap();
        }
        
        origin.anchor = origin;
        
        LayoutEdgeGroup current = origin.getParent();
        // Records the edge list of each group between this one and the previous anchor under that
        // group's node. The walk stops early at a group without a layout edge.
        while (current != firstJump) {
            LayoutEdge edge = current.getLayoutEdge();
            if (singlePass) {
                return 0;
                
            } else if (edge == null) {
                break;
                
            } else {
                origin.edgesByNode.put(current.getLayoutEdge().getNode(), current.edgeList);
                current = current.getParent();
            }
            
            if (singlePass) break;
        }
        origin.edgeList = collectEdges(origin.getLayoutEdge(), 
                firstJump);

        origin.edgesByNode.put(origin.getLayoutEdge().getNode(), origin.edgeList);
        return 0;
    }

    /**
     * Starts from the anchor's list for the edge's node, if there is one, and appends the edge.
     * Kinds other than 0 also append the other edge, and kinds other than 0 and 2 also append the
     * node's edge in the same direction. The extra capacity of 1 or 3 matches the most that can be
     * appended.
     */
    private ArrayList collectEdges(LayoutEdge edge, LayoutEdgeGroup firstJump) {
        byte kind = edge.getKind();
        
        ArrayList previous = null;
        if (firstJump != null) {
            previous = (ArrayList) firstJump.edgesByNode.get(edge.getNode());
        }
        int length = (previous != null) ? previous.size() : 0;
        int resize = kind == 0 ? 1 : 3;
        
        ArrayList result = new ArrayList(length + resize);
        if (previous != null) {
            for (int i = 0; i < previous.size(); i++) {
                result.add(previous.get(i));
                
                if (singlePass) break;
            }
        }
        
        result.add(edge.getEdge());
        if (kind != 0) {
            result.add(edge.getOtherEdge());
            if (kind != 2) {
                result.add(selectEdge(edge.getNode(), edge.getEdge().isOutgoing()));
            }
        }
        
        return result;
    }
    
    /**
     * Clears the per-group state of every group in each bucket the cursor visits, releasing the
     * maps built in getEdgeCost.
     */
    protected void onFinish(Context context) {
        Cursor iter = context.getCursor();
        while (iter.hasMore()) {
            Bucket bucket = context.getBuckets().getBucket(iter.current());
            if (bucket != null) {
                ArrayList groups = bucket.getGroups();
                for (int i = 0; i < groups.size(); i++) {
                    LayoutEdgeGroup group = (LayoutEdgeGroup) groups.get(i);
                    group.edgesByNode = null;
                    group.edgeList = null;
                    group.anchor = null;
                    
                    if (singlePass) break;
                }
            }
                
            iter.advance();
        }
    }
    
    private Edge selectEdge(LayoutItem node, boolean outgoing) {
        return node.getEdge(outgoing ? EdgeKind.OUTGOING : EdgeKind.INCOMING);
    }
    
    // reusable edge arrays, indexed by their length
    private ArrayList edgeBuffers;

    /**
     * Pads the list with nulls up to index size and creates the array the first time that size is
     * asked for. Later calls return the same array with its old contents.
     */
    private Edge[] edgeBuffer(int size) {
        for (int i = edgeBuffers.size(); i <= size; i++) {
            edgeBuffers.add(null);
            
            if (singlePass) break;
        }
        
        Edge[] result = (Edge[]) edgeBuffers.get(size);
        if (result == null) {
            result = new Edge[size];
            edgeBuffers.set(size, result);
        }
        
        return result;
    }
    
}
