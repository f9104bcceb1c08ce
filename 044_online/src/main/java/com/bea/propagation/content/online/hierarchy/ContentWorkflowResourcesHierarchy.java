/*
 * Lists every workflow in the repository named by the shared REPO_NAME_KEY and adds three children
 * per workflow: a CONTENT_WORKFLOW node named after the workflow, an admin policy service node and
 * an entitlement service node. Each service node's context carries a RESOURCE_ITEM_LIST with one
 * ResourceItem per capability in DA_WORKFLOW_ROOT_CAPS or ENT_WORKFLOW_ROOT_CAPS. Every item is
 * tagged with the workflow's taxonomy, the non-versioned application name and resource type
 * "workflow". A RepositoryException ends discovery and is logged with this node's name and type.
 */
package com.bea.propagation.content.online.hierarchy;

import com.bea.content.ContentContext;
import com.bea.content.RepositoryException;
import com.bea.content.federated.ContentEntitlementHelper;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.ContentSecurityHelper;
import com.bea.content.federated.IWorkflowManager;
import com.bea.content.paging.IPagedList;
import com.bea.content.virtual.workflow.Workflow;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.common.security.model.ResourceItem;
import com.bea.propagation.framework.hierarchy.ListNodeHierarchy;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.util.MockRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ContentWorkflowResourcesHierarchy extends ListNodeHierarchy {

    private static final Debug debug = Debug.getInstance(ContentWorkflowResourcesHierarchy.class);

    /**
     * Created once per hierarchy instance on a MockRequest and reused for each getAllWorkflows
     * call.
     */
    private ContentContext contentContext = new ContentContext(new MockRequest());
    protected InventoryTree inventoryTree = null;
    /**
     * Copied for each workflow node; it also supplies the repository name. thisNode used below is
     * not declared here, so it comes from ListNodeHierarchy.
     */
    protected InventoryNodeContext context = null;

    public ContentWorkflowResourcesHierarchy(InventoryTree tree, InventoryNode parent,
            InventoryNode thisNode, InventoryNodeContext context) {
        super(parent, thisNode);
        this.inventoryTree = tree;
        this.context = context;
    }

    /* (non-Javadoc)
     * @see com.bea.propagation.framework.hierarchy.ListNodeHierarchy#discoverChildren()
     */
    protected void discoverChildren() {
        IWorkflowManager workflowManager = ContentManagerFactory.getWorkflowManager();
        String repositoryName = (String) this.context.getShared("REPO_NAME_KEY");
        try {
            IPagedList<Workflow> workflows = (IPagedList) workflowManager.getAllWorkflows(this.contentContext,
                    repositoryName);
            // An empty workflow list adds no children at all.
            for (Workflow workflow : workflows) {
                InventoryNodeContext childContext = new InventoryNodeContext(context);
                // The workflow node's context is copied from this hierarchy's context, whereas the
                // two service nodes below get contexts copied from thisNode.getInventoryContext().
                InventoryNode inventoryNode = inventoryTree.buildNode(thisNode,
                        "CONTENT_WORKFLOW", workflow.getName(), childContext);
                if (inventoryNode != null)
                    this.addChild(inventoryNode);

                InventoryNode node = null;
                String aResourceId = null;
                String[] caps = null;
                List<String> capabilityNames = new ArrayList<String>();
                String aCapability = null;
                // The taxonomy is computed once per workflow and shared by the items of both
                // resource lists.
                aResourceId = ContentSecurityHelper.getTaxonomy(workflow);

                List<ResourceItem> resourceItemList = new ArrayList<ResourceItem>();
                String type = "SEC_CM_ADMIN_POLICY_SERVICE_NODE";
                caps = ContentEntitlementHelper.DA_WORKFLOW_ROOT_CAPS;
                capabilityNames = Arrays.asList(caps);

                // Each service node gets its own fresh context, so the two RESOURCE_ITEM_LIST
                // values cannot overwrite each other.
                childContext = new InventoryNodeContext(thisNode.getInventoryContext());
                capabilityNames = Arrays.asList(caps);
                // The items differ only in capability. For example, three capabilities in
                // DA_WORKFLOW_ROOT_CAPS give three items with the same taxonomy, application and
                // resource type "workflow".
                for (int i = 0; i < capabilityNames.size(); i++) {
                    aCapability = capabilityNames.get(i);
                    ResourceItem aResourceItem = new ResourceItem();
                    aResourceItem.setCapability(aCapability);
                    aResourceItem.setEntApp(ApplicationHelper.getNonVersionedAppName());
                    aResourceItem.setResourceTaxonomy(aResourceId);
                    aResourceItem.setResourceType("workflow");
                    resourceItemList.add(aResourceItem);
                }

                childContext.putPrivate("RESOURCE_ITEM_LIST", resourceItemList);

                if (debug.ON) {
                    for (int i = 0; i < resourceItemList.size(); i++) {
                        ResourceItem resourceItem = resourceItemList.get(i);
                        debug.out(
                                "resource item for: " + resourceItem.getResourceTaxonomy() + ":"
                                        + resourceItem.getCapability());
                    }
                    debug.out("node identity: " + thisNode.getIdentity().getName());
                }
                // The name argument is null, unlike the workflow node. This node's link to its
                // workflow travels only through the resource items in childContext.
                node = inventoryTree.buildNode(thisNode, type, null, childContext);
                if (node != null)
                    this.addChild(node);

                type = "SEC_CM_ENTITLEMENT_SERVICE_NODE";
                caps = ContentEntitlementHelper.ENT_WORKFLOW_ROOT_CAPS;
                capabilityNames = Arrays.asList(caps);

                childContext = new InventoryNodeContext(thisNode.getInventoryContext());
                capabilityNames = Arrays.asList(caps);
                // A new list keeps the entitlement items apart from the admin policy list already
                // placed in the previous context.
                resourceItemList = new ArrayList<ResourceItem>();
                for (int i = 0; i < capabilityNames.size(); i++) {
                    aCapability = capabilityNames.get(i);
                    ResourceItem aResourceItem = new ResourceItem();
                    aResourceItem.setCapability(aCapability);
                    aResourceItem.setEntApp(ApplicationHelper.getNonVersionedAppName());
                    aResourceItem.setResourceTaxonomy(aResourceId);
                    aResourceItem.setResourceType("workflow");
                    resourceItemList.add(aResourceItem);
                }

                childContext.putPrivate("RESOURCE_ITEM_LIST", resourceItemList);

                if (debug.ON) {
                    for (int i = 0; i < resourceItemList.size(); i++) {
                        ResourceItem resourceItem = resourceItemList.get(i);
                        debug.out(
                                "resource item for: " + resourceItem.getResourceTaxonomy() + ":"
                                        + resourceItem.getCapability());
                    }
                    debug.out("node identity: " + thisNode.getIdentity().getName());
                }
                node = inventoryTree.buildNode(thisNode, type, null, childContext);
                if (node != null)
                    this.addChild(node);
            }
        } catch (RepositoryException re) {
            // The exception is passed to the logger. Workflows handled before the failure keep the
            // nodes already added for them.
            InventoryLogger.error("childDiscoveryFailed", InventoryLogger.BUNDLE_NAME, re,
                    new Object[] { thisNode.getIdentity().getName(),
                            thisNode.getIdentity().getNodeType() });
        }
    }
}
