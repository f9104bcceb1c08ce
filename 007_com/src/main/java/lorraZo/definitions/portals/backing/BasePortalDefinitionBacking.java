/*
 * Backing base for portal-definition page flows that turns whatever resource ID it receives into a
 * PortalID.
 */
package lorraZo.definitions.portals.backing;

import backing.AbstractBaseToolsBacking;

import com.bea.portal.tools.portal.portal.PortalID;
import com.bea.portal.tools.resource.ResourceID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Superclass for each PageFlow backing classes. Automates the resource ID conversion from superclass
 */
public class BasePortalDefinitionBacking extends AbstractBaseToolsBacking
{
    private static final long serialVersionUID = 1L;

    /**
     * Request and response are not used; the result depends only on ResourceID.narrow applied with
     * PortalID.class.
     */
    public ResourceID narrowResourceID(HttpServletRequest request, 
            HttpServletResponse response, 
            ResourceID resourceID)
    {
        return ResourceID.narrow(PortalID.class, resourceID);
    }
    
}
