// Stand-in for the portal framework's API of this name (com.bea.netuix.application.communities.CommunityPropertyValue).
package com.bea.netuix.application.communities;

import java.io.Serializable;

/**
 * One value of a community property.
 */
public class CommunityPropertyValue implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String value;

    public CommunityPropertyValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String toString() {
        return value;
    }
}
