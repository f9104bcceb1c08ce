package lorraZo.common.backing.templates.community;

import backing.AbstractBaseToolsBacking;

import com.bea.portal.tools.portal.community.CommunityTemplateID;
import com.bea.portal.tools.resource.ResourceID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 *  Base backing file for community template views; narrows the
 *  resource id to a community template id.
 */
public class BaseCommunityTemplateBacking
    extends AbstractBaseToolsBacking
{
    /**
     * Every incoming id is narrowed to a community template id. The request and response are not
     * consulted.
     */
    public ResourceID narrowResourceID(HttpServletRequest request,
            HttpServletResponse response, ResourceID resourceID) {
        return ResourceID.narrow(CommunityTemplateID.class, resourceID);
    }

    private static final long serialVersionUID = 1L;
}
