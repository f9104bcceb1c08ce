/*
 * Describes a property key: a string ID, an optional int ID, a value type code and read-only and
 * calculated flags. Every constructor registers the new key in the static s_keyMap under its
 * string ID, replacing any key already registered there. get reads that map back under the same
 * lock. Equality, hashing and the digest all depend only on the string ID. Value type codes keep
 * the base type in the low four bits plus an array flag, which staticValueTypeName decodes into
 * text.
 */
package com.evtavel.collab;

import com.evtavel.collab.util.Assert;
import com.evtavel.collab.util.DigestUtility;
import com.evtavel.collab.util.IDigestSupport;

import java.io.Serializable;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A <code>Key</code> is the base class for various types of property keys.
 */
public class Key implements Serializable, IDigestSupport {
    /**
     * Four-byte marker fed first into the digest; its bytes differ from the markers used by
     * ItemOperation and QueryProfile.
     */
    private static final byte [] MAGIC_KEY = new byte [] {0x42, (byte)0xBD, (byte)0x96, 0x7B};
    /**
     * Base type code in the low four bits, optionally ORed with VALUE_ARRAY.
     */
    private int m_iValueType;
    /**
     * Set to -1 by the constructors that take no int ID.
     */
    private int m_iID;
    private String m_sID;
    /**
     * The main constructor asserts that a calculated key is also read-only.
     */
    private boolean m_bCalculated;
    private boolean m_bReadOnly;

    public static final String EMPTY_STRING = "";

    /**
     * Every created key, mapped by its string ID.
     */
    protected static final HashMap s_keyMap = new HashMap();

    /**
     * Codes 1 to 13 are base types and fit in BASE_TYPE_MASK. VALUE_ARRAY is a separate bit ORed
     * onto a base type, e.g. VALUE_INTEGER | VALUE_ARRAY = 0x13.
     */
    public final static int VALUE_STRING        = 1;
    public final static int VALUE_SHORT         = 2;
    public final static int VALUE_INTEGER       = 3;
    public final static int VALUE_LONG          = 4;
    public final static int VALUE_BOOLEAN       = 5;
    public final static int VALUE_FLOAT         = 6;
    public final static int VALUE_DOUBLE        = 7;
    public final static int VALUE_BINARY        = 8;
    public final static int VALUE_DATE          = 9;
    public final static int VALUE_ITEM          = 10;
    public final static int VALUE_ENUMELEMENT   = 11;
    public final static int VALUE_UNKNOWN       = 12;
    public final static int VALUE_SERIALIZABLE  = 13;
    public final static int VALUE_ARRAY         = 0x10;
    public final static int BASE_TYPE_MASK      = 0xF;

    /**
     * Indexed by base type code. Index 0 holds an empty string because no base type uses code 0.
     */
    private static final String[] VALUE_TYPE_NAMES =
            { "",
            "string",
            "short",
            "integer",
            "long",
            "boolean",
            "float",
            "double",
            "binary",
            "date",
            "item",
            "enumeration element",
            "unknown",
            "serializable"
    };

    public static final Key [] EMPTY_KEY_ARRAY =
            new Key[0];

    /**
     * Each shorter constructor delegates down to the five-argument one. The defaults are read-only
     * false, calculated false and int ID -1.
     */
    public Key (String sID, int iValueType) {
        this(sID, iValueType, false);
    }

    public Key (String sID, int iValueType, int iID) {
        this(sID, iValueType, false, iID);
    }

    public Key (String sID, int iValueType, boolean bReadOnly) {
        this(sID, iValueType, bReadOnly, -1);
    }

    public Key (String sID, int iValueType, boolean bReadOnly, int iID) {
        this(sID, iValueType, bReadOnly, false, iID);
    }

    public Key (String sID, int iValueType, boolean bReadOnly, boolean bCalculated, int iID) {
        m_sID = sID;
        m_iValueType = iValueType;
        m_bReadOnly = bReadOnly;
        m_bCalculated = bCalculated;
        Assert.isTrue(!bCalculated || bReadOnly,
            "calculated keys must be read-only");
        // set the int ID and register the key under the same lock
        synchronized (s_keyMap) {
            // HashMap.put replaces any key already registered under the same string ID, so the
            // newest key with a given ID is the one get returns.
            m_iID = iID;
            s_keyMap.put(sID, this);
        }
    }

    /**
     * Calculate a union of <code>Key</code> arrays.  This does not allow duplicates.
     * This is an expensive operation, so use with care.
     */
    public static Key [] combine(Key [] keys1,
                                 Key [] keys2) {
        // Both arrays must be non-null. Keys from keys1 come first, then new keys from keys2,
        // keeping each first occurrence; duplicates are judged by equals, that is by string ID.
        // Example: {a,b} and {b,c} give {a,b,c}. Each contains call scans the list, so the cost
        // grows with the square of the total length.
        ArrayList finalKeys = new ArrayList(keys1.length + keys2.length);
        for (int i = 0; i < keys1.length; i++) {
            if (!finalKeys.contains(keys1[i])) {
                finalKeys.add(keys1[i]);
            }
        }
        for (int i = 0; i < keys2.length; i++) {
            if (!finalKeys.contains(keys2[i])) {
                finalKeys.add(keys2[i]);
            }
        }
        Key [] finalKeyArray = new Key[finalKeys.size()];
        finalKeys.toArray(finalKeyArray);
        return finalKeyArray;
    }

    public int getIntID() {
        return m_iID;
    }

    /**
     * Reads under the same lock the constructors use when registering, because HashMap itself is
     * not synchronized.
     */
    public static Key get(String sID) {
        // returns the registered key with this ID, or null if none
        Key key;
        synchronized (s_keyMap) {
            key = (Key) s_keyMap.get(sID);
        }
        return key;
    }

    public String getID() {
        return m_sID;
    }

    public int getValueType() {
        return m_iValueType;
    }

    public boolean isReadOnly() {
        return m_bReadOnly;
    }

    public boolean isCalculated() {
        return m_bCalculated;
    }

    /**
     * Two keys with the same ID but different value types or flags therefore compare equal.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Key)) {
            return false;
        }
        Key that = (Key) obj;
        // ID equality is the only necessary condition
        return m_sID.equals(that.m_sID);
    }

    /**
     * Hashing on the ID alone keeps hashCode consistent with equals.
     */
    public int hashCode() {
        return m_sID.hashCode();
    }

    /**
     * The calculated flag is not printed.
     */
    public String toString() {
        StringBuffer buf = new StringBuffer(128);
        buf.append("{id=");
        buf.append(m_sID);
        buf.append(";int-id=");
        buf.append(m_iID);
        buf.append(";value-type=");
        buf.append(m_iValueType);
        buf.append(";read-only=");
        buf.append(m_bReadOnly);
        buf.append("}");
        return buf.toString();
    }

    public String getValueTypeName() {
        return staticValueTypeName(m_iValueType);
    }

    /**
     * Example: 0x13 masks to base 3, "integer", and has the array bit, giving "integer array".
     * 0x0E masks to 14, past the 14-entry name table, giving "invalid (0xe)". 0x10 gives " array",
     * since base 0 maps to an empty string. Values above 31 are rejected whole.
     */
    public static String staticValueTypeName(int iValueType) {
        if (iValueType > 31)
            return "invalid (0x" + Integer.toHexString(iValueType) + ")";

        String sBaseType;
        int iBaseType = iValueType & BASE_TYPE_MASK;
        if (iBaseType >= VALUE_TYPE_NAMES.length) {
            sBaseType = "invalid (0x" + Integer.toHexString(iValueType) + ")";
        } else {
            sBaseType = VALUE_TYPE_NAMES[iBaseType];
        }
        if ((iValueType & VALUE_ARRAY) == VALUE_ARRAY) {
            return sBaseType + " array";
        } else {
            return sBaseType;
        }
    }

    /**
      * Updates the digest with the key's ID.
      *
      * @param digest <code>MessageDigest</code>
      */
    public void updateDigest(MessageDigest digest) {
        
       // Only the marker and ID are fed in, matching equals, so keys that are equal produce the
       // same digest input.
       DigestUtility.updateDigestObject(digest, MAGIC_KEY);
       DigestUtility.updateDigestString(digest, getID());
    }
}
