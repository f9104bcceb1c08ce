/*
 * Provides the page backing, which narrows resource ids to CommunitiesID rather than the
 * CommunityDefinitionID used by the community definition backings.
 */
package lorraZo.definitions.communities.browse;

import backing.AbstractBaseToolsBacking;

import com.bea.portal.tools.portal.community.CommunitiesID;
import com.bea.portal.tools.resource.ResourceID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 
 * The backing for browseCommunities.jsp.
 * 
 */
public class BrowseCommunitiesBacking extends AbstractBaseToolsBacking
{
    private static final long serialVersionUID = 1L;

    /**
     * The request and response are ignored, so the narrowing depends only on the id passed in.
     */
    public ResourceID narrowResourceID( HttpServletRequest request, HttpServletResponse response, ResourceID id )
    {
        return ResourceID.narrow( CommunitiesID.class, id );
    }

}
