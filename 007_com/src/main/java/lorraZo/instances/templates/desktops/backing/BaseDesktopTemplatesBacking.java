/*
 * Base backing for desktop template pages: narrowResourceID ignores the request and response and
 * returns the given ResourceID narrowed to DesktopTemplatesID through ResourceID.narrow.
 */
package lorraZo.instances.templates.desktops.backing;

import backing.AbstractBaseToolsBacking;

import com.bea.portal.tools.portal.desktop.DesktopTemplatesID;
import com.bea.portal.tools.resource.ResourceID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class BaseDesktopTemplatesBacking extends AbstractBaseToolsBacking {

    /** Version Id for serialization */
    private static final long serialVersionUID = 1L;

    public ResourceID narrowResourceID(HttpServletRequest request, HttpServletResponse response, ResourceID resourceID) {
        return ResourceID.narrow(DesktopTemplatesID.class, resourceID);
    }

}
