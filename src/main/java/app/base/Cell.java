/*
 * A list cell that CellList walks forward through succ(), ending in null.
 */
package app.base;

public class Cell extends ListCell {
	Cell(Object info) {
		super(info);
	}

	public Cell succ() {
		return (Cell) next;
	}
}
