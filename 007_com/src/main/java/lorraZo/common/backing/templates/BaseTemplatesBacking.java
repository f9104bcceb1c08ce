package lorraZo.common.backing.templates;

import backing.AbstractBaseToolsBacking;

import com.bea.portal.tools.portal.community.CommunityTemplatesID;
import com.bea.portal.tools.portal.desktop.DesktopTemplatesID;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceIDException;
import com.bea.portal.tools.resource.UnknownResourceID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 *  Base backing file for the desktop and community templates views.
 */
public class BaseTemplatesBacking extends AbstractBaseToolsBacking
{   
    /**
     * Use the desktop narrow to override getResourceId(). Sometimes there isn't
     * one id set, so a narrow might result in a null, then we'll try it with
     * communities.
     */
    public ResourceID narrowResourceID(HttpServletRequest request,
            HttpServletResponse response, ResourceID resourceID) {
        ResourceID returnID = resourceID;
        try {
            // If narrowing to a desktop templates id throws, the error is only printed and
            // returnID keeps the input id. The community fallback below then runs only if that
            // input is null or unknown.
            returnID = ResourceID.narrow(DesktopTemplatesID.class, resourceID);
        } catch (ResourceIDException ride) {
            ride.printStackTrace(System.err);
        }
        if (null == returnID
            || returnID instanceof UnknownResourceID) {
            // This second narrow sits outside the try, so anything it throws reaches the caller.
            returnID = ResourceID.narrow(CommunityTemplatesID.class, resourceID);
        }
        
        return returnID;
    }

    private static final long serialVersionUID = 1L;

}
