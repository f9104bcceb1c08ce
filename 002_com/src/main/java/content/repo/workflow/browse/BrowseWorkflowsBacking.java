package content.repo.workflow.browse;

import backing.AbstractBaseToolsBacking;

import com.bea.portal.tools.content.workflow.WorkflowsID;
import com.bea.portal.tools.resource.ResourceID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Backing for Browse Workflows.
 */
public class BrowseWorkflowsBacking 
    extends AbstractBaseToolsBacking 
{
    private static final long serialVersionUID = 1L;



    //--------------------------------------------------------------------------------------------
    // Backing class implementation
    //--------------------------------------------------------------------------------------------

    /**
     * Override from AbstractBaseToolsBacking.  The Narrow object is the Workflows object.
     * 
     * @return  The narrowed ResourceID.
     */
    public ResourceID narrowResourceID(HttpServletRequest request, 
            HttpServletResponse response, ResourceID resourceID) 
    {
        // Narrows the generic resource ID to a WorkflowsID, so the controller's
        // getSelectedResource(WorkflowsFacade.class) lookups can resolve a workflows facade for
        // the selected node.
        return ResourceID.narrow(WorkflowsID.class, resourceID);
    }
}
