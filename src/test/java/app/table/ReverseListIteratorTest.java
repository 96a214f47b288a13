/*
 * Tests that ReverseListIterator walks a list from its last element to its first.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.jupiter.api.Test;

class ReverseListIteratorTest {
	@Test
	void iteratesBackwards() {
		ReverseListIterator it = new ReverseListIterator(new ArrayList<>(List.of("a", "b", "c")));
		List<Object> seen = new ArrayList<>();
		while (it.hasNext())
			seen.add(it.next());
		assertEquals(List.of("c", "b", "a"), seen);
		assertThrows(NoSuchElementException.class, it::next);
		// next past the start throws NoSuchElementException, and remove is not supported.
		assertThrows(UnsupportedOperationException.class, it::remove);
	}
}
