package app.table;

import java.awt.Graphics2D;

/**
 * Paints a handle as a {@link Painter}.
 */
class DrawableAdapter implements Painter {
	private final LabelHandle handle;

	DrawableAdapter(LabelHandle handle) {
		this.handle = handle;
	}

	public void paint(Graphics2D g) {
		handle.paint(g);
	}
}
