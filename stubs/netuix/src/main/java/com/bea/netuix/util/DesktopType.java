// Stand-in for the portal framework's API of this name (com.bea.netuix.util.DesktopType).
package com.bea.netuix.util;

/**
 * Kinds of desktop.
 */
public class DesktopType {

    /**
     * Whether a desktop is a plain desktop or the desktop of a community.
     */
    public enum DesktopTypeValue {
        NORMAL, COMMUNITY
    }

    private DesktopType() {
    }
}
