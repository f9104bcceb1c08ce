// Stand-in for the page-flow framework utility class org.apache.beehive.netui.util.iterator.ArrayIterator.
package org.apache.beehive.netui.util.iterator;

import java.lang.reflect.Array;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates the elements of an array (of objects or primitives).
 */
public class ArrayIterator implements Iterator {
    private final Object array;
    private final int length;
    private int index;

    public ArrayIterator(Object array) {
        if (array != null && !array.getClass().isArray()) {
            throw new IllegalArgumentException("Not an array: " + array.getClass().getName());
        }
        this.array = array;
        this.length = array == null ? 0 : Array.getLength(array);
    }

    public boolean hasNext() {
        return index < length;
    }

    public Object next() {
        if (index >= length) {
            throw new NoSuchElementException();
        }
        return Array.get(array, index++);
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }
}
