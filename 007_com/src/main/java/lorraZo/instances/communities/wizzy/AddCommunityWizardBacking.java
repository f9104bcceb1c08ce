package lorraZo.instances.communities.wizzy;

import backing.AbstractBaseToolsBacking;

import com.bea.portal.tools.portal.community.CommunitiesID;
import com.bea.portal.tools.resource.ResourceID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Backing for the AddCommunityWizard flow controller.
 */
public class AddCommunityWizardBacking extends AbstractBaseToolsBacking {
    @SuppressWarnings("compatibility:5920173588659268115")
    private static final long serialVersionUID = 1L;

    /**
     * Narrows the given resource ID to its communities part.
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
        // Request and response are unused. Only the CommunitiesID portion of the given ID is
        // passed on, because that is the part the wizard controller works with.
        return com.bea.portal.tools.resource.ResourceID.narrow(
            CommunitiesID.class, resourceID
        );
    }
}
