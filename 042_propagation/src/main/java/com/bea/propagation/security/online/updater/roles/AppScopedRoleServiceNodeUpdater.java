package com.bea.propagation.security.online.updater.roles;

import com.bea.p13n.entitlements.management.RolePolicyManager;
import com.bea.p13n.entitlements.policy.RolePolicyItem;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryOperationException;
import com.bea.propagation.framework.common.security.util.RolePolicyHelper;
import com.bea.propagation.framework.updater.BaseNodeUpdater;

/**
 * Updater of the application-scoped roles: adds and removes the role policies of its
 * SEC_APP_SCOPED_ROLE_INSTANCE_NODE children. Children of any other type are ignored.
 */
public class AppScopedRoleServiceNodeUpdater extends BaseNodeUpdater
{
    private static final Debug debug = Debug.getInstance(AppScopedRoleServiceNodeUpdater.class);

    public AppScopedRoleServiceNodeUpdater(InventoryNode node)
    {
        super(node);
    }

    /**
     * The service node has no content of its own; this node is returned as is.
     */
    public InventoryNode updateNode(InventoryNode updatedNode) throws InventoryOperationException
    {
        return thisNode;
    }

    /**
     * Creates the role policy the new child describes, or replaces it when the role is defined
     * already. The result is always null.
     */
    public InventoryNode addChild(InventoryNode newChild) throws InventoryOperationException
    {
        if (newChild == null || !"SEC_APP_SCOPED_ROLE_INSTANCE_NODE".equals(newChild.getIdentity().getNodeType())) {
            return null;
        }
        RolePolicyItem item = getRolePolicyItem(newChild);
        if (debug.ON) debug.out("Adding role policy: ", item);
        try {
            if (RolePolicyManager.getRolePolicy(item) == null) {
                RolePolicyManager.createRolePolicy(item);
            } else {
                RolePolicyManager.setRolePolicy(item);
            }
        } catch (Exception e) {
            throw new InventoryOperationException("The role " + item.getPolicyName() + " could not be added", e);
        }
        return null;
    }

    /**
     * Removes the role policy the old child describes; a role that is gone already is left.
     */
    public void deleteChild(InventoryNode oldChild) throws InventoryOperationException
    {
        if (oldChild == null || !"SEC_APP_SCOPED_ROLE_INSTANCE_NODE".equals(oldChild.getIdentity().getNodeType())) {
            return;
        }
        RolePolicyItem item = getRolePolicyItem(oldChild);
        if (debug.ON) debug.out("Deleting role policy: ", item);
        try {
            if (RolePolicyManager.getRolePolicy(item) != null) {
                RolePolicyManager.removeRolePolicy(item);
            }
        } catch (Exception e) {
            throw new InventoryOperationException("The role " + item.getPolicyName() + " could not be removed", e);
        }
    }

    private RolePolicyItem getRolePolicyItem(InventoryNode node) throws InventoryOperationException
    {
        String xml = node.getDescriber().getXml(false).toString();
        try {
            return RolePolicyHelper.getAppScopedRolePolicyItem(xml);
        } catch (Exception e) {
            throw new InventoryOperationException("Invalid role: " + node.getIdentity().getTaxonomy(), e);
        }
    }
}
