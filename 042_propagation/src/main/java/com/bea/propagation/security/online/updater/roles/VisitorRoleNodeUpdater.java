/*
 * Replaces one visitor role policy with the one the updated node's XML describes. updateNode
 * parses the XML through the overridable policyItem hook and then creates the policy or overwrites
 * the stored one. AppScopedRoleNodeUpdater changes only the hook.
 */
package com.bea.propagation.security.online.updater.roles;

import com.bea.p13n.entitlements.management.RolePolicyManager;
import com.bea.p13n.entitlements.policy.RolePolicyItem;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryOperationException;
import com.bea.propagation.framework.common.security.util.RolePolicyHelper;
import com.bea.propagation.framework.updater.BaseNodeUpdater;

/**
 * Updater of a visitor role: replaces the role policy with the one the updated node describes. The node has no
 * children.
 */
public class VisitorRoleNodeUpdater extends BaseNodeUpdater
{
    private static final Debug debug = Debug.getInstance(VisitorRoleNodeUpdater.class);

    public VisitorRoleNodeUpdater(InventoryNode node)
    {
        super(node);
    }

    public InventoryNode updateNode(InventoryNode updatedNode) throws InventoryOperationException
    {
        // Unlike the children of VisitorRoleWebappNodeUpdater, which are read with getXml(false),
        // the updated node is read with getXml(true).
        String xml = updatedNode.getDescriber().getXml(true).toString();
        RolePolicyItem item;
        try {
            // Parsing sits in its own try so a malformed node is reported as invalid, separately
            // from failures of the store below.
            item = policyItem(xml);
        } catch (Exception e) {
            throw new InventoryOperationException("Invalid role: " + updatedNode.getIdentity().getTaxonomy(), e);
        }
        if (debug.ON) debug.out("Updating role policy: ", item);
        try {
            // The lookup chooses create for a role not yet stored and set for one that is, so the
            // same node can be propagated whether or not the role already exists.
            if (RolePolicyManager.getRolePolicy(item) == null) {
                RolePolicyManager.createRolePolicy(item);
            } else {
                RolePolicyManager.setRolePolicy(item);
            }
        } catch (Exception e) {
            // The policy name tells which role failed; the cause is kept.
            throw new InventoryOperationException("The role " + item.getPolicyName() + " could not be updated", e);
        }
        return thisNode;
    }

    /** The role policy of the node's XML. */
    protected RolePolicyItem policyItem(String xml) throws Exception
    {
        return RolePolicyHelper.getVisitorRolePolicyItem(xml);
    }

    public InventoryNode addChild(InventoryNode newChild) throws InventoryOperationException
    {
        return null;
    }

    public void deleteChild(InventoryNode oldChild) throws InventoryOperationException
    {
    }
}
