/*
 * Checks that SelectionMap stores booleans as membership in the set it wraps.
 */
package layout.hierarchic.impl;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class SelectionMapTest {
  @Test
  void storesMembershipInTheSet() {
    final Set<Object> set = new HashSet<>();
    final SelectionMap map = new SelectionMap(set);
    // Setting true adds the key to the backing set; setting false makes getBool read false again.
    map.setBool("a", true);
    assertTrue(map.getBool("a"));
    assertTrue(set.contains("a"));
    map.setBool("a", false);
    assertFalse(map.getBool("a"));
    // Set.of() returns an unmodifiable set, so setting true through the map throws
    // UnsupportedOperationException.
    assertThrows(UnsupportedOperationException.class,
        () -> new SelectionMap(Set.of()).setBool("b", true));
  }
}
