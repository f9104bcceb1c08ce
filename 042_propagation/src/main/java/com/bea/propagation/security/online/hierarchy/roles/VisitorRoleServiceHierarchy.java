package com.bea.propagation.security.online.hierarchy.roles;

import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTaxonomy;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.hierarchy.ListNodeHierarchy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Builds one child node of type SEC_VISITOR_ROLE_WEB_APP_INSTANCE_NODE for each web application of
 * the current application. The web app name is the child's key.
 */
public class VisitorRoleServiceHierarchy
    extends ListNodeHierarchy
{
    //===========================================================================
    //  Member Data
    //===========================================================================
    protected static Debug debug = Debug.getInstance(
                                            VisitorRoleServiceHierarchy.class);
    protected InventoryTree         inventoryTree = null;
    protected InventoryNode         thisNode = null;
    protected InventoryNodeContext  context = null;


    //===========================================================================
    //  ListNodeHierarchy Methods
    //===========================================================================
    public VisitorRoleServiceHierarchy(
            InventoryTree aTree,
            InventoryNode aParentNode,
            InventoryNode aNode,
            InventoryNodeContext aContext)
    {
        // pass a managed node to the list
        super(aParentNode, aNode);

        // construct my hierarchical node
        inventoryTree = aTree;
        thisNode = aNode;
        // Kept as the parent of each child context built in discoverChildren.
        context = aContext;
    }

    //-------------------------------------------------------------------------
    /**
     * discover the children
     */
    //-------------------------------------------------------------------------
    protected void discoverChildren()
    {
        // declare variables
        String                          type = null;
        InventoryNode                   node = null;

        // clear the current list of children
        clearChildList();

        // the type to build
        type = "SEC_VISITOR_ROLE_WEB_APP_INSTANCE_NODE";

        // get the web apps of this application
        List allWebApps = new ArrayList();

        // initialize data
        try {
            // If fetching the names throws, the list stays the empty list created above. No
            // children are built, and discovery still completes. Arrays.asList gives a fixed-size
            // view, which is only iterated here.
            allWebApps = Arrays.asList(ApplicationHelper.getWebAppNames());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // create node for each web app
        Iterator webIter = allWebApps.iterator();
        while (webIter.hasNext())
        {
            // grab a web app name
            String webappName = (String) webIter.next();

            // get the taxonomy for this webapp
            InventoryTaxonomy childTaxonomy = new InventoryTaxonomy(
                                            thisNode.getIdentity().getTaxonomy(), webappName);
            InventoryNodeContext childContext = new InventoryNodeContext(context, childTaxonomy);
            // The web app name reaches the child under ATTR_WEBAPP, and the child's taxonomy key
            // is the same name.
            childContext.putPrivate("ATTR_WEBAPP", webappName);

            // ask the tree for the inventory node
            node = inventoryTree.buildNode(thisNode,
                                           type,
                                           webappName,
                                           childContext);

            // A null from buildNode leaves that web app out without a message.
            if (node != null)
            {
                addChild(node);
            }
        }

    }

    //-------------------------------------------------------------------------
    /**
     * create missing nodes in our child list. In this implementation, all
     * the children are already present, so we return null.
     *
     * @param  aKey  the key of the identity that is missing
     * @return the newly built identity, null if it could not be built, or if
     *         it is already present
     */
    //-------------------------------------------------------------------------
    protected InventoryNode getMissingChild(String aKey)

    {
        return null;
    }

}
