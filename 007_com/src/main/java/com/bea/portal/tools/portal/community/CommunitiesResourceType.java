/*
 * Holds the single Communities resource type, created once in the static initializer with the
 * namespace ::portal:communities. The private constructor prevents other instances, so every
 * CommunitiesIDBuilder receives this same object.
 */
package com.bea.portal.tools.portal.community;

import com.bea.portal.tools.resource.ResourceType;

public class CommunitiesResourceType extends ResourceType {

    private static final long serialVersionUID = 1L;

    public static final String NAMESPACE_URI = "::portal:communities";

    private static final CommunitiesResourceType defaultCommunitiesResourceType;

    static {
        defaultCommunitiesResourceType = new CommunitiesResourceType();
    }

    /**
     * Gets the <code>CommunitiesResourceType</code>.
     */
    public static final CommunitiesResourceType getCommunitiesResourceType() {
        return defaultCommunitiesResourceType;
    }

    /**
     * Constructs a new <code>CommunitiesResourceType</code>.
     */
    private CommunitiesResourceType() {
        super(NAMESPACE_URI);
    }

}
