package com.bea.propagation.content.online.hierarchy;

import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.RepositoryException;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.INodeManager;
import com.bea.content.paging.ContentListKeys;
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
import com.bea.propagation.framework.hierarchy.ScalingListNodeHierarchy;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.util.MockRequest;

import java.util.List;
import java.util.Properties;

/**
 * ContentNodeHierarchy is the hierarchy for a content node.
 *
 * This is a list-like hierarchy and creates its children when
 * discoverChildren() is invoked.  It is possible to add children
 * after the child list has been discovered using addChild(InventoryNode).
 */
public class ContentNodeHierarchy extends ScalingListNodeHierarchy {
    private static final Debug debug = Debug.getInstance(ContentNodeHierarchy.class);

    private InventoryTree inventoryTree = null;
    private InventoryNode thisNode = null;
    private InventoryNodeContext context = null;
    /**
     * Children are loaded in batches of this many nodes unless the cm_loadChildrenSize operation
     * modifier overrides it.
     */
    private final static int defaultChildBatchSize = 250;

    /**
     * Constructs the content node hierarchy and sets up its default fields.
     * @param tree the parent tree that contains the hierarchy.
     * @param parent the parent node this node is a child of. Generally this can be null for
     * root nodes.
     * @param thisNode the node that this entry
     * represents
     * @param context the context for this node
     */
    public ContentNodeHierarchy(InventoryTree tree, InventoryNode parent, InventoryNode thisNode,
                            InventoryNodeContext context) {
        super(parent, thisNode);
        this.inventoryTree = tree;
        this.thisNode = thisNode;
        this.context = context;
    }

    /*************** These methods implement abstract methods defined in the root class HierarchyProvider **************/
    /**
     * Discovers the children of this node.
     * The discover populates the child list.  This method is
     * invoked on the first invocation of getChildIterator or
     * getChildArrayInfo.  After discoverChildren() is called,
     * it is possible to add additional children using addChild(InventoryNode).
     * After this nodes child has been processed, the child is
     * removed from the child list allowing the node to be
     * garbage collected.
     *
     * This method must generate the children before
     * the parent is returned
     */
    protected void discoverChildren() {
        debug.out("Discovering children for content Node");

        // NODE_KEY may be absent, and NODE_ID_KEY then supplies the ID whose children are listed.
        // When a node is present, its own ID takes precedence.
        Node contentNode = (Node)(context.getPrivate("NODE_KEY"));
        ID contentNodeId = (ID)(context.getPrivate("NODE_ID_KEY"));

        // Cleared first so a repeated discovery does not add the same children twice.
        clearChildList();
        try {
            //  For each content node, discover the following three inventory nodes:
            //
            //  1. Content Security Entitlement node
            //  2. Content Security DA Policy node
            //  3. Child content nodes

            // If this is a content node
            if (contentNode != null) {
                contentNodeId = contentNode.getId();

                // Both security child nodes share this one context, which carries the content
                // object and the resource kind "content".
                InventoryNodeContext childContext = new InventoryNodeContext(context);
                childContext.putPrivate("CONTENT_OBJECT", contentNode);
                childContext.putPrivate("RESOURCE_KIND", "content");

                // Create a security entitlement node if there are entitlement policies
                List<SecurityPolicyItem> spiList =
                    SecurityHelper.getSecurityPolicies(1, "content", contentNode, null);
                // In an import tree the entitlement node is built even when no policies are found.
                if ((spiList.size() > 0) || (inventoryTree.isImportTree())) {
                    InventoryNode inventoryNode = inventoryTree.buildNode(thisNode,
                    									"SEC_CM_ENTITLEMENT_SERVICE_NODE",
                    									contentNode.getName(),
                    									childContext);
                    // buildNode can return null; only nodes that were built are added.
                    if (inventoryNode != null) {
                        addChild(inventoryNode);
                    }
                }

                // Create a DA policy node if there are DA policies
                spiList =
                    SecurityHelper.getSecurityPolicies(2, "content", contentNode, null);
                // Same rule as the entitlement node: in an import tree it is built even with an
                // empty policy list.
                if ((spiList.size() > 0) || (inventoryTree.isImportTree())) {
                    InventoryNode inventoryNode = inventoryTree.buildNode(thisNode,
                    									"SEC_CM_ADMIN_POLICY_SERVICE_NODE",
                    									contentNode.getName(),
                    									childContext);
                    if (inventoryNode != null) {
                        addChild(inventoryNode);
                    }
                }
            }

            // If this node has an ID, load its children
            if (contentNodeId != null) {
                if (debug.ON) {
                	debug.out("Discovering children for Node with ID: " + contentNodeId);
                }

                InventoryNode rootNode = inventoryTree.getRootNode();
            	// This local context shadows the field, so the batch-size modifier is read from
            	// the root node's tree properties, not this node's context.
            	InventoryNodeContext context = rootNode.getInventoryContext();

            	int batchSize = defaultChildBatchSize;
            	Properties taskProperties = (Properties)context.getTreeProperty("OPERATION_MODIFIERS");
            	if (taskProperties != null) {
        	        String strSize = taskProperties.getProperty ("cm_loadChildrenSize");
        	        if (strSize != null) {
        	        	// A non-numeric value throws NumberFormatException, which the
        	        	// RepositoryException handler below does not catch.
        	        	batchSize = Integer.parseInt(strSize);
        	        }
                }

        	    ContentContext cc = new ContentContext(new MockRequest());
                // The batch size reaches getNodes only through this ContentContext parameter.
                cc.setParameter(ContentListKeys.BATCH_LOADING_SIZE_KEY, new Integer(batchSize));

            	INodeManager nodeManager = ContentManagerFactory.getNodeManager();
                IPagedList<Node> nodes = nodeManager.getNodes(cc, contentNodeId);
                // The paged list is passed on as it is, and children are added while it is
                // iterated.
                createInventoryNodes(nodes);
            }
            else {
            	// With no ID no content children are listed, and security nodes already added stay
            	// in the list.
            	InventoryLogger.error("childDiscoveryFailed_missingID",
                                       InventoryLogger.BUNDLE_NAME,
                                       new Object[] {thisNode.getIdentity().getName(), thisNode.getIdentity().getNodeType()});
            }
        } catch (RepositoryException re) {
        	// Children added before the failure stay in the list, and the error is logged without
        	// being rethrown.
        	InventoryLogger.error("childDiscoveryFailed",
                                   InventoryLogger.BUNDLE_NAME,
                                   re,
                                   new Object[] {thisNode.getIdentity().getName(), thisNode.getIdentity().getNodeType()});
        }
    }

    /**
     * Populate a child list with the IPagedList of result returned from the contentService
     * @param contentNodes the IPagedList of nodes to create the inventory nodes from
     */
    private void createInventoryNodes(IPagedList<Node> contentNodes) {
        // A null list adds no children.
        if (contentNodes != null) {
            for (Node childNode : contentNodes) {
                // Content nodes for which the helper returns null are skipped.
                InventoryNode inventoryNode = ContentInventoryHelper.createInventoryNodeForContentNode(childNode, thisNode);
                if (inventoryNode != null) {
                    if (debug.ON) {
                    	debug.out("Adding InventoryNode to the tree for content Node.");
                    }

            		addChild(inventoryNode);
                }
            }
        }
    }

    /**
     * Construct a child inventory node for the child by name
     * and add to the hierarchy's child list.
     *
     * This method should be overriden by the derived class.
     *
     * This method is only called if the instance can describe
     * the child by the given name (contains the name in the list
     * returned from getChildNames()).
     *
     * @param name the name of the child to create
     * @return the InventoryNode representing the child
     */
    protected InventoryNode getMissingChild(String name) {
        // Names are matched by substring and the DA policy name is checked first, so a name
        // containing both resolves to the DA policy node.
        if (name.indexOf(ContentDAPolicyServiceNode.NODE_NAME) != -1) {
            if (debug.ON) {
                debug.out("get missing DA policy node");
            }
            // Requires NODE_KEY in this node's private context, because its name becomes the
            // child's name.
            Node contentNode = (Node)(context.getPrivate("NODE_KEY"));

            InventoryNodeContext childContext = new InventoryNodeContext(this.context);
            childContext.putPrivate("CONTENT_OBJECT", contentNode);
            childContext.putPrivate("RESOURCE_KIND", "content");

            InventoryNode inventoryNode = inventoryTree.buildNode(thisNode,
            									"SEC_CM_ADMIN_POLICY_SERVICE_NODE",
            									contentNode.getName(),
            									childContext);
            if (inventoryNode != null) {
                addChild(inventoryNode);
            }
            return inventoryNode;
        }
        else if (name.indexOf(ContentEntitlementServiceNode.NODE_NAME) != -1) {
            if (debug.ON) {
                debug.out("get missing Entitlement node");
            }
            Node contentNode = (Node)(context.getPrivate("NODE_KEY"));

            InventoryNodeContext childContext = new InventoryNodeContext(this.context);
            childContext.putPrivate("CONTENT_OBJECT", contentNode);
            childContext.putPrivate("RESOURCE_KIND", "content");

            InventoryNode inventoryNode = inventoryTree.buildNode(thisNode,
            									"SEC_CM_ENTITLEMENT_SERVICE_NODE",
            									contentNode.getName(),
            									childContext);
            if (inventoryNode != null) {
                addChild(inventoryNode);
            }
            return inventoryNode;
        }
        else {
            // No other name has a child that can be built here.
            return(null);
        }
    }

}
