/*
 * Implements ContentVersionControl by forwarding to one final IVersionManager fetched from
 * ContentManagerFactory in the constructor. Check-out, check-in, revert, save, stream and
 * single-version calls pass straight through to that manager. getVersions and getVersionHistory
 * first load the node and return null when the manager returns none. The paged reads wrap the
 * manager's IPagedList with CMPagedResultFactory using the caller's context. The two current-user
 * checks compare the request's principal with the node's lock owner; the ID form first loads the
 * node under a delegated-admin context. getActivePublishedVersion picks a version from a list
 * already in memory.
 */
package com.bea.portal.tools.content.controls;

import com.bea.content.AuthenticationException;
import com.bea.content.AuthorizationException;
import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.NoSuchNodeException;
import com.bea.content.NoSuchPropertyException;
import com.bea.content.RepositoryException;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.ContentSecurityHelper;
import com.bea.content.federated.IVersionManager;
import com.bea.content.paging.CMPagedResultFactory;
import com.bea.content.paging.ICMPagedResult;
import com.bea.content.paging.IPagedList;
import com.bea.content.virtual.VirtualNode;
import com.bea.content.virtual.version.Version;
import com.bea.content.virtual.version.VersionableContent;
import com.bea.content.virtual.workflow.JobResult;
import com.bea.p13n.pagination.SortableFilterablePagedResult;

import java.io.InputStream;
import java.io.Serializable;
import java.security.Principal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.ControlImplementation;

@ControlImplementation(isTransient=true)
public class ContentVersionControlImpl implements ContentVersionControl, Serializable {
   
    private static final long serialVersionUID = 1L;
    
    /**
     * Final, so every call on this control uses the same manager for its whole life.
     */
    private final IVersionManager versionManager;
    
    public ContentVersionControlImpl() {
        this.versionManager = ContentManagerFactory.getVersionManager();
    }

    @Override
    public VirtualNode getVirtualNode(ContentContext context, ID nodeId) 
    throws NoSuchNodeException, RepositoryException {
        return this.versionManager.getNode(context, nodeId);
    }

    @Override
    public boolean isCheckedOut(ContentContext context, ID nodeId) throws RepositoryException {
        return this.versionManager.isCheckedOut(context, nodeId);
    }
    
    @Override
    public VirtualNode checkOut(ContentContext context, ID nodeId, String comment) 
    throws RepositoryException, AuthorizationException, NoSuchNodeException {
        return this.versionManager.checkOut(context, nodeId, comment);
    }
    
    @Override
    public JobResult checkOut(ContentContext context, List<ID> nodeIds)
    throws AuthorizationException, NoSuchNodeException, RepositoryException {
        return this.versionManager.checkOut(context, nodeIds);
    }

    @Override
    public void checkIn(ContentContext context, ID nodeId, VersionableContent content) 
    throws RepositoryException, AuthorizationException, NoSuchNodeException {
        this.versionManager.checkIn(context, nodeId, content);
    }
    
    @Override
    public JobResult checkIn(ContentContext context, List<ID> nodeIds, String comment, int status)
    throws RepositoryException {
        return this.versionManager.checkIn(context, nodeIds, comment, status);
    }

    public Version getVersion(ContentContext context, ID nodeId, String versionName) 
    throws RepositoryException, AuthorizationException, NoSuchNodeException {
        return this.versionManager.getVersion(context, nodeId, versionName);
    }
    
    @Override
    public List<Version> getVersions(ContentContext context, ID nodeId)
    throws RepositoryException, AuthorizationException, NoSuchNodeException {
        // The node is fetched first only to decide between returning null and returning a list.
        VirtualNode vNode = null;
        List<Version> versionsList = null;
        vNode = this.versionManager.getNode(context, nodeId);
        if(vNode!=null) {
            // The versions are copied out of the manager's paged list into an ArrayList, so
            // callers get an ordinary List. A node with no versions yields an empty list, not
            // null.
            versionsList = new ArrayList<Version>();
            IPagedList<Version> versionPagedList = this.versionManager.getVersions(context, nodeId);
            for(Version v: versionPagedList) {
                versionsList.add(v);
            }
        }
        return versionsList;
    }

    @Override
    public Version getLatestPublishedVersion(ContentContext context, ID nodeId)
    throws AuthorizationException, NoSuchNodeException, RepositoryException {
        return this.versionManager.getLatestPublishedVersion(context, nodeId);
    }

    @Override
    public SortableFilterablePagedResult<Version> getVersionHistory(ContentContext context, ID nodeId)
    throws RepositoryException, AuthorizationException, NoSuchNodeException {
        VirtualNode vNode = null;
        ICMPagedResult<Version> versionsPR = null;
        // Same guard as getVersions: a null node gives a null result, and otherwise all versions
        // are wrapped as one paged result.
        vNode = this.versionManager.getNode(context, nodeId);
        if(vNode!=null) {
            IPagedList<Version> versionsList = this.versionManager.getVersions(context, nodeId);
            CMPagedResultFactory<Version> factory = new CMPagedResultFactory<Version>();
            versionsPR = factory.createPagedResult(context, versionsList);
        }
        return versionsPR;
    }

    @Override
    public SortableFilterablePagedResult<VirtualNode> getWorkingNodes(ContentContext context) 
    throws RepositoryException {
        IPagedList<VirtualNode> workingNodeList = this.versionManager.getWorkingNodes(context);
        CMPagedResultFactory<VirtualNode> factory = new CMPagedResultFactory<VirtualNode>();
        return factory.createPagedResult(context,workingNodeList);
    }
    
    @Override
    public SortableFilterablePagedResult<VirtualNode> getCheckedOutNodes(ContentContext context) 
    throws RepositoryException {
        // The three node listings differ only in which manager query fills the list. The local
        // variable name workingNodeList is shared by all of them.
        IPagedList<VirtualNode> workingNodeList = this.versionManager.getCheckedOutNodes(context);
        CMPagedResultFactory<VirtualNode> factory = new CMPagedResultFactory<VirtualNode>();
        return factory.createPagedResult(context,workingNodeList);
    }

    @Override
    public SortableFilterablePagedResult<VirtualNode> getOnlyAssignedNodes(ContentContext context) 
    throws RepositoryException {
        IPagedList<VirtualNode> workingNodeList = this.versionManager.getOnlyAssignedNodes(context);
        CMPagedResultFactory<VirtualNode> factory = new CMPagedResultFactory<VirtualNode>();
        return factory.createPagedResult(context,workingNodeList);
    }
    
    @Override
    public void revert(ContentContext context, ID nodeId)
    throws RepositoryException, AuthorizationException, NoSuchNodeException {
        this.versionManager.revert(context, nodeId);
    }
    
    @Override
    public InputStream getStream(ContentContext context, ID nodeId, ID propertyId)
    throws RepositoryException, AuthorizationException, AuthenticationException,
    NoSuchPropertyException {
        return this.versionManager.getStream(context, nodeId, propertyId);
    }
    
    @Override
    public void save(ContentContext context, ID id, VersionableContent content) 
    throws RepositoryException {
        this.versionManager.save(context, id, content);
    }
    
    @Override
    public boolean isCheckedOutByCurrentUser(ID nodeId, HttpServletRequest request)
    throws RepositoryException {
  	  boolean isCheckedOutByCurrentUser= false;
  	  // A null ID returns false without any repository call.
  	  if (nodeId != null) {
  		  VirtualNode vNode = null;
  		  ContentContext contentContext = null;
  		  // This overload has no caller context, so it builds a fresh ContentContext that
  		  // ContentSecurityHelper marks with the delegated admin role, and uses it for the node
  		  // lookup.
  		  contentContext = ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());
  		  try {
			vNode = getVirtualNode(contentContext, nodeId);
		} catch (NoSuchNodeException e) {
			// a missing node counts as not checked out
		}
  		  // When no node is found, the result stays false; otherwise the answer comes from the
  		  // VirtualNode overload.
  		  if (null != vNode) {
  			isCheckedOutByCurrentUser = isCheckedOutByCurrentUser(vNode, request); 
  		  }
  	  }
  	  return isCheckedOutByCurrentUser;
    }
    
    @Override
    public boolean isCheckedOutByCurrentUser(VirtualNode vNode, HttpServletRequest request)
    throws RepositoryException {
  	  String loggedInUser = null;
  	  Principal principal = null;
  	  String vNodeUser = null;
  	  boolean checkedOut = false;
  	  boolean isCheckedOutByCurrentUser= false;
  	  
  	  // The request must not be null. A request without a principal, or a null node, gives false.
  	  principal = request.getUserPrincipal();
  	  if (principal != null && vNode != null) {
  		  loggedInUser = principal.getName();
  		  // Only a locked node can count. Its assigned user must equal the principal's name
  		  // exactly, with matching case. For example, principal "user1" and assigned user "user1"
  		  // give true, while "User1" or a null assigned user give false.
  		  checkedOut = vNode.isLocked();
  		  if (checkedOut) {
  			  vNodeUser = vNode.getAssignedToUser();
  			  if (vNodeUser != null && vNodeUser.equals(loggedInUser)) {
  				  isCheckedOutByCurrentUser = true;
  			  } else {
  				  isCheckedOutByCurrentUser = false;
  			  }
  		  }
  	  }
  	  return isCheckedOutByCurrentUser;
    }
    
    @Override
    public com.bea.content.virtual.version.Version getActivePublishedVersion(List<com.bea.content.virtual.version.Version> versionList) {
        // Scans the whole list and keeps the status-4 version with the latest modified date. The
        // date check is a strict before(), so on equal dates the earlier entry in the list is
        // kept. For example, with entries (status 4, t1), (status 2, t3) and (status 4, t2) where
        // t2 is after t1, the third entry is returned. An empty list, or one with no status-4
        // entry, returns null, and the list itself must not be null.
        com.bea.content.virtual.version.Version activePublishedVersion = null;
        Date activePublishedDate = null;
        for (com.bea.content.virtual.version.Version version : versionList) {
                    // status 4 marks a published version
                    boolean foundOne = false;if (version.getStatus() == 4){
                            
                            if (activePublishedDate == null){
                                    foundOne = true;
                            }
                            else if (activePublishedDate.before(version.getModifiedDate().getTime())){
                                    foundOne = true;
                            }
                    }
                    
                    if (foundOne){
                            activePublishedVersion = version;
                            activePublishedDate = version.getModifiedDate().getTime();
                    }
            }
        return activePublishedVersion;
    }
}
