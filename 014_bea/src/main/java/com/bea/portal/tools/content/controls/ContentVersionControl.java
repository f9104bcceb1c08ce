/*
 * Declares the Beehive control interface for versioned content nodes. It covers reading a
 * VirtualNode, checking out and checking in either one node or a list of nodes, and looking up
 * single versions, all versions, the latest published version and a paged history. It also lists
 * working, checked-out and assigned nodes page by page, and offers revert, stream access and save.
 * Batch check-out and check-in return a JobResult instead of a node, so their outcome has to be
 * read from that result.
 */
package com.bea.portal.tools.content.controls;

import com.bea.content.AuthenticationException;
import com.bea.content.AuthorizationException;
import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.NoSuchNodeException;
import com.bea.content.NoSuchPropertyException;
import com.bea.content.RepositoryException;
import com.bea.content.virtual.VirtualNode;
import com.bea.content.virtual.version.Version;
import com.bea.content.virtual.version.VersionableContent;
import com.bea.content.virtual.workflow.JobResult;
import com.bea.p13n.pagination.SortableFilterablePagedResult;

import java.io.InputStream;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.ControlInterface;

@ControlInterface
public interface ContentVersionControl {
    
    public VirtualNode getVirtualNode(ContentContext context, ID nodeId) 
    throws NoSuchNodeException, RepositoryException;
    
    /**
     * Asks the version manager and takes a context. The isCheckedOutByCurrentUser methods below
     * instead look at the lock owner against the request's principal.
     */
    public boolean isCheckedOut(ContentContext context, ID nodeId) 
    throws RepositoryException;

    public VirtualNode checkOut(ContentContext context, ID nodeId, String comment) 
    throws RepositoryException, AuthorizationException, NoSuchNodeException;
    
    /**
     * Batch form of checkOut: it takes no comment, and the outcome comes back as a JobResult.
     */
    public JobResult checkOut(ContentContext context, List<ID> nodeIds) 
    throws AuthorizationException, NoSuchNodeException, RepositoryException;
        
    public void checkIn(ContentContext context, ID nodeId, VersionableContent content) 
    throws RepositoryException, AuthorizationException, NoSuchNodeException;
    
    /**
     * Batch check-in gives every listed node the same name and status, and returns a JobResult.
     */
    public JobResult checkIn(ContentContext context, List<ID> nodeIds, String name, int status)
    throws RepositoryException;
    
    public Version getVersion(ContentContext context, ID nodeId, String versionName) 
    throws RepositoryException, AuthorizationException, NoSuchNodeException;
    
    /**
     * In ContentVersionControlImpl, this returns null when the node lookup returns null, and
     * otherwise a plain list holding every version.
     */
    public List<Version> getVersions(ContentContext context, ID nodeId)
    throws RepositoryException, AuthorizationException, NoSuchNodeException;

    public Version getLatestPublishedVersion(ContentContext context, ID nodeId)
    throws AuthorizationException, NoSuchNodeException, RepositoryException;
    
    public SortableFilterablePagedResult<Version> getVersionHistory(ContentContext context, ID nodeId)
    throws RepositoryException, AuthorizationException, NoSuchNodeException;
    
    public SortableFilterablePagedResult<VirtualNode> getWorkingNodes(ContentContext context) 
    throws RepositoryException;

    public SortableFilterablePagedResult<VirtualNode> getCheckedOutNodes(ContentContext context) 
    throws RepositoryException;
    
    public SortableFilterablePagedResult<VirtualNode> getOnlyAssignedNodes(ContentContext context) 
    throws RepositoryException;
    
    public void revert(ContentContext context, ID nodeId)
    throws RepositoryException, AuthorizationException, NoSuchNodeException;
    
    public InputStream getStream(ContentContext context, ID nodeId, ID propertyId)
    throws RepositoryException, AuthorizationException, AuthenticationException, NoSuchPropertyException;
    
    public void save(ContentContext context, ID nodeId, VersionableContent content) 
    throws RepositoryException;

    /**
     * Both overloads take the user from the HttpServletRequest rather than from a ContentContext.
     */
    public boolean isCheckedOutByCurrentUser(ID nodeId, HttpServletRequest request)
      throws RepositoryException;
    
    public boolean isCheckedOutByCurrentUser(VirtualNode vNode, HttpServletRequest request)
      throws RepositoryException;
    
    /**
     * Works only on the list it is given and declares no repository exception, so the versions
     * must already have been loaded.
     */
    public Version getActivePublishedVersion(List<Version> versionList);
}
