package com.evtavel.collab.lib.oro.util;

/**
 * This interface describes a cache of objects whose size can be be controlled.
 * The capacity refers to the soft limit on the size of the cache.
 * Whenever the 'size' of the cache is greater than this capacity, another
 * object can not be added to the cache without the cache implementation
 * somehow making room for this object.
 */
public interface Cache {
  public void addElement(Object key, Object value);
  public Object getElement(Object key);
  /**
   * Once size() exceeds capacity(), addElement has to free room before it stores another entry.
   */
  public int size();
  public int capacity();
}
