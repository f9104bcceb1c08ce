// Stand-in for the portal framework's API of this name (com.bea.netuix.application.config.communities.CommunitiesConfigBean).
package com.bea.netuix.application.config.communities;

/**
 * Community settings of the application.
 */
public class CommunitiesConfigBean {

    private final boolean enableCommunityTools;

    public CommunitiesConfigBean(boolean enableCommunityTools) {
        this.enableCommunityTools = enableCommunityTools;
    }

    public boolean isEnableCommunityTools() {
        return enableCommunityTools;
    }
}
