/*
 * Backing for the community templates browse page. narrowResourceID ignores the request and
 * response and narrows the given id with ResourceID.narrow to the CommunityTemplatesID type.
 */
package lorraZo.definitions.templates.communities.browse;

import backing.AbstractBaseToolsBacking;

import com.bea.portal.tools.portal.community.CommunityTemplatesID;
import com.bea.portal.tools.resource.ResourceID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class BrowseTemplatesCommunityBacking extends AbstractBaseToolsBacking {
    private static final long serialVersionUID = 1L;

    public ResourceID narrowResourceID (HttpServletRequest request, HttpServletResponse response, ResourceID resourceID) {
        return ResourceID.narrow(CommunityTemplatesID.class, resourceID);
    }    
}
