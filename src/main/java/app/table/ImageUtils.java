package app.table;

import app.base.Cursor;
import app.render.Renderer;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ConvolveOp;
import java.awt.image.ImagingOpException;
import java.awt.image.WritableRaster;

/**
 * The ImageUtils class provides utility methods for rendering into images.
 */
final class ImageUtils {
    static final Renderer defaultRenderer = new BasicRenderer();

    // Scale factor applied when rendering into images
    static final double scale = 1.0;

    private ImageUtils() {
    }

    /**
     * Convolves the source image with the given filter operator.
     * <p/>
     * If the filter operation fails with an {@code ImagingOpException}, a plain copy of
     * the source image is returned instead.
     *
     * @param cop  the filter as {@link ConvolveOp}
     * @param src  the source image (non-<code>null</code>)
     * @param dest the optional destination image, may be <code>null</code>
     *
     * @return the convolved image
     */
    static BufferedImage convolve(ConvolveOp cop, BufferedImage src, BufferedImage dest) {
        try {
            // If the filter fails, an unconvolved copy is returned, so callers always get an
            // image.
            return cop.filter(src, dest);
        } catch (ImagingOpException e) {
            return drawCopy(src, dest);
        }
    }

    /**
     * Creates a compatible copy of the source image, either drawn onto the destination image
     * or onto a newly allocated image.
     */
    private static BufferedImage drawCopy(BufferedImage src, BufferedImage dest) {
        // A new image keeps the source's color model and premultiplied state, so drawing onto it
        // needs no color conversion.
        if (dest == null) {
            ColorModel colorModel = src.getColorModel();
            WritableRaster raster = colorModel.createCompatibleWritableRaster(src.getWidth(), src.getHeight());
            dest = new BufferedImage(colorModel, raster, colorModel.isAlphaPremultiplied(), null);
        }

        Graphics2D g2 = dest.createGraphics();
        try {
            g2.drawImage(src, 0, 0, null);
        } finally {
            g2.dispose();
        }
        return dest;
    }

    /**
     * Calls prepare on each item in cursor order; forEachItemA below calls apply instead.
     */
    private static void forEachItemB(PathContext layer, ItemVisitor visitor) {
        LayerList layers = layer.getLayers();
        Cursor cursor = layer.getItems().cursor();
        while (cursor.ok()) {
            visitor.prepare(layers.itemFor(cursor.current()));
            cursor.next();
        }
    }

    private static void forEachItemA(PathContext layer, ItemVisitor visitor) {
        LayerList layers = layer.getLayers();
        Cursor cursor = layer.getItems().cursor();
        while (cursor.ok()) {
            visitor.apply(layers.itemFor(cursor.current()));
            cursor.next();
        }
    }

    /**
     * Creates a translucent screen-compatible image; the given bounds are scaled in place.
     */
    static BufferedImage createScreenImage(Rectangle bounds) {
        // This changes the caller's rectangle. The int cast truncates, so with a scale of 1.5 a
        // width of 101 would become 151.
        bounds.width = (int) (bounds.width * scale);
        bounds.height = (int) (bounds.height * scale);
        // Needs a screen device; in a headless environment this throws HeadlessException.
        GraphicsConfiguration gc = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration();
        return gc.createCompatibleImage(bounds.width, bounds.height, Transparency.TRANSLUCENT);
    }

    static BufferedImage renderToImage(Painter object, Rectangle bounds, RenderOptions options) {
        BufferedImage image = createScreenImage(bounds);
        Graphics2D g2 = image.createGraphics();
        try {
            // With no options, text and shape antialiasing are both turned on.
            if (options == null) {
                g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            } else {
                if (options.isAntialiasing()) {
                    g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                }
                // setRenderingHints replaces all earlier hints, so the options' map sets the final
                // values.
                g2.setRenderingHints(options.getRenderingHints());
            }

            // Scaling comes before translating, so the point (bounds.x, bounds.y) lands at pixel
            // (0, 0).
            g2.scale(scale, scale);
            g2.translate(-bounds.x, -bounds.y);
            object.paint(g2);
        } finally {
            g2.dispose();
        }
        return image;
    }

    static RenderedLayer createLayer(Painter object, Rectangle bounds) {
        // The image is left blank here, unlike in createRenderedLayer.
        BufferedImage image = createScreenImage(bounds);
        return new RenderedLayer(object, image, bounds);
    }

    static RenderedLayer createRenderedLayer(Painter object, Rectangle bounds, RenderOptions options) {
        return new RenderedLayer(object, renderToImage(object, bounds, options), bounds);
    }

    static Painter asPainter(LabelHandle label) {
        // A label that is already a Painter is used directly; anything else is wrapped.
        return (label instanceof Painter) ? (Painter) label : new DrawableAdapter(label);
    }

    static void visitItemsB(PathContext layer, ItemVisitor visitor) {
        forEachItemB(layer, visitor);
    }

    static void visitItemsA(PathContext layer, ItemVisitor visitor) {
        forEachItemA(layer, visitor);
    }
}
