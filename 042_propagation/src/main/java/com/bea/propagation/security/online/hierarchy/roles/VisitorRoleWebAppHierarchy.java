package com.bea.propagation.security.online.hierarchy.roles;

import com.bea.p13n.entitlements.common.PolicyException;
import com.bea.p13n.entitlements.common.PolicyNotFoundException;
import com.bea.p13n.entitlements.management.RolePolicyManager;
import com.bea.p13n.entitlements.management.internal.SecurityHelper;
import com.bea.p13n.entitlements.policy.RolePolicyItem;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTaxonomy;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.common.security.util.RolePolicyHelper;
import com.bea.propagation.framework.hierarchy.ListNodeHierarchy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Lists the visitor roles of the one web app named in the constructor as
 * SEC_VISITOR_ROLE_INSTANCE_NODE children. The static visitor roles from SecurityHelper are left
 * out.
 */
public class VisitorRoleWebAppHierarchy
    extends ListNodeHierarchy
{
    //===========================================================================
    //  Member Data
    //===========================================================================
    protected static Debug debug = Debug.getInstance(
                                                    VisitorRoleWebAppHierarchy.class);
    protected InventoryTree         inventoryTree   = null;
    protected InventoryNode         thisNode        = null;
    protected String                webAppName      = null;
    protected Object                object          = null;


    //===========================================================================
    //  ListNodeHierarchy Methods
    //===========================================================================
    public VisitorRoleWebAppHierarchy(
            InventoryTree aTree,
            InventoryNode aParentNode,
            InventoryNode aNode,
            String aWebAppName)
    {
        // pass a managed node to the list
        super(aParentNode, aNode);

        // construct my hierarchical node
        inventoryTree = aTree;
        thisNode = aNode;
        webAppName = aWebAppName;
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
        type = "SEC_VISITOR_ROLE_INSTANCE_NODE";

        // get the visitor roles of the web app
        Set roles = RolePolicyHelper.getVisitorRoles(webAppName);
        if (debug.ON) debug.out("webapp: ", webAppName);

        RolePolicyItem aRolePolicyItem = null;
        RolePolicyItem queryRolePolicyItem = null;
        String aRoleName = null;

        // get the context for this node
        InventoryNodeContext thisContext = thisNode.getInventoryContext();

        // declare the taxonomy
        InventoryTaxonomy thisTaxonomy = thisNode.getIdentity().getTaxonomy();

        List staticRoles = SecurityHelper.getStaticVisitorRoles();
        // Copied into an ArrayList because removeAll changes the list it is called on. The set
        // returned by RolePolicyHelper is left as it is. The order follows the set's iteration
        // order.
        List visitorRoles = new ArrayList(roles);
        // Drops every role also named in the static list, so only the remaining roles become
        // children.
        visitorRoles.removeAll(staticRoles);
        Iterator iterator = visitorRoles.iterator();
        while (iterator.hasNext())
        {
            // grab a role
            aRoleName = (String) iterator.next();
            // Reset for each role, so a failed lookup below does not reuse the previous role's
            // item. Such a role still gets a node, with a null ROLE_POLICY_ITEM.
            aRolePolicyItem = null;

            // Query for the RolePolicyItem Segment data (visitor resource scope)
            try
            {
                queryRolePolicyItem = new RolePolicyItem();
                queryRolePolicyItem.setEntAppName(ApplicationHelper.getNonVersionedAppName());
                queryRolePolicyItem.setWebAppName(webAppName);
                // The query key is the visitor resource scope, this web app, the application name
                // without its version, the fixed role policy pool resource id, and the role name.
                queryRolePolicyItem.setResourceScope(3);
                queryRolePolicyItem.setResourceId("com_bea_p13n_role_policy_pool");
                queryRolePolicyItem.setPolicyName(aRoleName);
                aRolePolicyItem = RolePolicyManager.getRolePolicy(queryRolePolicyItem);
            } catch (PolicyNotFoundException pnfe) {
                // Every failure, including a missing policy, is printed and then handled the same
                // way: the item stays null and the role is still listed.
                pnfe.printStackTrace();
            } catch (PolicyException pe) {
                pe.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // The null check is needed because the lookup above may have failed.
            if (debug.ON && aRolePolicyItem != null)
            {
                debug.out("Adding role policy for visitor role:" + aRoleName);
                debug.out("Role Segment: \n");
                debug.out("name: ", aRolePolicyItem.getRoleSegmentName());
                debug.out("doc: \n", aRolePolicyItem.getRoleSegmentDoc());
                debug.out("\nAND flag: ", aRolePolicyItem.getRoleSegmentLogicalAnd());
            }
            // get the taxonomy for this role
            InventoryTaxonomy childTaxonomy = new InventoryTaxonomy(
                                                            thisTaxonomy, aRoleName);
            InventoryNodeContext childContext = new InventoryNodeContext(
                                                            thisContext, childTaxonomy);
            // A null item is stored as is when the lookup failed. Code reading ROLE_POLICY_ITEM
            // from a visitor-role context must allow for null.
            childContext.putPrivate("ROLE_POLICY_ITEM", aRolePolicyItem);

            // ask the tree for the inventory node
            node = inventoryTree.buildNode(thisNode,
                                           type,
                                           aRoleName,
                                           childContext);

            if (node != null)
            {
        // The node is added only if the role is absent from the static list as returned at this
        // point. A node built but rejected here is dropped.
        if (!SecurityHelper.getStaticVisitorRoles().contains(aRoleName))
        {
            if (debug.ON) debug.out("Adding visitor role: ", aRoleName);
                    addChild(node);
        }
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
