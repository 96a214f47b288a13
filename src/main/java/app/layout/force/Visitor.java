/*
 * Callback invoked once per LayoutItem passed to visit.
 */
package app.layout.force;

public interface Visitor {
	public void visit(LayoutItem vertex);
}
