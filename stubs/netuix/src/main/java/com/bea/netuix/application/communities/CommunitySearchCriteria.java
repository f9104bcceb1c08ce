// Stand-in for the portal framework's API of this name (com.bea.netuix.application.communities.CommunitySearchCriteria).
package com.bea.netuix.application.communities;

import com.bea.netuix.application.manager.persistence.TemplateSearchCriteria;

/**
 * Search of communities.
 */
public class CommunitySearchCriteria extends TemplateSearchCriteria {

    private static final long serialVersionUID = 1L;

    private boolean ignoreExpiredCommunities;

    public CommunitySearchCriteria(String webAppName) {
        super(webAppName);
    }

    public boolean isIgnoreExpiredCommunities() {
        return ignoreExpiredCommunities;
    }

    public void setIgnoreExpiredCommunities(boolean ignoreExpiredCommunities) {
        this.ignoreExpiredCommunities = ignoreExpiredCommunities;
    }
}
