/*
 * Supplies the backing for portlet-definition pages: it overrides narrowResourceID to narrow
 * whatever ResourceID it receives to a PortletDefinitionID, ignoring the request and response.
 */
package lorraZo.definitions.portlets.backing;

import backing.AbstractBaseToolsBacking;

import com.bea.portal.tools.portal.portlet.PortletDefinitionID;
import com.bea.portal.tools.resource.ResourceID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Properly narrows the ResourceID to a PortletDefinitionID.
 */
public class BasePortletDefinitionBacking extends AbstractBaseToolsBacking {
    private static final long serialVersionUID = 1L;
    
    @Override
    public ResourceID narrowResourceID(            HttpServletRequest request,
                                            HttpServletResponse response,
                                            ResourceID resourceID) {
        // Subclasses that add nothing, such as the details and preferences backings, inherit this
        // narrowing unchanged.
        return ResourceID.narrow(PortletDefinitionID.class, resourceID);
    }
}
