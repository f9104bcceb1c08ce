package com.bea.jsptools.interaction.campaigns;

import com.bea.jsptools.common.Item;
import com.bea.jsptools.common.ItemGroup;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.popups.PopupBuilder;
import com.bea.jsptools.util.Utilities;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A popup menu builder for the the interaction scenario tree nodes.
 */
@ResourceBundlePath(bundlePath="com.bea.jsptools.interaction.Popups")
public class CampaignPopupBuilder implements PopupBuilder {

    /**
     * Interaction Scenarios top-level category.
     */
    public static final String POPUP_CAMPAIGN = "POPUP_CAMPAIGN";

    private static final String POPUP_DIV = "popupMenuPlaceholder";

    private ResourceBundle bundle;

    /**
     * Builds the popup menu for the interaction scenario tree node.
     * 
     * @param request
     * @param response
     */
    public List<ItemGroup> buildPopupMenus(HttpServletRequest request,
            HttpServletResponse response) {

        // Reloaded on every call; buildCampaign reads the copy label from this field, so this has
        // to run first.
        bundle = ToolsFrameworkUtilities.getResourceBundle( request, CampaignPopupBuilder.class );

        // The returned list always holds exactly one group.
        List<ItemGroup> group = new ArrayList<ItemGroup>();
        ItemGroup campaignGroup = buildCampaign(request, response);
        group.add(campaignGroup);
        return group;
    }

    /**
     * Build parent menu for Copy Campaign
     * @param request
     * @param response
     * @return ItemGroup
     */
    private ItemGroup buildCampaign(HttpServletRequest request,
            HttpServletResponse response) {
        ItemGroup group = new ItemGroup(POPUP_CAMPAIGN);

        // build the url params for copy campaign popup
        String jsp = "'/im/campaigns/popupsAndButtons/copyCampaign.jsp'";
        String dialogDiv = "copyCampaignDialog";
        StringBuilder url = Utilities.buildItemSelectHandlerUrl(request,
                response, jsp, dialogDiv, POPUP_DIV);

        String copyLabel = bundle.getString("copy");
        Item copyItem = new Item(copyLabel, url.toString());
        group.addItem(copyItem);

        return group;
    }

}
