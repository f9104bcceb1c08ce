package com.bea.propagation.netuix.online.util;

import com.bea.netuix.application.identifier.LayoutDefinitionId;

/**
 * Holds a placeholder's layout definition id and location. It has no setters, so the constructor
 * arguments always replace the -1 and null defaults.
 */
public class PlaceholderDefnVO {
    private LayoutDefinitionId layoutId = null;
    private int location = -1;

    /**
     * CTOR
     * @param id   id of the layout
     * @param loc  location in the layout
     */
    public PlaceholderDefnVO(LayoutDefinitionId id, int loc) {
        layoutId = id;
        location = loc;
    }

    /**
     * return the layout definition id
     * @return id   id of the layout
     */
    public LayoutDefinitionId getLayoutDefinitionId() {
        return layoutId;
    }

    /**
     * return the location in the layout
     * @return loc  location in the layout
     */
    public int getLocation() {
        return location;
    }

    /**
     * stringified 
     * @return String   complete data in the VO (for logging)
     */
    @Override
    public String toString() {
        return "[layout: LayoutDefinitionId=" + layoutId + ", location=" + location + "]";
    }

}
