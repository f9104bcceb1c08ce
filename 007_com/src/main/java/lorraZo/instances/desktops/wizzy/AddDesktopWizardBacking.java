package lorraZo.instances.desktops.wizzy;

import backing.AbstractBaseToolsBacking;

import com.bea.portal.tools.portal.portal.PortalID;
import com.bea.portal.tools.resource.ResourceID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Backing for the AddDesktopWizard flow controller.
 */
public class AddDesktopWizardBacking extends AbstractBaseToolsBacking {
    @SuppressWarnings("compatibility:1683843150613753273")
    private static final long serialVersionUID = 1L;

    /**
     * Narrows the given resource ID to its portal part.
     * 
     * @param request
     * @param response
     * @param resourceID
     * @return The part of the resourceID that controller understands
     */
    public ResourceID narrowResourceID(
        HttpServletRequest request, 
        HttpServletResponse response,
        ResourceID resourceID
    ) 
    {
        // Request and response are unused. Only the PortalID portion of the given ID is passed on,
        // because that is the part the wizard controller works with.
        return com.bea.portal.tools.resource.ResourceID.narrow(
            PortalID.class, resourceID
        );
    }
}
