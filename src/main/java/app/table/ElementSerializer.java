package app.table;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Writes the state of an element to an object stream and restores it from such a stream.
 * In addition, there is a method for combining the state of an element with another element.
 */
public interface ElementSerializer {

    /**
     * Writes the given state to the stream.
     *
     * @param attr   the element reference
     * @param owner  the state to write
     * @param stream the stream to write to
     */
    void writeState(ElementRef attr, Object owner, ObjectOutputStream stream) throws IOException;

    /**
     * Reads a state from the stream.
     *
     * @param attr   the element reference
     * @param stream the stream to read from
     * @return an object representing the read state
     */
    Object readState(ElementRef attr, ObjectInputStream stream) throws IOException;

    /**
     * Combines the state of one element with another element.
     *
     * @param oneAttr the reference of the first element
     * @param one     the state of the first element
     * @param other   the reference of the other element
     */
    Object combine(ElementRef oneAttr, Object one, ElementRef other);
}
