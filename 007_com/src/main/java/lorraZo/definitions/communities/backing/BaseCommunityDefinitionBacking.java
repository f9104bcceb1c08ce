/*
 * Provides a backing base class whose narrowResourceID passes the incoming id to ResourceID.narrow
 * with CommunityDefinitionID as the target type. The custom properties and details backings
 * inherit it unchanged.
 */
package lorraZo.definitions.communities.backing;

import backing.AbstractBaseToolsBacking;

import com.bea.portal.tools.portal.community.CommunityDefinitionID;
import com.bea.portal.tools.resource.ResourceID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class BaseCommunityDefinitionBacking extends AbstractBaseToolsBacking
{
    private static final long serialVersionUID = 1L;

    /**
     * The request and response are not read, so the result depends only on id.
     */
    public ResourceID narrowResourceID( HttpServletRequest request, HttpServletResponse response, ResourceID id )
    {
        return ResourceID.narrow( CommunityDefinitionID.class, id );
    }
}
