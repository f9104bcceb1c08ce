package content.node.nodeSelected.browse;

import backing.base.BaseNodeBacking;

import com.bea.portal.tools.content.repository.RepositoryID;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceIDException;
import com.bea.portal.tools.resource.UnknownResourceID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The backing for the Browse Nodes page
 */
public class BrowseNodesBacking extends BaseNodeBacking {
    /**
     * The serial version UID for this object.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Narrows the ResourceID using the super's implementation, falling back to
     * a repository ResourceID when the super's result is null or unknown.
     * @param request The current HttpServletRequest
     * @param response The current HttpServletResponse
     * @param resourceID The resource ID to narrow
     * @return The narrowed resource ID
     */
     @Override
     public ResourceID narrowResourceID(HttpServletRequest request,
                                         HttpServletResponse response,
                                         ResourceID resourceID)
     {
        ResourceID returnID = resourceID;
        
        // A ResourceIDException from the super is printed and swallowed. This leaves returnID as
        // the incoming ID, so the check below still applies.
        try {
            returnID = super.narrowResourceID(request, response, resourceID);
        }
        catch(ResourceIDException ride)
        {
            // Log it and continue.
            ride.printStackTrace(System.err);
        }
        
        if((null == returnID) || (returnID instanceof UnknownResourceID))
        {
            // The fallback narrows the original argument, not the super's result, so a null or
            // unknown result from the super is discarded entirely.
            returnID = ResourceID.narrow(RepositoryID.class, resourceID);
        }
        
        return returnID;
    }
}
