package app.table;

import java.util.Map;

/**
 * A view as its actions and renderers see it: its graph and how it is drawn.
 */
public interface RenderOptions {
	LayerList getLayerList();

	boolean isAntialiasing();

	Map getRenderingHints();
}
