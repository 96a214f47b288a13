package app.table;

/**
 * Sets the anti-aliasing hints a view is painted with.
 */
interface AntiAliasingHandler {
}
