package content.node.virtualRepoSelected.browse;

import backing.AbstractBaseToolsBacking;

import com.bea.portal.tools.content.repository.RepositoriesID;
import com.bea.portal.tools.resource.ResourceID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class BrowseReposBacking extends AbstractBaseToolsBacking
{

    private static final long serialVersionUID = 1L;

    /**
     * Convert the passed-in ResourceID to the type being used by the
     * subclass, e.g. RepositoriesID.
     * @param request The current HttpServletRequest.
     * @param response The current HttpServletResponse.
     * @param id The ResourceID to convert.
     * @return An instance of the type being used by the class.
     */

    @Override
    public ResourceID narrowResourceID( HttpServletRequest request, 
                                        HttpServletResponse response, 
                                        ResourceID id )
    {
        // Unlike backings that return the ID as given, this narrows it to RepositoriesID, the type
        // the repository browser expects.
        return ResourceID.narrow( RepositoriesID.class, id );
    }

}
