// Stand-in for the portal framework's API of this name (com.bea.netuix.application.config.communities.CommunitiesConfigHelper).
package com.bea.netuix.application.config.communities;

/**
 * Reads the community settings of the application.
 */
public final class CommunitiesConfigHelper {

    /** Setting (system property) that turns the community tools on. */
    public static final String ENABLE_COMMUNITY_TOOLS = "netuix.communities.enableCommunityTools";

    private CommunitiesConfigHelper() {
    }

    /**
     * The community settings; the tools are on when the setting {@value #ENABLE_COMMUNITY_TOOLS}
     * is "true".
     */
    public static CommunitiesConfigBean getCommunitiesConfig() {
        return new CommunitiesConfigBean(Boolean.getBoolean(ENABLE_COMMUNITY_TOOLS));
    }
}
