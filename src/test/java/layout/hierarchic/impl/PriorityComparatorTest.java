/*
 * Checks that PriorityComparator orders items by their value in the map, highest first.
 */
package layout.hierarchic.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import layout.graph.NodeValueMap;
import org.junit.jupiter.api.Test;

class PriorityComparatorTest {
  @Test
  void higherPriorityComesFirst() {
    final NodeValueMap priorities = new NodeValueMap();
    priorities.put("low", 1.0);
    priorities.put("high", 3.0);
    priorities.put("mid", 2.0);
    final List<Object> items = new ArrayList<>(List.of("low", "mid", "high"));
    items.sort(new PriorityComparator(priorities));
    assertEquals(List.of("high", "mid", "low"), items);
  }
}
