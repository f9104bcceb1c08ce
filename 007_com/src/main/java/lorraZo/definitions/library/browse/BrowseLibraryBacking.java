/*
 * Backing for the library browse page.
 */
package lorraZo.definitions.library.browse;

import backing.AbstractBaseToolsBacking;

import com.bea.portal.tools.resource.ResourceID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class BrowseLibraryBacking extends AbstractBaseToolsBacking
{

    /**
     * Unique ID for Serializable classes.
     */
    private static final long serialVersionUID = 1L;

    @Override
    public ResourceID narrowResourceID(HttpServletRequest request, HttpServletResponse response, ResourceID resourceID)
    {
        // Returns null for every request, whatever resourceID is passed.
        return null;
    }
}
