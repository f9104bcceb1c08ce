package im.campaigns.details;

import backing.AbstractBaseToolsBacking;

import com.bea.portal.tools.interaction.campaign.CampaignID;
import com.bea.portal.tools.resource.ResourceID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CampaignDetailsBacking extends AbstractBaseToolsBacking {
    private static final long serialVersionUID = 1L;

    /**
     * Narrows the generic resource ID to a CampaignID so the details page works with a
     * campaign-typed identifier.
     */
    public ResourceID narrowResourceID(HttpServletRequest request, HttpServletResponse response, ResourceID resourceID) {
        ResourceID narrowedID = ResourceID.narrow(CampaignID.class, resourceID);
        return narrowedID;
    }
}
