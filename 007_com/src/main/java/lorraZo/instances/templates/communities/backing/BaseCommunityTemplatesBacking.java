/*
 * Backing base for community-template pages whose one behaviour is narrowing the incoming resource
 * ID to a community-template ID.
 */
package lorraZo.instances.templates.communities.backing;

import backing.AbstractBaseToolsBacking;

import com.bea.portal.tools.portal.community.CommunityTemplatesID;
import com.bea.portal.tools.resource.ResourceID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class BaseCommunityTemplatesBacking extends AbstractBaseToolsBacking
{
    private static final long serialVersionUID = 1L;


    /**
     * Ignores the request and response; the result depends only on identity, which
     * ResourceID.narrow narrows to CommunityTemplatesID.
     */
    public ResourceID narrowResourceID(HttpServletRequest outerRequest,
                                       HttpServletResponse outerResponse,
                                       ResourceID identity)
    {
         return ResourceID.narrow(CommunityTemplatesID.class, identity);
    }
}
