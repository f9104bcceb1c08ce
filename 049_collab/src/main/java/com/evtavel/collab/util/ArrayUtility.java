/*
 * Gathers static helpers for arrays: element-wise equality for object and byte arrays, a
 * membership test, and folding a byte array into an int. The private constructor keeps the class
 * from being instantiated.
 */
package com.evtavel.collab.util;

/**
 * Class containing static array utility methods.
 */
public class ArrayUtility
{
    /**
     * Default constructor, never called.
     */
    private ArrayUtility()
    {
    }

    /**
     * Compares two arrays element by element with <code>equals</code>.
     *
     * @return true if both are null, or both have the same length and equal elements in
     * the same order
     */
    public static boolean compareArrays(Object[] array1, Object[] array2)
    {
        // The identity check covers the both-null case and the same-array case in one step, so the
        // null test below only meets the case where exactly one is null.
        if (array1 == array2)
            return true;
        if (null == array1 || null == array2 || array1.length != array2.length)
            return false;
        for (int i = 0; i < array1.length; i++)
        {
            if (!ObjectUtility.objectsAreEqual(array1[i], array2[i]))
                return false;
        }
        return true;
    }

    /**
     * Compares two byte arrays.
     *
     * @return true if both are null, or both hold the same bytes
     */
    public static boolean compareByteArrays(byte[] array1, byte[] array2)
    {
        if (array1 == array2)
            return true;
        if (null == array1 || null == array2 || array1.length != array2.length)
            return false;
        for (int i = 0; i < array1.length; i++)
        {
            if (array1[i] != array2[i])
                return false;
        }
        return true;
    }

    /**
     * Folds the bytes of an array into an int, four bytes at a time, so that equal
     * arrays give equal values (a hash code for digests).
     *
     * @return the folded value, 0 for a null array
     */
    public static int wrapByteArrayToInt(byte[] array)
    {
        int iResult = 0;
        if (null != array)
        {
            for (int i = 0; i < array.length; i++)
            {
                // Byte i is shifted into the 8*(i%4)-bit lane and XORed in: bytes {1,2,3,4,5} give
                // 0x04030201 ^ 0x05 = 0x04030204. Masking with 0xFF stops sign extension, which
                // would otherwise set the high bits for negative bytes.
                iResult ^= (array[i] & 0xFF) << (8 * (i % 4));
            }
        }
        return iResult;
    }

    /**
     * Determines whether an array holds an object (compared with <code>equals</code>).
     */
    public static boolean arrayContains(Object[] array, Object obj)
    {
        // A null array is treated as empty and yields false.
        if (null != array)
        {
            for (int i = 0; i < array.length; i++)
            {
                if (ObjectUtility.objectsAreEqual(array[i], obj))
                    return true;
            }
        }
        return false;
    }
}
