/*
 * A data source under another name; it declares nothing of its own.
 */
package app.base;

public interface DataMap extends DataSource {
}
