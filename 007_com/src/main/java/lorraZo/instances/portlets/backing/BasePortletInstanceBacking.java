package lorraZo.instances.portlets.backing;

import backing.AbstractBaseToolsBacking;

import com.bea.portal.tools.portal.portlet.PortletID;
import com.bea.portal.tools.resource.ResourceID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Base backing class for the instance pages of the portlet definitions.
 *
 */

public class BasePortletInstanceBacking extends AbstractBaseToolsBacking {

    /**
     * Fixed serial version keeps serialized instances of this bean compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Narrows the given resource ID to a portlet ID.
     *
     * @param request the servlet request
     * @param response the servlet response
     * @param resourceID the resourceID to narrow
     * @return the ID narrowed to a PortletID
     */
    public ResourceID narrowResourceID(HttpServletRequest request, HttpServletResponse response, ResourceID resourceID) {
        return ResourceID.narrow(PortletID.class, resourceID);
    }

}
