/*
 * Static string checks; isEmpty treats null and "" alike, while " " is not empty.
 */
package oracle.stellent.ridc.common.util;

/**
 * String helpers.
 */
public final class StringTools {

    private StringTools() {
    }

    /**
     * Whether the string is null or has no characters.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
