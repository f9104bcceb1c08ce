package com.bea.p13n.content.internal;

import com.bea.content.AuthorizationException;
import com.bea.content.ID;
import com.bea.content.NoSuchPropertyException;
import com.bea.content.Node;
import com.bea.content.ObjectClass;
import com.bea.content.Property;
import com.bea.content.RepositoryException;
import com.bea.content.federated.internal.TypeManagerHelper;
import com.bea.p13n.ad.AdContentException;

import java.io.InputStream;

/**
 * Wraps a Node with RenderableContent methods.
 * 
 */
public class RenderableContentNodeWrapper implements RenderableContent {
    
    /**
     * Never null-checked; every method delegates straight to this node.
     */
    private Node node;
    
    /**
     * Prevents construction without a Node, since every method dereferences node.
     */
    private RenderableContentNodeWrapper() {}
    
    public RenderableContentNodeWrapper(Node node) {
        this.node = node;
    }
    
    /**
     * Return an <class>Property</class> object corresponding to the propertyName.
     * @return An property found with the name <code>propertyName</code>, or null if not found.
     * @throws AuthorizationException
     */
    public Property getProperty(String propertyName) throws AuthorizationException
    {
    	return node.getProperty(propertyName);
    }

    /**
     * Returns the primary property for the node object.
     * @return the primary property for the node object.
     * @throws RepositoryException
     */
    public Property getPrimaryProperty() throws RepositoryException {
        return node.getPrimaryProperty();
    }

    /**
     * Return an Property object[].
     * @return A list of property objects that the RenderableContent wraps.
     * @throws AuthorizationException
     */
    public Property[] getProperties() throws AuthorizationException {
        return node.getProperties();
    }
   
    /**
     * Return the stream for the property identifed by <code>propertyId</code>
     * @param propertyId
     * @return the stream for the property identifed by <code>propertyId</code>
     * @throws AuthorizationException
     * @throws NoSuchPropertyException if propertyId does not exist.
     */
    public InputStream getPropertyBytes(ID propertyId)
            throws AuthorizationException, NoSuchPropertyException {
        return node.getPropertyBytes(propertyId);
    }

    /**
     * This returns the path of the content.
     * @return the path of the content.
     * @throws AdContentException
     */
    public String getPath() throws AdContentException {
        // Returns the plain node path. The version wrapper appends a version suffix instead.
        return node.getPath();
    }

    /**
     * Return the content name.
     * @return the content name.
     */ 
    public String getName() {
        return node.getName();
    }

    /**
     * Get the content ID.
     * @return the content ID.
     */
    public ID getId() {
        return node.getId();
    }
    
    /**
     * @see RenderableContent#isFolder()
     */
    public boolean isFolder() {
        // Defaults to false when the node has no object class, so TypeManagerHelper is never
        // passed null.
        boolean isFolder = false;
        ObjectClass oc = node.getObjectClass();
        if (oc != null) {
            isFolder = TypeManagerHelper.isFolder(oc);
        }
        return isFolder;
    }
}
