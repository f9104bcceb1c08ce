package com.bea.jsptools.content;

import com.bea.content.AuthorizationException;
import com.bea.content.BinaryValue;
import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.NoSuchNodeException;
import com.bea.content.Node;
import com.bea.content.ObjectClass;
import com.bea.content.Property;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.Value;
import com.bea.content.virtual.VirtualNode;
import com.bea.content.virtual.version.Version;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.portal.tools.common.controls.ControlFactoryException;
import com.bea.portal.tools.content.controls.ContentVersionControl;
import com.bea.portal.tools.util.StringUtilities;
import com.bea.portal.tools.util.ThrowableUtilities;
import com.bea.portlet.GenericURL;
import com.bea.portlet.StandalonePortletURL;

import global.internal.PageFlowHelper;

import javax.mail.internet.ContentType;
import javax.mail.internet.ParseException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ContentUtilities {
    // Prevent instantiation.
    protected ContentUtilities() {
    }

    /**
     * A one-element array lets the counter also serve as the lock, which a static int cannot. Ids
     * start at "uuid_0" and restart whenever the class is loaded again.
     */
    private static final int[] nextPageId = new int[1];


    public static final String createPageId() {
        // Read-then-increment is not atomic, so the lock keeps concurrent callers from getting the
        // same id. Once the int passes Integer.MAX_VALUE it wraps, giving ids like
        // "uuid_-2147483648".
        synchronized (nextPageId) {
            return "uuid_" + nextPageId[0]++;
        }
    }

    /**
     * Helper API to retrieve a current property.
     *
     * Internally, this helps to unwrap version
     * properties which are intended to represent the current property in a
     * managed repository.  In an unmanaged repository, the property is returned
     * directly for the node.
     *
     * @return Property
     * @throws RepositoryException
     * @throws ControlFactoryException
     */
    public static final Property getCurrentProperty(ContentContext context,
        Node node,
        boolean isManagedRepository,
        Version currentVersion,
        String propertyName)
        throws RepositoryException, ControlFactoryException {

        // Get a current property from the current VirtualNode version.
        Property property = null;

        // Determine if we are working with a managed reposiotory.
        if (isManagedRepository) {
            // Without a current version there is no current property.
            if (currentVersion == null) {
                // In a managed repository the node's own properties are never read, so a missing
                // version means a null property.
                return null;
            }

            // The result reflects the current version, not the node passed in.
            property = currentVersion.getProperty(propertyName);
        } else {
            // Unmanaged repository's should have accessible properties directly
            // from the Node.
            property = node.getProperty(propertyName);

        }

        return property;
    }

    /**
     * Returns null when the node has no virtual node, so callers must check for it.
     */
    public static final Version getCurrentVersion(ContentContext context,
        Node node)
        throws RepositoryException, ControlFactoryException {
        // Get the current version of the VirtualNode.
        VirtualNode virtualNode = getVirtualNode(context, node);

        // Without a virtual node there is no current version.
        if (virtualNode == null)
            return null;

        return virtualNode.getCurrentVersion();
    }

    /**
     * A new ContentVersionControl is created on every call. The node must be non-null because its
     * id is read first.
     */
    public static final VirtualNode getVirtualNode(ContentContext context,
        Node node)
        throws NoSuchNodeException, RepositoryException,
        ControlFactoryException {
        ContentVersionControl versionControl =
                createControl(ContentVersionControl.class);

        ID nodeId = node.getId();
        VirtualNode virtualNode = versionControl.getVirtualNode(context, nodeId);
        return virtualNode;
    }

    /**
     * The create URL carries no nodeId, only the page id as binaryId and mode "create".
     */
    public static final StandalonePortletURL createCreateURL(HttpServletRequest request,
        HttpServletResponse response,
        String pageId,
        String propertyName) {
        StandalonePortletURL editUrl =
                StandalonePortletURL.createStandalonePortletURL(request, response);
        editUrl.setPortletUri("/content/node/nodeSelected/wysiwyg/wysiwyg.portlet");

        editUrl.addParameter("propertyName", propertyName);
        editUrl.addParameter("binaryId", pageId);
        editUrl.addParameter("mode", "create");
        return editUrl;
    }

    /**
     * nodeId must be non-null because toString() is called on it. The mode is "update", which sets
     * this URL apart from the create URL.
     */
    public static final StandalonePortletURL createEditURL(HttpServletRequest request,
        HttpServletResponse response,
        String pageId,
        ID nodeId,
        String propertyName) {
        StandalonePortletURL editUrl =
                StandalonePortletURL.createStandalonePortletURL(request, response);
        editUrl.setPortletUri("/content/node/nodeSelected/wysiwyg/wysiwyg.portlet");
        editUrl.addParameter("nodeId",        nodeId.toString());
        editUrl.addParameter("propertyName",  propertyName);
        editUrl.addParameter("binaryId",      pageId);
        editUrl.addParameter("mode",          "update");
        return editUrl;
    }

    /**
     * Targets the download page flow rather than the wysiwyg portlet. nodeId must be non-null.
     */
    public static final GenericURL createDownloadURL(HttpServletRequest request,
        HttpServletResponse response,
        String pageId,
        ID nodeId,
        String propertyName) {
        GenericURL downloadURL = GenericURL.createGenericURL(request, response);
        downloadURL.setContextualPath("/content/node/nodeSelected/download/DownloadContentController.jpf");
        downloadURL.addParameter("nodeId", nodeId.toString());
        downloadURL.addParameter("propertyName", propertyName);
        return downloadURL;
    }


    /**
     * The cast to T is unchecked, so a control of the wrong type only fails with
     * ClassCastException where the caller assigns the result.
     */
    public static final <T> T createControl(Class<T> cls)
        throws ControlFactoryException {
        T control = (T) PageFlowHelper.createControl(ApplicationHelper.getContextClassLoader(),
                                                  cls);
        return control;
    }

    /**
     * Return a boolean indicator that control is being requested for a property
     * that is considered to be an "editable document."  The definition of an
     * editable document is a property that contains a binary value that contains
     * an mime type of text/html.
     * @return boolean
     */
    public static boolean isEditableDocument(ContentContext context,
        Node node,
        boolean isManagedRepository,
        Version currentVersion,
        ObjectClass nodeType) {
        // Any missing piece or any of the caught checked exceptions yields false, never an error.
        // Runtime exceptions still propagate.
        try {
            if (node == null) {
                return false;
            }
            if (nodeType == null) {
                return false;
            }

            // Get the Node ID.
            ID nodeId = node.getId();
            if (nodeId == null) {
                return false;
            }

            // Discover the "primary" property.
            PropertyDefinition propDef = nodeType.getPrimaryPropertyDefinition();
            if (propDef == null) {
                return false;
            }

            // Only binary properties (type 5) can hold an editable document.
            int type = propDef.getType();
            if (type != PropertyDefinition.BINARY) {
                return false;
            }

            String propertyName = propDef.getName();

            Property property =
                getCurrentProperty(context, node, isManagedRepository,
                                    currentVersion, propertyName);
            if (property == null) {
                return false;
            }

            Value value = property.getValue();
            if (value == null) {
                return false;
            }
            BinaryValue binaryValue = value.getBinaryValue();
            if (binaryValue == null) {
                return false;
            }
            String contentTypeString = binaryValue.getContentType();
            if (StringUtilities.isNullOrEmpty(contentTypeString)) {
                return false;
            }

            // Does the value have a content type that is addressable.

            ContentType contentType = new ContentType(contentTypeString);
            // match compares only the primary and sub type, ignoring parameters, so "text/html;
            // charset=UTF-8" counts as editable.
            if (contentType.match("text/html")) {
                return true;
            } else {
                return false;
            }
        } catch (AuthorizationException e) {
            ThrowableUtilities.ignored(e);
            return false;
        } catch (ParseException e) {
            ThrowableUtilities.ignored(e);
            return false;
        } catch (ControlFactoryException e) {
            ThrowableUtilities.ignored(e);
            return false;
        } catch (RepositoryException e) {
            ThrowableUtilities.ignored(e);
            return false;
        }
    }

    public static boolean isTextMimeType(String contentTypeString) throws ParseException {
        // Does the value have a content type that is addressable.
        boolean isTextMimeType = false;
        ContentType contentType = new ContentType(contentTypeString);
        if (contentType.match("text/*")) {
            isTextMimeType = true;
        }
        return isTextMimeType;
    }
}
