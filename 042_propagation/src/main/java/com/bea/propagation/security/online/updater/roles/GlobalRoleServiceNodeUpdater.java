/*
 * Keeps global roles in step with the children of one service node. addChild and deleteChild
 * accept only SEC_GLOBAL_ROLE_INSTANCE_NODE children, parse each with getGlobalRolePolicyItem and
 * call setRoleExpression: with the role's expression to add, with null to delete. The service node
 * has no content of its own, so updateNode changes nothing.
 */
package com.bea.propagation.security.online.updater.roles;

import com.bea.p13n.entitlements.common.EntitlementHelper;
import com.bea.p13n.entitlements.management.internal.CallerContext;
import com.bea.p13n.entitlements.management.internal.RolePolicyDelegate;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryOperationException;
import com.bea.propagation.framework.common.security.model.GlobalRolePolicyItem;
import com.bea.propagation.framework.common.security.util.RolePolicyHelper;
import com.bea.propagation.framework.updater.BaseNodeUpdater;

/**
 * Updater of the global roles: defines and removes the global roles of its
 * SEC_GLOBAL_ROLE_INSTANCE_NODE children. Children of any other type are ignored.
 */
public class GlobalRoleServiceNodeUpdater extends BaseNodeUpdater
{
    private static final Debug debug = Debug.getInstance(GlobalRoleServiceNodeUpdater.class);

    public GlobalRoleServiceNodeUpdater(InventoryNode node)
    {
        super(node);
    }

    /**
     * The service node carries no role of its own; this node is returned unchanged.
     */
    public InventoryNode updateNode(InventoryNode updatedNode) throws InventoryOperationException
    {
        return thisNode;
    }

    public InventoryNode addChild(InventoryNode newChild) throws InventoryOperationException
    {
        // A null child or any other node type is ignored without touching the store.
        if (newChild == null || !"SEC_GLOBAL_ROLE_INSTANCE_NODE".equals(newChild.getIdentity().getNodeType())) {
            return null;
        }
        GlobalRolePolicyItem item = getGlobalRolePolicyItem(newChild);
        if (debug.ON) debug.out("Adding global role: ", item.getRoleName());
        new RolePolicyDelegate().setRoleExpression("", item.getRoleName(), item.getExpression(),
            new CallerContext(EntitlementHelper.createP13nContextHandler((String) null)));
        // Always null, since no inventory node is made for the added role.
        return null;
    }

    public void deleteChild(InventoryNode oldChild) throws InventoryOperationException
    {
        if (oldChild == null || !"SEC_GLOBAL_ROLE_INSTANCE_NODE".equals(oldChild.getIdentity().getNodeType())) {
            return;
        }
        GlobalRolePolicyItem item = getGlobalRolePolicyItem(oldChild);
        if (debug.ON) debug.out("Deleting global role: ", item.getRoleName());
        // A null expression is what distinguishes deletion from the add path above.
        new RolePolicyDelegate().setRoleExpression("", item.getRoleName(), null,
            new CallerContext(EntitlementHelper.createP13nContextHandler((String) null)));
    }

    /**
     * Package-private because GlobalRoleNodeUpdater parses its updated node with the same helper.
     */
    static GlobalRolePolicyItem getGlobalRolePolicyItem(InventoryNode node) throws InventoryOperationException
    {
        String xml = node.getDescriber().getXml(false).toString();
        try {
            return RolePolicyHelper.getGlobalRolePolicyItem(xml);
        } catch (Exception e) {
            // The taxonomy in the message tells which node's XML failed to parse; the cause is
            // kept.
            throw new InventoryOperationException("Invalid global role: " + node.getIdentity().getTaxonomy(), e);
        }
    }
}
