/*
 * Implements ContentNodeControl on top of the platform node manager and version manager, both
 * taken from ContentManagerFactory when the control is constructed. Most methods forward their
 * arguments unchanged. The listing methods wrap the manager's IPagedList in a
 * SortableFilterablePagedResult through a new CMPagedResultFactory, and hasNodeReferences adds a
 * version search. getObjectClassFromNode also uses versionControl, which the constructor leaves
 * unset. ContentNodeControlImplClientInitializer fills that field by reflection, so it must run
 * before the method is called for a node that has no object class in a managed repository.
 */
package com.bea.portal.tools.content.controls;

import com.bea.content.AuthenticationException;
import com.bea.content.AuthorizationException;
import com.bea.content.ConstraintViolationException;
import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.NoSuchNodeException;
import com.bea.content.NoSuchObjectClassException;
import com.bea.content.NoSuchPropertyException;
import com.bea.content.Node;
import com.bea.content.NodeExistsException;
import com.bea.content.ObjectClass;
import com.bea.content.Property;
import com.bea.content.RepositoryException;
import com.bea.content.expression.Search;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.ContentSecurityHelper;
import com.bea.content.federated.IVersionManager;
import com.bea.content.federated.NodeCapability;
import com.bea.content.federated.internal.NodeManagerHelper;
import com.bea.content.federated.internal.NodeManagerImpl;
import com.bea.content.paging.CMPagedResultFactory;
import com.bea.content.paging.IPagedList;
import com.bea.content.paging.IPagedListIterator;
import com.bea.content.paging.ISortableFilterablePagedList;
import com.bea.content.virtual.VirtualNode;
import com.bea.content.virtual.version.Version;
import com.bea.p13n.pagination.SortableFilterablePagedResult;

import java.io.InputStream;
import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.Control;
import org.apache.beehive.controls.api.bean.ControlImplementation;

@ControlImplementation(isTransient = true)
public class ContentNodeControlImpl implements ContentNodeControl, Serializable {
    
	private static final long serialVersionUID = 1L;
	/**
	 * Typed as the implementation class: the constructor's cast throws ClassCastException if the
	 * factory returns a different node manager type.
	 */
	private NodeManagerImpl nodeManager;
	private IVersionManager versionManager;
	
	/**
	 * Null after construction; it is set by reflection in
	 * ContentNodeControlImplClientInitializer.initialize and read only by getObjectClassFromNode.
	 */
	@Control
	private ContentVersionControl versionControl;
	
	public ContentNodeControlImpl(){
		nodeManager = (NodeManagerImpl)ContentManagerFactory.getNodeManager();
		versionManager = ContentManagerFactory.getVersionManager();
	}
    
    @Deprecated
	public Node addNode(ContentContext context, int nodeType, String parentPath, String name)
    		throws RepositoryException, NodeExistsException, AuthorizationException, NoSuchObjectClassException {
    	// The child path is a plain concatenation with no normalising. For example, parentPath
    	// "/a/b" and name "c" give "/a/b/c", while a parentPath ending in "/" gives a double
    	// slash.
    	return nodeManager.addNode(context, parentPath + "/"  + name, null, nodeType, null);
    }
    
	public Node addNode(ContentContext context, String parentPath, String name)
			throws RepositoryException, NodeExistsException, AuthorizationException, NoSuchObjectClassException {
		// Passes null for both the object class and the initial properties.
		return nodeManager.addNode(context, parentPath + "/"  + name, null, null);
	}
	
    @Deprecated
	public Node addNode(ContentContext context, int nodeType, String parentPath, String name, 
			String objectClassName, Property[] initPropArray)
			throws RepositoryException, AuthorizationException, NodeExistsException, NoSuchObjectClassException {
		return nodeManager.addNode(context, parentPath + "/" + name, objectClassName, nodeType, initPropArray);
    }
    
	public Node addNode(ContentContext context, String parentPath, String name, String objectClassName, Property[] initPropArray)
			throws RepositoryException, AuthorizationException, NodeExistsException, NoSuchObjectClassException {
    	return nodeManager.addNode(context, parentPath + "/" + name, objectClassName, initPropArray);
    }

	public Node addNode(ContentContext context, String parentPath, String name, String objectClassId, Property[] initPropArray, ID workflowId)
			throws AuthorizationException, NodeExistsException, NoSuchObjectClassException, RepositoryException {
		// The only form that forwards a workflow ID; otherwise it matches the five-argument
		// addNode above.
		return nodeManager.addNode(context, parentPath + "/" +name, objectClassId, initPropArray, workflowId);
	}
	
	public Node getNodeByUUID(ContentContext context, ID nodeId) 
			throws RepositoryException, AuthorizationException, AuthenticationException, NoSuchNodeException {
		return nodeManager.getNodeByUUID(context, nodeId);
	}

	public Node getNode(ContentContext context, String path)
			throws RepositoryException, AuthorizationException, NoSuchNodeException {
		return nodeManager.getNode(context, path);
	}

	public SortableFilterablePagedResult<Node> getNodes(ContentContext context, ID parentId)
    		throws RepositoryException, AuthorizationException, NoSuchNodeException, AuthenticationException {
    	// A new factory on each call turns the manager's list into the paged result type the
    	// interface promises, using the same context.
    	IPagedList<Node> nodes = nodeManager.getNodes(context, parentId);
    	CMPagedResultFactory<Node> pagedResultFactory = new CMPagedResultFactory<Node>();
    	return pagedResultFactory.createPagedResult(context, nodes);
    }

	public SortableFilterablePagedResult<Node> getNodesWithNestedDACheck(ContentContext context, ID parentId)
	    		throws RepositoryException, AuthorizationException, NoSuchNodeException, AuthenticationException {
	    	// Same conversion as getNodes; only the listing comes from the manager's
	    	// getNodesWithNestedDACheck.
	    	IPagedList<Node> nodes = nodeManager.getNodesWithNestedDACheck(context, parentId);
	    	CMPagedResultFactory<Node> pagedResultFactory = new CMPagedResultFactory<Node>();
	    	return pagedResultFactory.createPagedResult(context, nodes);
    }
    
    @Deprecated
	public SortableFilterablePagedResult<Node> getNodes(ContentContext context, ID parentId, int type)
    		throws RepositoryException, AuthorizationException, NoSuchNodeException, AuthenticationException {
    	IPagedList<Node> nodes = nodeManager.getNodes(context, parentId, type);
    	CMPagedResultFactory<Node> pagedResultFactory = new CMPagedResultFactory<Node>();
    	return pagedResultFactory.createPagedResult(context, nodes);
    }

	public InputStream getStream(ContentContext context, ID id, String path)
			throws AuthenticationException, AuthorizationException, NoSuchPropertyException, RepositoryException {
		return nodeManager.getStream(context, id, path);
	}

	public void remove(ContentContext context, ID nodeId) 
			throws RepositoryException, AuthorizationException, NoSuchNodeException, AuthenticationException {
		nodeManager.remove(context, nodeId);
	}

	public Node copy(ContentContext context, ID srcId, ID destLocationId)
			throws RepositoryException, AuthorizationException, NoSuchNodeException, AuthenticationException {
		return nodeManager.copy(context, srcId, destLocationId);
	}

	public Node move(ContentContext context, ID srcId, ID destLocationId)
			throws RepositoryException, AuthorizationException, NoSuchNodeException, AuthenticationException {
		return nodeManager.move(context, srcId, destLocationId);
	}

	public boolean hasNodeReferences(ContentContext context, ID nodeId)
			throws AuthorizationException, AuthenticationException, RepositoryException {
		// The node manager's answer comes first, and the version search below runs only when the
		// manager reports no references. A true from the manager skips the search.
		boolean hasNodeReferences = false;
    	hasNodeReferences = nodeManager.hasNodeReferences(context, nodeId);
    	if (!hasNodeReferences) {
    		// Fall back to looking for virtual nodes linking to this node
    		String query = getHasVirtualNodeReferencesQuery(nodeId);
    		// The Search is built from the query text. A non-null result with at least one item
    		// counts as a reference, and a null result leaves the answer false.
    		Search search = new Search(1, query);
    		ISortableFilterablePagedList<Version> results = versionManager.search(context, search);
    		if (results != null) {
    			IPagedListIterator<Version> iterator = results.iterator();
    			if (iterator.hasNext()) {
    				hasNodeReferences = true;
    			}
    		}
    	}
		return hasNodeReferences;
	}

    private String getHasVirtualNodeReferencesQuery(ID nodeId) {
		
    	// Example: a node whose uid is abc gives the query cm_linkedNode_uid='abc' &&
    	// cm_latestVersion=true, which matches only latest versions linking to that node.
    	String uid = nodeId.getUid();
		return new StringBuilder("cm_linkedNode_uid='").append(uid)
		.append("' && cm_latestVersion=true").toString();
	}

	public ISortableFilterablePagedList<Node> getNodeReferences(ContentContext context, ID nodeId)
			throws AuthenticationException, AuthorizationException, RepositoryException {
		return nodeManager.getNodeReferences(context, nodeId);
	}

	public boolean hasCreateCapability(ContentContext context, String repositoryId, Node node)
			throws AuthorizationException {
		// Each capability method maps to a single NodeCapability constant and lets the manager
		// decide.
		return nodeManager.hasCapability(context, repositoryId, node, NodeCapability.CREATE);
	}
	
	public boolean hasDeleteCapability(ContentContext context, String repositoryId, Node node)
			throws AuthorizationException {
		return nodeManager.hasCapability(context, repositoryId, node, NodeCapability.DELETE);
	}
	
	public boolean hasViewCapability(ContentContext context, String repositoryId, Node node)
			throws AuthorizationException {
		return nodeManager.hasCapability(context, repositoryId, node, NodeCapability.VIEW);
	}
	
	public boolean hasUpdateCapability(ContentContext context, String repositoryId, Node node)
			throws AuthorizationException {
		return nodeManager.hasCapability(context, repositoryId, node, NodeCapability.UPDATE);
	}
	
	public boolean hasBrowseCapability(ContentContext context, String repositoryId, Node node)
			throws AuthorizationException {
		// Returns true for every context, repository and node without consulting the manager,
		// unlike the other capability checks.
		return true;
	}
		
	public String getTaxonomy(Node retrNode) {
		return ContentSecurityHelper.getTaxonomy(retrNode);
	}
	
	public boolean isANewContentNode(ContentContext context, ID id, boolean isCSPRepo)
			throws RepositoryException {
		boolean isNewContentNode = false;
		// With isCSPRepo false the node is never fetched and the answer is false.
		if (isCSPRepo) {
			Node node = nodeManager.getNodeByUUID(context, id);
			HttpServletRequest request = context.getRequest();
			// Folders are rejected with IllegalArgumentException before the workflow test, so
			// callers must pass only non-folder IDs when isCSPRepo is true.
			if (isHierarchyNode(node, true, request)) {
				throw new IllegalArgumentException();
			}
			// True only when the workflow status equals 4 and the node has no object class; any
			// other status, or any class set, gives false.
			if (node.getWorkflowStatus() == 4 && node.getObjectClass() == null) {
				isNewContentNode = true;
			}
		}
		return isNewContentNode;
	}
	
	public Node save(ContentContext context, Node currNode) 
			throws AuthenticationException, AuthorizationException, RepositoryException {
		return nodeManager.save(context, currNode);
	}

	public ObjectClass getObjectClassFromNode(final Node retrNode, final boolean repositoryIsManaged, final HttpServletRequest request)
	throws NoSuchNodeException, AuthenticationException, AuthorizationException, NoSuchObjectClassException,
		RepositoryException {
		ObjectClass nodeType = retrNode.getObjectClass();
		// The virtual-node lookup happens only when the node has no class and the repository is
		// managed. Otherwise the node's own value, possibly null, is returned.
		if (nodeType == null && repositoryIsManaged) {
			// The lookup runs under a new context passed through
			// ContentSecurityHelper.setDelegatedAdminRoleOnContext, not the caller's context; the
			// request parameter is not used.
			ContentContext daContext = ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());
			try {
				VirtualNode vNode = versionControl.getVirtualNode(daContext, retrNode.getId());
				String nodeTypeUid = vNode.getObjectClassId();
				// A null or blank class id, such as "  ", which trims to empty, keeps the result
				// null. A NoSuchNodeException from the lookup is caught and also leaves it null.
				if (nodeTypeUid != null && !nodeTypeUid.trim().equals("")) {
					nodeType = vNode.getObjectClass();
				}
			} catch (NoSuchNodeException nsne) {
			}
		}
		return nodeType;
	}

	public final boolean isHierarchyNode(final Node currNode, boolean repositoryIsManaged, final HttpServletRequest request) 
			throws RepositoryException {
		// Only NodeManagerHelper's folder test decides; repositoryIsManaged and request do not
		// affect the answer.
		return NodeManagerHelper.isFolder(currNode);
	}
	
	public void orderBefore(ContentContext context, ID source, ID dest)
			throws ConstraintViolationException, NoSuchNodeException, AuthorizationException, RepositoryException {
		nodeManager.orderBefore(context, source, dest);
	}
}
