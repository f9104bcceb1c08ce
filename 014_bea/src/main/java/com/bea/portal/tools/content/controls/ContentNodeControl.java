/*
 * Declares the control used to create, fetch, list, copy, move, remove, save and reorder
 * repository nodes, check per-node capabilities and resolve a node's object class.
 * ContentNodeControlImpl implements it, mostly by passing the arguments straight to the platform
 * node manager. Listings come back as sortable, filterable paged results. Nodes are found by path
 * string or by ID, and most methods take a ContentContext first.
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
import com.bea.content.paging.ISortableFilterablePagedList;
import com.bea.p13n.pagination.SortableFilterablePagedResult;

import java.io.InputStream;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.ControlInterface;

@ControlInterface
public interface ContentNodeControl {

    /**
     * Delegates to the type-based addNode in NodeManager.
     */
    Node addNode(ContentContext context, int nodeType, String parentPath, String name)
		throws RepositoryException, NodeExistsException, AuthorizationException, NoSuchObjectClassException;
    
    /**
     * Creates parentPath + "/" + name with no object class and no initial properties, as the
     * implementation shows.
     */
    Node addNode(ContentContext context, String parentPath, String name)
		throws RepositoryException, NodeExistsException, AuthorizationException, NoSuchObjectClassException;

    /**
     * Delegates to the type-based addNode in NodeManager.
     */
    Node addNode(ContentContext context, int type, String parentPath, String name, 
    		String objectClassName, Property[] initPropArray)
    	throws RepositoryException, AuthorizationException, NodeExistsException, NoSuchObjectClassException;
    
    /**
     * Joins the path the same way as the three-argument form, but the new node gets the named
     * object class and the given initial properties.
     */
    Node addNode(ContentContext context, String parentPath, String name,
    		String ocName, Property[] initPropArray)
			throws RepositoryException, AuthorizationException, NodeExistsException, NoSuchObjectClassException;
    
    /**
     * Adds a workflow ID to the previous form; the fourth argument is passed in the same position
     * as the class name above.
     */
    Node addNode(ContentContext context, String parentPath, String name, 
			String objectClassId, Property[] initPropArray, ID workflowId) 
    			throws AuthorizationException, NodeExistsException, NoSuchObjectClassException, RepositoryException;
    
	Node getNodeByUUID(ContentContext context, ID id) 
			throws RepositoryException, AuthorizationException, AuthenticationException, NoSuchNodeException;

	Node getNode(ContentContext context, String path)
			throws RepositoryException, AuthorizationException, NoSuchNodeException;

	SortableFilterablePagedResult<Node> getNodes(ContentContext context, ID parentId)
			throws RepositoryException, AuthorizationException, NoSuchNodeException, AuthenticationException;
    
	/**
	 * Returns the same paged shape as getNodes(context, parentId); the implementation only swaps
	 * in the manager's nested-check listing.
	 */
	SortableFilterablePagedResult<Node> getNodesWithNestedDACheck(ContentContext context, ID parentId)
			throws RepositoryException, AuthorizationException, NoSuchNodeException, AuthenticationException;

    /**
     * Delegates to the type-based getNodes in NodeManager.
     */
	SortableFilterablePagedResult<Node> getNodes(ContentContext context, ID parentId, int type)
			throws RepositoryException, AuthorizationException, NoSuchNodeException, AuthenticationException;

	/**
	 * Returns an InputStream for the property named by path on the node with the given ID;
	 * NoSuchPropertyException covers a missing property.
	 */
	InputStream getStream(ContentContext context, ID id, String path)
			throws AuthenticationException, AuthorizationException, NoSuchPropertyException, RepositoryException;
	
	void remove(ContentContext context, ID id)
			throws RepositoryException, AuthorizationException, NoSuchNodeException, AuthenticationException;

	Node copy(ContentContext context, ID srcId, ID destLocationId)
			throws RepositoryException, AuthorizationException, NoSuchNodeException, AuthenticationException;

	Node move(ContentContext context, ID srcId, ID destLocationId)
			throws RepositoryException, AuthorizationException, NoSuchNodeException, AuthenticationException;
	
	/**
	 * The implementation also counts latest virtual-node versions that name this node as their
	 * linked node, which getNodeReferences does not.
	 */
	boolean hasNodeReferences(ContentContext context, ID nodeId)
			throws AuthorizationException, AuthenticationException, RepositoryException;

	ISortableFilterablePagedList<Node> getNodeReferences(ContentContext context, ID nodeId)
			throws AuthenticationException, AuthorizationException, RepositoryException;
	
	/**
	 * Each has*Capability method asks about one NodeCapability for the node in the named
	 * repository; hasBrowseCapability's implementation returns true without checking.
	 */
	boolean hasCreateCapability(ContentContext context, String repositoryId, Node node)
			throws AuthorizationException;
	
	boolean hasDeleteCapability(ContentContext context, String repositoryId, Node node)
			throws AuthorizationException;
	
	boolean hasViewCapability(ContentContext context, String repositoryId, Node node)
			throws AuthorizationException;
	
	boolean hasUpdateCapability(ContentContext context, String repositoryId, Node node)
			throws AuthorizationException;
	
	boolean hasBrowseCapability(ContentContext context, String repositoryId, Node node)
			throws AuthorizationException;
	
	String getTaxonomy(Node retrNode);
	
	/**
	 * When isCSPRepo is true and the node is a folder, the implementation throws
	 * IllegalArgumentException. With isCSPRepo false it returns false without reading the node.
	 */
	boolean isANewContentNode(ContentContext context, ID id, boolean isCSPRepo)
		throws RepositoryException;
	
    Node save(ContentContext context, Node currNode)
    		throws AuthenticationException, AuthorizationException, RepositoryException;
    
	/**
	 * Returns the node's own object class. For a managed repository it can fall back to its
	 * virtual node's class, and it returns null when neither has one.
	 */
	ObjectClass getObjectClassFromNode(final Node retrNode, final boolean repositoryIsManaged, final HttpServletRequest request)
		throws NoSuchNodeException, AuthenticationException, AuthorizationException, NoSuchObjectClassException,
			RepositoryException;
	
	boolean isHierarchyNode(final Node currNode, boolean repositoryIsManaged, final HttpServletRequest request) throws RepositoryException;
	
	void orderBefore(ContentContext context, ID source, ID dest)
			throws ConstraintViolationException, NoSuchNodeException, AuthorizationException, RepositoryException;

	/**
	 * Carries the same three codes as the package-level NodeType but is a separate enum, so the
	 * two types' constants are not interchangeable even where their nodeType() values match.
	 */
	public static enum NodeType {
		HIERARCHY(0)
		,CONTENT(1)
		,NODE(3)
		;
		private final int nodeType;

		private NodeType(int nodeType) {
			this.nodeType = nodeType;
		}
		
		public final int nodeType() {
			return nodeType;
		}
		
		public final boolean equals(int  nodeType) {
			return nodeType == this.nodeType;
		}
	}

}
