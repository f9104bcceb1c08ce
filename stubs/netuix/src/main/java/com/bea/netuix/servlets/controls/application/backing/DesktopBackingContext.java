// Stand-in for the portal framework's API of this name (com.bea.netuix.servlets.controls.application.backing.DesktopBackingContext).
package com.bea.netuix.servlets.controls.application.backing;

public class DesktopBackingContext {

    /**
     * The asynchronous rendering modes of a desktop; the text form is the name in lower case.
     */
    public enum AsyncModeType {
        ENABLED,
        DISABLED;

        /**
         * The mode of a name, in any case.
         * @throws IllegalArgumentException for a name that is no mode
         */
        public static AsyncModeType get(String name) {
            for (AsyncModeType t : values()) {
                if (t.name().equalsIgnoreCase(name)) {
                    return t;
                }
            }
            throw new IllegalArgumentException("No asynchronous mode " + name);
        }

        @Override
        public String toString() {
            return name().toLowerCase();
        }
    }
}
