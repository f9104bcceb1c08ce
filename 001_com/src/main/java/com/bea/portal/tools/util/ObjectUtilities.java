/*
 * Static helpers for null-tolerant equality and for casting an untyped value to the type the
 * caller expects.
 */
package com.bea.portal.tools.util;

/**
 * Small helpers over plain objects.
 */
public final class ObjectUtilities
{
    private ObjectUtilities()
    {
    }

    /**
     * Null-safe equality: two nulls are equal, a null and a non-null are not.
     *
     * @param o1 the first object; may be null
     * @param o2 the second object; may be null
     * @return whether the objects are equal
     */
    public static boolean equals(Object o1, Object o2)
    {
        // Only o1 is tested for null; when it is non-null, its own equals decides the result,
        // including for a null o2.
        return (o1 == null) ? (o2 == null) : o1.equals(o2);
    }

    /**
     * Casts an object to the type the caller expects, without an unchecked-cast warning at the
     * call site.
     *
     * @param <T> the expected type
     * @param object the object; may be null
     * @return the same object
     */
    @SuppressWarnings("unchecked")
    public static <T> T implicitCast(Object object)
    {
        // The cast is erased, so a wrong type is not caught here; it fails with ClassCastException
        // where the caller first uses the value as T.
        return (T) object;
    }
}
