/*
 * Discovers the children of a content type node in the inventory tree. discoverChildren reads the
 * type object, or only its ID, from the node's private context. When the type object is known and
 * SecurityHelper reports policies of kind 1 or 2 for it, it adds an entitlement service node and
 * an admin policy service node. It then asks the type manager for the child types and turns each
 * one into a node through ContentInventoryHelper. getMissingChild builds either policy service
 * node on demand, whatever policies exist, when the requested name contains that node's NODE_NAME.
 */
package com.bea.propagation.content.online.hierarchy;

import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.ObjectClass;
import com.bea.content.RepositoryException;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.ITypeManager;
import com.bea.content.paging.IPagedList;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.content.online.node.entitlement.ContentDAPolicyServiceNode;
import com.bea.propagation.content.online.node.entitlement.ContentEntitlementServiceNode;
import com.bea.propagation.content.online.util.ContentInventoryHelper;
import com.bea.propagation.content.online.util.SecurityHelper;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.hierarchy.ListNodeHierarchy;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.util.MockRequest;

import java.util.Iterator;
import java.util.List;

public class ContentTypeHierarchy extends ListNodeHierarchy {

    private static final Debug debug = Debug.getInstance(ContentTypeHierarchy.class);

    /**
     * Builds every child node; thisNode is the parent passed to each buildNode call.
     */
    protected InventoryTree inventoryTree = null;
    protected InventoryNode thisNode = null;
    /**
     * Source of TYPE_KEY and TYPE_ID_KEY; each child context is a new InventoryNodeContext built
     * from it, so the children inherit its values.
     */
    protected InventoryNodeContext context = null;

    public ContentTypeHierarchy(InventoryTree tree, InventoryNode parent,
            InventoryNode thisNode, InventoryNodeContext context) {
        super(parent, thisNode);
        inventoryTree = tree;
        this.thisNode = thisNode;
        this.context = context;
    }

    /* (non-Javadoc)
     * @see com.bea.propagation.framework.hierarchy.ListNodeHierarchy#discoverChildren()
     */
    protected void discoverChildren() {
        // Either key may be present. When the ObjectClass is set, its own ID replaces the
        // TYPE_ID_KEY value before child types are looked up.
        ObjectClass type = (ObjectClass) context.getPrivate("TYPE_KEY");
        ID typeId = (ID) context.getPrivate("TYPE_ID_KEY");

        //clear the child list to force new discovery of children.
        this.clearChildList();
        try {
            if (type != null) {
                typeId = type.getId();
                // One context serves both policy service nodes. CONTENT_OBJECT and RESOURCE_KIND
                // are the values the entitlement and DA policy service hierarchies read in their
                // constructors to query the type's policies again.
                InventoryNodeContext childContext = new InventoryNodeContext(context);
                childContext.putPrivate("TYPE_KEY", type);
                childContext.putPrivate("CONTENT_OBJECT", type);
                childContext.putPrivate("RESOURCE_KIND",
                        "type");
                List<SecurityPolicyItem> spiList = null;
                InventoryNode inventoryNode = null;
                // Kind 1 pairs with the entitlement service node and kind 2 with the admin policy
                // service node, the same kinds the instance hierarchies query. A service node is
                // added only when at least one policy exists, so a type without policies gets
                // neither node.
                spiList = SecurityHelper.getSecurityPolicies(1,
                        "type", type, null);
                if (spiList.size() > 0) {
                    inventoryNode = inventoryTree.buildNode(thisNode,
                            "SEC_CM_ENTITLEMENT_SERVICE_NODE", type.getName(),
                            childContext);
                    if (inventoryNode != null) {
                        //add the node to the child list
                        this.addChild(inventoryNode);
                    }
                }
                spiList = SecurityHelper.getSecurityPolicies(2, "type",
                        type, null);
                if (spiList.size() > 0) {
                    inventoryNode = inventoryTree.buildNode(thisNode,
                            "SEC_CM_ADMIN_POLICY_SERVICE_NODE", type.getName(),
                            childContext);
                    if (inventoryNode != null) {
                        //add the node to the child list
                        this.addChild(inventoryNode);
                    }

                }
            }

            // With only an ID in context, the policy nodes are skipped but child types are still
            // discovered. With neither value, an error is logged and the child list stays empty,
            // because it was cleared above.
            if (typeId != null) {
                if (debug.ON) {
                    debug.out("Discovering children for Type with ID: " + typeId);
                }
                ITypeManager typeManager = ContentManagerFactory.getTypeManager();
                // The type manager receives a ContentContext wrapped around a MockRequest rather
                // than a live request, and the raw IPagedList cast narrows the result to
                // ObjectClass elements.
                IPagedList<ObjectClass> types = (IPagedList) typeManager.getChildTypes(new ContentContext(
                        new MockRequest()), typeId);

                this.createInventoryNodes(types);
            } else {
                InventoryLogger.error("childDiscoveryFailed_missingID",
                        InventoryLogger.BUNDLE_NAME, new Object[] {
                                thisNode.getIdentity().getName(),
                                thisNode.getIdentity().getNodeType() });
            }
        } catch (RepositoryException re) {
            // Only the node's name and type are logged. Any policy service nodes added before the
            // failure remain in the child list.
            InventoryLogger.error("childDiscoveryFailed", InventoryLogger.BUNDLE_NAME,
                    new Object[] { thisNode.getIdentity().getName(),
                            thisNode.getIdentity().getNodeType() });
        }
    }

    /**
     * Create the inventory nodes for the given ObjectClass list.
     * 
     * @param types List of ObjectClass objects
     */
    private void createInventoryNodes(IPagedList<ObjectClass> types) {
        // A null list adds nothing, and a type for which the helper returns null is skipped
        // without stopping the loop.
        if (types != null) {
            Iterator<ObjectClass> it = types.iterator();
            while (it.hasNext()) {
                ObjectClass type = it.next();

                InventoryNode newNode = ContentInventoryHelper.createInventoryNodeForContentType(
                        type, thisNode);
                if (newNode != null) {
                    //add the node to the child list
                    this.addChild(newNode);
                }
            }
        }
    }

    /**
     * Matching is by substring and the DA name is tested first, so a name containing both
     * NODE_NAME values yields the admin policy node. Any other name returns null. The type is read
     * from TYPE_KEY only, and TYPE_KEY is not copied into the child context here.
     */
    protected InventoryNode getMissingChild(String name) {
        if (name.indexOf(ContentDAPolicyServiceNode.NODE_NAME) != -1) {
            //the DA policy node is not in the child list yet, so build it for this type
            if (debug.ON) {
                debug.out("get missing DA policy node");
            }
            ObjectClass type = (ObjectClass) context.getPrivate("TYPE_KEY");
            InventoryNodeContext childContext = new InventoryNodeContext(context);
            childContext.putPrivate("CONTENT_OBJECT", type);
            childContext.putPrivate("RESOURCE_KIND",
                    "type");
            // A DA policy name maps to SEC_CM_ADMIN_POLICY_SERVICE_NODE, the same node type
            // discoverChildren builds for policy kind 2.
            InventoryNode inventoryNode = inventoryTree.buildNode(thisNode,
                    "SEC_CM_ADMIN_POLICY_SERVICE_NODE", type.getName(), childContext);
            if (inventoryNode != null) {
                //add the node to the child list
                this.addChild(inventoryNode);
            }
            return inventoryNode;
        } else if (name.indexOf(ContentEntitlementServiceNode.NODE_NAME) != -1) {
            //the Entitlement node is not in the child list yet, so build it for this type
            if (debug.ON) {
                debug.out("get missing Entitlement node");
            }
            ObjectClass type = (ObjectClass) context.getPrivate("TYPE_KEY");
            InventoryNodeContext childContext = new InventoryNodeContext(context);
            childContext.putPrivate("CONTENT_OBJECT", type);
            childContext.putPrivate("RESOURCE_KIND",
                    "type");
            InventoryNode inventoryNode = inventoryTree.buildNode(thisNode,
                    "SEC_CM_ENTITLEMENT_SERVICE_NODE", type.getName(), childContext);
            if (inventoryNode != null) {
                //add the node to the child list
                this.addChild(inventoryNode);
            }
            return inventoryNode;
        }

        return null;
    }

}
