package com.bea.p13n.content.internal;

import com.bea.content.AuthorizationException;
import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.NoSuchPropertyException;
import com.bea.content.Node;
import com.bea.content.ObjectClass;
import com.bea.content.Property;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.RepositoryRuntimeException;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.INodeManager;
import com.bea.content.federated.IVersionManager;
import com.bea.content.federated.internal.TypeManagerHelper;
import com.bea.content.virtual.VirtualNode;
import com.bea.content.virtual.version.Version;
import com.bea.p13n.ad.AdContentException;

import java.io.InputStream;

/**
 * Wraps a Version with a RenderableContent views.
 * 
 */
public class RenderableContentVersionWrapper implements RenderableContent {

    /**
     * Both managers are fetched from the factory once per wrapper instance, when the instance is
     * created.
     */
    private INodeManager nodeMgr = ContentManagerFactory.getNodeManager();

    private IVersionManager versionMgr = ContentManagerFactory.getVersionManager();

    /**
     * Separator between the node path and the version name in getPath. For example, path "/a/b"
     * with version "3" gives "/a/b||versionId=3".
     */
    private static final String VERSION_ID_PARM_NAME = "||versionId=";
    
    private Version version;

    /**
     * Looked up lazily and cached by getName, getPath and getObjectClass. Once set, it is never
     * refreshed.
     */
    private Node node = null;

    /**
     * Null means each repository call gets a fresh ContentContext from getContentContext.
     */
    private ContentContext contentContext = null;

    private RenderableContentVersionWrapper() {
    }

    public RenderableContentVersionWrapper(Version ver) {
        this.version = ver;
    }

    public RenderableContentVersionWrapper(Version ver, ContentContext contentContext) {
        this.version = ver;
        this.contentContext = contentContext;
    }

    /**
     * This returns the name of the referenced node.
     * 
     * @return the name of the referenced node.
     */
    public String getName() throws AdContentException {
        // If the lookup fails, node stays null, so the next call tries again. The failure is
        // wrapped with the node id and version name.
        if (node == null) {
            try {
                node = retrieveNode();
            } catch (RepositoryException e) {
                throw new AdContentException("Node lookup associated with Node: " + this.version.getNodeId()
                        + " Version: " + this.version.getVersionName() + " failed.", e);
            }
        }
        return node.getName();
    }

    /**
     * This returns the path of the content, followed by the version name.
     * 
     * @return the path of the content.
     */
    public String getPath() throws AdContentException {
        if (node == null) {
            try {
                node = retrieveNode();
            } catch (RepositoryException e) {
                throw new AdContentException("Node lookup associated with Node: " + this.version.getNodeId()
                        + " Version: " + this.version.getVersionName() + " failed.", e);
            }
        }
        return node.getPath() + VERSION_ID_PARM_NAME + this.version.getVersionName();
    }

    /**
     * Return an <class>Property</class> object - this can be used to get at the XML bytes.
     * @return An property found with the name <code>propertyName</code>, or null if not found.
     * @throws AuthorizationException
     */
    public Property getProperty(String name) throws AuthorizationException {
        return this.version.getProperty(name);
    }

    /**
     * Returns the primary property for the node object.
     * @return the primary property for the node object.
     * @throws RepositoryException
     */
    public Property getPrimaryProperty() throws RepositoryException {
        // The primary property name comes from the type definition, but its value is read from the
        // version, not the node. Returns null when the type defines no primary property.
        ObjectClass oc = getObjectClass();
        PropertyDefinition pd = oc.getPrimaryPropertyDefinition();
        if (pd != null) {
	        String propName = pd.getName();
	        return this.version.getProperty(propName);
        } else {
            return null;
        }
    }

    /**
     * Return an Property object[] - this can be used to get at the XML bytes.
     * @return A list of property objects that the RenderableContent wraps.
     * @throws AuthorizationException
     */
    public Property[] getProperties() throws AuthorizationException {
        return this.version.getProperties();
    }

    /**
     * Return the stream for the property identifed by <code>propertyId</code>
     * @param propertyId
     * @return the stream for the property identifed by <code>propertyId</code>
     * @throws AuthorizationException
     * @throws NoSuchPropertyException if propertyId does not exist.
     */
    public InputStream getPropertyBytes(ID propertyId) throws AuthorizationException, NoSuchPropertyException {
        InputStream is = null;
        try {
            is = this.versionMgr.getStream(getContentContext(), this.version.getNodeId(), propertyId);
        } catch (RepositoryException e) {
            throw new RepositoryRuntimeException(e);
        }
        return is;
    }

    /**
     * Get the content ID, which is the node ID of the version.
     * @return the content ID.
     */
    public ID getId() {
        return this.version.getNodeId();
    }
    
    /**
     * @see RenderableContent#isFolder()
     */
    public boolean isFolder() {
        boolean isFolder = false;
        // Any RepositoryException, including a failed node lookup, makes this return false instead
        // of propagating.
        try {
            ObjectClass oc = getObjectClass();
            if (oc != null) {
                isFolder = TypeManagerHelper.isFolder(oc);
            }
        } catch (RepositoryException e) {
            // treated as not a folder
        }
        return isFolder;
    }

    /**
     * Get the name of the Content version.
     * @return the name of the Content version.
     */
    public String getVersionName() {
        return this.version.getVersionName();
    }

    /**
     * Retrieve the node this version links to.
     * @return the node this version links to.
     * @throws RepositoryException
     */
    private Node retrieveNode() throws RepositoryException {
        return this.nodeMgr.getNodeByUUID(getContentContext(), this.version.getNodeId());
    }

    /**
     * When no context was supplied, a new ContentContext is created on every call and is not
     * stored.
     */
    private ContentContext getContentContext() {
        if (this.contentContext == null) {
            return new ContentContext();
        }
        return this.contentContext;
    }
    
    /**
     * Retrieves the object class for the content node object or from the version.
     * @return the object class for the content node object.
     * @throws RepositoryException
     */
    private ObjectClass getObjectClass() throws RepositoryException {
        if (node == null) {
            node = retrieveNode();
        }
        ObjectClass oc = node.getObjectClass();
        
        // Falls back to the versioned virtual node's object class when the live node has none.
        if (oc == null) {
            VirtualNode vn = ContentManagerFactory.getVersionManager().getNode(getContentContext(), this.version.getNodeId());
            oc = vn.getObjectClass();
        }
        return oc;
    }
}
