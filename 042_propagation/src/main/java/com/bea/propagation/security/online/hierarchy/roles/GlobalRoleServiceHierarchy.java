package com.bea.propagation.security.online.hierarchy.roles;

import com.bea.p13n.entitlements.management.RolePolicyManager;
import com.bea.p13n.entitlements.resource.P13nResource;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTaxonomy;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.hierarchy.ListNodeHierarchy;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

/**
 * Lists the global roles (resource scope 0, empty resource strings) as
 * SEC_GLOBAL_ROLE_INSTANCE_NODE children. Unlike the app-scoped list, no policy item is put into
 * the child context.
 */
public class GlobalRoleServiceHierarchy
        extends ListNodeHierarchy
{
    //===========================================================================
    //  Member Data
    //===========================================================================
    protected InventoryTree   inventoryTree = null;
    protected InventoryNode   thisNode      = null;

    protected static Debug    debug = Debug.getInstance(
                                          GlobalRoleServiceHierarchy.class);

    //===========================================================================
    //  ListNodeHierarchy Methods
    //===========================================================================
    public GlobalRoleServiceHierarchy(
            InventoryTree aTree,
            InventoryNode aParentNode,
            InventoryNode aNode)
    {
        // pass a managed node to the list
        super(aParentNode, aNode);

        // construct my hierarchical node
        inventoryTree = aTree;
        thisNode = aNode;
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
        type = "SEC_GLOBAL_ROLE_INSTANCE_NODE";

        // get global roles for this p13n node (global resource scope)
        String aRoleName = null;
        // A TreeSet sorts the names in String natural order, which is case sensitive, and drops
        // duplicates. Children are therefore added in that order.
        Set roles = new TreeSet();
        Object resourceRoles[][] = RolePolicyManager.listRolesForResource(
                                P13nResource.GLOBAL_ROLE_SCOPE, "", "", "");
        // Only the first row is read, and its column 0 is skipped. A first row of length 4 gives
        // three role names (columns 1 to 3); a row of length 1 gives none.
        int j = resourceRoles[0].length;
        for (int k = 1; k < j; ++k ) {
            // Entries must be Strings. The TreeSet compares them, and the loop below casts them to
            // String.
            roles.add(resourceRoles[0][k]);
        }


        // get the context for this node
        InventoryNodeContext thisContext = thisNode.getInventoryContext();

        // declare the taxonomy
        InventoryTaxonomy thisTaxonomy = thisNode.getIdentity().getTaxonomy();
        Iterator iterator = roles.iterator();
        while (iterator.hasNext())
        {
            // grab a role
            aRoleName = (String) iterator.next();
            if (debug.ON) debug.out("Found a Global Role: " + aRoleName);

            // get the taxonomy for this role
            InventoryTaxonomy childTaxonomy = new InventoryTaxonomy(
                                                        thisTaxonomy, aRoleName);
            // The child context is parented on this node's own inventory context, since this class
            // takes no context in its constructor.
            InventoryNodeContext childContext = new InventoryNodeContext(
                                                        thisContext, childTaxonomy);

            // ask the tree for the inventory node
            node = inventoryTree.buildNode(thisNode,
                                           type,
                                           aRoleName,
                                           childContext);
            // add the child

            if (node != null)
            {
                // A null from buildNode leaves that role out without a message.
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
