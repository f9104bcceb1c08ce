package com.bea.content.ui.framework.portal;

import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.servlets.manager.AppContext;
import com.bea.portal.tools.da.taxonomy.portal.DesktopDefinitionTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortalRootTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortalTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortalsTaxonomy;

import javax.servlet.http.HttpServletRequest;

/**
 * Delegation container for models focusing on portal desktop data.
 * 
 */
public class DesktopDelegate
{
    /**
     * The id is built from three parts of the request's AppContext: web app name, portal path and
     * desktop path.
     */
    public static DesktopDefinitionId getDesktopDefinitionId(HttpServletRequest request)
    {
        DesktopDefinitionId rv = null;
        AppContext ac = AppContext.getAppContext(request);
        rv = DesktopDefinitionId.createDesktopDefinitionId(ac.getWebAppName(), 
                ac.getPortalPath(), ac.getDesktopPath());
        return rv;
    }
    
    /**
     * Retrieves the desktop taxonomy using the app context data from the framework.
     * 
     * @param request The HttpServletRequest object to be used to retrieve the app
     * context.
     * @return The desktop definition taxonomy object.
     */
    public static DesktopDefinitionTaxonomy getCurrentDesktopDATaxonomy(HttpServletRequest request)
    {
        AppContext ac = AppContext.getAppContext(request);
        PortalPath portalPath = PortalPath.createPortalPath(ac.getPortalPath());
        DesktopDefinitionId ddid = getDesktopDefinitionId(request);
        // A new taxonomy chain is built on every call: root, then portals, then portal, then
        // desktop.
        PortalsTaxonomy portalsTax = new PortalsTaxonomy(new PortalRootTaxonomy());
        PortalTaxonomy portalTax = new PortalTaxonomy(portalsTax, portalPath);
        return new DesktopDefinitionTaxonomy(portalTax, ddid, ac.getWebAppName());
    }

}
