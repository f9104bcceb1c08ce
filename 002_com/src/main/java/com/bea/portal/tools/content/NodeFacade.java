package com.bea.portal.tools.content;

import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.ObjectClass;
import com.bea.portal.tools.resource.ResourceFacade;

/**
 * Represents a facade to a content item node
 * <p>
 * 
 */
public interface NodeFacade  extends ResourceFacade<NodeID> {

    /**
     * @return the id of this node 
     */
    ID getID();
    
    /**
     * @return the parent id of this repository node 
     */
    ID getParentID() throws ContentException;
    
    /**
     * @return the path of this node 
     */
    public String getPath() throws ContentException;
    
    /**
     * @return the object class of this node
     */
    public ObjectClass getObjectClass() throws ContentException;
    
    /**
     * @return the repository name of this node
     */
    public String getRepository();
    
    /**
     * @return the repository of this node
     */
    public RepositoryFacade getRepositoryFacade();
    
    /**
     * @return the unique identifier of this node
     */
    public String getUid();
    
    /**
     * @return the node type of this node
     */
    public String getNodeType() throws ContentException;
    
    /**
     * @return true if this node is managed
     */
    public boolean isManagedNode();    
    
    /**
     * @return true if this node is checked out
     */
    public boolean isCheckedOut() throws ContentException;    
    
    /**
     * @return the primary property of this node
     */
    public PropertyFacade getPrimaryPropertyFacade() throws ContentException;

    /**
     * @return the named property of this node
     */
    public PropertyFacade getPropertyFacade(String propertyName) throws ContentException;
    
    /**
     * @return true if this node can eventually contain other nodes
     */
    boolean isHierarchyNode() throws ContentException;
    
    /**
     * @return the name of this node 
     */
    public String getNodeName() throws ContentException;
    
    /**
     * Commits any changes done on the node properties
     * 
     * @throws ContentException
     */
    void commit() throws ContentException;
    
    /**
     * @return a node (if possible type cast)
     */
    Node getNode() throws ContentException;
}
