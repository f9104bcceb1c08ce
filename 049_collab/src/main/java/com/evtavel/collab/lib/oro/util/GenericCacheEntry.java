/*
 * Holds a cache slot's fixed index with a key and value that start out null.
 */
package com.evtavel.collab.lib.oro.util;

import java.io.Serializable;

final class GenericCacheEntry implements Serializable {
  int _index;
  Object _value;
  Object _key;

  GenericCacheEntry(int index) {
    _index = index;
    _value = null;
    _key = null;
  }
}
