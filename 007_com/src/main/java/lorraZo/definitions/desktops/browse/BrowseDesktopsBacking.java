package lorraZo.definitions.desktops.browse;

import backing.AbstractBaseToolsBacking;

import com.bea.portal.tools.portal.desktop.DesktopDefinitionsID;
import com.bea.portal.tools.resource.ResourceID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Backing class for browsing desktop definition functions.
 *
 */
public class BrowseDesktopsBacking extends AbstractBaseToolsBacking
{
    /**
     * Unique Serial ID for a serializable class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Abstract method that initializes desktop definition id upon the resource ID selection.
     *
     * @param request                    the HttpServletRequest object.
     * @param response                   the HttpServletResponse object.
     * @param resource                   the ResourceID object.
     * @return the ResourceID.
     */
    public ResourceID narrowResourceID(HttpServletRequest request, HttpServletResponse response, ResourceID resource)
    {
        // Narrows to DesktopDefinitionsID, the ID for the collection of desktop definitions,
        // because this backing serves the browse list rather than a single desktop.
        return ResourceID.narrow(DesktopDefinitionsID.class, resource);
    }
}
