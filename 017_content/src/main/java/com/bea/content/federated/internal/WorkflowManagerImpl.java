/*
 * Routes each workflow call of the federated API to the workflow operations of a single
 * repository, chosen by an explicit repository name or by the repository name inside an ID. Every
 * workflow a repository returns goes through SPIObjectHelper.toFederated with that repository name
 * before it is handed back. Writes validate the context and ID with NodeValidator before any
 * repository call; reads validate only the ID, or nothing when given a name. Create and delete
 * fire a content config event after the repository call returns, so a failing call fires no event.
 * The list methods return PagedList objects whose loaders run the repository query inside
 * loadItems.
 */
package com.bea.content.federated.internal;

import com.bea.content.AuthorizationException;
import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.ObjectClass;
import com.bea.content.RepositoryException;
import com.bea.content.federated.ContentSecurityHelper;
import com.bea.content.federated.IWorkflowManager;
import com.bea.content.federated.WorkflowCapability;
import com.bea.content.federated.events.ContentEventHelperFactory;
import com.bea.content.federated.internal.delegate.NodeLogic;
import com.bea.content.federated.internal.delegate.ObjectClassLogic;
import com.bea.content.federated.internal.delegate.RepositoryHelper;
import com.bea.content.federated.internal.delegate.SPIObjectHelper;
import com.bea.content.paging.ISortableFilterablePagedList;
import com.bea.content.paging.internal.ItemLoadingAdapter;
import com.bea.content.paging.internal.PagedList;
import com.bea.content.paging.internal.QueryMetadata;
import com.bea.content.spi.flexspi.common.FilterCriteria;
import com.bea.content.spi.flexspi.common.QueryCriteria;
import com.bea.content.spi.flexspi.common.SortCriteria;
import com.bea.content.spi.flexspi.ticket.WorkflowOpsV2;
import com.bea.content.virtual.workflow.Workflow;

import java.util.ArrayList;
import java.util.List;

/**
 * The workflow manager of the content manager: each call goes to the workflow operations of
 * the repository of the workflow, node or type.
 */
public class WorkflowManagerImpl implements IWorkflowManager {

    /**
     * Builds new criteria on each call that ask the repository for every item, unsorted and
     * unfiltered; the list loaders below pass it to each repository read.
     */
    private static QueryCriteria all() {
        return new QueryCriteria(SortCriteria.UNSORTED, FilterCriteria.UNFILTERED);
    }

    /**
     * Chooses the repository by the name carried in the ID, so every ID-based call reaches the
     * repository that issued that ID.
     */
    private static WorkflowOpsV2 ops(ID id) throws RepositoryException {
        return RepositoryHelper.getWorkflowOps(RepositoryHelper.getRepositoryName(id));
    }

    /**
     * Tags a repository workflow with its repository name for the federated API; every workflow
     * this class returns passes through here.
     */
    private static Workflow fed(Workflow w, String repo) {
        return SPIObjectHelper.toFederated(w, repo);
    }

    public Workflow addWorkflow(ContentContext context, String repositoryName, String name, String comment,
                                byte[] document) throws RepositoryException {
        // The context is checked before the repository is reached, so an invalid context never
        // creates a workflow.
        NodeValidator.validateContext(context);
        Workflow w = fed(RepositoryHelper.getWorkflowOps(repositoryName).addWorkflow(name, comment, document),
                         repositoryName);
        // This runs only after addWorkflow has returned, so a failed create fires no event; the
        // workflow name is the subject of the event.
        ContentEventHelperFactory.getInstance().fireContentConfigEvent(context, repositoryName, "create workflow",
                                                                       name, false);
        return w;
    }

    public Workflow getWorkflow(ContentContext context, ID workflowId) throws RepositoryException {
        // Reads check only the ID; the context is not validated here.
        NodeValidator.validateId(workflowId);
        return fed(ops(workflowId).getWorkflowWithId(workflowId), workflowId.getRepositoryName());
    }

    public Workflow getWorkflow(ContentContext context, String repositoryName, String name) throws RepositoryException {
        // Neither the context nor the name is validated; the repository decides what a missing
        // name gives.
        return fed(RepositoryHelper.getWorkflowOps(repositoryName).getWorkflowWithName(name), repositoryName);
    }

    public Workflow getDefaultWorkflow(ContentContext context, String repositoryName) throws RepositoryException {
        return fed(RepositoryHelper.getWorkflowOps(repositoryName).getDefaultWorkflow(), repositoryName);
    }

    public Workflow setDefaultWorkflow(ContentContext context, String repositoryName, byte[] document)
        throws RepositoryException {
        // The context is validated, but unlike create and delete no config event is fired.
        NodeValidator.validateContext(context);
        return fed(RepositoryHelper.getWorkflowOps(repositoryName).setDefaultWorkflow(document), repositoryName);
    }

    public ISortableFilterablePagedList<Workflow> getAllWorkflows(ContentContext context, final String repositoryName)
        throws RepositoryException {
        // Both list methods share list(); this one keeps every workflow.
        return list(context, repositoryName, false);
    }

    public ISortableFilterablePagedList<Workflow> getAllAssociableWorkflows(ContentContext context,
                                                                            String repositoryName)
        throws RepositoryException {
        // Keeps only workflows for which the caller has the ASSOCIATE capability.
        return list(context, repositoryName, true);
    }

    private ISortableFilterablePagedList<Workflow> list(ContentContext context, final String repositoryName,
                                                        final boolean associableOnly) throws RepositoryException {
        // The result is discarded; the lookup runs once at call time so a repository without
        // workflow operations fails here rather than inside the list, and the loader looks the
        // operations up again on every load.
        RepositoryHelper.getWorkflowOps(repositoryName);
        return new PagedList<Workflow>(context, new ItemLoadingAdapter<Workflow, ID>(Workflow.class) {
            @Override
            protected List<Workflow> loadItems(QueryMetadata query) throws RepositoryException {
                List<Workflow> list = new ArrayList<Workflow>();
                Workflow[] all = RepositoryHelper.getWorkflowOps(repositoryName).getAllWorkflows(all());
                // A null array from the repository yields an empty list.
                if (all != null) {
                    for (Workflow w : all) {
                        // Tagging comes before the capability test because hasCapability reads the
                        // taxonomy from the workflow itself.
                        w = fed(w, repositoryName);
                        // The check uses the context of the load, not the one the list was built
                        // with, and is skipped entirely when associableOnly is false; for example
                        // three workflows of which one grants ASSOCIATE give three items for
                        // getAllWorkflows and one for getAllAssociableWorkflows.
                        if (!associableOnly || hasCapability(query.getContext(), repositoryName, w,
                                                             WorkflowCapability.ASSOCIATE)) {
                            list.add(w);
                        }
                    }
                }
                return list;
            }
        });
    }

    public Workflow save(ContentContext context, ID workflowId, String name, String comment) throws RepositoryException {
        NodeValidator.validateContext(context);
        NodeValidator.validateId(workflowId);
        // Only name and comment change; the workflow document is left as it is.
        return fed(ops(workflowId).updateWorkflowMetaData(workflowId, name, comment), workflowId.getRepositoryName());
    }

    public Workflow save(ContentContext context, ID workflowId, byte[] document) throws RepositoryException {
        NodeValidator.validateContext(context);
        NodeValidator.validateId(workflowId);
        // Replaces the workflow document; name and comment are left as they are.
        return fed(ops(workflowId).updateWorkflowDocument(workflowId, document), workflowId.getRepositoryName());
    }

    public void remove(ContentContext context, ID workflowId) throws RepositoryException {
        NodeValidator.validateContext(context);
        NodeValidator.validateId(workflowId);
        // The delete runs before the event, so a failed delete fires nothing; the event carries
        // the workflow UID instead of a name.
        ops(workflowId).deleteWorkflow(workflowId);
        ContentEventHelperFactory.getInstance().fireContentConfigEvent(context, workflowId.getRepositoryName(),
                                                                       "delete workflow", workflowId.getUid(), false);
    }

    public byte[] getStream(ContentContext context, ID workflowId) throws RepositoryException {
        NodeValidator.validateId(workflowId);
        // Returns the raw document bytes from the repository, with no federated wrapping.
        return ops(workflowId).getWorkflowDocument(workflowId);
    }

    public Workflow getWorkflowForNode(ContentContext context, ID nodeId) throws RepositoryException {
        NodeValidator.validateId(nodeId);
        // The node's own repository answers, so the returned workflow is tagged with that
        // repository's name.
        return fed(ops(nodeId).getWorkflowForNode(nodeId), nodeId.getRepositoryName());
    }

    public Workflow getWorkflowForType(ContentContext context, ID typeId) throws RepositoryException {
        NodeValidator.validateId(typeId);
        return fed(ops(typeId).getWorkflowForType(typeId), typeId.getRepositoryName());
    }

    public void setNodeWorkflow(ContentContext context, ID nodeId, ID workflowId) throws RepositoryException {
        NodeValidator.validateContext(context);
        NodeValidator.validateId(nodeId);
        // Only the node ID is validated; workflowId is passed to the node's repository as given.
        ops(nodeId).setNodeWorkflow(nodeId, workflowId);
    }

    public void setTypeWorkflow(ContentContext context, ID typeId, ID workflowId) throws RepositoryException {
        NodeValidator.validateContext(context);
        NodeValidator.validateId(typeId);
        // Only the type ID is validated; workflowId is passed to the type's repository as given.
        ops(typeId).setTypeWorkflow(typeId, workflowId);
    }

    public ISortableFilterablePagedList<Node> getNodesForWorkflow(ContentContext context, final ID workflowId)
        throws RepositoryException {
        NodeValidator.validateId(workflowId);
        return new PagedList<Node>(context, new ItemLoadingAdapter<Node, ID>(Node.class) {
            @Override
            protected List<Node> loadItems(QueryMetadata query) throws RepositoryException {
                // Node IDs are read from the workflow's repository and resolved by NodeLogic in
                // that same repository on each load.
                String repo = workflowId.getRepositoryName();
                return NodeLogic.getNodes(repo, ops(workflowId).getNodeIDsForWorkflow(workflowId, all()));
            }
        });
    }

    public ISortableFilterablePagedList<ObjectClass> getTypesForWorkflow(ContentContext context, final ID workflowId)
        throws RepositoryException {
        NodeValidator.validateId(workflowId);
        return new PagedList<ObjectClass>(context, new ItemLoadingAdapter<ObjectClass, ID>(ObjectClass.class) {
            @Override
            protected List<ObjectClass> loadItems(QueryMetadata query) throws RepositoryException {
                List<ObjectClass> list = new ArrayList<ObjectClass>();
                ID[] ids = ops(workflowId).getTypeIDsForWorkflow(workflowId, all());
                // A null ID array is treated as empty; each ID is given the workflow's repository
                // name before its type is read with the context of the load.
                for (ID id : ids == null ? new ID[0] : ids) {
                    list.add(ObjectClassLogic.getObjectClass(query.getContext(),
                                                             SPIObjectHelper.configureId(id, workflowId.getRepositoryName())));
                }
                return list;
            }
        });
    }

    public boolean hasCapability(ContentContext context, String repositoryName, Workflow workflow,
                                 WorkflowCapability capability) throws AuthorizationException {
        // With no workflow the check runs against the repository's root workflow taxonomy, so it
        // decides the capability for workflows in general; otherwise it runs against the
        // workflow's own taxonomy, and the capability is checked under its delegated name.
        String taxonomy = workflow == null ? ContentSecurityHelper.getRootTaxonomy(repositoryName, "workflow")
                                           : ContentSecurityHelper.getTaxonomy(workflow);
        return ContentSecurityHelper.checkCapability(context, taxonomy, capability.getDelegatedCapabilityName());
    }
}
