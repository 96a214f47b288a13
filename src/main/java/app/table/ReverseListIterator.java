package app.table;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates over the elements of an <code>ArrayList</code> in reverse order,
 * starting with the last element.
 */
final class ReverseListIterator implements Iterator {
    // Remember the ArrayList
    private final ArrayList list;

    /**
     * Current index
     */
    private int index;

    /**
     * Constructor.
     *
     * @param list The list
     */
    ReverseListIterator(ArrayList list) {
        this.list = list;
        // Starts at the last index. An empty list gives -1, so hasNext is false at once.
        this.index = list.size() - 1;
    }

    /**
     * Tests if there is a next object to be retrieved.
     *
     * @return A boolean indicating whether or not there are more objects to be visited.
     */
    public boolean hasNext() {
        try {
            return index > -1;
        } catch (IndexOutOfBoundsException e) {
            throw e;
        }
    }

    /**
     * Retrieve the next object in the Iterator.
     *
     * @return The next object.
     */
    public Object next() {
        try {
            // The post-decrement returns the current element and then steps toward the front. If
            // the list shrank below the index, get throws and the caller sees
            // NoSuchElementException.
            return list.get(index--);
        } catch (IndexOutOfBoundsException e) {
            // The list might have been decreased in size
            // or we've reached the end of the iterator
            throw new NoSuchElementException();
        }
    }

    /**
     * Remove is not supported.
     *
     * @throws UnsupportedOperationException always.
     */
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
