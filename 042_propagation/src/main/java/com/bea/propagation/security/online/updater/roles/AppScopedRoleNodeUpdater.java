/*
 * Reuses the visitor role's update path, which parses the policy and then creates or replaces it,
 * and swaps in only the application-scoped parser through the policyItem hook.
 */
package com.bea.propagation.security.online.updater.roles;

import com.bea.p13n.entitlements.policy.RolePolicyItem;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.common.security.util.RolePolicyHelper;

/**
 * Updater of an application-scoped role: replaces the role policy with the one the updated node
 * describes, as the visitor role's updater does. The node has no children.
 */
public class AppScopedRoleNodeUpdater extends VisitorRoleNodeUpdater
{
    public AppScopedRoleNodeUpdater(InventoryNode node)
    {
        super(node);
    }

    /**
     * Called by the inherited updateNode; any exception here is reported there as an invalid role
     * with the node's taxonomy.
     */
    protected RolePolicyItem policyItem(String xml) throws Exception
    {
        return RolePolicyHelper.getAppScopedRolePolicyItem(xml);
    }
}
