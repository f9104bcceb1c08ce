package com.bea.content.repo.internal.client.common;

/**
 * Stores contains methods to help facilitate the ability to compare two objects for equality,
 * and is designed to mitigate the effort to code equality tests for a given object. 
 */
public class EqualsHelper {
	
    /**
     * This method compares two fields to see if they are have equal values.
     * 
     * @param field1
     * @param field2
     * @return boolean true if field1 and field2 are both null, or both non-null
     * and equal. Returns false in all other cases.
     */
    public static boolean checkFieldEquals(Object field1, Object field2) {
        // Null-safe equality: two nulls are equal, a null and a non-null are not, and otherwise
        // field1's own equals method decides.
        if (field1 != null) {
            if (field2 == null) {
                return false;
            }
            else
                if (!field1.equals(field2)) {
                    return false;
                }
        }
        else if (field2 != null) {
            return false;
        }
        return true;
    }
}
