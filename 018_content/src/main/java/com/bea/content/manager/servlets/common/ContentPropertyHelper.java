package com.bea.content.manager.servlets.common;

import com.bea.content.AuthorizationException;
import com.bea.content.Node;
import com.bea.content.Property;
import com.bea.content.RepositoryException;
import com.bea.content.Value;
import com.bea.content.federated.ContentHelper;
import com.bea.content.virtual.version.Version;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * A static helper class for ContentManagement JSTL attribute resolvers.  
 *
 */
public class ContentPropertyHelper
{
    /**
     * @param node The contentType node.
     * @param propertyName Return the named property, or the primary property of the node if the name is not specified.
     * @return return a content repository Property instance for the named property of the given node.
     */
    public static Property getPropertyFromNode(Node node, String propertyName)
        throws AuthorizationException, RepositoryException
    {
        Property property = null;
        
        // A null name selects the primary property. Names starting with cm_ are built from node
        // metadata and are checked before the node's own properties, so this method never returns
        // a real property that has one of these names.
        if (null == propertyName) {
            property = node.getPrimaryProperty();
        } else if (propertyName.equals("cm_createdBy")) {
            property = new Property("cm_createdBy", new Value(node.getCreatedBy()));
        } else if (propertyName.equals("cm_nodeName")) {
            property = new Property("cm_nodeName", new Value(node.getName()));
        } else if (propertyName.equals("cm_createdDate")) {
            property = new Property("cm_createdDate", new Value(node.getCreatedDate()));
        } else if (propertyName.equals("cm_modifiedBy")) {
            property = new Property("cm_modifiedBy", new Value(node.getModifiedBy()));
        } else if (propertyName.equals("cm_modifiedDate")) {
            property = new Property("cm_modifiedDate", new Value(node.getModifiedDate()));
        } else if (propertyName.equals("cm_path")) {
            property = new Property("cm_path", new Value(node.getPath()));
        } else if (propertyName.equals("cm_uid")) {
            // The ID is exposed in its string form, so cm_uid is always a string value.
            property = new Property("cm_uid", new Value(node.getId().toString()));
        } else {
            // Callers such as ContentResolverFactory treat a null result here as property not
            // found.
            property = node.getProperty(propertyName);
        }
        
        return property;
    }
    
    /**
     * @param node The contentType node.
     * @param ver The version of the node, or null if the node is not versioned.
     * @param propertyName Return the named property, or the primary property of the node if the name is not specified.
     * 
     * @return Return a Property instance for the named property that belongs to the given version of a given node. 
     */
    public static Property getPropertyFromNode(Node node, Version ver, String propertyName)
        throws AuthorizationException, RepositoryException
    {
        Property property = null;
        
        //If this node is not versioned then just try to resolve the property from the node.
        if (null == ver) {
            return getPropertyFromNode(node, propertyName);
        }
        
        // The same names as the unversioned lookup. Modification data, the uid and ordinary
        // properties come from the version. Creator, creation date, name, path and the primary
        // property come from the node.
        if (null == propertyName) {
            property = node.getPrimaryProperty();
        } else if (propertyName.equals("cm_createdBy")) {
            property = new Property("cm_createdBy", new Value(node.getCreatedBy()));
        } else if (propertyName.equals("cm_nodeName")) {
            property = new Property("cm_nodeName", new Value(node.getName()));
        } else if (propertyName.equals("cm_createdDate")) {
            property = new Property("cm_createdDate", new Value(node.getCreatedDate()));
        } else if (propertyName.equals("cm_modifiedBy")) {
            property = new Property("cm_modifiedBy", new Value(ver.getModifiedBy()));
        } else if (propertyName.equals("cm_modifiedDate")) {
            property = new Property("cm_modifiedDate", new Value(ver.getModifiedDate()));
        } else if (propertyName.equals("cm_path")) {
            property = new Property("cm_path", new Value(node.getPath()));
        } else if (propertyName.equals("cm_uid")) {
            // cm_uid uses the version's node ID rather than node.getId().
            property = new Property("cm_uid", new Value(ver.getNodeId().toString()));
        } else {
            property = ver.getProperty(propertyName);
        }
        
        return property;
    }
    
    /**
     * @param conversionType The conversion mode to use for conversion ("html" or "url").
     * @param in The string to convert.
     * @return Return the converted string or the input string if the conversion mode is not recognized.
     */
    public static String convertString(String conversionType, String in)
    {
        // A null or unrecognized conversion type returns the input unchanged, including null
        // input. The type match ignores case, so "HTML" and "Url" also work.
        String rv = in;
        
        if (conversionType == null) {
            rv = in;
        } else if ("html".equalsIgnoreCase(conversionType)) {
            rv = ContentHelper.toHTML(in);
        } else if ("url".equalsIgnoreCase(conversionType)) {
            try {
                // Form encoding, e.g. "a b&c" becomes "a+b%26c".
                rv = URLEncoder.encode(in, "UTF-8");
            } catch (UnsupportedEncodingException ignore) {
                // Every Java platform must support UTF-8, so this platform-default fallback is not
                // expected to run.
                rv = URLEncoder.encode(in);
            }
        } else {
            //Should not be here. User has supplied illegal format.
            rv = in;
        }
        
        return rv;
    }
    
    private ContentPropertyHelper()
    {
        //Prevent creation of this static helper class.
    }
}
