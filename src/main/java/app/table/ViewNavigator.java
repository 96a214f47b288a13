package app.table;

/**
 * Moves the visible part of a view.
 */
class ViewNavigator {
	final GraphView view;

	ViewNavigator(GraphView view) {
		this.view = view;
	}
}
