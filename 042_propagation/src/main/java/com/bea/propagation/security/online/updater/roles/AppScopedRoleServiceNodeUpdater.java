/*
 * Reuses the visitor roles' child handling, which filters by node type, parses each child and then
 * creates, replaces or removes its policy. It swaps in the application-scoped child type and
 * parser.
 */
package com.bea.propagation.security.online.updater.roles;

import com.bea.p13n.entitlements.policy.RolePolicyItem;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.common.security.util.RolePolicyHelper;

/**
 * Updater of the application-scoped roles: adds and removes the role policies of its
 * SEC_APP_SCOPED_ROLE_INSTANCE_NODE children, as the visitor roles' updater does for its own.
 * Children of any other type are ignored.
 */
public class AppScopedRoleServiceNodeUpdater extends VisitorRoleWebappNodeUpdater
{
    public AppScopedRoleServiceNodeUpdater(InventoryNode node)
    {
        // The inherited addChild and deleteChild compare each child's node type with this value.
        super(node, "SEC_APP_SCOPED_ROLE_INSTANCE_NODE");
    }

    /**
     * Called for each child by the inherited getRolePolicyItem.
     */
    protected RolePolicyItem policyItem(String xml) throws Exception
    {
        return RolePolicyHelper.getAppScopedRolePolicyItem(xml);
    }
}
