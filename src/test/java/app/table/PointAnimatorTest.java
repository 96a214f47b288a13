/*
 * Tests that PointAnimator moves a view's view point to a target over time, not in one jump. Both
 * the animation start and every read of the view point run on the Swing event thread.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.geom.Point2D;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class PointAnimatorTest {
	@Test
	void viewPointReachesTheTarget() throws Exception {
		GraphView view = new GraphView();
		PointAnimator animator = new PointAnimator(new ViewNavigator(view));
		SwingUtilities.invokeAndWait(() -> animator.animateTo(100, 50, 0.25));
		Point2D[] seen = new Point2D[1];
		// Polls every 20 ms for up to 3 seconds. steps counts the samples whose x lies strictly
		// between 0 and 100, which shows the point passed through positions between start and
		// target.
		long end = System.currentTimeMillis() + 3000;
		int steps = 0;
		do {
			Thread.sleep(20);
			SwingUtilities.invokeAndWait(() -> seen[0] = view.getViewPoint());
			if (seen[0].getX() > 0 && seen[0].getX() < 100)
				steps++;
		} while (!seen[0].equals(new Point2D.Double(100, 50)) && System.currentTimeMillis() < end);
		assertEquals(new Point2D.Double(100, 50), seen[0]);
		assertTrue(steps > 0, "no step between start and target");
	}
}
