package com.bea.propagation.security.online.hierarchy.roles;

import com.bea.p13n.entitlements.management.RolePolicyManager;
import com.bea.p13n.entitlements.policy.RolePolicyItem;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTaxonomy;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.common.security.util.RolePolicyHelper;
import com.bea.propagation.framework.hierarchy.ListNodeHierarchy;

import java.util.Iterator;
import java.util.Set;

/**
 * Lists the application-scoped roles as children of type SEC_APP_SCOPED_ROLE_INSTANCE_NODE, one
 * per role name from RolePolicyHelper. The context given to the constructor is the parent of every
 * child context.
 */
public class AppScopedRoleServiceHierarchy
    extends ListNodeHierarchy
{
    //===========================================================================
    //  Member Data
    //===========================================================================
    protected InventoryTree         inventoryTree   = null;
    protected InventoryNode         thisNode        = null;
    protected InventoryNodeContext  context         = null;

    protected static Debug          debug = Debug.getInstance(
                                                    AppScopedRoleServiceHierarchy.class);

    //===========================================================================
    //  ListNodeHierarchy Methods
    //===========================================================================
    public AppScopedRoleServiceHierarchy(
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
        context = aContext;
    }

    //-------------------------------------------------------------------------
    /**
     * ask the parent hierarchy to refresh itself
     */
    //-------------------------------------------------------------------------
    public void refresh ()
    {
        // This hierarchy does not rebuild itself. The request goes to the hierarchy of this node's
        // parent, so thisNode.getHierarchy().getParent() must not be null.
        thisNode.getHierarchy().getParent().getHierarchy().refresh();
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
        type = "SEC_APP_SCOPED_ROLE_INSTANCE_NODE";

        // get app scoped roles for this p13n node
        String aRoleName = null;
        // Children are built in this set's iteration order. An empty set leaves the child list
        // empty.
        Set roles = RolePolicyHelper.getAppScopedRoles();

        // declare the taxonomy
        InventoryTaxonomy thisTaxonomy = thisNode.getIdentity().getTaxonomy();
        RolePolicyItem aRolePolicyItem = null;
        RolePolicyItem aResultantRolePolicyItem = null;
        Iterator iterator = roles.iterator();
        while (iterator.hasNext())
        {
            // grab a role
            aRoleName = (String) iterator.next();

            if (debug.ON) debug.out("Adding a App scoped role node: ", aRoleName);
            // Each role is looked up on its own, so a failure loses only that role.
            try
            {
                  // A fresh query item for each role, so no field carries over from the previous
                  // role.
                  aRolePolicyItem = new RolePolicyItem();
                  aRolePolicyItem.setPolicyName(aRoleName);
                  // The lookup key is the role name plus the application name without its version,
                  // in the application role policy pool that getAppScopedRoles lists.
                  // The web-app name is empty because these roles are not tied to a web app.
                  aRolePolicyItem.setEntAppName(ApplicationHelper.getNonVersionedAppName());
                  aRolePolicyItem.setWebAppName("");
                  aRolePolicyItem.setResourceId("com_bea_p13n_appl_role_policy_pool");
                  // app-scoped resource scope, internal role user
                  aRolePolicyItem.setResourceScope(5);
                  aRolePolicyItem.setPolicyUser(3);
                  aResultantRolePolicyItem = RolePolicyManager.getRolePolicy(aRolePolicyItem);

                  if (debug.ON)
            {
                debug.out("Adding role policy for app-scoped role:" + aRoleName, aResultantRolePolicyItem.getPolicyName());
                debug.out("Role Segment: \n");
                debug.out("name: ", aResultantRolePolicyItem.getRoleSegmentName());
                debug.out("doc: \n", aResultantRolePolicyItem.getRoleSegmentDoc());
                debug.out("\nAND flag: ", aResultantRolePolicyItem.getRoleSegmentLogicalAnd());
            }
            } catch (Exception ex)  {
                   ex.printStackTrace();
                   // A role whose policy lookup throws gets no child node. The remaining roles are
                   // still listed.
                   continue;
            }


            // get the taxonomy for this role
            InventoryTaxonomy childTaxonomy = new InventoryTaxonomy(
                                                            thisTaxonomy, aRoleName);
            InventoryNodeContext childContext = new InventoryNodeContext(
                                                            context, childTaxonomy);
            // The child reads its policy item from its private context under the key
            // ROLE_POLICY_ITEM.
            childContext.putPrivate("ROLE_POLICY_ITEM", aResultantRolePolicyItem);

            // ask the tree for the inventory node
            node = inventoryTree.buildNode(thisNode,
                                           type,
                                           aRoleName,
                                           childContext);
            // add the child

            if (node != null)
            {
                // A null from buildNode means no node for this role. It is skipped without a
                // message.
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
