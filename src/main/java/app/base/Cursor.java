/*
 * The cursor type that CellList.cursor() returns; it adds nothing to ListCursor.
 */
package app.base;

public interface Cursor extends ListCursor {
}
