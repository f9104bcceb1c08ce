/*
 * Finds the library categories a portlet is filed in. It looks up the portlet and category manager
 * beans under JNDI names derived from the portal, reads the portlet's definition and turns each of
 * its category ids into a PortletCategory. Each PortletCategory carries its parent chain, a
 * slash-separated path and the portlets filed in it. The static methods share no state, and each
 * call creates fresh bean instances.
 */
package com.bea.portal.catalog;

import com.bea.netuix.application.definition.PortletCategoryDefinition;
import com.bea.netuix.application.definition.PortletDefinition;
import com.bea.netuix.application.identifier.PortletCategoryDefinitionId;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.PortletCategoryManager;
import com.bea.netuix.application.manager.persistence.PortletCategoryManagerHome;
import com.bea.netuix.application.manager.persistence.PortletDefinitionManager;
import com.bea.netuix.application.manager.persistence.PortletDefinitionManagerHome;
import com.bea.p13n.util.JndiHelper;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortletIdentifier;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * The portlet catalog of the portals: the categories of the portal
 * framework's library that its portlets are filed in.
 */
public class PortletCatalogManager {

    private PortletCatalogManager() {
    }

    /**
     * @return the categories ({@link PortletCategory}) a portlet is filed in; none for a
     *         portlet the library does not have
     * @throws Exception if the library cannot be read
     */
    public static List getCategories(PortletIdentifier portletIdentifier) throws Exception {
        PortalIdentifier portalId = portletIdentifier.getPortalIdentifier();
        String webApp = portalId.getWebAppName();
        // The JNDI names of both managers are built from the portal's application name followed by
        // this fixed prefix.
        String prefix = portalId.getApplicationName() + ".BEA_netuix.";
        // The context is built with no request, since these lookups run outside any request.
        CustomizationContext ctx = new CustomizationContext((HttpServletRequest) null);
        PortletDefinitionManager portlets = ((PortletDefinitionManagerHome) JndiHelper.lookupNarrow(
            prefix + "PortletDefinitionManager", PortletDefinitionManagerHome.class)).create();
        PortletCategoryManager categories = ((PortletCategoryManagerHome) JndiHelper.lookupNarrow(
            prefix + "PortletCategoryManager", PortletCategoryManagerHome.class)).create();
        List result = new ArrayList();
        PortletDefinition portlet;
        try {
            portlet = portlets.getPortletDefinition(ctx, portletIdentifier.getName(), webApp);
        } catch (java.rmi.RemoteException e) {
            return result;
        }
        // A portlet that the library does not have is filed in nothing.
        if (portlet == null) {
            return result;
        }
        PortletCategoryDefinitionId[] ids =
            categories.getAllPortletDefinitionCategories(ctx, portlet.getPortletDefinitionId());
        // A null id array is treated as no categories.
        for (int i = 0; ids != null && i < ids.length; i++) {
            result.add(category(categories, ctx, portalId, ids[i]));
        }
        return result;
    }

    private static PortletCategory category(PortletCategoryManager categories, CustomizationContext ctx,
                                            PortalIdentifier portalId, PortletCategoryDefinitionId id)
            throws Exception {
        PortletCategoryDefinition definition = categories.getCategory(ctx, id);
        // The recursion stops at the root or at a category without a parent, which becomes a root
        // category with an empty path and no portlets.
        if (definition.isRoot() || definition.getParentId() == null) {
            return new PortletCategory(portalId.getWebAppName(), "", null, true, new ArrayList());
        }
        // Recurses up to the root first, so each category holds its whole parent chain, and shared
        // ancestors are read again for each category.
        PortletCategory parent = category(categories, ctx, portalId, definition.getParentId());
        // Children of the root use only their title. For example, root, then "Tools", then "Admin"
        // gives "Tools" and "Tools/Admin".
        String path = parent.isRootCategory() ? definition.getTitle()
                      : parent.getIdentifier().getName() + "/" + definition.getTitle();
        List terminals = new ArrayList();
        PortletDefinition[] filed = categories.getPortletDefinitions(ctx, id, 0, -1);
        for (int i = 0; filed != null && i < filed.length; i++) {
            // Each portlet filed directly in this category becomes an identifier in the same
            // portal, named by its definition label.
            terminals.add(new PortletIdentifier(portalId, filed[i].getDefinitionLabel()));
        }
        return new PortletCategory(portalId.getWebAppName(), path, parent, false, terminals);
    }
}
