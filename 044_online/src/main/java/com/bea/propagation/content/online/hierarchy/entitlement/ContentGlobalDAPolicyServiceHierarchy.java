package com.bea.propagation.content.online.hierarchy.entitlement;

import com.bea.content.federated.ContentEntitlementHelper;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.content.online.util.SecurityHelper;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.common.security.util.SecurityPolicyHelper;
import com.bea.propagation.framework.hierarchy.ListNodeHierarchy;
import com.bea.propagation.framework.logging.InventoryLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * <p> This class is responsible for building the inventory tree for
 * DA policies defined on the content, repository, type and workflow roots.</p>
 * 
 */

public class ContentGlobalDAPolicyServiceHierarchy extends ListNodeHierarchy {

    protected static Debug debug = Debug.getInstance(ContentGlobalDAPolicyServiceHierarchy.class);

    protected InventoryTree inventoryTree = null;
    protected InventoryNode node = null;
    protected InventoryNode parentNode = null;
    protected InventoryNodeContext context = null;
    protected String repoName = null;

    /**
     * Constructor
     * @param tree The inventory tree context within which children are being discovered.
     * @param parent The parent node.
     * @param node This node.
     * @param context Context used for children discovery.
     */
    public ContentGlobalDAPolicyServiceHierarchy(InventoryTree tree, InventoryNode parent,
            InventoryNode node, InventoryNodeContext context) {
        super(parent, node);

        if (debug.ON) {
            debug.here();
        }

        this.inventoryTree = tree;
        this.node = node;
        this.context = context;
        parentNode = parent;

        //get the repository name
        this.repoName = (String) context.getShared("REPO_NAME_KEY");
        // Any empty name becomes null, so later queries see either null or a non-empty repository
        // name.
        if (this.repoName == null || this.repoName.length() < 1 || this.repoName.equals("")) {
            this.repoName = null;
        }
    }

    /**
     *  For the content, repository, type and workflow roots, discover their DA
     *  policies and display relevant instance nodes.
     * 
     * @see com.bea.propagation.framework.hierarchy.ListNodeHierarchy#discoverChildren()
     */
    protected void discoverChildren() {
        // This local variable hides the field of the same name. buildNode below uses this.node as
        // the parent, and the local holds each built child.
        InventoryNode node = null;
        // The policies of all four roots produce this same node type.
        String type = "SEC_CM_GLOBAL_ADMIN_POLICY_INSTANCE_NODE";
        InventoryNodeContext childContext = null;
        // The empty list is only a starting value; each query below replaces it.
        List<SecurityPolicyItem> spiList = new ArrayList<SecurityPolicyItem>();

        try {
            //get all the DA policies defined on content root
            spiList = SecurityHelper.getSecurityPolicies(2,
                    "content", null,
                    ContentEntitlementHelper.DA_CONTENT_ROOT_CAPS, repoName);
            for (SecurityPolicyItem securityPolicyItem : spiList) {
                childContext = new InventoryNodeContext(context);
                childContext.putPrivate("SECURITY_POLICY_ITEM", securityPolicyItem);

                //create a child node to display the policy
                node = inventoryTree.buildNode(this.node, type,
                        securityPolicyItem.getResourceId().replaceAll("\t", "__") + "__"
                                + securityPolicyItem.getCapability(), childContext);
                if (node != null) {
                    this.addChild(node);
                    if (debug.ON) {
                        debug.out("Added a DA security policy for content root: ",
                                SecurityPolicyHelper.printSecurityPolicy(securityPolicyItem));
                    }
                }
            }
            //get all the DA policies defined on repository root
            spiList = SecurityHelper.getSecurityPolicies(2,
                    "repository", null,
                    ContentEntitlementHelper.DA_REPO_ROOT_CAPS, repoName);
            for (SecurityPolicyItem securityPolicyItem : spiList) {
                childContext = new InventoryNodeContext(context);
                childContext.putPrivate("SECURITY_POLICY_ITEM", securityPolicyItem);

                //create a child node to display the policy
                node = inventoryTree.buildNode(this.node, type,
                        securityPolicyItem.getResourceId().replaceAll("\t", "__") + "__"
                                + securityPolicyItem.getCapability(), childContext);
                if (node != null) {
                    this.addChild(node);
                    if (debug.ON) {
                        debug.out("Added a DA security policy for repo root: ",
                                SecurityPolicyHelper.printSecurityPolicy(securityPolicyItem));
                    }
                }
            }
            //get all the DA policies defined on type root
            spiList = SecurityHelper.getSecurityPolicies(2,
                    "type", null,
                    ContentEntitlementHelper.DA_TYPE_ROOT_CAPS, repoName);
            for (SecurityPolicyItem securityPolicyItem : spiList) {
                childContext = new InventoryNodeContext(context);
                childContext.putPrivate("SECURITY_POLICY_ITEM", securityPolicyItem);

                //create a child node to display the policy
                node = inventoryTree.buildNode(this.node, type,
                        securityPolicyItem.getResourceId().replaceAll("\t", "__") + "__"
                                + securityPolicyItem.getCapability(), childContext);
                if (node != null) {
                    this.addChild(node);
                    if (debug.ON) {
                        debug.out("Added a DA security policy for type root: ",
                                SecurityPolicyHelper.printSecurityPolicy(securityPolicyItem));
                    }
                }
            }
            //get all the DA policies defined on workflow root
            spiList = SecurityHelper.getSecurityPolicies(2,
                    "workflow", null,
                    ContentEntitlementHelper.DA_WORKFLOW_ROOT_CAPS, repoName);
            for (SecurityPolicyItem securityPolicyItem : spiList) {
                childContext = new InventoryNodeContext(context);
                childContext.putPrivate("SECURITY_POLICY_ITEM", securityPolicyItem);

                //create a child node to display the policy
                node = inventoryTree.buildNode(this.node, type,
                        securityPolicyItem.getResourceId().replaceAll("\t", "__") + "__"
                                + securityPolicyItem.getCapability(), childContext);
                if (node != null) {
                    this.addChild(node);
                    if (debug.ON) {
                        debug.out("Added a DA security policy for workflow root: ",
                                SecurityPolicyHelper.printSecurityPolicy(securityPolicyItem));
                    }
                }
            }

        } catch (Exception re) {
            // Any exception stops the remaining roots; policies already added from earlier roots
            // stay in the child list.
            InventoryLogger.error("childDiscoveryFailed", InventoryLogger.BUNDLE_NAME, re,
                    new Object[] { thisNode.getIdentity().getName(),
                            thisNode.getIdentity().getNodeType() });
        }
    }

    /**
     * 
     * @see com.bea.propagation.framework.hierarchy.ListNodeHierarchy#getMissingChild(java.lang.String)
     */
    protected InventoryNode getMissingChild(String name) {
        return null;
    }
}
