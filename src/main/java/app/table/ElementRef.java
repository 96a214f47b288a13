package app.table;

/**
 * Names an element whose state is written or read.
 */
public interface ElementRef {
}
