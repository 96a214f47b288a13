/*
 * Tests RealizerConfigs: registering named maps of parts, looking parts up by class, applying a
 * config to a NodeRealizer, and the failures for unknown names.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

class RealizerConfigsTest {
	@Test
	void registeredConfigIsFoundAndApplied() {
		RealizerConfigs configs = RealizerConfigs.getInstance();
		List<String> events = new ArrayList<>();
		Map parts = configs.createMap();
		b9 init = r -> events.add("init");
		parts.put(b9.class, init);
		configs.register("round", parts);
		assertSame(init, configs.lookup("round", b9.class));
		// Lookup returns null for a class that has no entry in the registered map.
		assertNull(configs.lookup("round", gV.class));
		assertEquals(Set.of("round"), configs.getNames());

		NodeRealizer realizer = new NodeRealizer();
		realizer.changes.addPropertyChangeListener(e -> events.add(e.getPropertyName()));
		configs.applyConfig(realizer, "round");
		configs.applyConfig(realizer, "round");
		// The second apply with the same name adds no events, so the init part and the two
		// property changes each happen once.
		assertEquals(List.of("init", "configuration", "refresh"), events);
		assertEquals("round", realizer.config.name);
	}

	@Test
	void unknownNames() {
		RealizerConfigs configs = RealizerConfigs.getInstance();
		configs.register("round", configs.createMap());
		configs.unregister("round");
		assertNull(configs.lookup("round", b9.class));
		assertTrue(configs.getNames().isEmpty());
		NodeRealizer realizer = new NodeRealizer();
		// Applying an unregistered name throws and leaves the realizer without a config.
		assertThrows(IllegalArgumentException.class, () -> configs.applyConfig(realizer, "round"));
		assertNull(realizer.config);
	}
}
