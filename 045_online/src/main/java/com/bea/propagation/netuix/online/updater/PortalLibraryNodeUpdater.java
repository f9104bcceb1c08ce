/*
 * Applies propagation changes under a portal library node to the portal's stored definitions.
 * addChild and deleteChild branch on the child's node type string and hand the child to helpers
 * for page, book, portlet, desktop template, community template, portlet category and WSRP
 * producer data, passing the webapp name kept in the shared ATTR_WEBAPP context property where a
 * helper needs it. When a page or book helper returns false, addChild throws an
 * InventoryOperationException with the electionOutOfOrder message. Page and book deletions are
 * done in this class through the definition managers.
 */
package com.bea.propagation.netuix.online.updater;

import com.bea.netuix.application.definition.BookDefinition;
import com.bea.netuix.application.definition.PageDefinition;
import com.bea.netuix.application.identifier.BookDefinitionId;
import com.bea.netuix.application.identifier.PageDefinitionId;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.BookDefinitionManager;
import com.bea.netuix.application.manager.persistence.PageDefinitionManager;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryOperationException;
import com.bea.propagation.framework.InventoryOperationIssues;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.tool.resolver.ResolverElections;
import com.bea.propagation.netuix.online.node.PortalBaseNode;
import com.bea.propagation.netuix.online.util.PortalDesktopHelper;
import com.bea.propagation.netuix.online.util.PortalFrameworkManagerHelper;
import com.bea.propagation.netuix.online.util.PortalPortletHelper;
import com.bea.propagation.netuix.online.util.PortalWSRPHelper;
import com.bea.propagation.netuix.online.util.PortalXIPHelper;
import com.bea.propagation.netuix.online.util.PortalXmlHelper;

public class PortalLibraryNodeUpdater extends PortalBaseNodeUpdater
{
    protected static Debug debug = Debug.getInstance(PortalLibraryNodeUpdater.class);

    public PortalLibraryNodeUpdater(PortalBaseNode thisNode, InventoryTree tree, InventoryNode parent)
    {
        // The tree and parent go only to PortalBaseNodeUpdater; this class never reads them
        // directly.
        super(thisNode, tree, parent);
    }

    /**
     * does the parent node "think" the new child
     * can be in it's children?
     *
     * @param updatedNode
     */
    @Override
    public InventoryOperationIssues canUpdateNode(InventoryNode updatedNode, ResolverElections items, int pass)
    {
        // No library-specific check: all three can methods delegate to the base class unchanged.
        return super.canUpdateNode(updatedNode, items, pass);
    }

    /**
     * save the updated node to this node
     *
     * @param updatedNode
     */
    @Override
    public InventoryNode updateNode(InventoryNode updatedNode) throws InventoryOperationException
    {
        // do nothing
        return thisNode;
    }

    /**
     * does the parent node "think" the new child
     * can be properly added to it children?
     *
     * @param newChild
     */
    @Override
    public InventoryOperationIssues canAddChild(InventoryNode newChild, ResolverElections items, int pass)
    {
        return super.canAddChild(newChild, items, pass);
    }

    /**
     * save the updated node to this node
     *
     * @param newChild
     */
    @Override
    public InventoryNode addChild(InventoryNode newChild) throws InventoryOperationException
    {
        // Only checked when assertions are enabled; without them a null child fails on the next
        // line with a NullPointerException.
        assert (newChild != null) : "Null child";

        String childName = newChild.getIdentity().getName();
        String childType = newChild.getIdentity().getNodeType();

        if (debug.ON)
        {
            debug.out("Node name: " + childName + "(type: " + childType + ")");
        }

        // dispatch
        Object webAppNameObj = thisNode.getInventoryContext().getShared("ATTR_WEBAPP");
        // Defaults to an empty string, so a node whose context lacks ATTR_WEBAPP still gets its
        // child processed. The missing value is only debug-logged, and the category and producer
        // helpers below then receive "" as the webapp name.
        String webAppName = "";
        if (webAppNameObj != null)
        {
            webAppName = webAppNameObj.toString();
        }
        else
        {
            InventoryLogger.debug("PortalLibraryNodeUpdater: a node does not know its webapp: " + thisNode.getIdentity().getTaxonomy());
        }

        // Page definitions and WSRP page definitions run through the same helper. A false result
        // turns into an exception, so the add does not succeed quietly.
        if (childType.equals("PF_PAGEDEFN_NODE"))
        {
            // ok, try it
            boolean retval = PortalXIPHelper.addOrUpdatePageDefinition(newChild);
            if (!retval)
            {
                String message = InventoryLogger.formatMessage("electionOutOfOrder", "netuix_prop", new Object[0]);
                // Thrown without setNextPass or setDoLog, unlike
                // PortalPageDefnNodeUpdater.updateNode, which asks for pass 3. Pass and logging
                // stay at the exception's own defaults.
                throw new InventoryOperationException(message);
            }
        }
        else if (childType.equals("PF_WSRP_PAGE_DEFN_NODE"))
        {
            boolean retval = PortalXIPHelper.addOrUpdatePageDefinition(newChild);
            if (!retval)
            {
                String message = InventoryLogger.formatMessage("electionOutOfOrder", "netuix_prop", new Object[0]);
                throw new InventoryOperationException(message);
            }
        }
        else if (childType.equals("PF_BOOKDEFN_NODE"))
        {
            // Books follow the same rule as pages: helper returns false, the add fails with the
            // electionOutOfOrder message.
            boolean retval = PortalXIPHelper.addOrUpdateBookDefinition(newChild);
            if (!retval)
            {
                String message = InventoryLogger.formatMessage("electionOutOfOrder", "netuix_prop", new Object[0]);
                throw new InventoryOperationException(message);
            }
        }
        else if (childType.equals("PF_WSRP_BOOK_DEFN_NODE"))
        {
            boolean retval = PortalXIPHelper.addOrUpdateBookDefinition(newChild);
            if (!retval)
            {
                String message = InventoryLogger.formatMessage("electionOutOfOrder", "netuix_prop", new Object[0]);
                throw new InventoryOperationException(message);
            }
        }
        else if (childType.equals("PF_PORTLET_FILE_DEFN_NODE") || childType.equals("PF_WSRP_PORTLET_FILE_DEFN_NODE"))
        {
            // do nothing
        }
        else if (childType.equals("PF_PORTLET_DB_DEFN_NODE"))
        {
            // The helper's result is ignored; this branch still returns null at the end.
            PortalPortletHelper.addDBPortletDefinition(newChild);
        }
        else if (childType.equals("PF_WSRP_PORTLET_DB_DEFN_NODE"))
        {
            // The only branch whose return value comes from a helper rather than null.
            return PortalWSRPHelper.addProxyPortletDefinition(thisNode, newChild);
        }
        else if (childType.equals("PF_DESKTOP_TEMPLATE_NODE"))
        {
            // Desktop templates go to the desktop helper with true as its second argument, the
            // same flag the community template branch passes.
            PortalDesktopHelper.addDesktopDefinition(newChild, true);
        }
        else if (childType.equals("PF_COMMUNITY_TEMPLATE_NODE"))
        {
            PortalDesktopHelper.createCommunityChild(thisNode, newChild, true);
        }
        else if (childType.equals("PF_PORTLETCATEGORY_NODE"))
        {
            // the library holds a single top level category
            PortalPortletHelper.createRootPortletCategory(webAppName);
        }
        else if (childType.equals("PF_WSRP_PRODUCER_NODE"))
        {
            PortalWSRPHelper.addWSRPProducerRegistration(newChild, webAppName);
        }
        else
        {
            // Unknown types do not throw. They are debug-logged and the method returns null, so
            // the caller sees the add as done.
            InventoryLogger.debug("ERROR: PortalLibraryNodeUpdater was asked to add a child node of type: " + childType);
        }

        return null;
    }

    /**
     * does the parent node "think" the new child
     * can be properly deleted from it children?
     *
     * @param oldChild
     */
    @Override
    public InventoryOperationIssues canDeleteChild(InventoryNode oldChild, ResolverElections items, int pass)
    {
        return super.canDeleteChild(oldChild, items, pass);
    }

    /**
     * save the updated node to this node
     *
     * @param oldChild
     */
    @Override
    public void deleteChild(InventoryNode oldChild) throws InventoryOperationException
    {
        assert (oldChild != null) : "Null child";

        String childName = oldChild.getIdentity().getName();
        String childType = oldChild.getIdentity().getNodeType();

        // Logged unconditionally through InventoryLogger, whereas addChild writes its trace only
        // when debug.ON is set.
        InventoryLogger.debug("PortalLibraryNodeUpdater: deleting child with name: " + childName + " type: " + childType);

        // dispatch
        Object webAppNameObj = thisNode.getInventoryContext().getShared("ATTR_WEBAPP");
        // Same fallback as addChild: no ATTR_WEBAPP in the context means "" is used and a debug
        // line is written.
        String webAppName = "";
        if (webAppNameObj != null)
        {
            webAppName = webAppNameObj.toString();
        }
        else
        {
            InventoryLogger.debug("PortalLibraryNodeUpdater: a node does not know its webapp: " + thisNode.getIdentity().getTaxonomy());
        }
        // Both page types are removed the same way, through the page definition manager in
        // deletePageDefinition.
        if (childType.equals("PF_PAGEDEFN_NODE") || childType.equals("PF_WSRP_PAGE_DEFN_NODE"))
        {
            this.deletePageDefinition(oldChild);
        }
        else if (childType.equals("PF_BOOKDEFN_NODE") || childType.equals("PF_WSRP_BOOK_DEFN_NODE"))
        {
            this.deleteBookDefinition(oldChild);
        }
        else if (childType.equals("PF_PORTLET_DB_DEFN_NODE"))
        {
            // Plain and WSRP database portlet definitions share the same delete helper, unlike
            // addChild, where the WSRP kind uses PortalWSRPHelper.
            PortalPortletHelper.deleteDBPortletDefinition(oldChild);
        }
        else if (childType.equals("PF_WSRP_PORTLET_DB_DEFN_NODE"))
        {
            PortalPortletHelper.deleteDBPortletDefinition(oldChild);
        }
        else if (childType.equals("PF_DESKTOP_TEMPLATE_NODE"))
        {
            PortalDesktopHelper.deleteDesktopDefinition(oldChild);
        }
        else if (childType.equals("PF_COMMUNITY_TEMPLATE_NODE"))
        {
            // Community templates have their own delete helper but none of the flags passed on
            // add.
            PortalDesktopHelper.deleteCommunityDefinition(oldChild);
        }
        else if (childType.equals("PF_PORTLET_FILE_DEFN_NODE") || childType.equals("PF_WSRP_PORTLET_FILE_DEFN_NODE"))
        {
            // file based portlets are not deleted, only a warning is logged
            InventoryLogger.warning("filePortletDelete", "netuix_prop", new Object[] { webAppName, childName });
        }
        else if (childType.equals("PF_WSRP_PRODUCER_NODE"))
        {
            // The producer is deleted with the webapp name, which may be "" when the context lacks
            // it.
            PortalWSRPHelper.deleteWSRPProducer(oldChild, webAppName);
        }
        else if (childType.equals("SEC_PF_GLOBAL_ADMIN_POLICY_SERVICE_NODE") ||
                 childType.equals("SEC_PF_GLOBAL_ENTITLEMENT_SERVICE_NODE"))
        {
            // nothing to delete for these node types
        }
        else
        {
            // An unrecognised type is only debug-logged; nothing is deleted and no exception
            // reaches the caller.
            InventoryLogger.debug("ERROR: PortalLibraryNodeUpdater was asked to eliminate a child node of type: " + childType);
        }
    }

    /**
     * Looks up the page definition by the label and webapp taken from the node, then deletes it
     * with cascade. Any exception from the lookup or the delete is logged and swallowed, so
     * deleteChild completes even when the delete fails.
     */
    protected void deletePageDefinition(InventoryNode pageDefnNode)
    {
        PageDefinition pageDefn = null;
        PageDefinitionId pageDefnId = null;
        // Every manager call below runs under this customization context from the helper.
        CustomizationContext cc = PortalFrameworkManagerHelper.getMockCustomizationContext();
        PortalFrameworkManagerHelper.getLookAndFeelDefinitionManager();
        PortalFrameworkManagerHelper.getMarkupDefinitionManager();
        PageDefinitionManager pdm = PortalFrameworkManagerHelper.getPageDefinitionManager();
        // Runs outside the try, so an exception while reading the node's data is not caught here
        // and propagates out of deleteChild.
        PortalXmlHelper.PFItemData data = PortalXmlHelper.getPageDefinitionData(pageDefnNode);
        try
        {
            // The definition is found by its label within its webapp, e.g. label "home" in webapp
            // "portal", and its id is then used for the delete.
            pageDefn = pdm.getPageDefinition(cc, data.itemLabel, data.webappName);
            pageDefnId = pageDefn.getPageDefinitionId();
            // Cascade delete removes the definition together with whatever the manager treats as
            // dependent on it.
            pdm.deletePageDefinitionWithCascade(cc, pageDefnId);
            if (debug.ON)
            {
                debug.out("deleted library page definition: " + pageDefn);
            }
        }
        catch (Exception e)
        {
            // Logged at error level with the node's taxonomy and not rethrown, so deleteChild and
            // its caller carry on.
            InventoryLogger.error("deletePageDefinitionFailure", "netuix_prop", e, new Object[] { pageDefnNode.getIdentity().getTaxonomy() });
        }
    }

    /**
     * Mirrors deletePageDefinition for books: it looks up by label and webapp, deletes with
     * cascade, and logs and swallows any exception raised inside the try.
     */
    protected void deleteBookDefinition(InventoryNode bookDefnNode)
    {
        BookDefinition bookDefn = null;
        BookDefinitionId bookDefnId = null;
        CustomizationContext cc = PortalFrameworkManagerHelper.getMockCustomizationContext();
        BookDefinitionManager bdm = PortalFrameworkManagerHelper.getBookDefinitionManager();
        // Like the page data read, this is outside the try, so failures here propagate to the
        // caller.
        PortalXmlHelper.PFItemData data = PortalXmlHelper.getBookDefinitionData(bookDefnNode);
        try
        {
            bookDefn = bdm.getBookDefinition(cc, data.itemLabel, data.webappName);
            bookDefnId = bookDefn.getBookDefinitionId();
            // Cascade delete through the book definition manager, keyed by the id read back from
            // the found definition.
            bdm.deleteBookDefinitionWithCascade(cc, bookDefnId);
            if (debug.ON)
            {
                debug.out("deleted library book definition: " + bookDefn);
            }
        }
        catch (Exception e)
        {
            // Reports the book node's taxonomy under deleteBookDefinitionFailure and does not
            // rethrow.
            InventoryLogger.error("deleteBookDefinitionFailure", "netuix_prop", e, new Object[] { bookDefnNode.getIdentity().getTaxonomy() });
        }
    }
}
