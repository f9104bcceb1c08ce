package com.evtavel.collab.util;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;

/**
 * A simple collection implementation with ArrayMap for a backing store.
 *  
 */
public class ArraySet extends AbstractSet {
    /**
     * Set elements are the map's keys. Every value is the shared MEMBER marker.
     */
    private ArrayMap m_map;
    private static final Object MEMBER = new Object();

    /**
     * Create an empty set with the default capacity. 
     * 
     */
    public ArraySet() {
        m_map = new ArrayMap();
    }

    /**
     * @param c The items to add to the collection.
     */
    public ArraySet(Collection c) {
        // Capacity is twice the input size, so 10 items give a capacity of 20.
        m_map = new ArrayMap(2 * c.size());
        addAll(c);
    }
    
    /**
     * Create an empty set with the given (hash table) capacity.
     * @param iInitialCapacity The capcity to use.
     */
    public ArraySet(int iInitialCapacity) {
        m_map = new ArrayMap(iInitialCapacity);
    }

    /* (non-Javadoc)
     * @see java.util.AbstractCollection#iterator()
     */
    public Iterator iterator() {
        return m_map.keySet().iterator();
    }

    /* (non-Javadoc)
     * @see java.util.AbstractCollection#size()
     */
    public int size() {
        return m_map.size();
    }
    
    /* (non-Javadoc)
     * @see java.util.AbstractCollection#isEmpty()
     */
    public boolean isEmpty() {
        return m_map.isEmpty();
    }

    /* (non-Javadoc)
     * @see java.util.AbstractCollection#contains(java.lang.Object)
     */
    public boolean contains(Object o) {
        return m_map.containsKey(o);
    }
    
    /* (non-Javadoc)
     * @see java.util.AbstractCollection#add(java.lang.Object)
     */
    public boolean add(Object o) {
        // put returns the previous value. Null means the key was new, so the set changed.
        return (null == m_map.put(o, MEMBER));
    }
    
    /* (non-Javadoc)
     * @see java.util.AbstractCollection#remove(java.lang.Object)
     */
    public boolean remove(Object o) {
        // Only MEMBER is ever stored, so getting MEMBER back means the element was present and is
        // now gone.
        return (MEMBER == m_map.remove(o));
    }
    
    /* (non-Javadoc)
     * @see java.util.AbstractCollection#clear()
     */
    public void clear() {
        m_map.clear();
    }

}
