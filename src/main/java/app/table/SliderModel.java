package app.table;

/**
 * A segment a label can slide along.
 */
interface SliderModel {
}
