package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Exposes a {@link PathContext} as a {@link Painter}.
 */
final class ViewPainter implements Painter {
    /**
     * The context that is painted.
     */
    private final PathContext owner;

    /**
     * The bounds.
     */
    private final Rectangle bounds;

    /**
     * Constructor.
     *
     * @param label the context to paint
     */
    ViewPainter(PathContext label) {
        this.owner = label;
        this.bounds = new Rectangle();
    }

    public void printTo(Graphics2D g2) {
        // Full paint is forced only for this call, and the earlier flag is restored afterwards.
        boolean backup = owner.isFullPaint();
        owner.setFullPaint(true);
        owner.print(g2);
        owner.setFullPaint(backup);
    }

    public void paint(Graphics2D g2) {
        boolean backup = owner.isFullPaint();
        owner.setFullPaint(true);
        owner.paint(g2);
        owner.setFullPaint(backup);
    }

    public Rectangle getBounds() {
        // A negative size marks the rectangle as empty before the bounds are computed
        bounds.width = -1;
        bounds.height = -1;
        // The same rectangle is reused on every call, so the next call overwrites what an earlier
        // caller got.
        owner.computeBounds(bounds);
        return bounds;
    }
}
