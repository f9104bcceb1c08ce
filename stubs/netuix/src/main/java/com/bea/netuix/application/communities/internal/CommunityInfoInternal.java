// Stand-in for the portal framework's API of this name (com.bea.netuix.application.communities.internal.CommunityInfoInternal).
package com.bea.netuix.application.communities.internal;

import com.bea.netuix.application.communities.CommunityInfo;

/**
 * The community values as the framework stores them.
 */
public class CommunityInfoInternal extends CommunityInfo {

    private static final long serialVersionUID = 1L;

    public CommunityInfoInternal() {
    }
}
