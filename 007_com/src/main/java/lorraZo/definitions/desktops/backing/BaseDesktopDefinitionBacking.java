package lorraZo.definitions.desktops.backing;

import backing.AbstractBaseToolsBacking;

import com.bea.portal.tools.portal.desktop.DesktopDefinitionID;
import com.bea.portal.tools.resource.ResourceID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Provides a simple extension to the AbstractBaseToolsBacking t o specialize the class for desktop access.
 *
 */
public class BaseDesktopDefinitionBacking extends AbstractBaseToolsBacking
{
    /**
     * Unique Serial ID for a serializable class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * This is an abstract method declared by the AbstractBaseToolsBacking and we must implement it to
     * initialize desktop definition specific resource.
     *
     * @param request                    the HttpServletReqeust object.
     * @param response                   the HttpServletRespnse object.
     * @param resource                   the ResourceID object.
     *
     * @return the ResourceID.
     */
    public ResourceID narrowResourceID(HttpServletRequest request, HttpServletResponse response, ResourceID resource)
    {
        // Narrows the generic resource ID to a single DesktopDefinitionID. BrowseDesktopsBacking
        // narrows to DesktopDefinitionsID instead, so this backing serves pages about one desktop
        // definition.
        return ResourceID.narrow(DesktopDefinitionID.class, resource);
    }
}
