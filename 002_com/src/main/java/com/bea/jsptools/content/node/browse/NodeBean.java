/*
 * Holds a snapshot of a repository Node's name, ID, type, modified date and ObjectClass for page
 * display, copied once by the two-argument constructor. BrowseNodePagedResult creates one for each
 * node it iterates. Setters change only this bean's fields; setNode does not refresh the copied
 * values. The node type string is looked up lazily on the first getNodeType call and then cached.
 */
package com.bea.jsptools.content.node.browse;

import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.ObjectClass;
import com.bea.portal.tools.content.ContentException;
import com.bea.portal.tools.content.RepositoryFacadeManager;
import com.bea.portal.tools.util.ThrowableUtilities;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Decorator class for ICMPagedResult pages.
 */

public class NodeBean implements Serializable
{
    private static final long serialVersionUID = 1L;
    protected Node node;
    protected String name;
    protected ObjectClass objectClass;
    protected String typeName;
    protected Calendar modifiedDate;
    protected ID id;
    protected int type;
    protected String nodeType;
    
    /**
     * Leaves every field null or zero; callers must fill the fields through setters, and
     * getNodeType needs an ID set first.
     */
    public NodeBean() {
        
    }

    public NodeBean(Node node, ObjectClass objectClass)
    {
        this.node = node;
        this.name = node.getName();
        this.objectClass = objectClass;
        // A null objectClass is accepted and leaves typeName null.
        this.typeName = objectClass == null ? null : objectClass.getName();
        this.modifiedDate = node.getModifiedDate();
        this.id = node.getId();
        int type = this.node.getType();
        this.type = type;
    }

    public Node getNode() {
        return node;
    }

    public void setNode(Node node) {
        this.node = node;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ObjectClass getObjectClass() {
        return objectClass;
    }

    public void setObjectClass(ObjectClass objectClass) {
        this.objectClass = objectClass;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public Calendar getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(Calendar modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public ID getId() {
        return id;
    }

    public void setId(ID id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

	public String getNodeType() 
	{
		// The value is cached only once the lookup yields a non-null string. On ContentException
		// the error is handed to ThrowableUtilities.unexpected; if that returns normally, null is
		// returned and the next call tries again.
		if (nodeType == null)
		{
			try 
			{
				// Finds the repository facade by the repository name in the ID, then the node
				// facade by the full ID.
				nodeType = RepositoryFacadeManager.getRepositoryFacadeManager().getRepositoryFacade(getId().getRepositoryName()).getNodeFacade(getId()).getNodeType();
			} 
			catch (ContentException e) 
			{
				ThrowableUtilities.unexpected(e);
			}
		}
		return nodeType;
	}

	public void setNodeType(String nodeType) {
		this.nodeType = nodeType;
	}
}
