/*
 * Backing for the portlet browse page that narrows the incoming ResourceID to
 * PortletDefinitionsID, the plural collection id, rather than the single PortletDefinitionID used
 * by the per-definition backings.
 */
package lorraZo.definitions.portlets.browse;

import backing.AbstractBaseToolsBacking;

import com.bea.portal.tools.portal.portlet.PortletDefinitionsID;
import com.bea.portal.tools.resource.ResourceID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Properly narrows the ResourceID as a PortletDefinitionsID.
 *
 */
public class BrowsePortletsBacking extends AbstractBaseToolsBacking {
    private static final long serialVersionUID = 1L;
    
    @Override
    public ResourceID narrowResourceID(            HttpServletRequest request,
                                            HttpServletResponse response,
                                            ResourceID resourceID) {
        // The request and response parameters are unused; only the id decides the result.
        return ResourceID.narrow(PortletDefinitionsID.class, resourceID);
    }
}
