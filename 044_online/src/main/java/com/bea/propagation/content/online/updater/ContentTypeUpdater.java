package com.bea.propagation.content.online.updater;

import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.NoSuchWorkflowException;
import com.bea.content.ObjectClass;
import com.bea.content.ObjectClassExistsException;
import com.bea.content.ObjectClassInUseException;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.ITypeManager;
import com.bea.content.federated.IWorkflowManager;
import com.bea.content.internal.client.common.NestedHelper;
import com.bea.content.virtual.workflow.Workflow;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.content.offline.ContentConstants;
import com.bea.propagation.content.offline.util.ContentDependencyException;
import com.bea.propagation.content.offline.util.ContentXmlBeanHelper;
import com.bea.propagation.content.online.util.ContentHelper;
import com.bea.propagation.content.online.util.ContentInventoryHelper;
import com.bea.propagation.content.online.util.XmlBeanTranslationException;
import com.bea.propagation.content.online.util.XmlBeanTranslator;
import com.bea.propagation.content.xmlbeans.ContentTypeDocument;
import com.bea.propagation.framework.InventoryLocator;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeDescriber;
import com.bea.propagation.framework.InventoryOperationException;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.updater.BaseNodeUpdater;
import com.bea.propagation.framework.util.MockRequest;
import org.apache.xmlbeans.XmlException;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * This class implements the BaseNodeUpdater for CONTENT_TYPE objects.
 * Nodes of other types are ignored.
 */
public class ContentTypeUpdater extends BaseNodeUpdater {

    private static final Debug debug = Debug.getInstance(ContentTypeUpdater.class);

    /**
     * Every repository call this updater makes passes this one context, so all of them carry the
     * propagation flag set in the constructor.
     */
    private ContentContext contentContext = null;

    /**
     * Construct with the specified node.
     *
     * @param thisNode Node that this updater operation within the context of.
     */
    public ContentTypeUpdater(InventoryNode thisNode) {
        super(thisNode);

        // create the content context
        // context used to mark the transaction as propagation-induced
        MockRequest request = new MockRequest();
        // The flag lives on a request object because ContentContext is built from a request. No
        // real request exists during propagation.
        request.setAttribute("PROPAGATION_IN_PROGRESS_KEY", true);
        contentContext = new ContentContext(request);
    }

    /**
     *
     * Update the content type in the repo of this updater from the given node.
     *
     * @param updatedNode Node describing the updated content type.
     * @return Updated node, Always null
     *
     * @throws InventoryOperationException If an error occurs fullfilling the request.
     */
    public InventoryNode updateNode(InventoryNode updatedNode) throws InventoryOperationException {

        // ignore all other node types
        if (!updatedNode.getIdentity().getNodeType().equals("CONTENT_TYPE")) {
            // Other node types produce no change. The caller gets null on every path, because this
            // method always returns null.
            return null;
        }

        // get the parent inventory node context
		InventoryNodeContext destContext = thisNode.getInventoryContext();

        // retrieve the target type and repo name
        ObjectClass destType = (ObjectClass) destContext.getPrivate("TYPE_KEY");
        String desRepositoryName = (String) destContext.getShared("REPO_NAME_KEY");
        // Unboxing requires MANAGED_REPOSITORY_KEY to be present in the shared context. A missing
        // entry throws NullPointerException here.
        boolean destRepoManaged = ((Boolean) destContext.getShared("MANAGED_REPOSITORY_KEY")).booleanValue();

        updatedNode.getInventoryContext();

        // get the source document locator
        InventoryLocator locator = updatedNode.getDescriber().getInventoryLocator();

        // construct the node target inventory description
		InventoryNodeDescriber srcDescriber = updatedNode.getDescriber();
		String srcXml = srcDescriber.getXml(false).toString();

        // workflow name
        ContentTypeDocument.ContentType srcTypeXBean = null;
        ObjectClass srcType = null;

        // parse the XML into a bean
        try {
            // The bean is parsed only to read the workflow name. A parse failure is UNRECOVERABLE
            // because retrying cannot fix the XML.
            srcTypeXBean = ContentXmlBeanHelper.constructTypeXmlBean(srcXml);
        }
        catch (XmlException xmle) {
            String message = InventoryLogger.formatMessage("contentTypeXMLParseFailure", "content_prop", new Object[] {updatedNode.getIdentity().getTaxonomy()});
            InventoryOperationException ioe = new InventoryOperationException(message, xmle);
            ioe.setCauseType("UNRECOVERABLE");
            throw ioe;
        }

        // The finally block closes the locator on every exit from this block, including the
        // workflow abort. A parse failure above exits before this block.
        try {
            // create a content type from the XML
            srcType = XmlBeanTranslator.constructTypeFromXml(srcXml, desRepositoryName, locator);

            // fixup propety definition ids in the source before updating
            // see javadoc on method for details
            this.fixupPropertyDefintions(srcType, destType);

            // get the incoming workflow name from the parsed xmlbean
            // if the repository is managed, make sure that the workflow
            // of the target type is the same as the incoming.
            String srcWorkflowName = srcTypeXBean.getWorkflowName();
            // Workflows are compared only for managed repositories and only when the source names
            // a workflow. Otherwise the type is saved with no workflow check.
            if (destRepoManaged && srcWorkflowName != null ) {

                IWorkflowManager workflowManager = ContentManagerFactory.getWorkflowManager();
                Workflow actualWorkflow = workflowManager.getWorkflowForType(contentContext, destType.getId());
                // A target type with no workflow counts as a mismatch.
                if (actualWorkflow == null || !actualWorkflow.getName().equals(srcWorkflowName)) {
                    ContentConstants.WorkflowMismatchPolicy workflowMismatchPolicy =
                        (ContentConstants.WorkflowMismatchPolicy) destContext.getTreeProperty("TYPE_WORKFLOW_MISMATCH_POLICY_KEY");

                    // ABORT fails the node before the source type is saved. The parent id fixup
                    // above may already have been saved. Any other policy, including an unset one,
                    // logs and continues.
                    if ( workflowMismatchPolicy == ContentConstants.WorkflowMismatchPolicy.ABORT ) {
                        String message = InventoryLogger.formatMessage("typeWorkflowMismatchAbort", "content_prop", new Object[] {srcType.getPath(), actualWorkflow == null ? null : actualWorkflow.getName(), srcWorkflowName});
                        InventoryOperationException ioe = new InventoryOperationException(message);
                        ioe.setCauseType("UNRECOVERABLE");
                        throw ioe;
                    }
                    else {
                        InventoryLogger.info("typeWorkflowMismatchAccept", "content_prop", new Object[] {srcType.getPath(), actualWorkflow == null ? null : actualWorkflow.getName(), srcWorkflowName});
                    }
                }
            }

            // get type manager
            ITypeManager typeManager = ContentManagerFactory.getTypeManager();

            // save the source type under the id and path of the target type
            srcType.setId(destType.getId());
            // The id and path come from the target, so the save overwrites the existing type. The
            // translated id and path are replaced.
            srcType.setPath(destType.getPath());
    
            typeManager.save(contentContext, srcType);

        }
        catch (ContentDependencyException cde) {
            String message = InventoryLogger.formatMessage("typeUpdateDependency", "content_prop", new Object[] {srcType == null ? updatedNode.getIdentity().getName() : srcType.getName(), cde.getDependencyName(), cde.getDependencyType()});
            InventoryOperationException ioe = new InventoryOperationException(message);
            ioe.setCauseType("BLOCKED");
            throw ioe;
        }
        catch (XmlBeanTranslationException xbte) {
            String message = InventoryLogger.formatMessage("xmlBeanCreateFailed", "content_prop", new Object[]{updatedNode.getIdentity().getName(), updatedNode.getIdentity().getNodeType()});
            InventoryOperationException ioe = new InventoryOperationException(message, xbte);
            ioe.setCauseType("UNRECOVERABLE");
            throw ioe;
        }
        catch (RepositoryException re) {
            String message = InventoryLogger.formatMessage("updateFailure", InventoryLogger.BUNDLE_NAME, new Object[]{updatedNode.getIdentity().getTaxonomy(), updatedNode.getIdentity().getNodeType()});
            InventoryOperationException ioe = new InventoryOperationException(message, re);
            ioe.setCauseType("UNRECOVERABLE");
            throw ioe;
        }
        finally {
            // tell the source locator to cleanup
            locator.closeResources();
        }

        // Always null, even after a successful save.
        return null;
    }

    /**
     *
     * Add the content object type to repo for this updater.
     *
     * @param newChild Inventory node there the content type is derived from.
     * @return Inventory node for the added content type, or null for other node types
     *
     * @throws InventoryOperationException If an error occurs fullfilling the request.
     */
    public InventoryNode addChild(InventoryNode newChild) throws InventoryOperationException {

        // ignore all other node types
        if (!newChild.getIdentity().getNodeType().equals("CONTENT_TYPE")) {
            // Other node types are not added and yield null.
            return null;
        }

        // get the parent inventory node context
		InventoryNodeContext destContext = thisNode.getInventoryContext();

        // retrieve the repo name
        String destRepositoryName = (String) destContext.getShared("REPO_NAME_KEY");
        // As in updateNode, a missing MANAGED_REPOSITORY_KEY throws NullPointerException on
        // unboxing.
        boolean destRepoManaged = ((Boolean) destContext.getShared("MANAGED_REPOSITORY_KEY")).booleanValue();

        newChild.getInventoryContext();

        // get the source document locator
        InventoryLocator locator = newChild.getDescriber().getInventoryLocator();

        // read the final pass flag
		((Boolean) destContext.getTreeProperty("finalPass")).booleanValue();

        // construct the node target inventory description
		InventoryNodeDescriber srcDescriber = newChild.getDescriber();
		String srcXml = srcDescriber.getXml(false).toString();

        // workflow name
        ContentTypeDocument.ContentType srcTypeXBean = null;
        ObjectClass type = null;

        // parse the XML into a bean
        try {
            // The parsed bean is reused both for the translation and for the workflow name and
            // inheritance flag below.
            srcTypeXBean = ContentXmlBeanHelper.constructTypeXmlBean(srcXml);
        }
        catch (XmlException xmle) {
            String message = InventoryLogger.formatMessage("contentTypeXMLParseFailure", "content_prop", new Object[] {newChild.getIdentity().getTaxonomy()});
            InventoryOperationException ioe = new InventoryOperationException(message, xmle);
            ioe.setCauseType("UNRECOVERABLE");
            throw ioe;
        }

        try {
            // create a type from the source
            type = XmlBeanTranslator.constructTypeFromXmlBean(srcTypeXBean, destRepositoryName, locator);

            // get the type manager
            ITypeManager typeManager = ContentManagerFactory.getTypeManager();

            // The badge type is never added. A node built from the existing badge type is returned
            // instead, skipping the workflow checks. The finally block still closes the locator on
            // this early return.
            if (type.getName().equals("CM_FOLDER_BADGE")) {
                // look up the existing badge type
                type = typeManager.getType(contentContext, destRepositoryName, "CM_FOLDER_BADGE"); 

                // return a content type node without adding the type
                return ContentInventoryHelper.createInventoryNodeForContentType(type, thisNode);

            }
            else {
                // add the type to the repository
                // first check if the type has a parent object class
                // if it has no parent, this is a typical add
                if (type.getParentObjectClassId() == null) {
                    // A type without a parent is added with its definitions as given.
                    type = typeManager.addType(contentContext, type);
                }
                else {
                    // add the type without its own property definitions,
                    // then merge them with the definitions the added type returns
                    
                    // remove all the property definitions
                    PropertyDefinition[] childDefs = type.getPropertyDefinitions();
                    // The child's definitions are held back during the add. The type returned by
                    // addType supplies the definitions merged with them below.
                    type.setPropertyDefinitions(null);

                    // create the type
                    type = typeManager.addType(contentContext, type);

                    // get all of the parent's property defintions
                    PropertyDefinition[] parentDefs = type.getPropertyDefinitions();

                    // add the parent defs to the map
                    Map<String, PropertyDefinition> mergedDefs = new HashMap<String, PropertyDefinition>();
                    // Keyed by name, so a child definition with the same name replaces the
                    // parent's.
                    for (PropertyDefinition parentDef : parentDefs) {
                        mergedDefs.put(parentDef.getName(), parentDef);
                    }

                    // add the child defs subject to override
                    for (PropertyDefinition childDef : childDefs) {
                        PropertyDefinition parentDef = mergedDefs.get(childDef.getName());
                        if (parentDef != null) {
                            // An overriding child definition keeps the parent definition's id. For
                            // example, parent {title, body} and child {body, summary} merge into
                            // three definitions: title, summary, and body carrying the parent's
                            // id. HashMap order is not preserved.
                            childDef.setId(parentDef.getId());
                            mergedDefs.put(childDef.getName(), childDef);
                        }
                        else {
                            mergedDefs.put(childDef.getName(), childDef);
                        }
                    }

                    // add the new defs to the type and save
                    Collection<PropertyDefinition> newDefs = mergedDefs.values();
                    // The second save is skipped only when neither the added type nor the child
                    // has any definitions.
                    if (newDefs.size() > 0) {
                        type.setPropertyDefinitions(newDefs.toArray(new PropertyDefinition[0]));
                        type = typeManager.save(contentContext, type);
                    }                  
                }

            }

            // get the incoming workflow name from the parsed xmlbean
            // if the repository is managed, assign or check the workflow
            // of the added type against the incoming.
            String srcWorkflowName = srcTypeXBean.getWorkflowName();
            // Workflows are assigned or checked only for managed repositories whose source names a
            // workflow. Otherwise no workflow is set or compared.
            if (destRepoManaged && srcWorkflowName != null) {
                boolean srcWorkflowIherited = srcTypeXBean.getIsWorkflowInherited();

                ContentConstants.WorkflowMismatchPolicy workflowMismatchPolicy =
                    (ContentConstants.WorkflowMismatchPolicy) destContext.getTreeProperty("TYPE_WORKFLOW_MISMATCH_POLICY_KEY");

                IWorkflowManager workflowManager = ContentManagerFactory.getWorkflowManager();

                // A workflow of the type's own is assigned by name. An inherited one is only
                // compared with the workflow the added type already resolves to.
                if (!srcWorkflowIherited) {
                    // in this case we expect to find a workflow with the name in the repository
                    // if we do not, validate against the policy.
                    Workflow destWorkflow = null;
                    try {
                        destWorkflow = workflowManager.getWorkflow(contentContext, destRepositoryName, srcWorkflowName);
                        // Runs only if the lookup found the workflow. A missing workflow goes to
                        // the policy handling below.
                        workflowManager.setTypeWorkflow(contentContext, type.getId(), destWorkflow.getId()); 
                    }
                    catch (NoSuchWorkflowException nswe) {
                        if (workflowMismatchPolicy == ContentConstants.WorkflowMismatchPolicy.ABORT) {
                            // unlink the type from the repo
                            removeType(type);
                            String message = InventoryLogger.formatMessage("typeWorkflowMismatchAbort", "content_prop", new Object[] {type.getName(), null, srcWorkflowName});
                            InventoryOperationException ioe = new InventoryOperationException(message);
                            ioe.setCauseType("UNRECOVERABLE");
                            throw ioe;
                        }
                        else {
                            InventoryLogger.info("typeWorkflowMismatchAccept", "content_prop", new Object[] {type.getPath(), null, srcWorkflowName});
                        }
                    }
                }
                else {
                    Workflow actualWorkflow = workflowManager.getWorkflowForType(contentContext, type.getId());
                    if (actualWorkflow == null || !actualWorkflow.getName().equals(srcWorkflowName)) {
                        String actualName = actualWorkflow == null ? "null" : actualWorkflow.getName();
                        if (workflowMismatchPolicy == ContentConstants.WorkflowMismatchPolicy.ABORT) {
                            //unlink the type from the repository
                            removeType(type);
                            String message = InventoryLogger.formatMessage("typeWorkflowMismatchAbort", "content_prop", new Object[] {type.getPath(), actualName, srcWorkflowName});
                            InventoryOperationException ioe = new InventoryOperationException(message);
                            ioe.setCauseType("UNRECOVERABLE");
                            throw ioe;
                        }
                        else {
                            InventoryLogger.info("typeWorkflowMismatchAccept", "content_prop", new Object[] {type.getPath(), actualWorkflow == null ? null : actualWorkflow.getName(), srcWorkflowName});
                        }
                    }
                }
            }


        }
        catch (ContentDependencyException cde) {
            String message = InventoryLogger.formatMessage("typeAddDependency", "content_prop", new Object[] {type == null ? newChild.getIdentity().getName() : type.getName(), cde.getDependencyName(), cde.getDependencyType()});
            InventoryOperationException ioe = new InventoryOperationException(message);
            ioe.setCauseType("BLOCKED");
            throw ioe;
        }
        catch (XmlBeanTranslationException xbte) {
            String message = InventoryLogger.formatMessage("xmlBeanCreateFailed", "content_prop", new Object[] {thisNode.getIdentity().getName(), thisNode.getIdentity().getNodeType()});
            InventoryOperationException ioe = new InventoryOperationException(message, xbte);
            ioe.setCauseType("UNRECOVERABLE");
            throw ioe;
        }
        catch (ObjectClassExistsException ocee) {
            // An existing type with the same name blocks the node rather than failing it as
            // unrecoverable.
            String message = InventoryLogger.formatMessage("typeExistsFailure", "content_prop", new Object[] {type.getName()});
            InventoryOperationException ioe = new InventoryOperationException(message, ocee);
            ioe.setCauseType("BLOCKED");
            throw ioe;
        }
        catch (RepositoryException re) {
            String message = InventoryLogger.formatMessage("addFailure", InventoryLogger.BUNDLE_NAME, new Object[]{newChild.getIdentity().getTaxonomy(), newChild.getIdentity().getNodeType()});
            InventoryOperationException ioe = new InventoryOperationException(message, re);
            ioe.setCauseType("UNRECOVERABLE");
            throw ioe;
        }
        finally {
            // tell the source locator to cleanup
            locator.closeResources();
        }
        
        // Reached only after the add, any merge save and any workflow assignment succeed. The node
        // is built from the type as the repository returned it.
        return ContentInventoryHelper.createInventoryNodeForContentType(type, thisNode);
    }

    /**
     *
     * Remove the content object type from the repo of this updater
     *
     * @param oldChild Content object type to be removed
     *
     * @throws InventoryOperationException If an error occurs fullfilling the request.
     */
    public void deleteChild(InventoryNode oldChild) throws InventoryOperationException {

        // ignore all other node types
        if (!oldChild.getIdentity().getNodeType().equals("CONTENT_TYPE")) {
            return;
        }

        // get the parent inventory node context
		InventoryNodeContext destContext = thisNode.getInventoryContext();

        // get the name of the type to be removed
        String destTypeName = oldChild.getIdentity().getName(); 

        // do not delete the badge type
        if(destTypeName.equals("CM_FOLDER_BADGE")) {
            // The badge type is never deleted, matching addChild, which never adds it.
            return;
        }

        // get the repo name
        String destRepositoryName = (String) destContext.getShared("REPO_NAME_KEY");

        // get the type manager
        ITypeManager typeManager = ContentManagerFactory.getTypeManager();

        try {
            // get the type id
            ID destTypeId = ContentHelper.findTypeId(destTypeName, destRepositoryName);

            // nothing to remove if the type was not found
            if (destTypeId == null) {
                // A type that is already absent counts as deleted, so repeating the delete
                // succeeds.
                return;
            }

            // remove the type
            typeManager.remove(contentContext, destTypeId);
        }
        catch (ObjectClassInUseException ociue) {
            // A type still in use blocks the node instead of failing it as unrecoverable.
            String message = InventoryLogger.formatMessage("typeInUse", "content_prop", new Object[] {destTypeName});
            InventoryOperationException ioe = new InventoryOperationException(message);
            ioe.setCauseType("BLOCKED");
            throw ioe;
        }
        catch (RepositoryException re) {
            String message = InventoryLogger.formatMessage("deleteFailure", InventoryLogger.BUNDLE_NAME, new Object[]{oldChild.getIdentity().getTaxonomy(), oldChild.getIdentity().getNodeType()});
            InventoryOperationException ioe = new InventoryOperationException(message, re);
            ioe.setCauseType("UNRECOVERABLE");
            throw ioe;
        }
    }

    /**
     * Removes the specified type from the repository.
     *
     * @param type Type to be removed.
     */
    private void removeType(ObjectClass type) {

        // Tolerates null so abort paths can call it without a check.
        if (type == null) {
            return;
        }

        ITypeManager typeManager = ContentManagerFactory.getTypeManager();

        try {
            // Best effort. It is used only while aborting an add, so a failed removal is logged
            // instead of replacing the abort exception.
            typeManager.remove(contentContext, type.getId());
        }
        catch (RepositoryException re) {
            InventoryLogger.error("removeTypeFailure", "content_prop", re, new Object[] {type.getName()});
        }
    }

    /**
     * Carries the parent type id, property definition ids and nested
     * property definitions of the target type over to the source type.
     */
    private void fixupPropertyDefintions(ObjectClass srcType, ObjectClass destType) throws RepositoryException {

        ITypeManager typeManager = ContentManagerFactory.getTypeManager();

        // fixup the parent type id
        ID srcParentId = srcType.getParentObjectClassId();

        // A differing source parent id is written to the target and saved immediately, before the
        // caller saves the source type. A null source parent leaves the target's parent unchanged.
        if (srcParentId != null && !srcParentId.equals(destType.getParentObjectClassId())) {
            destType.setParentObjectClassId(srcParentId);
            destType = typeManager.save(contentContext, destType);
        }

        // For all property definitions in the target type.
        // make sure that the standard properties and nested properties
        // are carried from target to source
        for (PropertyDefinition destDef : destType.getPropertyDefinitions()) {

            // add all definitions of definition type 2
            if (destDef.getPropertyDefinitionType() == 2) {
                // Definitions of type 2 are taken from the target whole, so the source carries
                // them into the save. They still pass through the checks below.
                srcType.addPropertyDefinition(destDef);
            }

            // Nested definitions are skipped here. They reach the source through their top-level
            // definition below.
            if (!NestedHelper.isNested(destDef.getName())) {
                // fixup the property definition id
                PropertyDefinition srcDef = srcType.getPropertyDefinition(destDef.getName());
                if (srcDef != null) {
                    // Matched by name, so the source definition keeps the target's id and the save
                    // updates that definition. Source definitions with no target match keep their
                    // translated id.
                    srcDef.setId(destDef.getId());
                }

                // if the destination property has nested properties,
                // add all of them to the source
                if (NestedHelper.hasNested(destDef)) {

                    // Searches the target's full definition list for every nested definition under
                    // this top-level name.
                    Collection<PropertyDefinition> nestedDefs =
                        NestedHelper.getAllNestedPropertyDefinitions(destType.getPropertyDefinitions(), destDef.getName());

                    for (PropertyDefinition nestedDef : nestedDefs ) {
                        // fixup the nested children
                        srcType.addPropertyDefinition(nestedDef);
                    }
                }
            }
        }
    }
}
