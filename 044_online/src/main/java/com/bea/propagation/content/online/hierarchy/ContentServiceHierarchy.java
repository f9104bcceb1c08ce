package com.bea.propagation.content.online.hierarchy;

import com.bea.content.ContentContext;
import com.bea.content.RepositoryException;
import com.bea.content.RepositoryRuntimeException;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.IRepositoryConfig;
import com.bea.content.federated.IVirtualRepositoryManager;
import com.bea.propagation.content.offline.ContentConstants;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.hierarchy.ListNodeHierarchy;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.util.MockRequest;

import java.util.Collection;
import java.util.Map;
import java.util.Properties;

/**
 * ContentServiceHierarchy is the hierarchy for content services.
 *
 * This is a list-like hierarchy and creates its children when
 * discoverChildren() is invoked.  It is possible to add children
 * after the child list has been discovered using addChild(InventoryNode).
 */
public class ContentServiceHierarchy extends ListNodeHierarchy {

    /*************** These fields are contained in all derived HierarchyProvider **************/

    protected InventoryTree inventoryTree = null;
    protected InventoryNode thisNode = null;
    protected InventoryNodeContext context = null;

    /**
     * Constructs a hierarchy with the given inventory tree, parent node, thisNode node
     * and the context.
     * @param tree the parent tree that contains the hierarchy.
     * @param parent the parent node this node is a child of. Generally this can be null for
     * root nodes.
     * @param thisNode the node that this hierarchy represents
     * @param context the context for this node
     */
    public ContentServiceHierarchy(InventoryTree tree, InventoryNode parent, InventoryNode thisNode,
                            InventoryNodeContext context) {
        super(parent, thisNode);
        this.inventoryTree = tree;
        this.thisNode = thisNode;
        this.context = context;

        // Set the export policy to head as the default
        if (context.getTreeProperty("NODE_EXPORT_POLICY_KEY") == null) {
            // Defaults are written only when the tree property is unset, so a value placed earlier
            // survives. The operation modifiers read below may still overwrite it.
            context.putTreeProperty("NODE_EXPORT_POLICY_KEY",
                                     ContentConstants.NodeExportPolicy.HEAD);
        }

        // Set the checked out policy to abort as the default
        if (context.getTreeProperty("NODE_CHECKED_OUT_POLICY_KEY") == null) {
            context.putTreeProperty("NODE_CHECKED_OUT_POLICY_KEY",
                                     ContentConstants.NodeCheckedOutPolicy.ABORT);
        }

        // Set the node/type workflow policy to retain destination as the default
        if (context.getTreeProperty("NODE_WORKFLOW_MISMATCH_POLICY_KEY") == null) {
            context.putTreeProperty("NODE_WORKFLOW_MISMATCH_POLICY_KEY",
                                     ContentConstants.WorkflowMismatchPolicy.RETAIN_DEST);
        }
        if (context.getTreeProperty("TYPE_WORKFLOW_MISMATCH_POLICY_KEY") == null) {
            context.putTreeProperty("TYPE_WORKFLOW_MISMATCH_POLICY_KEY",
                                     ContentConstants.WorkflowMismatchPolicy.RETAIN_DEST);
        }

        // Without OPERATION_MODIFIERS the defaults above stand and CHECKIN_COMMENT is never set.
        Properties taskProperties = (Properties)context.getTreeProperty("OPERATION_MODIFIERS");
        if (taskProperties != null) {
	        // Get download policy flags from the modifiers
            setDownloadContentFlags(context, taskProperties);

            // Get commit policy flags from the modifiers
            setCommitContentFlags(context, taskProperties);
        }
    }


    /**
     * Set the policy flags used for download operations.
     * @param context the node context for the repository node
     * @param taskProperties the task properties that contain the policy flags
     */
    protected void setDownloadContentFlags(InventoryNodeContext context, Properties taskProperties) {
        // Are we exporting the published version or the latest version
        String exportPolicy = taskProperties.getProperty ("cm_exportPolicy", "head");
        // Only the exact, case-sensitive value "lastPublished" changes the policy. Any other value
        // leaves the current export policy in place.
        if (exportPolicy.equals ("lastPublished")) {
            InventoryLogger.debug("Setting the Content export policy to [last published].");
            context.putTreeProperty("NODE_EXPORT_POLICY_KEY",
                                     ContentConstants.NodeExportPolicy.PUBLISHED);
        }
    }

    /**
     * Set the policy flags used for commit operations.
     * @param context the node context for the repository node
     * @param taskProperties the task properties that contain the policy flags
     */
    protected void setCommitContentFlags(InventoryNodeContext context, Properties taskProperties) {
        // Do we abort or revert when a node is checked out
        String checkoutPolicy = taskProperties.getProperty ("cm_checkoutPolicy", "abort");
        // Only "revert" changes the policy; any other value keeps the current one, the default
        // being ABORT.
        if (checkoutPolicy.equals ("revert")) {
            InventoryLogger.debug("Setting the Content checkout policy to [revert].");
            context.putTreeProperty("NODE_CHECKED_OUT_POLICY_KEY",
                                     ContentConstants.NodeCheckedOutPolicy.REVERT);
        }

        // Do we retain or abort on a node workflow mismatch
        String nodeWorkflowPolicy = taskProperties.getProperty ("cm_nodeWorkflowPolicy", "retain");
        // Only "abort" changes the node workflow policy; any other value keeps the current one.
        if (nodeWorkflowPolicy.equals ("abort")) {
            InventoryLogger.debug("Setting the Content node workflow policy to [abort].");
            context.putTreeProperty("NODE_WORKFLOW_MISMATCH_POLICY_KEY",
                                     ContentConstants.WorkflowMismatchPolicy.ABORT);
        }

        // Do we retain or abort on a type workflow mismatch
        String typeWorkflowPolicy = taskProperties.getProperty ("cm_typeWorkflowPolicy", "retain");
        // Only "abort" changes the type workflow policy; any other value keeps the current one.
        if (typeWorkflowPolicy.equals ("abort")) {
            InventoryLogger.debug("Setting the Content type workflow policy to [abort].");
            context.putTreeProperty("TYPE_WORKFLOW_MISMATCH_POLICY_KEY",
                                     ContentConstants.WorkflowMismatchPolicy.ABORT);
        }

        // Get the checkin comment if one exists
        String checkinComment = taskProperties.getProperty ("cm_checkinComment", "");
        InventoryLogger.debug("Setting the Content checkin comment to [" + checkinComment + "].");
        // This is always written when modifiers exist. An absent cm_checkinComment therefore
        // stores an empty string over any earlier comment.
        context.putTreeProperty("CHECKIN_COMMENT", checkinComment);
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
        InventoryNode node = null;

        clearChildList();

        // Create a inventory node for each repository
        Collection<IRepositoryConfig> repoConfigs = null;

        // If either exception is thrown, repoConfigs stays null. No repository children are then
        // built, but the two global security nodes below still are.
        try {
            IVirtualRepositoryManager rm = ContentManagerFactory.getVirtualRepositoryManager();
            Map<String, IRepositoryConfig> repos =
                    rm.getRepositoryConfigMap(new ContentContext(new MockRequest()));
            repoConfigs = repos.values();
        }
        catch (RepositoryException re) {
            InventoryLogger.error("childDiscoveryFailed",
                                  InventoryLogger.BUNDLE_NAME, re,
                                  new Object[] {
                                      thisNode.getIdentity().getName(),
                                      thisNode.getIdentity().getNodeType()
                                  });
        }
        catch (RepositoryRuntimeException e) {
            // A RepositoryRuntimeException is logged at info level, whereas a RepositoryException
            // is logged at error level.
            InventoryLogger.info("childDiscoveryFailed",
                                  InventoryLogger.BUNDLE_NAME, e,
                                  new Object[] {
                                      thisNode.getIdentity().getName(),
                                      thisNode.getIdentity().getNodeType()
                                  });
        }

        // For each virtual repository
        if (repoConfigs != null) {
            for (IRepositoryConfig config : repoConfigs) {
                // The implementation class is matched by exact name, so only these two classes
                // qualify and subclasses of them are skipped.
                if (!config.getClassName().equals("com.bea.content.spi.internal.ExtendedRepositoryImpl") &&
                    !config.getClassName().equals("com.bea.content.spi.internal.FileSystemRepositoryImpl")) {
                    // Don't support any other type of repository
                    InventoryLogger.info("unsupportedRepositoryType",
                                         "content_prop",
                                         new Object[] {config.getName()});
                    continue;
                }
                else {
                    // The presence of cm_fileSystem_linked alone excludes the repository, whatever
                    // its value.
                    if (config.getProperties().getProperty("cm_fileSystem_linked") != null) {
                       // Don't support these either
                       InventoryLogger.info("unsupportedRepositoryLinked",
                                            "content_prop",
                                            new Object[] {config.getName()});
                       continue;
                    }
                }

                // Add repository node to this node
                InventoryNodeContext childContext = new InventoryNodeContext(context);

                // Store repo name, type and r/o in context for others to use
                String repoName = config.getName();
                // ContentRepositoryDescriber reads these three shared entries and unboxes both
                // flags, so the flags must always be stored as Boolean.
                childContext.putShared("REPO_NAME_KEY", repoName);
                boolean managed = config.isManaged();
				childContext.putShared("MANAGED_REPOSITORY_KEY", new Boolean(managed));

                boolean readOnly = config.getReadOnly();
                childContext.putShared("READ_ONLY_REPOSITORY_KEY", new Boolean(readOnly));

                // Each repository node is named after its configuration name.
                node = inventoryTree.buildNode(thisNode, "CONTENT_REPOSITORY", repoName, childContext);
				if (node != null) {
					addChild(node);
				}
            }
        }

        // Build the global entitlement node
        InventoryNodeContext childContext = new InventoryNodeContext(context);
        // REPO_NAME_KEY is put as null and the node is built with a null name, unlike the
        // per-repository global nodes in ContentRepositoryHierarchy.
        childContext.putShared("REPO_NAME_KEY", null);
        node = inventoryTree.buildNode(thisNode, "SEC_CM_GLOBAL_ENTITLEMENT_SERVICE_NODE",
                                       null, childContext);
        if (node != null) {
            addChild(node);
        }

        // Build the global DA policy node
        childContext = new InventoryNodeContext(context);
        // A fresh context is built so the DA policy node does not share the entitlement node's
        // context.
        childContext.putShared("REPO_NAME_KEY", null);
        node = inventoryTree.buildNode(thisNode, "SEC_CM_GLOBAL_ADMIN_POLICY_SERVICE_NODE",
                                       null, childContext);
        if (node != null) {
            addChild(node);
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
        // Every child is built in discoverChildren, so no name yields a missing child here.
        return (null);
    }

}
