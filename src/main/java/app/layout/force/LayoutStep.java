package app.layout.force;

/**
 * The LayoutStep interface allows external layout steps to be
 * included into the layout.
 */
public interface LayoutStep {
	/**
	 * apply performs the desired adjustment step.
	 * 
	 * @param context The current layout context
	 * @param state The state of the layout process
	 */
	public void apply(LayoutContext context, LayoutState state);
}
