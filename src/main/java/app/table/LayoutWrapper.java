package app.table;

import java.awt.geom.Rectangle2D;

/**
 * A node layout that shows one of several layouts, the active one. With auto sync on, a
 * layout made active is centred where the previous one was.
 */
class LayoutWrapper extends LabelLayout {
	private final LabelLayout[] layouts;
	private LabelLayout active;
	private boolean autoSync;

	LayoutWrapper(LabelLayout... layouts) {
		super(0, 0, 0, 0);
		this.layouts = layouts;
		this.active = layouts[0];
	}

	public Rectangle2D.Double getBounds() {
		return active.getBounds();
	}

	LabelLayout getLayoutAt(int index) {
		return layouts[index];
	}

	void setActiveLayout(LabelLayout layout) {
		if (autoSync && layout != active) {
			Rectangle2D.Double b = layout.getBounds();
			b.x = active.getCenterX() - b.width / 2;
			b.y = active.getCenterY() - b.height / 2;
		}
		active = layout;
	}

	boolean isAutoSync() {
		return autoSync;
	}

	void setAutoSync(boolean autoSync) {
		this.autoSync = autoSync;
	}
}
