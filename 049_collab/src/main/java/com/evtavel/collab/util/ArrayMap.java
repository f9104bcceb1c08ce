/*
 * Implements a Map on two parallel arrays, where index i holds the i-th key and its value, in
 * order of first insertion. Every lookup, put and remove runs indexOf, a linear scan, so the cost
 * grows with the entry count. AbstractMap builds the remaining Map methods on entrySet. The
 * iterator and entries of entrySet read the live arrays by index rather than copying them.
 */
package com.evtavel.collab.util;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * A small map kept in two parallel arrays, in insertion order. Lookups compare keys with
 * <code>equals</code> one by one, so it suits the few entries of attribute and timer maps.
 * Null keys and values are allowed.
 */
public class ArrayMap extends AbstractMap implements Serializable
{
    private static final int DEFAULT_CAPACITY = 8;

    private Object[] m_keys;
    private Object[] m_values;
    /**
     * Only slots 0 to m_iSize-1 are live; slots above it are kept null so that removed objects are
     * not held.
     */
    private int m_iSize;

    /**
     * Creates an empty map with the default capacity.
     */
    public ArrayMap()
    {
        this(DEFAULT_CAPACITY);
    }

    /**
     * Creates an empty map with room for the given number of entries.
     *
     * @param iInitialCapacity the initial capacity; grows as needed
     */
    public ArrayMap(int iInitialCapacity)
    {
        // A zero or negative capacity becomes 1, so the doubling in put always makes room (2 * 0
        // would stay 0).
        int iCapacity = (iInitialCapacity > 0) ? iInitialCapacity : 1;
        m_keys = new Object[iCapacity];
        m_values = new Object[iCapacity];
        m_iSize = 0;
    }

    private int indexOf(Object key)
    {
        for (int i = 0; i < m_iSize; i++)
        {
            // Returns the first match; since put never adds a key that indexOf already finds, each
            // key occupies only one slot.
            if (ObjectUtility.objectsAreEqual(m_keys[i], key))
                return i;
        }
        return -1;
    }

    public int size()
    {
        return m_iSize;
    }

    public boolean containsKey(Object key)
    {
        return indexOf(key) >= 0;
    }

    public Object get(Object key)
    {
        int i = indexOf(key);
        return (i < 0) ? null : m_values[i];
    }

    public Object put(Object key, Object value)
    {
        int i = indexOf(key);
        // An existing key keeps its position in insertion order; only its value is swapped.
        if (i >= 0)
        {
            Object old = m_values[i];
            m_values[i] = value;
            return old;
        }
        // Full arrays double: capacity 8 becomes 16 when the ninth distinct key arrives, and only
        // the m_iSize live slots are copied.
        if (m_iSize == m_keys.length)
        {
            Object[] keys = new Object[2 * m_keys.length];
            Object[] values = new Object[2 * m_values.length];
            System.arraycopy(m_keys, 0, keys, 0, m_iSize);
            System.arraycopy(m_values, 0, values, 0, m_iSize);
            m_keys = keys;
            m_values = values;
        }
        m_keys[m_iSize] = key;
        m_values[m_iSize] = value;
        m_iSize++;
        // Returns null for a new key; as with java.util.Map, a null result can also mean that the
        // key held null before.
        return null;
    }

    public Object remove(Object key)
    {
        int i = indexOf(key);
        return (i < 0) ? null : removeAt(i);
    }

    private Object removeAt(int i)
    {
        Object old = m_values[i];
        // This is the number of entries after i: removing index 2 of 5 shifts the 2 entries at 3
        // and 4 down by one, which keeps insertion order.
        int iMoved = m_iSize - i - 1;
        if (iMoved > 0)
        {
            System.arraycopy(m_keys, i + 1, m_keys, i, iMoved);
            System.arraycopy(m_values, i + 1, m_values, i, iMoved);
        }
        m_iSize--;
        // After the decrement, m_iSize points at the old last slot, which now holds a duplicate;
        // clearing it drops the extra reference.
        m_keys[m_iSize] = null;
        m_values[m_iSize] = null;
        return old;
    }

    public void clear()
    {
        for (int i = 0; i < m_iSize; i++)
        {
            m_keys[i] = null;
            m_values[i] = null;
        }
        m_iSize = 0;
    }

    /**
     * Each call returns a new view that keeps no state of its own and always reflects the current
     * arrays.
     */
    public Set entrySet()
    {
        return new AbstractSet()
        {
            public int size()
            {
                return m_iSize;
            }

            public Iterator iterator()
            {
                return new Iterator()
                {
                    private int i_iNext = 0;
                    private int i_iLast = -1;

                    public boolean hasNext()
                    {
                        return i_iNext < m_iSize;
                    }

                    public Object next()
                    {
                        if (i_iNext >= m_iSize)
                            throw new NoSuchElementException();
                        // i_iLast records the index just returned so that remove can delete it.
                        i_iLast = i_iNext++;
                        return new Entry(i_iLast);
                    }

                    public void remove()
                    {
                        if (i_iLast < 0)
                            throw new IllegalStateException();
                        // removeAt shifts later entries down, so the next entry now sits at
                        // i_iLast and the cursor steps back to it; a second remove without next
                        // throws because i_iLast is reset to -1.
                        removeAt(i_iLast);
                        i_iNext = i_iLast;
                        i_iLast = -1;
                    }
                };
            }
        };
    }

    /**
     * An entry that reads and writes the map's arrays at its index.
     */
    private class Entry implements Map.Entry
    {
        /**
         * The entry is bound to an index, not to a key, so an Entry held across a removal sees
         * whichever entry shifted into its index.
         */
        private final int i_iIndex;

        Entry(int iIndex)
        {
            i_iIndex = iIndex;
        }

        public Object getKey()
        {
            return m_keys[i_iIndex];
        }

        public Object getValue()
        {
            return m_values[i_iIndex];
        }

        public Object setValue(Object value)
        {
            Object old = m_values[i_iIndex];
            m_values[i_iIndex] = value;
            return old;
        }

        public boolean equals(Object obj)
        {
            if (!(obj instanceof Map.Entry))
                return false;
            Map.Entry that = (Map.Entry) obj;
            return ObjectUtility.objectsAreEqual(getKey(), that.getKey())
                && ObjectUtility.objectsAreEqual(getValue(), that.getValue());
        }

        public int hashCode()
        {
            Object key = getKey();
            Object value = getValue();
            // The XOR of the key and value hash codes, with null counted as 0, follows the
            // Map.Entry contract, so equal entries hash alike across Map implementations.
            return ((null == key) ? 0 : key.hashCode()) ^ ((null == value) ? 0 : value.hashCode());
        }
    }
}
