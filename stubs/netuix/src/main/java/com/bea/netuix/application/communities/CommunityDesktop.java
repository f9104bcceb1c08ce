// Stand-in for the portal framework's API of this name (com.bea.netuix.application.communities.CommunityDesktop).
package com.bea.netuix.application.communities;

import com.bea.netuix.application.identifier.DesktopDefinitionId;
import java.io.Serializable;

/**
 * The desktop a community lives in.
 */
public class CommunityDesktop implements Serializable {

    private static final long serialVersionUID = 1L;

    private final DesktopDefinitionId desktopDefinitionId;
    private final boolean flag;

    public CommunityDesktop(DesktopDefinitionId desktopDefinitionId) {
        this(desktopDefinitionId, false);
    }

    /**
     * @param flag kept as given and returned by {@link #getFlag()}
     */
    public CommunityDesktop(DesktopDefinitionId desktopDefinitionId, boolean flag) {
        this.desktopDefinitionId = desktopDefinitionId;
        this.flag = flag;
    }

    public DesktopDefinitionId getDesktopDefinitionId() {
        return desktopDefinitionId;
    }

    public boolean getFlag() {
        return flag;
    }
}
