/*
 * Tests ViewPainter: it works out the bounds of a view's nodes and paints them into a Graphics2D.
 * The same painter also feeds ImageUtils.createRenderedLayer. Painted pixels are counted by their
 * alpha, so anything drawn counts whatever its color.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

class ViewPainterTest {
	private static GraphView viewWithNodes() {
		GraphView view = new GraphView();
		view.getGraph().getLabelLayout(view.getGraph().createNode()).getBounds().setRect(50, 20, 30, 30);
		view.getGraph().getLabelLayout(view.getGraph().createNode()).getBounds().setRect(100, 60, 20, 10);
		// The view point is far from the nodes, and the expected bounds do not follow it.
		view.setViewPoint(500, 500);
		return view;
	}

	/**
	 * Counts the pixels whose alpha, the top byte of the ARGB value, is not zero.
	 */
	private static int painted(BufferedImage image) {
		int n = 0;
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++)
				if ((image.getRGB(x, y) >>> 24) != 0)
					n++;
		return n;
	}

	@Test
	void paintsTheNodesIntoAnImageOfItsBounds() {
		GraphView view = viewWithNodes();
		ViewPainter painter = new ViewPainter(view);
		Rectangle bounds = painter.getBounds();
		// The union of 50,20,30,30 and 100,60,20,10 runs from 50 to 120 in x and from 20 to 70 in
		// y, giving 70 by 50.
		assertEquals(new Rectangle(50, 20, 70, 50), bounds);

		// The image is one pixel larger each way. The translation puts the bounds' top-left at
		// pixel 0,0.
		BufferedImage image = new BufferedImage(bounds.width + 1, bounds.height + 1, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.translate(-bounds.x, -bounds.y);
		painter.paint(g);
		g.dispose();
		// More than 900 pixels means more than the first node's 30 by 30 area is painted.
		assertTrue(painted(image) > 900);
		assertNotEquals(0, image.getRGB(0, 0));
		// Painting through the painter leaves the view's full-paint flag off.
		assertFalse(view.isFullPaint());
	}

	@Test
	void renderToImageOnAScreen() {
		// Skipped when there is no screen.
		Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
		GraphView view = viewWithNodes();
		ViewPainter painter = new ViewPainter(view);
		RenderedLayer layer = ImageUtils.createRenderedLayer(painter, painter.getBounds(), view);
		assertEquals(70, layer.image.getWidth());
		assertTrue(painted(layer.image) > 900);
	}
}
