package app.table;

/**
 * Names of the view actions.
 */
enum ActionNames {
	ARRANGE
}
