/*
 * Applies a propagation's changes to a content repository for nodes of type CONTENT_NODE: addChild
 * creates a node, updateNode rewrites one, and deleteChild removes one; other node types are
 * ignored. Add and update read the source node's description as XML, parse it into an XML bean and
 * translate it into repository properties through the source locator, whose resources are closed
 * once the work is finished. All repository calls share the single ContentContext built in the
 * constructor. Failures become InventoryOperationException with cause type BLOCKED (missing type
 * or dependency) or UNRECOVERABLE. Partial work is undone through removeNode and revertNode, and
 * the finalPass tree property decides whether blocked work is undone or kept for a later call.
 */
package com.bea.propagation.content.online.updater;

import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.NoSuchObjectClassException;
import com.bea.content.NoSuchWorkflowException;
import com.bea.content.Node;
import com.bea.content.ObjectClass;
import com.bea.content.PathHelper;
import com.bea.content.Property;
import com.bea.content.RepositoryException;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.INodeManager;
import com.bea.content.federated.ITypeManager;
import com.bea.content.federated.IVersionManager;
import com.bea.content.federated.IVirtualRepositoryManager;
import com.bea.content.federated.IWorkflowManager;
import com.bea.content.federated.internal.NodeManagerImpl;
import com.bea.content.virtual.VirtualNode;
import com.bea.content.virtual.version.Version;
import com.bea.content.virtual.workflow.Workflow;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.content.offline.ContentConstants;
import com.bea.propagation.content.offline.util.ContentDependencyException;
import com.bea.propagation.content.offline.util.ContentXmlBeanHelper;
import com.bea.propagation.content.online.util.ContentHelper;
import com.bea.propagation.content.online.util.ContentInventoryHelper;
import com.bea.propagation.content.online.util.XmlBeanTranslationException;
import com.bea.propagation.content.online.util.XmlBeanTranslator;
import com.bea.propagation.content.xmlbeans.ContentNodeDocument;
import com.bea.propagation.framework.InventoryLocator;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeDescriber;
import com.bea.propagation.framework.InventoryOperationException;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.updater.BaseNodeUpdater;
import com.bea.propagation.framework.util.MockRequest;
import org.apache.xmlbeans.XmlException;

import java.security.Principal;

/**
 * ContentNodeUpdater handles add/update/remove of content nodes.
 */
public class ContentNodeUpdater extends BaseNodeUpdater {

  private static final Debug debug =
      Debug.getInstance(ContentNodeUpdater.class);

  /**
   * Shared by every manager call in this class, so checkout ownership in updateNode and revertNode
   * is judged against this context's request principal.
   */
  private ContentContext contentContext = null;

  public ContentNodeUpdater(InventoryNode node) {
    super(node);

    // mark the request used by the content context as part of a propagation
    MockRequest request = new MockRequest();
    request.setAttribute("PROPAGATION_IN_PROGRESS_KEY", true);
    // Built once per updater; every add, update, delete, checkout and revert below runs under this
    // request.
    contentContext = new ContentContext(request);
  }

  /**
   * Removes the repository node behind a CONTENT_NODE child; a null child fails, while other node
   * types return without any change.
   */
  public void deleteChild(InventoryNode child) throws InventoryOperationException {
    if (child == null) {
      throw new InventoryOperationException("Child node to delete can not be null",child, null);
    }

    // only content nodes are handled here
    if (!child.getIdentity().getNodeType().equals("CONTENT_NODE")) {
      return;
    }

    InventoryNodeContext childContext = child.getInventoryContext();

    // The stored ID is only a fallback: when a live Node is present under NODE_KEY, its own id
    // replaces it.
    ID contentNodeId = (ID) childContext.getPrivate("NODE_ID_KEY");
    Node contentNode = (Node) childContext.getPrivate("NODE_KEY");
    if (contentNode != null) {
      contentNodeId = contentNode.getId();
    }
    try {
      INodeManager nodeManager = ContentManagerFactory.getNodeManager();
      // A repository failure is rethrown with the child's taxonomy and node type in the message.
      nodeManager.remove(contentContext, contentNodeId);
    } catch (RepositoryException re) {
      //bubble up the exception as a InventoryOperationException
      String message = InventoryLogger.formatMessage("deleteFailure", InventoryLogger.BUNDLE_NAME,
                new Object[] {child.getIdentity().getTaxonomy(), child.getIdentity().getNodeType()});
      throw new InventoryOperationException(message, re, child, null);
    }
  }

  /**
   * Copies the source node's type and properties onto the destination node held by thisNode.
   * Returns null for non-content nodes, and returns a fresh inventory node built from the saved
   * node otherwise.
   */
  public InventoryNode updateNode(InventoryNode updatedNode) throws InventoryOperationException {
    // only content nodes are handled here
    if (!updatedNode.getIdentity().getNodeType().equals("CONTENT_NODE")) {
      return null;
    }

    // The destination context must hold NODE_KEY, REPO_NAME_KEY and MANAGED_REPOSITORY_KEY, and
    // the tree must hold finalPass; a missing Boolean entry fails with a NullPointerException when
    // unboxed.
    InventoryNodeContext destContext = thisNode.getInventoryContext();
    Node destNode = (Node) destContext.getPrivate("NODE_KEY");
    String destRepositoryName = (String) destContext.getShared("REPO_NAME_KEY");
    boolean destRepoManaged = ((Boolean) destContext.getShared("MANAGED_REPOSITORY_KEY")).booleanValue();
    boolean finalPass = ((Boolean) destContext.getTreeProperty("finalPass")).booleanValue();

    // get the properties from the corresponding source node's inventory node
    InventoryNodeDescriber srcDescriber = updatedNode.getDescriber();

    // A parse failure is marked UNRECOVERABLE, because the same XML would fail again on any retry.
    String srcXml = srcDescriber.getXml(false).toString();
    ContentNodeDocument.ContentNode srcNodeXBean = null;

    try {
      srcNodeXBean = ContentXmlBeanHelper.constructNodeXmlBean(srcXml);
    } catch (XmlException xmle) {
      String message = InventoryLogger.formatMessage("contentNodeXMLParseFailure",
                            "content_prop",
                            new Object[] {updatedNode.getIdentity().getTaxonomy()});
      InventoryOperationException ioe = new InventoryOperationException(message, xmle);
      ioe.setCauseType("UNRECOVERABLE");
      throw ioe;
    }

    // The locator is fetched before the try so the finally block can close its resources on both
    // success and failure.
    InventoryLocator locator = srcDescriber.getInventoryLocator();
    try {
      //update properties on the node
      INodeManager nodeManager = ContentManagerFactory.getNodeManager();
      IVersionManager versionManager = ContentManagerFactory.getVersionManager();
      // Translation may raise ContentDependencyException naming an item the properties depend on;
      // it is handled below as BLOCKED.
      Property[] srcProperties = XmlBeanTranslator.constructPropertiesFromXmlBean(srcNodeXBean, locator);

      // versions
      if (destRepoManaged) {
        // may need to check-out, etc. set the properties per the version use case
        // but first we have to revert if necessary
        if (versionManager.isCheckedOut(contentContext, destNode.getId())) {
          VirtualNode virtualNode = versionManager.getNode(contentContext, destNode.getId());
          String currentOwner = virtualNode.getAssignedToUser();
          Principal principal = contentContext.getRequest().getUserPrincipal();
          String currentUser = principal.getName();
          // A checkout owned by a different user is reverted only under the REVERT policy; any
          // other value, including null, aborts. A checkout by the current user is kept and
          // checked out again below.
          if (!currentOwner.equals(currentUser)) {
            // check the destination's configuration regarding reverting nodes that are checked out
            ContentConstants.NodeCheckedOutPolicy checkedOutNodePolicy =
                          (ContentConstants.NodeCheckedOutPolicy)destContext.getTreeProperty("NODE_CHECKED_OUT_POLICY_KEY");
            if (checkedOutNodePolicy != ContentConstants.NodeCheckedOutPolicy.REVERT) {
              String message = InventoryLogger.formatMessage("policyCheckedOutAbort",
                            "content_prop",
                            new Object[] {destNode.getPath()});
              InventoryOperationException ioe = new InventoryOperationException(message);
              ioe.setCauseType("UNRECOVERABLE");
              throw ioe;
            } else { //its OK to revert the node 
              InventoryLogger.info("policyCheckedOutRevert", "content_prop",
                                          new Object[] {destNode.getPath()});
              versionManager.revert(contentContext, destNode.getId());
            }
          }
        }

        // Once the node is checked out, every later failure in this branch must revert it, which
        // is why the abort path and the catch blocks call revertNode.
        versionManager.checkOut(contentContext, destNode.getId(), null);
        // if the workflow is set on the source node, check that the destination node
        // has the same workflow
        String srcWorkflowName = srcNodeXBean.getWorkflowName();
        if (srcWorkflowName != null) {
          IWorkflowManager workflowManager = ContentManagerFactory.getWorkflowManager();
          Workflow actualWorkflow = workflowManager.getWorkflowForNode(contentContext, destNode.getId());

          // A mismatch means the destination has no workflow or one with a different name. ABORT
          // reverts the checkout and fails; any other policy only logs it and goes on.
          if (actualWorkflow == null || !actualWorkflow.getName().equals(srcWorkflowName)) {
            ContentConstants.WorkflowMismatchPolicy workflowMismatchPolicy =
                    (ContentConstants.WorkflowMismatchPolicy)destContext.getTreeProperty("NODE_WORKFLOW_MISMATCH_POLICY_KEY");
            if (workflowMismatchPolicy == ContentConstants.WorkflowMismatchPolicy.ABORT) {
              String message = InventoryLogger.formatMessage("nodeWorkflowMismatchAbort",
                                "content_prop",
                                new Object[] {destNode.getPath(),(actualWorkflow == null ? null : actualWorkflow.getName()),srcWorkflowName});
              revertNode(destNode);
              InventoryOperationException ioe = new InventoryOperationException(message);
              ioe.setCauseType("UNRECOVERABLE");
              throw ioe;
            } else {
              InventoryLogger.info("nodeWorkflowMismatchAccept", "content_prop",
                      new Object[] {destNode.getPath(),(actualWorkflow == null ? null : actualWorkflow.getName()),srcWorkflowName});
            }
          }
        }
        // The source properties and the CHECKIN_COMMENT text are set on the current version, and
        // save runs before checkIn.
        VirtualNode virtualNode = versionManager.getNode(contentContext, destNode.getId());
        Version currentVersion = virtualNode.getCurrentVersion();
        currentVersion.setProperties(srcProperties);
        currentVersion.setComment((String) destContext.getTreeProperty("CHECKIN_COMMENT"));

        versionManager.save(contentContext, destNode.getId(), currentVersion);
        versionManager.checkIn(contentContext, destNode.getId(), null);
      } else {
        // check for a change of type and set it on the destination node
        ObjectClass srcType = null;
        String srcTypeName = null;
        // The source type name is taken from the type path with PathHelper.getLast; with no type
        // path, the node keeps its type.
        String srcTypePath = srcNodeXBean.getTypePath();
        if (srcTypePath != null) {
          srcTypeName = PathHelper.getLast(srcTypePath);
        }
        if (srcTypeName != null) {
          ObjectClass destType = destNode.getObjectClass();
          String destTypeName = null;
          if (destType != null) {
            destTypeName = destType.getName();
          }
          // When the destination has no type, destTypeName stays null, so any named source type
          // counts as a change and is looked up in the destination repository. If it is missing
          // there, the update is BLOCKED.
          if (!srcTypeName.equals(destTypeName)) {
            srcType = ContentHelper.findType(srcTypeName, destRepositoryName);
            if (srcType == null) {
              // the type doesn't exist on the destination, so the update is blocked
              String message = InventoryLogger.formatMessage("updateNodeTypeDoesNotExist",
                          "content_prop",
                          new Object[] {destNode.getPath(), srcTypeName});
              InventoryOperationException ioe = new InventoryOperationException(message);
              ioe.setCauseType("BLOCKED");
              throw ioe;
            }
            destNode.setObjectClass(srcType);
          }
        }

        destNode.setProperties(srcProperties);
        // save returns the stored node, and that node is reassigned so the returned inventory node
        // reflects what was saved.
        destNode = nodeManager.save(contentContext, destNode);
      }
    } catch (ContentDependencyException cde) {
      // The node is reverted only on the final pass; on earlier passes it is left as it is and the
      // update is reported as BLOCKED.
      if (finalPass) {
        revertNode(destNode);
      }
      String message = InventoryLogger.formatMessage("nodeUpdateDependency",
                          "content_prop",
                          new Object[] {destNode.getPath(), cde.getDependencyName(), cde.getDependencyType()});
      InventoryOperationException ioe = new InventoryOperationException(message);
      ioe.setCauseType("BLOCKED");
      throw ioe;
    } catch (XmlBeanTranslationException xbte) {
      // Translation failures always revert and are UNRECOVERABLE.
      revertNode(destNode);
      String message = InventoryLogger.formatMessage("updateFailure", InventoryLogger.BUNDLE_NAME,
                    new Object[] {updatedNode.getIdentity().getTaxonomy(), updatedNode.getIdentity().getNodeType()});
      InventoryOperationException ioe = new InventoryOperationException(message,xbte);
      ioe.setCauseType("UNRECOVERABLE");
      throw ioe;
    } catch (RepositoryException re) {
      // Repository failures likewise always revert the destination node before being rethrown as
      // UNRECOVERABLE.
      revertNode(destNode);
      String message = InventoryLogger.formatMessage("updateFailure", InventoryLogger.BUNDLE_NAME,
                    new Object[] {updatedNode.getIdentity().getTaxonomy(), updatedNode.getIdentity().getNodeType()});
      InventoryOperationException ioe = new InventoryOperationException(message,re);
      ioe.setCauseType("UNRECOVERABLE");
      throw ioe;
    } finally {
      // release all xbean and other external resources used
      locator.closeResources();
    }

    //return the domain specific inventory Node to the Processor
    return ContentInventoryHelper.createInventoryNodeForContentNode(destNode, this.thisNode);
  }

  /**
   * Creates the source child under the destination. The path is the source parent path plus "/"
   * plus the name, so parent "/R/F" and name "Doc" give "/R/F/Doc". Returns null for non-content
   * nodes.
   */
  public InventoryNode addChild(InventoryNode newChild) throws InventoryOperationException {
    // only content nodes are handled here
    if (!newChild.getIdentity().getNodeType().equals("CONTENT_NODE")) {
      return null;
    }

    InventoryNodeContext srcContext = newChild.getInventoryContext();
    InventoryNodeContext destContext = thisNode.getInventoryContext();
    String destRepositoryName = (String) destContext.getShared("REPO_NAME_KEY");
    boolean destRepoManaged = ((Boolean) destContext.getShared("MANAGED_REPOSITORY_KEY")).booleanValue();
    boolean finalPass = ((Boolean) destContext.getTreeProperty("finalPass")).booleanValue();

    // get the properties from the corresponding source node's inventory node
    InventoryNodeDescriber srcDescriber = newChild.getDescriber();
    String srcXml = srcDescriber.getXml(false).toString();
    ContentNodeDocument.ContentNode srcNodeXBean = null;

    try {
      srcNodeXBean = ContentXmlBeanHelper.constructNodeXmlBean(srcXml);
    } catch (XmlException xmle) {
      String message = InventoryLogger.formatMessage("contentNodeXMLParseFailure",
                            "content_prop",
                            new Object[] {newChild.getIdentity().getTaxonomy()});
      InventoryOperationException ioe = new InventoryOperationException(message, xmle);
      ioe.setCauseType("UNRECOVERABLE");
      throw ioe;
    }

    InventoryLocator locator = srcDescriber.getInventoryLocator();
    String srcNodeName = srcNodeXBean.getName();
    String srcTypePath = srcNodeXBean.getTypePath();
    String srcTypeName = null;
    if (srcTypePath != null) {
      srcTypeName =  PathHelper.getLast(srcTypePath);
    }
    // The numeric node type is passed straight to addNode and is later compared with 1 to decide
    // on check-in.
    int srcNodeType = srcNodeXBean.getNodeType();

    //create the node on the destination
    String newNodePath = srcNodeXBean.getParentPath() + "/" + srcNodeName;
    // A node created by an earlier blocked attempt is stored on the source context under
    // ADDED_NODE_KEY and is reused here instead of being added again.
    Node newNode = (Node) srcContext.getPrivate("ADDED_NODE_KEY");

    try {
      NodeManagerImpl nodeManager = (NodeManagerImpl) ContentManagerFactory.getNodeManager();

      // Only typed source nodes carry properties; an untyped node is always newly added with a
      // null type and null properties.
      if (srcTypeName != null) {
        // the source node has a type, so the properties are set on the new node
        try {
          Property[] srcProperties = XmlBeanTranslator.constructPropertiesFromXmlBean(srcNodeXBean, locator);
          if (newNode == null) {
            newNode = nodeManager.addNode(contentContext, newNodePath, srcTypeName, srcNodeType, srcProperties);
          } else {
            // we're reusing the node, we still need to set the props and the objectclass
            ITypeManager typeManager = ContentManagerFactory.getTypeManager();
            // A reused node was added without a type, so the type is looked up in the destination
            // repository and set together with the properties before saving.
            ObjectClass type = typeManager.getType(contentContext, destRepositoryName,srcTypeName);
            newNode.setObjectClass(type);
            newNode.setProperties(srcProperties);
            newNode = nodeManager.save(contentContext, newNode);
          }
        } catch (ContentDependencyException cde) {
          // With no node yet, a bare node without type or properties is added and remembered under
          // ADDED_NODE_KEY for the next call. On the final pass it is removed, and the add is
          // reported as BLOCKED either way.
          if (newNode == null) {
            newNode = nodeManager.addNode(contentContext, newNodePath,null,srcNodeType, null);
            srcContext.putPrivate("ADDED_NODE_KEY",newNode);
          }
          //  on the final pass the added node is removed again
          if (finalPass) {
            removeNode(newNode);
          }
          String message = InventoryLogger.formatMessage("nodeAddDependency",
                              "content_prop",
                              new Object[] {newNode.getPath(), cde.getDependencyName(), cde.getDependencyType()});
          InventoryOperationException ioe = new InventoryOperationException(message);
          ioe.setCauseType("BLOCKED");
          throw ioe;
        }
      } else {
        // no type, so the node is added without properties
        newNode = nodeManager.addNode(contentContext, newNodePath, null, srcNodeType, null);
      }
      // Workflow checks and check-in apply only to managed repositories.
      if (destRepoManaged) {
        String srcWorkflowName = srcNodeXBean.getWorkflowName();
        if (srcWorkflowName != null) {
          ContentConstants.WorkflowMismatchPolicy workflowMismatchPolicy =
                  (ContentConstants.WorkflowMismatchPolicy)destContext.getTreeProperty("NODE_WORKFLOW_MISMATCH_POLICY_KEY");
          IWorkflowManager workflowManager = ContentManagerFactory.getWorkflowManager();
          // A workflow of the node's own is looked up by name in the destination repository and
          // assigned. If it is missing, ABORT removes the new node and fails, while any other
          // policy ignores the exception without logging.
          if (!srcNodeXBean.getIsWorkflowInherited()) {
            // source node has its own workflow, so set the same one on the new node
            try {
              Workflow destWorkflow = workflowManager.getWorkflow(contentContext, destRepositoryName, srcWorkflowName);
              workflowManager.setNodeWorkflow(contentContext, newNode.getId(), destWorkflow.getId());
            } catch (NoSuchWorkflowException nswe) {
              if (workflowMismatchPolicy == ContentConstants.WorkflowMismatchPolicy.ABORT) {
                removeNode(newNode);
                String message = InventoryLogger.formatMessage("nodeWorkflowMismatchAbort",
                                    "content_prop",
                                    new Object[] {newNode.getPath(),null,srcWorkflowName});
                InventoryOperationException ioe = new InventoryOperationException(message);
                ioe.setCauseType("UNRECOVERABLE");
                throw ioe;
              }
            }
          } else {
            // source workflow is inherited, so we just need to verify the destination inherits from the same thing
            Workflow actualWorkflow = workflowManager.getWorkflowForNode(contentContext, newNode.getId());
            if (actualWorkflow == null || !actualWorkflow.getName().equals(srcWorkflowName)) {
              if (workflowMismatchPolicy == ContentConstants.WorkflowMismatchPolicy.ABORT) {
                String message = InventoryLogger.formatMessage("nodeWorkflowMismatchAbort",
                                    "content_prop",
                                    new Object[] {newNode.getPath(),(actualWorkflow == null ? null : actualWorkflow.getName()),srcWorkflowName});
                removeNode(newNode);
                InventoryOperationException ioe = new InventoryOperationException(message);
                ioe.setCauseType("UNRECOVERABLE");
                throw ioe;
              } else {
                InventoryLogger.info("nodeWorkflowMismatchAccept", "content_prop",
                      new Object[] {newNode.getPath(),(actualWorkflow == null ? null : actualWorkflow.getName()),srcWorkflowName});
              }
            }
          }
        }

        // The check-in passes the current version carrying the CHECKIN_COMMENT text; nodes of
        // other types are left as added.
        if (newNode.getType() == 1) {  // only nodes of type 1 are checked in
          IVersionManager versionManager = ContentManagerFactory.getVersionManager();
          VirtualNode virtualNode = versionManager.getNode(contentContext, newNode.getId());
          Version currentVersion = virtualNode.getCurrentVersion();
          currentVersion.setComment((String) destContext.getTreeProperty("CHECKIN_COMMENT"));

          versionManager.checkIn(contentContext, newNode.getId(), currentVersion);
        }
      }
    } catch (NoSuchObjectClassException nsoe) {
      if (finalPass) {
        removeNode(newNode);
      }
      String message = InventoryLogger.formatMessage("addNodeTypeDoesNotExist",
                          "content_prop",
                          new Object[] {(newNode == null ? newNodePath : newNode.getPath()), srcTypeName});
      InventoryOperationException ioe = new InventoryOperationException(message);
      ioe.setCauseType("BLOCKED");
      throw ioe;
    } catch (XmlBeanTranslationException xbte) {
      // removeNode skips a null node, so this also works when translation failed before anything
      // was added.
      removeNode(newNode);
      String message = InventoryLogger.formatMessage("xmlBeanCreateFailed",
                          "content_prop",
                          new Object[] {newChild.getIdentity().getName(), newChild.getIdentity().getNodeType()});
      InventoryOperationException ioe = new InventoryOperationException(message,xbte);
      ioe.setCauseType("UNRECOVERABLE");
      throw ioe;
    } catch (RepositoryException re) {
      // Any other repository failure removes whatever node was created and is UNRECOVERABLE.
      removeNode(newNode);
      String message = InventoryLogger.formatMessage("addFailure", InventoryLogger.BUNDLE_NAME,
                          new Object[] {newChild.getIdentity().getTaxonomy(), newChild.getIdentity().getNodeType()});
      InventoryOperationException ioe = new InventoryOperationException(message,re);
      ioe.setCauseType("UNRECOVERABLE");
      throw ioe;
    } finally {
      // release all xbean and other external resources used
      locator.closeResources();
    }

    //return the domain specific inventory Node to the Processor
    return ContentInventoryHelper.createInventoryNodeForContentNode(newNode, this.thisNode);
 }

  /**
   * Removes the node; failures are only logged
   * @param node node to be removed
   */
  private void removeNode(Node node) {
    // Does nothing for a null node or a node without an id; a failed removal is logged and not
    // rethrown, so callers go on to throw their own exception.
    INodeManager nodeManager = ContentManagerFactory.getNodeManager();
    try {
      if (node != null && node.getId()!= null) {
        nodeManager.remove(contentContext, node.getId());
      }
    } catch (RepositoryException re) {
      InventoryLogger.error("removeNodeFailure", "content_prop", re, new Object[] {node.getPath()});
    }
  }

  /**
   * Reverts the node if it is checked out by the current user; failures are only logged
   * @param node node to be reverted
   */
  private void revertNode(Node node) {
    // Reverts only when the library service is enabled for the node's repository, the node is
    // checked out, and the checkout owner equals this context's principal. Unlike updateNode's
    // REVERT policy, this never discards another user's checkout.
    IVersionManager versionManager = ContentManagerFactory.getVersionManager();
    IVirtualRepositoryManager virtualManager = ContentManagerFactory.getVirtualRepositoryManager();
    try {
      if (virtualManager.isLibraryServiceEnabled(contentContext, node.getId().getRepositoryName())){
        VirtualNode virtualNode;
        if (versionManager.isCheckedOut(contentContext, node.getId())) {
          virtualNode = versionManager.getNode(contentContext, node.getId());
          String currentOwner = virtualNode.getAssignedToUser();
          Principal principal = contentContext.getRequest().getUserPrincipal();
          String currentUser = principal.getName();
          if (currentOwner.equals(currentUser)) {
            versionManager.revert(contentContext, node.getId());
          }
        }
      }
    } catch (RepositoryException re) {
      // A failed revert is logged and not rethrown, so the caller's original exception is the one
      // that propagates.
      InventoryLogger.error("revertNodeFailure", "content_prop",re, new Object[] {node.getPath()});
    }
  }

}
