package com.bea.propagation.netuix.online.node;

import com.bea.netuix.application.definition.PortletDefinition;
import com.bea.netuix.application.definition.internal.PortletCategoryDefinitionInternal;
import com.bea.netuix.application.localization.identifier.LocalizationIntersectionId;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.PortletCategoryManager;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.netuix.online.describer.PortalBaseNodeDescriber;
import com.bea.propagation.netuix.online.hierarchy.PortalPortletCategoryHierarchy;
import com.bea.propagation.netuix.online.updater.PortalPortletCategoryNodeUpdater;
import com.bea.propagation.netuix.online.util.PortalFrameworkManagerHelper;

/**
 * A place holder for portlet category node.
 */
public class PortalPortletCategoryNode extends PortalBaseNode
{
    // ------------------------------------------------------------------------------------------
    // --------------------------------------------------- Constants & Parameters
    // ------------------------------------------------------------------------------------------

    public static final String NODE_NAME = "portletcategory";
    public static final String NODE_DESCRIPTION = "This node contains a portlet category.";

    /**
     * The number of portlet definitions fetched per batch when writing the category's XML.
     */
    private static final int MAX_PORTLETS_PER_ITERATION = 300;


    protected static Debug debug = Debug.getInstance(PortalPortletCategoryNode.class);


    // ------------------------------------------------------------------------------------------
    // -------------------------------------------------------------------- Constructor
    // ------------------------------------------------------------------------------------------

    /**
     * Constructs a new Category Node.
     * @param   tree    The inventory tree to which this node belong to.
     * @param   parent  The parent node to this node.
     * @param   categoryName    The name of this node.
     * @param   context The node context containing private, shared and global context.
     */
    public PortalPortletCategoryNode(InventoryTree tree, InventoryNode parent, String categoryName,
                                     InventoryNodeContext context)
    {
        super(tree, parent, "PF_PORTLETCATEGORY_NODE", context);
        assert (context != null) : "Null data";

        // Retrieve the webapp name
        Object webappObj = context.getPrivate("ATTR_WEBAPP");
        // Constructor preconditions: the private context must hold ATTR_WEBAPP as a String and
        // ATTR_PORTLETCATEGORY as a PortletCategoryDefinitionInternal. These are only asserted, so
        // with assertions disabled a wrong type fails at the cast instead.
        assert (webappObj != null) : "Null attribute: ATTR_WEBAPP";
        assert (webappObj instanceof String) : "Invalid attribute type: ATTR_WEBAPP";
        String webappName = (String)webappObj;

        // Get L10n id
        Object categoryObj = context.getPrivate("ATTR_PORTLETCATEGORY");
        assert (categoryObj != null) : "Null attribute: ATTR_PORTLETCATEGORY";
        assert (categoryObj instanceof PortletCategoryDefinitionInternal) : "Invalid attribute type: ATTR_PORTLETCATEGORY";
        PortletCategoryDefinitionInternal categoryDefn = (PortletCategoryDefinitionInternal)categoryObj;
        LocalizationIntersectionId locId = categoryDefn.getLocalizationResource().getLocalizationIntersectionId();
        // A missing localization id is logged but not fatal; the null is still stored under
        // ATTR_L10N_ID in the shared context.
        if ( locId == null )
        {
            InventoryLogger.error("missingLocId", "netuix_prop", new Object [] { getIdentity().getTaxonomy() });
        }
        context.putShared("ATTR_L10N_ID", locId);

        // Initialize the identity
        nodeIdentity = new PortalNodeIdentity(parent, this, categoryName, "PF_PORTLETCATEGORY_NODE");

        // Initialize the Category describer
        String xml = getXmlForPortletCategory(categoryName, webappName, categoryDefn);
        // The XML is built once here, during construction, before the hierarchy and updater are
        // created.
        nodeDescriber = new PortalBaseNodeDescriber(this, xml);

        // Initialize the Portlet Category hierarchy
        nodeHierarchy = new PortalPortletCategoryHierarchy(tree, parent, this, context);

        // Initialize the Portlet Category updater.
        nodeUpdater = new PortalPortletCategoryNodeUpdater(this, tree, parent);
    }

    /**
     * Retrieves the XML description string of the portlet category.
     * @param   portletCatName  The name of this portlet category.
     * @param   webappName  The webapp name.
     * @param   categoryDefn    The category definition.
     * @return  The XML string of the node's state.
     */
    protected String getXmlForPortletCategory(String portletCatName, String webappName,
                    PortletCategoryDefinitionInternal categoryDefn)
    {
        // Every lookup in this method uses the mock customization context from the helper.
        CustomizationContext cc = PortalFrameworkManagerHelper.getMockCustomizationContext();
        PortletCategoryManager portletCatMngr = PortalFrameworkManagerHelper.getPortletCategoryManager();
        StringBuffer sb = new StringBuffer("<portletcategory name=\"" + portletCatName + "\" ");

        // Any exception is logged and stops output at that point. Elements already appended stay,
        // and the closing portletcategory tag is still added after the catch.
        try
        {
            // Save whether the category is a root category
            sb.append("root=\"").append(categoryDefn.isRoot()).append("\" ");

            sb.append("xmlns=\"http://www.bea.com/netuix/management/inventory/schema/portlet-category/9.0\">\n");

            sb.append("<").append("ATTR_WEBAPP").append(">");
            sb.append(webappName);
            sb.append("</").append("ATTR_WEBAPP").append(">\n");

            int portletCount = portletCatMngr.getPortletDefinitionCount(cc, categoryDefn.getPortletCategoryDefinitionId());
            if ( debug.ON )
            {
                debug.out( "Found " + portletCount + " portlets in this category" );
            }
            sb.append("<portlets>\n");
            // The count only decides whether to fetch at all. It never bounds the loop below,
            // which relies on returned batch sizes instead.
            if (portletCount > 0)
            {
                PortletDefinition[] portletDefns;
                int lastIndex = 0;
                // dump out the portlets in the category in batches of MAX_PORTLETS_PER_ITERATION
                do
                {
                    portletDefns = portletCatMngr.getPortletDefinitions(cc, categoryDefn.getPortletCategoryDefinitionId(),
                        lastIndex, lastIndex+MAX_PORTLETS_PER_ITERATION-1);
                    for (int i = 0; i < portletDefns.length; i++)
                    {
                        sb.append("<").append("ATTR_DEFN_LABEL").append(">");
                        sb.append(portletDefns[i].getDefinitionLabel());
                        sb.append("</").append("ATTR_DEFN_LABEL").append(">\n");
                    }
                    // Advance by the number actually returned, not by the size requested.
                    lastIndex += portletDefns.length;
                } while ( portletDefns.length == PortalPortletCategoryNode.MAX_PORTLETS_PER_ITERATION);
            }
            sb.append("</portlets>\n");
        }
        catch (Exception e)
        {
            InventoryLogger.error("xmlCreateFailure", "netuix_prop", e,
                new Object[] { getIdentity().getTaxonomy() });
        }
        sb.append("</portletcategory>\n");

        return sb.toString();
    }
}
