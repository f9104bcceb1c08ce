package com.bea.content.ui.framework.services;

import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.ObjectClass;
import com.bea.content.expression.Search;
import com.bea.content.ui.framework.services.util.NodeFetcher;
import com.bea.p13n.pagination.SortableFilterablePagedResult;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.ControlInterface;

/**
 * Provides methods to access Content Management metadata and data.
 * 
 */
@ControlInterface
public interface ContentManagementService extends NodeFetcher {

	/**
	 * Retrieve a particular {@link com.bea.content.Node}.
	 *
     * @param nodePath   The path of the Node you want to retrieve
     * @return           The Node object, or null if no object could be found for the given path
     */
	Node getNode(String nodePath) throws Exception;
    
    /**
     * Retrieve a particular {@link com.bea.content.Node}.
     *
     * @param nodeId     The id of the Node you want to retrieve
     * @return           The Node object, or null if no object could be found for the given id
     */
    Node getNodeById(ID nodeId) throws Exception;
    
    /**
     * Return the {@link com.bea.content.ObjectClass} definition object for the 
     * specified {@link com.bea.content.Node}.
     *
     * @param node       The Node whose ObjectClass you want to retrieve
     * @return           The ObjectClass for the specified Node
     */
    ObjectClass getObjectClassFromNode(Node node, HttpServletRequest request) throws Exception;
    
    /**
     * Return the {@link com.bea.content.ObjectClass} definition object for the 
     * specified {@link com.bea.content.ObjectClassID}
     *
     * @param request
     * @param objectClassID   The ID of the ObjectClass you want to retrieve
     * @return           The ObjectClass object
     */
    ObjectClass getObjectClassById(HttpServletRequest request, String objectClassID) throws Exception;

    /**
     * Creates and returns a new {@link com.bea.content.ContentContext} instance.
     *
     * @return           The new ContentContext instance
     */
    ContentContext createContentContext();
    
    /**
     * Return <code>true</code> if the given {@link com.bea.content.Node} is a 
     * Virtual Node.
     *
     * @param node       The Node which needs to be checked
     * @return           true if the Node is a virtual node, false otherwise
     */
    boolean isVirtualNode(Node node, HttpServletRequest request) throws Exception;
    
    /**
     * Return <code>true</code> if the given {@link com.bea.content.Node} is a 
     * Hierarchy Node.
     *
     * @param node       The Node which needs to be checked
     * @return           true if the Node is a hiearchy node, false otherwise
     */
    boolean isHierarchyNode(Node node, HttpServletRequest request) throws Exception;
    
    /**
     * Returns a collection of {@link com.bea.content.Node} objects, given the parentId.
     * 
     * @param parentId   The parentId is a the path to the parent Node
     * @return           A paged result containing a collection of the Nodes
     */
    SortableFilterablePagedResult<Node> getChildren(ID parentId) throws Exception;
    /**
     * Overload of getChildren that takes the parent as a String instead of an ID. The bean maps
     * each overload to its own Method handle by exact parameter type. Renaming, reordering or
     * retyping the parameter of either overload makes the bean's static lookup throw
     * NoSuchMethodException, which fails class initialization with ExceptionInInitializerError.
     */
    SortableFilterablePagedResult<Node> getChildren(String parentId) throws Exception;
    
    /**
     * Returns a collection of {@link com.bea.content.Node} objects, given a CML expression.
     *
     * @param expression The CML expression
     * @return           A paged result containing a collection of the Nodes
     */
    SortableFilterablePagedResult<Node> getNodesByExpression(String expression, int pageSize) throws Exception;
    
    /**
     * Returns a collection of {@link com.bea.content.Node} objects, given a ContentManagement 
     * {@link com.bea.content.expression.Search} expression.
     *
     * @param searchExpression The search expression object
     * @param pageSize   The page size
     * @return           A paged result containing a collection of the Nodes
     */
    SortableFilterablePagedResult<Node> getNodesBySearch(Search searchExpression, int pageSize) throws Exception;
    
    /**
     * Returns a collection of {@link com.bea.content.Node} objects, given a ContentManagement 
     * {@link com.bea.content.expression.Search} expression. This method gives an option
     * to search for nodes only of published status
     *
     * @param searchExpression The search expression object
     * @param pageSize   The page size
     * @param publishedOnly  Find only nodes of 'published' status 
     * 
     * @return           A paged result containing a collection of the Nodes
     */
    SortableFilterablePagedResult<Node> getNodesBySearch(Search searchExpression, int pageSize, boolean publishedOnly) throws Exception;
    
    /**
     * Returns repository names as a paged result of strings. pageSize stays a primitive int
     * because the bean looks this method up with Integer.TYPE; an Integer parameter would not
     * match and the bean class would fail to load. Like the other methods here, any checked
     * exception it throws reaches the caller unchanged, after the bean's post-invoke step.
     */
    SortableFilterablePagedResult<String> getRepositoryNames(int pageSize) throws Exception;
}
