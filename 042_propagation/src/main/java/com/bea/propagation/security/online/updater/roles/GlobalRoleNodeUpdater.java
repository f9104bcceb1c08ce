/*
 * Sets the global role described by the updated node, reusing GlobalRoleServiceNodeUpdater's
 * parser so both classes read the role the same way.
 */
package com.bea.propagation.security.online.updater.roles;

import com.bea.p13n.entitlements.common.EntitlementHelper;
import com.bea.p13n.entitlements.management.internal.CallerContext;
import com.bea.p13n.entitlements.management.internal.RolePolicyDelegate;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryOperationException;
import com.bea.propagation.framework.common.security.model.GlobalRolePolicyItem;
import com.bea.propagation.framework.updater.BaseNodeUpdater;

/**
 * Updater of a global role: gives the role the expression of the updated node. The node has
 * no children.
 */
public class GlobalRoleNodeUpdater extends BaseNodeUpdater
{
    public GlobalRoleNodeUpdater(InventoryNode node)
    {
        super(node);
    }

    public InventoryNode updateNode(InventoryNode updatedNode) throws InventoryOperationException
    {
        // Parse failures come back as InventoryOperationException naming the node's taxonomy; the
        // node's XML is read with getXml(false), as for children.
        GlobalRolePolicyItem item = GlobalRoleServiceNodeUpdater.getGlobalRolePolicyItem(updatedNode);
        // The same call adds a role in GlobalRoleServiceNodeUpdater.addChild, so it serves new and
        // existing roles alike. Its exceptions are not caught or wrapped here.
        new RolePolicyDelegate().setRoleExpression("", item.getRoleName(), item.getExpression(),
            new CallerContext(EntitlementHelper.createP13nContextHandler((String) null)));
        return thisNode;
    }

    public InventoryNode addChild(InventoryNode newChild) throws InventoryOperationException
    {
        return null;
    }

    public void deleteChild(InventoryNode oldChild) throws InventoryOperationException
    {
    }
}
