/*
 * Shared entry point for popup menus. buildPopupMenus loads the resource bundle into a field and
 * then lets the subclass's buildMenu build the groups, which are copied into a new list.
 */
package com.bea.jsptools.usermgmt;

import com.bea.jsptools.common.ItemGroup;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.popups.PopupBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@ResourceBundlePath(bundlePath = "com.bea.jsptools.ugm.UgmPopupBuilder")
public abstract class UgmPopupBuilder implements PopupBuilder {
    
    /**
     * Reassigned on every buildPopupMenus call and null before the first one.
     */
    protected ResourceBundle bundle;
    
    /** Creates a new instance of UgmPopupBuilder */
    public UgmPopupBuilder() {
        
    }
    
    @Override
    public List<ItemGroup> buildPopupMenus(HttpServletRequest request, HttpServletResponse response) {
        // Loaded for UgmPopupBuilder rather than the subclass, and before buildMenu, because
        // subclass item builders read this field.
        bundle = ToolsFrameworkUtilities.getResourceBundle(
            request, UgmPopupBuilder.class);
        
        ArrayList<ItemGroup> menus = new ArrayList<ItemGroup>();
        // buildMenu must not return null, since addAll would throw.
        menus.addAll(buildMenu(request, response));
        return menus;
    }
    
    protected abstract List<ItemGroup> buildMenu(HttpServletRequest request, HttpServletResponse response);
    
    
}
