/*
 * Builds the right-click popup menu for segment tree nodes. buildPopupMenus loads the localized
 * bundle into a field, then buildSegment creates one group named POPUP_SEGMENT holding a single
 * copy item whose URL opens the copy-segment dialog from the popup placeholder. The returned list
 * always holds exactly that one group.
 */
package com.bea.jsptools.interaction.segments;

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
 * @exclude 
 */
@ResourceBundlePath(bundlePath="com.bea.jsptools.interaction.Popups") 
public class SegmentPopupBuilder implements PopupBuilder {
    /**
     * Group name that SegmentTreeBuilder sets as the popup id of each segment node, which links
     * those nodes to this menu.
     */
    public static final String POPUP_SEGMENT = "POPUP_SEGMENT";
    private static final String POPUP_DIV="popupMenuPlaceholder";
    /**
     * Replaced on every buildPopupMenus call; buildSegment reads the copy label from it, so it
     * must run after the bundle is loaded.
     */
    private ResourceBundle bundle;

    public List<ItemGroup> buildPopupMenus(HttpServletRequest request, HttpServletResponse response) {
        bundle = ToolsFrameworkUtilities.getResourceBundle(request,SegmentPopupBuilder.class);  
        List<ItemGroup> group = new ArrayList<ItemGroup>();
        group.add(buildSegment(request, response));
        return group;
    }
    
    private ItemGroup buildSegment(HttpServletRequest request, HttpServletResponse response) {
        ItemGroup group = new ItemGroup(POPUP_SEGMENT);
        String jsp="'/im/segments/popupsAndButtons/copySegment.jsp'";
        String dialogDiv="copySegmentDialog";
        StringBuilder url = Utilities.buildItemSelectHandlerUrl(request, response, jsp, dialogDiv, POPUP_DIV);
        String copyLabel = bundle.getString("copy");
        Item copyItem = new Item(copyLabel, url.toString());
        group.addItem(copyItem);
        return group;
    }
}
