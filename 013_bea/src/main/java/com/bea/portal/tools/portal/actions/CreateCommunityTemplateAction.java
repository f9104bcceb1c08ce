/*
 * Builds a community template from an existing desktop. The constructor only stores the control,
 * the community info and the desktop id. doAction fills the info with a community desktop and with
 * the desktop's portal and desktop paths, then hands it to the control. The resulting definition
 * is kept for getCommunityDefinition.
 */
package com.bea.portal.tools.portal.actions;

import com.bea.netuix.application.communities.CommunityDesktop;
import com.bea.netuix.application.communities.CommunityInfo;
import com.bea.netuix.application.definition.CommunityDefinition;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.portal.controls.CommunityManagerControl;

/**
 * Action for creating a community template based on a desktop.
 * 
 */
public class CreateCommunityTemplateAction extends PortalControlAction {

    private CommunityManagerControl communityManagerControl;
    private CommunityInfo communityInfo;
    private DesktopDefinitionId desktopDefinitionId;
    private CommunityDefinition communityDefinition;


    public CreateCommunityTemplateAction(CommunityManagerControl communityManagerControl,
                                         CommunityInfo communityInfo,
                                         DesktopDefinitionId desktopDefinitionId) {
        this.communityManagerControl = communityManagerControl;
        this.communityInfo = communityInfo;
        this.desktopDefinitionId = desktopDefinitionId;
    }

    public void doAction(ResourceContext context) throws Exception {
        // These assignments change the CommunityInfo object the caller passed in, so the caller
        // sees this desktop and these paths set on it after doAction runs.
        communityInfo.communityDesktop = new CommunityDesktop(desktopDefinitionId, false);
        // take the portal and desktop paths from the source desktop
        communityInfo.portalPath = desktopDefinitionId.getPortalPath();
        communityInfo.desktopPath = desktopDefinitionId.getDesktopPath();
        communityDefinition = communityManagerControl.createCommunityTemplate(communityInfo, context);
    }

    /**
     * Return the created community definition
     *
     * @return the created community definition
     */
    public CommunityDefinition getCommunityDefinition() {
        // Stays null until doAction returns normally; a failed createCommunityTemplate call leaves
        // it unset.
        return communityDefinition;
    }
}
