package com.oracle.content.spi.ucm;

import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.ObjectClass;
import com.bea.content.Property;
import com.bea.content.RepositoryException;
import com.oracle.content.spi.ucm.factory.IDFactory;
import com.oracle.content.spi.ucm.i18n.UCMSPIExceptionTextFormatter;

import java.util.Calendar;

/**
 * POJO representation of UCM Node.
 * 
 */
public class UCMNode
{
    /** Localized exception texts */
    private static final UCMSPIExceptionTextFormatter textFormatter = new UCMSPIExceptionTextFormatter();



    private ID id;
    private Calendar createdDate;
    private String createdBy;
    private boolean hasChildren;
    private boolean partiallyLoadedProperties;
    private String modifiedBy;
    private Calendar modifiedDate;
    private ObjectClass objectClass;
    private ID parentId;
    private String path;
    private transient Property[] properties;
    
    /** Node type: 0 for folders, 1 for atomic nodes. */
    @Deprecated
    private int type;

    private UCMNode()
    {
    }
    
    /**
     * The properties array is stored by reference, so later changes to it through getProperties
     * show up in this node and in any Node built from it.
     */
    public UCMNode(Calendar createdDate, String createdBy, boolean hasChildren,
            ID id, String modifiedBy, Calendar modifiedDate,
            ObjectClass objectClass, ID parentId, String path,
            Property[] properties, boolean partiallyLoadedProperties)
    {
        this.createdDate = createdDate;
        this.createdBy = createdBy;
        this.hasChildren = hasChildren;
        // The deprecated type is derived from hasChildren: 0 when the node has children, 1
        // otherwise. It is kept because the Node constructor still takes it.
        this.type = hasChildren ? 0 : 1;
        this.id = id;
        this.modifiedBy = modifiedBy;
        this.modifiedDate = modifiedDate;
        this.objectClass = objectClass;
        this.parentId = parentId;
        this.path = path;
        this.properties = properties;
        this.partiallyLoadedProperties = partiallyLoadedProperties;
    }
    
    public Node createNode() throws RepositoryException
    {
    	// Validation runs first, so a Node is never built without the identifying properties for
    	// its kind.
    	validateProperties();
        return new Node(createdDate, createdBy, hasChildren, id, modifiedBy,
                modifiedDate, objectClass, parentId, path, properties, type,
                partiallyLoadedProperties);
    }
    
    String getPath()
    {
        return path;
    }

    ID getId()
    {
        return id;
    }
    
    public ID getParentId()
    {
        return parentId;
    }
    
    public Property[] getProperties()
    {
        return properties;
    }
    
    public Property getProperty(String name)
    {
        // This is a linear, case-sensitive scan that returns the first match, or null if no
        // property matches. The properties array must not be null.
        for (Property p : properties)
        {
            if (p.getName().equals(name))
            {
                return p;
            }
        }
        
        return null;
    }
    
    /**
     * If this Node represents a folder then make sure that the dCollectionID
     * and the dCollectionName properties are present and have values.
     * If this Node represents a document then make sure that the dID
     * and the dDocName properties are present and have values.
     * 
     * @throws RepositoryException if the value of the dID, dDocName,
     *         dCollectionID, or dCollectionName is missing
     */
    private void validateProperties() throws RepositoryException
    {
    	// The kind comes from the UID prefix, not from hasChildren or type. A root ID has no UID,
    	// so it is validated as a document.
    	final UCMConstants.NodeType nodeType = IDFactory.isFolder(id) ? UCMConstants.NodeType.FOLDER : UCMConstants.NodeType.DOCUMENT;
    	
    	if (nodeType.equals(UCMConstants.NodeType.FOLDER))
    	{
    		validateProperty("dCollectionID");
    		validateProperty("dCollectionName");
    	}
    	else
    	{
    		validateProperty("dID");
    		validateProperty("dDocName");
    	}
    }
    
    /**
     * Validates a property exists at the given name, and it contains
     * a non-null value.
     * 
     * @param propName the name of the property
     */
    private void validateProperty(String propName) throws RepositoryException
    {
		// The || short-circuits, so the second lookup only runs when the property exists.
		if (getProperty(propName) == null 
		 || getProperty(propName).getValue().getValue() == null)
		{
			// The same message, keyed on the node id, is used whichever of the four properties
			// failed.
			throw new RepositoryException(textFormatter.invalidIdNoUid(id.toString()));
		}
    }
    
    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder("UCMNode => ");
        sb.append("ID: ").append(id);
        sb.append(", path: ").append(path);
        
        return sb.toString();
    }
}
