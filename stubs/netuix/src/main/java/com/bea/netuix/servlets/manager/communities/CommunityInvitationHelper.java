// Stand-in for the portal framework's API of this name (com.bea.netuix.servlets.manager.communities.CommunityInvitationHelper).
package com.bea.netuix.servlets.manager.communities;

public class CommunityInvitationHelper {
}
