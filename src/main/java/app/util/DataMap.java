/*
 * Adds nothing to the base data map; it only names it here.
 */
package app.util;

public interface DataMap extends app.base.DataMap {
}
