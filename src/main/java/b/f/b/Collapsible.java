package b.f.b;

/**
 * A node layout that can be shown collapsed.
 */
public interface Collapsible {
	boolean isCollapsed();

	void setCollapsed(boolean collapsed);
}
