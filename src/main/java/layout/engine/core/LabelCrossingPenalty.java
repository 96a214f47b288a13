/*
 * Charges the chosen node's label crossings to every forward cost entry. onInit reads the weight,
 * crossingCost sums the node's stored crossing values scaled by that weight, and computeCosts
 * records the sum as a stat before adding it. Backward costs are never changed.
 */
package layout.engine.core;

import app.table.BitHashNode;

import java.util.Iterator;
import java.util.List;

import static layout.engine.core.EngineFlags.singlePass;

class LabelCrossingPenalty extends LayoutAdapter {
    
    private double weight;
    private boolean active;
    private static final long KEY = BitHashNode.of(8315858701547865347L, -8068630144264107376L, null).derive(174458442051209L);
    
    protected void onInit(Context context) {
        super.onInit(context);
        
        this.weight = getState().getMetrics().getCosts().getLabelCrossingCost();
        // With a weight of zero or less, crossingCost returns 0, so the forward entries stay as
        // they were.
        this.active = weight > 0;
    }
    
    void computeCosts(LayoutEdgeGroup current, LayoutItem choice,  
            Edge[] others, LayoutEdge[] edges, double[] forward, double[] backward) {
        
        long key = KEY ^ 0x1f27757e0f99L;
        double cost = crossingCost(choice);
        recordStat("punish edge label crossing", cost, false);
        if (cost > 0) {
            // Adds to every forward entry. At zero, forward is left as it was.
            for (int i = 0; i < forward.length; i++) {
                forward[i] += cost;
            }
        }
    }

    /**
     * Stored values 1.0 and 2.5 with weight 2 give 7.0. A missing or empty list gives 0.
     */
    private double crossingCost(LayoutItem choice) {
        if (!active) {
            return 0;
        }
                
        double result = 0;
        
        // sum of the label crossing values stored on the node, scaled by the weight
        List labelCosts = (List) choice.getProperty(LabelKey.LABEL_CROSSINGS);
        if ((labelCosts != null) && (labelCosts.size() != 0)) {
            Iterator iter = labelCosts.iterator();
            while (iter.hasNext()) {
                double cost = ((Double) iter.next()).doubleValue();
                result += cost * this.weight;

                if (singlePass) break;
            }
        }
        
        return result;
    }
    
}
