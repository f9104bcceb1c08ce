/*
 * Declares the library-service operations on nodes of managed repositories. A node moves through
 * checkOut, then any number of save calls on its working version, then checkIn to create a
 * version, or revert to drop the working version. Single-node calls return the updated VirtualNode
 * view, while the list forms of checkOut and checkIn return one JobResult for the whole batch.
 * Versions are read back one at a time, as a paged history, as the latest published one, or by
 * search.
 */
package com.bea.content.federated;

import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.RepositoryException;
import com.bea.content.expression.Search;
import com.bea.content.paging.IPagedList;
import com.bea.content.paging.ISortableFilterablePagedList;
import com.bea.content.virtual.VirtualNode;
import com.bea.content.virtual.version.Version;
import com.bea.content.virtual.version.VersionableContent;
import com.bea.content.virtual.workflow.JobResult;

import java.io.InputStream;
import java.util.List;

/**
 * The library services of managed repositories: nodes are checked out to a user, changed,
 * and checked in as new versions; each version keeps its properties and workflow status.
 */
public interface IVersionManager {

    /**
     * The versioned view of a node.
     */
    VirtualNode getNode(ContentContext context, ID nodeId) throws RepositoryException;

    /**
     * Tells whether the node is checked out; save acts only on a node checked out to the caller.
     */
    boolean isCheckedOut(ContentContext context, ID nodeId) throws RepositoryException;

    /**
     * Checks a node out to the calling user.
     */
    VirtualNode checkOut(ContentContext context, ID nodeId, String comment) throws RepositoryException;

    /**
     * Batch form of checkOut: it takes several node ids and no comment, and reports the outcome as
     * one JobResult instead of the changed nodes.
     */
    JobResult checkOut(ContentContext context, List<ID> nodeIds) throws RepositoryException;

    /**
     * Saves the content as the working version of a node checked out to the caller.
     */
    VirtualNode save(ContentContext context, ID nodeId, VersionableContent content) throws RepositoryException;

    /**
     * Checks the node in: the content becomes a new version (and, when published, the node's
     * content).
     */
    VirtualNode checkIn(ContentContext context, ID nodeId, VersionableContent content) throws RepositoryException;

    /**
     * Checks in the nodes with the given version name and workflow status.
     */
    JobResult checkIn(ContentContext context, List<ID> nodeIds, String versionName, int status)
        throws RepositoryException;

    /**
     * Cancels the check out, dropping the working version.
     */
    VirtualNode revert(ContentContext context, ID nodeId) throws RepositoryException;

    /**
     * Reads one version of a node; versions are named by a String id here, while nodes use ID.
     */
    Version getVersion(ContentContext context, ID nodeId, String versionId) throws RepositoryException;

    /**
     * The versions of a node, latest first.
     */
    ISortableFilterablePagedList<Version> getVersions(ContentContext context, ID nodeId) throws RepositoryException;

    /**
     * The newest version that is published, which need not be the first entry of getVersions.
     */
    Version getLatestPublishedVersion(ContentContext context, ID nodeId) throws RepositoryException;

    /**
     * The bytes of a binary property of the node's current version.
     */
    InputStream getStream(ContentContext context, ID nodeId, ID propertyId) throws RepositoryException;

    /**
     * The nodes checked out to or assigned to the caller.
     */
    IPagedList<VirtualNode> getWorkingNodes(ContentContext context) throws RepositoryException;

    /**
     * Only the nodes checked out to the caller; getWorkingNodes also includes nodes assigned to
     * them.
     */
    IPagedList<VirtualNode> getCheckedOutNodes(ContentContext context) throws RepositoryException;

    /**
     * The assigned part of getWorkingNodes on its own.
     */
    IPagedList<VirtualNode> getOnlyAssignedNodes(ContentContext context) throws RepositoryException;

    /**
     * The versions whose properties match the search.
     */
    ISortableFilterablePagedList<Version> search(ContentContext context, Search search) throws RepositoryException;
}
