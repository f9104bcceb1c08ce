package com.bea.p13n.content.internal;

import com.bea.content.AuthorizationException;
import com.bea.content.ID;
import com.bea.content.NoSuchPropertyException;
import com.bea.content.Property;
import com.bea.content.RepositoryException;
import com.bea.p13n.ad.AdContentException;

import java.io.InputStream;

/**
 * RenderableContent represents content to be rendered.  It provides uniform access to the content,
 * regardless of its structure.
 * 
 */
public interface RenderableContent {
    
    /**
     * Return an <class>Property</class> object - this can be used to get at the XML bytes.
     * @return An property found with the name <code>propertyName</code>, or null if not found.
     * @throws AuthorizationException
     */
    public Property getProperty(String propertyName) throws AuthorizationException;
    
    /**
     * Returns the primary property for the node object.
     * @return the primary property for the node object.
     * @throws RepositoryException
     */
    Property getPrimaryProperty() throws RepositoryException;
    
    /**
     * Return an Property object[] - this can be used to get at the XML bytes.
     * @return A list of property objects that the RenderableContent wraps.
     * @throws AuthorizationException
     */
    public Property[] getProperties() throws AuthorizationException;
       
    /**
     * Return the stream for the property identified by <code>propertyId</code>
     * @param propertyId
     * @return the stream for the property identified by <code>propertyId</code>
     * @throws AuthorizationException
     * @throws NoSuchPropertyException if propertyId does not exist.
     */
    public InputStream getPropertyBytes(ID propertyId) throws AuthorizationException, NoSuchPropertyException;
    
    /**
     * Return the path of the content.
     * @return the path of the content.
     * @throws AdContentException
     */
    public String getPath() throws AdContentException;
    
    /**
     * Return the content name.
     * @return the content name.
     * @throws AdContentException
     */    
    public String getName() throws AdContentException;
    
    /**
     * Get the content ID.
     * @return the content ID.
     */
    public ID getId();
    
    /**
     * Checks if this content is a folder.  For versions, the object class of the referenced content node is
     * checked to determine if this is a folder or not.
     * @return true if this content is a folder, else false
     */
    public boolean isFolder();
}
