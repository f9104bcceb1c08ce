package com.evtavel.collab.util;

/**
 * Static helpers only. The private constructor prevents instances.
 */
public class BooleanUtility {
    /**
     * Private constructor
     */
    private BooleanUtility() {
    }

    /**
     * Convert a boolean into a Boolean, using a static pre-Java-1.4 like
     * valueOf() method. Use this in place of the new Boolean.valueOf(boolean).
     * There are only 2 values for Boolean, so it doesn't make sense to allow
     * for more than one Java object using the same values.
     * 
     * @param b
     *            the boolean value for the resulting Boolean
     * 
     * @return Boolean value; Boolean.TRUE if value is true, and Boolean.FALSE
     *         if value is false
     */
    public static Boolean valueOf(boolean b) {
        // Always returns one of the two shared constants, so results can be compared with ==.
        return b ? Boolean.TRUE : Boolean.FALSE;
    }

}
