package lorraZo.common.backing.templates.desktop;

import backing.AbstractBaseToolsBacking;

import com.bea.portal.tools.portal.desktop.DesktopTemplateID;
import com.bea.portal.tools.resource.ResourceID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 *  Base backing file for desktop template views; narrows the
 *  resource id to a desktop template id.
 */
public class BaseDesktopTemplateBacking
    extends AbstractBaseToolsBacking
{
    public ResourceID narrowResourceID(HttpServletRequest request,
            HttpServletResponse response, ResourceID resourceID) {
        // Every incoming id is narrowed to a desktop template id. The request and response are not
        // consulted.
        return ResourceID.narrow(DesktopTemplateID.class, resourceID);
    }

    private static final long serialVersionUID = 1L;
}
