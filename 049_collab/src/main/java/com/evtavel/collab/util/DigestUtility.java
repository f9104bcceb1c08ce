package com.evtavel.collab.util;

import java.security.MessageDigest;
import java.util.Date;

/**
 * Feeds values into a MessageDigest in a fixed byte layout, so equal values always add the same
 * bytes.
 */
public class DigestUtility
{
    /**
     * Fixed markers for a null string, a null string array and a null object. Changing any of them
     * changes every digest that includes such a null.
     */
    private static final byte[] MAGIC_NULL = new byte[]{26, -93, -3, -23};
    private static final byte[] MAGIC_NULL_ARRAY = new byte[]{109, -108, -38, 124};
    private static final byte[] MAGIC_NULL_OBJECT = new byte[]{82, -94, 111, -89};

    /**
     * Generate a digest byte for a boolean value.
     */
    public static void updateDigestBoolean(
            MessageDigest digest,
            boolean b
    )
    {
        if (b)
            digest.update((byte) 1);
        else
            digest.update((byte) 0);
    }

    /**
     * Generate a 4-byte digest for a string.
     */
    public static void updateDigestString(
            MessageDigest digest,
            String s
    )
    {
        // Only the 4-byte hashCode goes in, so strings with equal hash codes, such as "Aa" and
        // "BB", add identical bytes.
        if (null != s)
            digest.update(Convert.getBytesFromInt(s.hashCode()));
        else
            digest.update(MAGIC_NULL);
    }

    /**
     * Generate a 4-byte digest per string for an array of strings.
     */
    public static void updateDigestStringArray(
            MessageDigest digest,
            String[] s
    )
    {
        // No length is written, so an empty array adds no bytes and adjacent arrays are not
        // delimited.
        if (null != s)
        {
            for (int i = 0; i < s.length; i++)
                updateDigestString(digest, s[i]);
        }
        else
            digest.update(MAGIC_NULL_ARRAY);
    }

    /**
     * Generate a 4-byte digest for a integer.
     */
    public static void updateDigestInt(
            MessageDigest digest,
            int i
    )
    {
       // Big-endian, 4 bytes, as produced by Convert.getBytesFromInt.
       digest.update(Convert.getBytesFromInt(i));
    }

    /**
     * Generate an 8-byte digest for a long.
     */
    public static void updateDigestLong(
            MessageDigest digest,
            long l
    )
    {
        digest.update(Convert.getBytesFromLong(l));
    }

    /**
     * Generate an 8-byte digest for a double.
     */
    public static void updateDigestDouble(
            MessageDigest digest,
            double d
    )
    {
        digest.update(Convert.getBytesFromDouble(d));
    }

    /**
     * Generate a 4-byte digest for a float.
     */
    public static void updateDigestFloat(
            MessageDigest digest,
            float f
    )
    {
        digest.update(Convert.getBytesFromFloat(f));
    }

    /**
     * Generate a 2-byte digest for a short.
     */
    public static void updateDigestShort(
            MessageDigest digest,
            short s
    )
    {
        digest.update(Convert.getBytesFromShort(s));
    }
    
    /**
     * Generate a digest value for any object, uses instanceof to check for several primative
     * types and the IDigestSupport interface.
     */
    public static void updateDigestObject(
            MessageDigest digest,
            Object obj
    )
    {
        // Order matters. IDigestSupport is checked first so implementers control their own bytes.
        // String[] is checked before Object[] so its null elements add MAGIC_NULL rather than
        // MAGIC_NULL_OBJECT. Types not listed here, such as Character or Byte, throw
        // IllegalArgumentException naming the class.
        if (obj instanceof com.evtavel.collab.util.IDigestSupport)
            ((com.evtavel.collab.util.IDigestSupport) obj).updateDigest(digest);
        else if (obj instanceof String)
            updateDigestString(digest, (String) obj);
        else if (obj instanceof String[])
            updateDigestStringArray(digest, (String[]) obj);
        else if (obj instanceof Object[])
        {
            // Elements are digested recursively with no length or type marker, so nested arrays
            // flatten into one sequence.
            Object[] objs = (Object[]) obj;
            for (int j = 0; j < objs.length; j++)
                updateDigestObject(digest, objs[j]);
        }
        else if (obj instanceof Integer)
            updateDigestInt(digest, ((Integer) obj).intValue());
        else if (obj instanceof Long)
            updateDigestLong(digest, ((Long) obj).longValue());
        else if (obj instanceof Boolean)
            updateDigestBoolean(digest, ((Boolean) obj).booleanValue());
        else if (obj instanceof byte[])
            digest.update((byte[]) obj);
        else if (obj instanceof Date)
            updateDigestLong(digest, ((Date) obj).getTime());
        else if (obj instanceof Short)
            updateDigestShort(digest, ((Short) obj).shortValue());
        else if (obj instanceof Float)
            updateDigestFloat(digest, ((Float) obj).floatValue());
        else if (obj instanceof Double)
            updateDigestDouble(digest, ((Double) obj).doubleValue());
        else if (obj != null)
            throw new IllegalArgumentException(obj.getClass().getName());
        else
            digest.update(MAGIC_NULL_OBJECT);

    }
}
