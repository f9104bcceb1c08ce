// Stand-in for the portal framework's API of this name (com.bea.netuix.application.communities.CommunityMember).
package com.bea.netuix.application.communities;

import com.bea.netuix.application.identifier.CommunityMemberId;
import java.io.Serializable;

/**
 * A user known to the communities of a web application.
 */
public class CommunityMember implements Serializable {

    private static final long serialVersionUID = 1L;

    private CommunityMemberId id;
    private String username;
    private boolean active;
    private boolean external;

    public CommunityMember(CommunityMemberId id, String username, boolean active, boolean external) {
        this.id = id;
        this.username = username;
        this.active = active;
        this.external = external;
    }

    public CommunityMemberId getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isExternal() {
        return external;
    }

    public String getWlsUserId() {
        return username;
    }

    public String toString() {
        return username;
    }
}
