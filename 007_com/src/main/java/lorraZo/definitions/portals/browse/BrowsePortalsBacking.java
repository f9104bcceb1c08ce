/*
 * Backing for the portal browse page flow; unlike the portal-definition backing, it narrows
 * incoming resource IDs to PortalsID.
 */
package lorraZo.definitions.portals.browse;

import backing.AbstractBaseToolsBacking;

import com.bea.portal.tools.portal.portal.PortalsID;
import com.bea.portal.tools.resource.ResourceID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class BrowsePortalsBacking extends AbstractBaseToolsBacking
{
    private static final long serialVersionUID = 1L;

    /**
     * Request and response are ignored; only the given resourceID is narrowed.
     */
    public ResourceID narrowResourceID(HttpServletRequest request, 
                                          HttpServletResponse response, 
                                          ResourceID resourceID)
    {
        return ResourceID.narrow(PortalsID.class, resourceID);
    }
}
