package com.bea.jsptools.interaction.campaigns;

import com.bea.jsptools.common.Item;
import com.bea.jsptools.common.ItemGroup;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.buttons508.ButtonGroupBuilder;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.servlets.controls.page.BookPresentationContext;

import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Button menu builder for Campaigns pages.
 */
@ResourceBundlePath(bundlePath="com.bea.jsptools.interaction.Popups")
public class CampaignButtonBuilder implements ButtonGroupBuilder {

    /**
     * Placeholder element id passed into the generated copy URL; the popup builder passes its own
     * placeholder for the same dialog.
     */
    private static final String BUTTON_DIV = "buttonGroupPlaceholder";
    private ResourceBundle bundle;
    
    /**
     * Builds the button group for the campaigns page. A group is only built
     * when the current book is the main scenario book; otherwise null is returned.
     * 
     * @param request
     * @param response
     */
    public ItemGroup buildButtonGroup(HttpServletRequest request,HttpServletResponse response) {

        // The bundle must be loaded before buildCampaign runs, since that method reads the copy
        // label from this field.
        bundle = ToolsFrameworkUtilities.getResourceBundle( request, CampaignButtonBuilder.class );
        BookPresentationContext bookCtx =
            BookPresentationContext.getBookPresentationContext( request );
        String bookDefLabel = bookCtx.getDefinitionLabel();
        ItemGroup group = null;
        // Any other book, or a book with no definition label, gets a null group rather than an
        // empty one.
        if (bookDefLabel != null && bookDefLabel.equals("mainScenarioBook")) {
            group = buildCampaign(request, response);
        }
        return group;
    }

    /**
     * Build button group for Copy Campaign
     * @param request
     * @param response
     * @return ItemGroup
     */
    private ItemGroup buildCampaign(HttpServletRequest request,
            HttpServletResponse response) {
        ItemGroup group = new ItemGroup("campaignButtonGroup");

        // build the url params for copy campaign action
        String jsp = "'/im/campaigns/popupsAndButtons/copyCampaign.jsp'";
        String dialogDiv = "copyCampaignDialog";
        StringBuilder url = Utilities
                .buildItemSelectHandlerUrl(request, response, jsp,
                        dialogDiv, BUTTON_DIV);

        String copyLabel = bundle.getString("copy");
        Item copyItem = new Item(copyLabel, url.toString());
        copyItem.putAttribute("src", "wlp-copy-16.gif");
        group.addItem(copyItem);

        return group;
    }


}
