package com.evtavel.collab;

import com.evtavel.collab.impl.CollabResourceBundle;
import com.evtavel.collab.spi.Context;
import com.evtavel.collab.util.Assert;
import com.evtavel.collab.util.CollectionUtility;
import com.evtavel.collab.util.DigestUtility;
import com.evtavel.collab.util.IDigestSupport;

import java.io.Serializable;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * FetchProfile is a way to define what Keys are to be fetched. This is
 * useful when you don't need every value fetched. Calculated keys are never
 * included in a fetch profile.
 *
 */
public class FetchProfile
  implements Serializable, IDigestSupport {
  //
  // Constants
  //
  private final static byte[] MAGIC_FETCH_PROFILE = { 0x41, (byte)0x8C, 0x6F, 0x44 };
  /**
   * Fetch all key/value pairs.
   */
  public final static int TYPE_ALL                  = 1;
  /**
   * TYPE_DEFAULT, TYPE_MINIMUM and TYPE_CONTAINER_DEFAULT are stored as given. The type is never
   * checked, and toString prints unknown for any other value.
   */
  public final static int TYPE_DEFAULT              = 2;
  public final static int TYPE_MINIMUM              = 3;
  public final static int TYPE_CONTAINER_DEFAULT    = 4;

  /**
   * Predefined instance that represents TYPE_ALL fetch profile.
   */
  public final static FetchProfile ALL      = new FetchProfile(null, TYPE_ALL, true );
  /**
   * These four are the only fixed profiles, since every public constructor passes bInternal as
   * false. Calling addKey on any of them throws.
   */
  public final static FetchProfile DEFAULT  = new FetchProfile(null, TYPE_DEFAULT, true );
  public final static FetchProfile MINIMUM  = new FetchProfile(null, TYPE_MINIMUM, true );
  public final static FetchProfile CONTAINER_DEFAULT  = new FetchProfile(null, TYPE_CONTAINER_DEFAULT, true );

  //
  // Member data
  //
  private ArrayList  m_keys;
  private int     m_iType;
  // true for the predefined, fixed fetch profiles
  private boolean m_bInternal;

  //
  // Constructors
  //
  /**
   * Creates a new, empty instance. By default, the type is set to TYPE_MINIMUM.
   */
  public FetchProfile() {
    this(Key.EMPTY_KEY_ARRAY, TYPE_MINIMUM);
  }


  /**
   * Creates a new instance of type TYPE_MINIMUM.
   * @param keys Keys to fetch, must <i>not</i> be null.
   */
  public FetchProfile(Key[] keys) {
    this(keys, TYPE_MINIMUM );
  }


  /**
   * Creates a new instance of the given type.
   * @param keys Keys to fetch, must <i>not</i> be null.
   */
  public FetchProfile(Key[] keys, int iType) {
    this(keys, iType, false);
  }


  /*
   * Creates a new instance.
   * @param keys Keys to fetch, or null for none. If calculated keys are
   *             included in the array they are ignored.
   * @param bInternal - used by internal code to specify if this is a fixed fetch
   * profile.
   */
  private FetchProfile(Key[] keys, int iType, boolean bInternal) {
    if (null == keys) {
      // A null array yields an empty list that can still be added to.
      m_keys = CollectionUtility.createArrayList(Key.EMPTY_KEY_ARRAY);
    }
    else {
      // copy the array
      m_keys = new ArrayList(keys.length);

      for (int i = 0; i < keys.length; i++) {
        // A null element fails this assertion rather than being skipped.
        Assert.isTrue(null != keys[i], "key array elements may not be null");
 
        // don't include calculated keys
        if (!keys[i].isCalculated()) {
          m_keys.add(keys[i]);
        }
      }
    }
 
    m_iType = iType;
    m_bInternal = bInternal;
  }


  //
  // Methods
  //
  /**
   * Add a Key to the list of keys to be fetched.
   * Adding a calculated key has no effect.
   * <p>
   * If this is one of the predefined fixed fetch profiles,
   * this method will throw a CollaborationRuntimeException.
   * @param key Key to be added to the fetch profile, must <i>not</i> be null.
   */
  public void addKey(Key key) {
    // This check runs first, so a fixed profile rejects even a calculated key.
    if ( m_bInternal ) {
      throw new CollaborationRuntimeException( Context.getDefault(), CollabResourceBundle.FETCHPROFILE_ADDKEY_FIXED_PROFILE_EXCEPTION );
    }
 
    // don't include calculated keys
    if (!key.isCalculated()) {
      // Duplicates are not checked, so adding the same key twice stores it twice.
      m_keys.add(key);
    }
  }


  /**
   * Add the Keys to the list of keys to be fetched.
   */
  public void addKeys(Key[] keys) {
    for (int i = 0; i < keys.length; i++) {
      addKey(keys[i]);
    }
  }


  /**
   * Check if this FetchProfile contains a key.
   * @return True if fetch profile contains the key, otherwise false.
   */
  public boolean contains(Key key) {
    return m_keys.contains(key);
  }


  /**
   * Returns a newly allocated array of the keys.
   * @return Array of keys stored in this FetchProfile, will not be null.
   */
  public Key[] getKeys() {
    // A fresh array is built on each call, so callers cannot change the profile's list through it.
    Key[] keys = new Key[m_keys.size()];
    m_keys.toArray(keys);
    return keys;
  }


  /**
   * Returns the size of this FetchProfile, this denotes the number of keys stored in it.
   * @return Number of keys stored in this FetchProfile.
   */
  public int size() {
    return m_keys.size();
  }


  /**
   * Returns the type of this FetchProfile.
   */
  public int getType() {
    return m_iType;
  }


  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
 
    // we are equal if the key set and type are equal
    if (null == obj || this.getClass() != obj.getClass()) {
      return false;
    }
 
    FetchProfile that = (FetchProfile) obj;
 
    // Key order is ignored here. A fixed profile never equals a user profile, even one with the
    // same type and keys.
    return (m_iType == that.m_iType)
        && m_keys.size() == that.m_keys.size()
        && m_bInternal == that.m_bInternal
        && m_keys.containsAll(that.m_keys)
        && that.m_keys.containsAll(m_keys);
  }


  public int hashCode() {
    int iHash = m_iType;
 
    if (null != m_keys) {
      iHash += new HashSet(m_keys).hashCode();
    }
 
    if (m_bInternal) {
      // This mixes bInternal into the hash, as equals does.
      iHash *= 2;
    }
 
    return iHash;
  }

  public String toString() {
    StringBuffer buf = new StringBuffer();
 
    buf.append("{type=");
 
    switch (getType()) {
      case TYPE_ALL:
        buf.append("all");
        break;
      case TYPE_DEFAULT:
        buf.append("default");
        break;
      case TYPE_MINIMUM:
        buf.append("minimum");
        break;
      case TYPE_CONTAINER_DEFAULT:
        // TYPE_CONTAINER_DEFAULT prints as class_specific. super.toString appends Object's
        // class-and-hash form.
        buf.append("class_specific");
        break;
      default:
        buf.append("unknown");
        break;
    }
 
    buf.append('}').append(super.toString());
 
    return buf.toString();
  }


  //////////////////////////////
  // BEGIN:       updateDigest -
  //////////////////////////////
  public void updateDigest(MessageDigest digest) {
    DigestUtility.updateDigestObject(digest, MAGIC_FETCH_PROFILE);
    DigestUtility.updateDigestInt(digest, getType());
 
    // Keys go in in list order, so the same keys added in another order digest differently even
    // though equals matches them. bInternal is not part of the digest.
    Key[] keys = getKeys();
 
    for (int i=0;i<keys.length;i++) {
      DigestUtility.updateDigestObject(digest, keys[i]);
    }
  }
  //////////////////////////////
  // END:       updateDigest
  //////////////////////////////

}
