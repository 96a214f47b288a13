/*
 * Checks CoreNodeLayerer on the cycle a→b→c→a, rebuilt fresh for each test. layerNodes gives each
 * node a layer, returns the layer count and leaves in the given sequence the edges it reversed.
 * applyEdgeRouting also places nodes by layer and leaves edges in their first direction.
 */
package layout.hierarchic.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import layout.graph.Edge;
import layout.graph.EdgeSequence;
import layout.graph.Node;
import layout.graph.NodeValueMap;
import layout.hierarchic.GeometryGraph;
import layout.hierarchic.impl.contour.LayerCollection;
import layout.hierarchic.impl.contour.LayoutDataSource;
import org.junit.jupiter.api.Test;

class CoreNodeLayererTest {
  private final GeometryGraph g = new GeometryGraph();
  private final Node a = g.createNode();
  private final Node b = g.createNode();
  private final Node c = g.createNode();
  private final Edge ab = g.createEdge(a, b);
  private final Edge bc = g.createEdge(b, c);
  private final Edge ca = g.createEdge(c, a);

  @Test
  void cycleStartsAtFirstNodeAndReversesUpwardEdge() {
    final NodeValueMap layers = new NodeValueMap();
    final EdgeSequence reversed = new EdgeSequence();
    reversed.append(ab);
    // The ab put into reversed beforehand does not survive: afterwards the sequence holds only ca,
    // now running from a, with a on layer 0 and both b and c on layer 1.
    assertEquals(2, new CoreNodeLayerer().layerNodes(g, layers, reversed));
    assertEquals(0, layers.getInt(a));
    assertEquals(1, layers.getInt(b));
    assertEquals(1, layers.getInt(c));
    assertEquals(1, reversed.size());
    assertSame(ca, reversed.firstCell().info());
    assertSame(a, ca.source());
    assertSame(b, bc.source());
  }

  @Test
  void coreNodesAreTheSources() {
    final NodeValueMap core = new NodeValueMap();
    // Marking b as a core node under CORE_NODES_KEY puts b on layer 0, so ab is reversed to start
    // at b and a drops to layer 1.
    core.put(b, true);
    g.setData(CoreNodeLayerer.CORE_NODES_KEY, core);
    final NodeValueMap layers = new NodeValueMap();
    final EdgeSequence reversed = new EdgeSequence();
    assertEquals(2, new CoreNodeLayerer().layerNodes(g, layers, reversed));
    assertEquals(0, layers.getInt(b));
    assertEquals(1, layers.getInt(a));
    assertSame(ab, reversed.firstCell().info());
    assertSame(b, ab.source());
  }

  @Test
  void applyEdgeRoutingPlacesLayersAndKeepsEdgeDirections() {
    final LayerCollection options = new LayerCollection();
    final CoreNodeLayerer layerer = new CoreNodeLayerer();
    // LayoutDataSource(50) puts layer 0 at y 0 and layer 1 at y 50. Unlike layerNodes, this leaves
    // ca starting at c, and it records the layers in options.
    layerer.applyEdgeRouting(g, new LayoutDataSource(50), options);
    assertEquals(2, options.size);
    assertEquals(0, g.nodeLayout(a).y);
    assertEquals(50, g.nodeLayout(c).y);
    assertSame(c, ca.source());
    assertEquals(1, options.layers.getInt(b));
  }

  @Test
  void emptyGraphHasNoLayers() {
    // A graph with no nodes yields no layers.
    assertEquals(0, new CoreNodeLayerer().layerNodes(new GeometryGraph(), new NodeValueMap(),
        new EdgeSequence()));
  }
}
