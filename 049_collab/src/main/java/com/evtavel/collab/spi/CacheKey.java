package com.evtavel.collab.spi;

import com.evtavel.collab.util.ArrayUtility;
import com.evtavel.collab.util.StringUtility;

/**
 * Key for the cache map, wrapping a digest byte array so that it
 * compares and hashes by content.
 */
public class CacheKey
{
    /**
     * The array is held by reference, so changing it after construction changes equals and
     * hashCode for a key already in a map.
     */
    private byte[] m_digest;

    /*CTORS*/

    public CacheKey(byte[] digest)
    {
        m_digest = digest;
    }

    /* Overrides */

    public boolean equals(Object obj)
    {
        return ArrayUtility.compareByteArrays(m_digest , ((CacheKey) obj).m_digest);
    }

    /**
     * Hashes the content, in line with equals.
     */
    public int hashCode()
    {
        return ArrayUtility.wrapByteArrayToInt(m_digest);
    }

    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append("{");
        buf.append("m_digest=");
        buf.append(StringUtility.bytesToHex(m_digest));
        buf.append("}");
        return buf.toString();

    }
}
