/*
 * Keeps the role policies of one service node's children in step. addChild and deleteChild ignore
 * children whose node type is not childNodeType. They parse the rest through the overridable
 * policyItem hook and then create, replace or remove the stored policy.
 * AppScopedRoleServiceNodeUpdater reuses all of this with its own node type and parser.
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
 * Updater of the visitor roles of a web application: adds and removes the role policies of its
 * SEC_VISITOR_ROLE_INSTANCE_NODE children. Children of any other type are ignored.
 */
public class VisitorRoleWebappNodeUpdater extends BaseNodeUpdater
{
    private static final Debug debug = Debug.getInstance(VisitorRoleWebappNodeUpdater.class);

    /** The type of the children whose role policies this updater keeps. */
    private final String childNodeType;

    public VisitorRoleWebappNodeUpdater(InventoryNode node)
    {
        this(node, "SEC_VISITOR_ROLE_INSTANCE_NODE");
    }

    /**
     * Lets subclasses handle a different child type with the same add and delete logic.
     */
    protected VisitorRoleWebappNodeUpdater(InventoryNode node, String childNodeType)
    {
        super(node);
        this.childNodeType = childNodeType;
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
        // A null child or a child of another type is ignored without reading its XML or touching
        // the store.
        if (newChild == null || !childNodeType.equals(newChild.getIdentity().getNodeType())) {
            return null;
        }
        // Parse failures surface as InventoryOperationException naming the child's taxonomy.
        RolePolicyItem item = getRolePolicyItem(newChild);
        if (debug.ON) debug.out("Adding role policy: ", item);
        try {
            // Create when the lookup finds nothing, otherwise overwrite, so adding a child whose
            // role already exists does not fail.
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
        // Same filter as addChild, so a child never added by this updater is never removed by it.
        if (oldChild == null || !childNodeType.equals(oldChild.getIdentity().getNodeType())) {
            return;
        }
        // The old child's XML identifies which stored policy to remove.
        RolePolicyItem item = getRolePolicyItem(oldChild);
        if (debug.ON) debug.out("Deleting role policy: ", item);
        try {
            // The existence check makes a repeated delete a no-op.
            if (RolePolicyManager.getRolePolicy(item) != null) {
                RolePolicyManager.removeRolePolicy(item);
            }
        } catch (Exception e) {
            throw new InventoryOperationException("The role " + item.getPolicyName() + " could not be removed", e);
        }
    }

    /** The role policy of a child's XML. */
    protected RolePolicyItem policyItem(String xml) throws Exception
    {
        return RolePolicyHelper.getVisitorRolePolicyItem(xml);
    }

    /**
     * Reads each child with getXml(false), then parses it through the overridable hook.
     */
    private RolePolicyItem getRolePolicyItem(InventoryNode node) throws InventoryOperationException
    {
        String xml = node.getDescriber().getXml(false).toString();
        try {
            return policyItem(xml);
        } catch (Exception e) {
            throw new InventoryOperationException("Invalid role: " + node.getIdentity().getTaxonomy(), e);
        }
    }
}
