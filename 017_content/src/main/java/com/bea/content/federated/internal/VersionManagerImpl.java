/*
 * Implements the version manager as a checking layer over VersionLogic: each method validates its
 * arguments with NodeValidator and passes them unchanged to the VersionLogic method of the same
 * purpose, returning its result. Single-node operations check both the context and the node ID,
 * while the batch check-out and check-in over ID lists check only the context and leave the list
 * and its entries to VersionLogic. The node list queries pass the context on without any check,
 * and isCheckedOut checks only the ID.
 */
package com.bea.content.federated.internal;

import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.RepositoryException;
import com.bea.content.expression.Search;
import com.bea.content.federated.IVersionManager;
import com.bea.content.federated.internal.delegate.VersionLogic;
import com.bea.content.paging.IPagedList;
import com.bea.content.paging.ISortableFilterablePagedList;
import com.bea.content.virtual.VirtualNode;
import com.bea.content.virtual.version.Version;
import com.bea.content.virtual.version.VersionableContent;
import com.bea.content.virtual.workflow.JobResult;

import java.io.InputStream;
import java.util.List;

/**
 * The version manager of the content manager (see {@link VersionLogic}).
 */
public class VersionManagerImpl implements IVersionManager {

    public VirtualNode getNode(ContentContext context, ID nodeId) throws RepositoryException {
        NodeValidator.validateContext(context);
        NodeValidator.validateId(nodeId);
        return VersionLogic.getNode(context, nodeId);
    }

    public boolean isCheckedOut(ContentContext context, ID nodeId) throws RepositoryException {
        NodeValidator.validateId(nodeId);
        return VersionLogic.isCheckedOut(context, nodeId);
    }

    public VirtualNode checkOut(ContentContext context, ID nodeId, String comment) throws RepositoryException {
        NodeValidator.validateContext(context);
        NodeValidator.validateId(nodeId);
        // The comment is passed on unchecked and may be null.
        return VersionLogic.checkOut(context, nodeId, comment);
    }

    public JobResult checkOut(ContentContext context, List<ID> nodeIds) throws RepositoryException {
        NodeValidator.validateContext(context);
        // Neither the list nor the IDs in it are validated, unlike the single-node checkOut above.
        return VersionLogic.checkOut(context, nodeIds);
    }

    public VirtualNode save(ContentContext context, ID nodeId, VersionableContent content) throws RepositoryException {
        NodeValidator.validateContext(context);
        NodeValidator.validateId(nodeId);
        // content is not checked here and goes to VersionLogic as given.
        return VersionLogic.save(context, nodeId, content);
    }

    public VirtualNode checkIn(ContentContext context, ID nodeId, VersionableContent content)
        throws RepositoryException {
        NodeValidator.validateContext(context);
        NodeValidator.validateId(nodeId);
        return VersionLogic.checkIn(context, nodeId, content);
    }

    public JobResult checkIn(ContentContext context, List<ID> nodeIds, String versionName, int status)
        throws RepositoryException {
        NodeValidator.validateContext(context);
        // versionName and status reach VersionLogic unchecked; status is a plain int with no range
        // test here.
        return VersionLogic.checkIn(context, nodeIds, versionName, status);
    }

    public VirtualNode revert(ContentContext context, ID nodeId) throws RepositoryException {
        NodeValidator.validateContext(context);
        NodeValidator.validateId(nodeId);
        return VersionLogic.revert(context, nodeId);
    }

    public Version getVersion(ContentContext context, ID nodeId, String versionId) throws RepositoryException {
        NodeValidator.validateContext(context);
        NodeValidator.validateId(nodeId);
        // Only the node ID is validated; versionId may be null or empty when it reaches
        // VersionLogic.
        return VersionLogic.getVersion(context, nodeId, versionId);
    }

    public ISortableFilterablePagedList<Version> getVersions(ContentContext context, ID nodeId)
        throws RepositoryException {
        NodeValidator.validateContext(context);
        NodeValidator.validateId(nodeId);
        return VersionLogic.getVersionList(context, nodeId);
    }

    public Version getLatestPublishedVersion(ContentContext context, ID nodeId) throws RepositoryException {
        NodeValidator.validateContext(context);
        NodeValidator.validateId(nodeId);
        return VersionLogic.getLatestPublishedVersion(context, nodeId);
    }

    public InputStream getStream(ContentContext context, ID nodeId, ID propertyId) throws RepositoryException {
        NodeValidator.validateContext(context);
        NodeValidator.validateId(nodeId);
        // propertyId is not validated, only the node ID.
        return VersionLogic.getStream(context, nodeId, propertyId);
    }

    public IPagedList<VirtualNode> getWorkingNodes(ContentContext context) throws RepositoryException {
        // This and the two list queries below pass the context on without a null check.
        return VersionLogic.getWorkingNodes(context);
    }

    public IPagedList<VirtualNode> getCheckedOutNodes(ContentContext context) throws RepositoryException {
        return VersionLogic.getCheckedOutNodes(context);
    }

    public IPagedList<VirtualNode> getOnlyAssignedNodes(ContentContext context) throws RepositoryException {
        return VersionLogic.getOnlyAssignedNodes(context);
    }

    public ISortableFilterablePagedList<Version> search(ContentContext context, Search search)
        throws RepositoryException {
        NodeValidator.validateContext(context);
        NodeValidator.validateSearch(search);
        // Returns versions rather than nodes, built by VersionLogic.searchList instead of
        // SearchLogic.
        return VersionLogic.searchList(context, search);
    }
}
