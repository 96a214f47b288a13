/*
 * Checks single force and geometry classes of the force layout directly, without running a whole
 * layout. Each test reads particles and node states through layout.state and feeds them to one
 * force, adjuster, easing, tracker or geometry object. The expected numbers are worked out from
 * the chosen positions, masses and sizes.
 */
package app.layout.force;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import app.base.DataMap;
import app.base.Node2;
import app.geom.Size;
import app.layout.LayoutGraph;
import app.layout.grouping.GroupHierarchy;

class ForcesTest {
	/**
	 * JUnit makes a new instance for each test, so every test gets a fresh graph holding a (4 by 4
	 * at the origin) and b (20 by 20 at 10,0).
	 */
	private final LayoutGraph g = new LayoutGraph();
	private final Node2 a = g.createNode(0, 0, 4, 4);
	private final Node2 b = g.createNode(10, 0, 20, 20);

	@Test
	void defaultAndScaledForceWriteZFromDepthAndTime() {
		ForceDirectedLayout layout = new ForceDirectedLayout(g, null);
		BasicVector position = new BasicVector();
		position.set(0, 0, 4);
		layout.setNodePosition(a, position);
		LayoutContext context = new LayoutContext();
		context.time = 2;
		BasicVector storage = new BasicVector();
		storage.set(1, 1, 1);
		DefaultForce plain = DefaultForce.create(false);
		plain.accumulate(layout.state.getParticle(a), context, storage);
		// With z 4 and time 2 the plain force keeps storage x at 1 and writes z as -8, the product
		// of the two made negative.
		assertEquals(1, storage.getX());
		assertEquals(-8, storage.getZ());

		ScaledForce scaled = (ScaledForce) DefaultForce.create(true);
		scaled.setScale(3);
		// An unflagged particle gets the same -8 from the scaled force as from the plain one.
		assertEquals(-8, scaled.accumulate(layout.state.getParticle(a), context, storage).getZ());
		layout.state.getNodeState(a).flagged = true;
		scaled.accumulate(layout.state.getParticle(a), context, storage);
		// Once the node is flagged, scale 3 triples both values: x goes from 1 to 3 and z from -8
		// to -24.
		assertEquals(3, storage.getX());
		assertEquals(-24, storage.getZ());
	}

	@Test
	void scaledRepulsionPullsGroupTowardChildren() {
		Node2 same = g.createNode(0, 0, 1, 1);
		GroupHierarchy h = new GroupHierarchy();
		h.addChild(a, b);
		h.addChild(a, same);
		ForceDirectedLayout layout = new ForceDirectedLayout(g, h);
		LayoutContext context = new LayoutContext();
		// The force reads the other particles from the context, so it must share the layout's
		// particle collection.
		context.particles = layout.state.particles;
		layout.state.getNodeState(b);
		layout.state.getNodeState(same);
		ScaledRepulsion force = new ScaledRepulsion(layout);
		force.setPower(3);
		BasicVector storage = new BasicVector();
		// r 10, mass (radius) 2, power 3: length 125; the child on the group's spot adds nothing
		force.accumulate(layout.state.getParticle(a), context, storage);
		assertEquals(125, storage.getX(), 1e-9);
		assertEquals(0, storage.getY());
		force.setPower(1);
		force.accumulate(layout.state.getParticle(a), context, storage);
		// storage is not cleared between calls. At power 1 the child adds 10 / 2 = 5, which lifts
		// the earlier 125 to 130.
		assertEquals(130, storage.getX(), 1e-9);
		storage.set(0, 0, 0);
		force.accumulate(layout.state.getParticle(b), context, storage);
		// b is a child with no children of its own, so nothing pulls it and its vector stays zero.
		assertTrue(storage.isZero());
	}

	@Test
	void forceAdjusterStepsAlongForceDirection() {
		ForceDirectedLayout layout = new ForceDirectedLayout(g, null);
		layout.setNodeMass(a, 2);
		NodeState s = layout.state.getNodeState(a);
		s.energy = 4;
		s.force.set(3, 4, 0);
		new ForceAdjuster().applyForce(s, new LayoutContext(), new BasicVector());
		// The force (3, 4) has length 5 and direction (0.6, 0.8). The node moves 100 along it and
		// ends at 60, 80.
		assertEquals(60, s.getX(), 1e-9);
		assertEquals(80, s.getY(), 1e-9);
	}

	@Test
	void easingAndRotationTracker() {
		CubicNegativeEasing easing = new CubicNegativeEasing();
		// The two fixed points of the curve: ease(0.5) is 0.125 and ease(1) is 0.
		assertEquals(0.125, easing.ease(0.5));
		assertEquals(0, easing.ease(1));
		RotationTracker tracker = new RotationTracker();
		BasicVector v = new BasicVector();
		v.set(1, 0, 0);
		tracker.update(v);
		// The first update has no earlier vector to compare with and reports cosine 0. The second
		// update points the opposite way, so the cosine is -1 and the previous vector keeps x 1.
		assertEquals(0, tracker.getCosine());
		v.set(-2, 0, 0);
		tracker.update(v);
		assertEquals(-1, tracker.getCosine(), 1e-12);
		assertEquals(1, tracker.getPrevious().getX());
	}

	@Test
	void nodeGeometryUsesSizeMapElseLayoutBox() {
		g.createEdge(a, b);
		// The size map has an entry only for a. Its 40 gives a the extent -20 to 20 around its
		// center at 0, while b falls back to its 20-wide layout box, which spans 0 to 20.
		DataMap sizes = node -> node == a ? new Size(40) : null;
		NodeGeometry geometry = new NodeGeometry(new ForceDirectedLayout(g, null), sizes);
		assertEquals(20, geometry.getMaxX(a));
		assertEquals(-20, geometry.getMinX(a));
		assertEquals(20, geometry.getMaxX(b));
		assertEquals(0, geometry.getMinX(b));
		assertEquals(1, geometry.getDegree(b));
	}
}
