package com.bea.content.manager.servlets.attribute.property;

import com.bea.content.AuthorizationException;
import com.bea.content.ContentContext;
import com.bea.content.Node;
import com.bea.content.Property;
import com.bea.content.RepositoryException;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.IVersionManager;
import com.bea.content.manager.servlets.attribute.AttributeContext;
import com.bea.content.manager.servlets.common.ContentPropertyHelper;
import com.bea.content.virtual.VirtualNode;
import com.bea.content.virtual.version.Version;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Default implementation of an ContentAttributeResolver interface which
 * fully supports a binary Property attribute lifecycle. This
 * resolver only supports the resolution of binary properties.
 * 
 */
public abstract class BinaryPropertyResolver extends SingleValuePropertyResolver
{
    
    /**
     * Builds the proper BinaryPropertyResolver based on content type.
     * @param context The attribute context to determine the appropriate binary 
     * property resolver to return.
     * @return Returns a BinaryPropertyResolver for the given context.
     */
    public static BinaryPropertyResolver getBinaryResolver(AttributeContext context) 
    {
        // Fails fast, before any attribute is read.
        if(null == context)
        {
            throw new IllegalArgumentException("AttributeContext cannot be null.");
        }
        
        BinaryPropertyResolver rv = null;

        // Only the selected node is mandatory here. propertyName may be null and is passed on as
        // is.
        Node node = (Node)context.getAttribute("selectedNode");

        if(null == node)
        {
            throw new IllegalArgumentException("Context attribute 'selectedNode is required.");
        }
        
        String propName = (String)context.getAttribute("propertyName");
        
        Property prop = null;
        
        try
        {
        	// nodeVersion is optional. When it is absent, version stays null and the property is
        	// read without a version.
        	String versionStr = (String)context.getAttribute("nodeVersion");
        	
        	Version version = null;
        	
        	if(versionStr != null)
        	{
        		IVersionManager versionMgr = ContentManagerFactory.getVersionManager();
        		// A fresh ContentContext is used, so nothing from the caller's session is passed
        		// to the version lookups.
        		ContentContext contentContext = new ContentContext();

        		if("0".equals(versionStr))
        		{
        			// Version "0" stands for the node's current version
        			VirtualNode virtualNode = versionMgr.getNode(contentContext, node.getId());
        			version = virtualNode.getCurrentVersion();
        		}
        		else
        		{
        			// This is the version name we were given
        			version = versionMgr.getVersion(contentContext, node.getId(), versionStr);
        		}
        	}
        	
        	// Which resolver is chosen depends only on this property's binary content type.
        	prop = ContentPropertyHelper.getPropertyFromNode(node,version,propName);

            // The order decides the outcome: text first, then image, then download as the
            // fallback. A null type or a type like "application/pdf" gets the download resolver.
            // The prefix match is case-sensitive, so "Text/plain" also falls to download.
            if(isText(prop))
            {
                rv = new TextBinaryPropertyResolver();
            }
            else if(isImage(prop))
            {
                rv = new ShowBinaryPropertyResolver();
            }
            else
            {
                rv = new DownloadBinaryPropertyResolver();
            }
        }
        catch(AuthorizationException e)
        {
            // Checked repository exceptions are rethrown unchecked, with the original kept as the
            // cause.
            throw new RuntimeException(e);
        }
        catch(RepositoryException e)
        {
            throw new RuntimeException(e);
        }
        
        return rv;
    }

    /**
     * Implementation of the ContentAttributeResolver interface that performs
     * necessary checking of the attribute context and returns a non-nested
     * property attribute.
     *
     * @param context The AttributeContext instance which is being used
     * @return returns the property value(s), or null if the caller cannot
     * view the node.
     */
    public Object resolveAttribute(AttributeContext context)
    {
        // Validation happens before the node is read, so a bad context never reaches the
        // repository.
        validateAttributeContext(context);

        try {

            Node node = getSelectedNode(context);
            
            boolean ccv = checkCallerCanViewNode(context,node);

            // The caller receives null here. It cannot be told apart from a null value collection
            // returned below.
            if(!ccv)
            {
                debug.out("User cannot view node.");
                return null;
            }


            Property property = getNodeProperty(context);
            Collection<?> values = getPropertyValues(property);

            if(getIsMultiValued(context))
            {
                // The whole collection is returned, which may be empty or null.
                return values;
            }

            // If the property is a multivalued property but the attribute
            // context attribute 'isMultiValued' is not true then just
            // grab the first value only.

            if(null != values && values.size() > 0)
            {
                // Only the first element in iteration order is returned. Any other values are
                // dropped.
                return values.iterator().next();
            }
            else
            {
                // Null or empty values are passed through as is. A single-valued caller may
                // therefore receive an empty collection rather than null.
                return values;
            }
        }
        catch (AuthorizationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * BinaryPropertyResolver specific required attributes that gets merged
     * with its inherited class's required context attributes.
     *
     * @return returns a set of required context attributes for this
     *   resolver.
     */
    protected Set<String> getRequiredContextAttributes()
    {
        // Union of the inherited set and this class's set. This class adds none.
        Set<String> rv = new HashSet<String>(super.getRequiredContextAttributes());
        rv.addAll(REQUIRED_CONTEXT_ATTRIBUTES);
        return rv;
    }

    /**
     * Returns the valid context attribute value classes supported be this
     * this resolver.
     *
     * @return returns a Map of attributes supported in the AttributeContext that will
     * be used when resolving the value of the binary property.
     */
    protected Map<String,Class<?>> getValidContextAttributeClasses()
    {
        // Copying leaves the inherited map unchanged. Same-key entries from this class would win.
        Map<String,Class<?>> rv = new HashMap<String,Class<?>>(super.getValidContextAttributeClasses());
        rv.putAll(ATTRIBUTE_VALUE_CLASSES);
        return rv;
    }


    /**
     * BinaryPropertyResolver specific default context values that get
     * merged in to the DefaultContextValues of its inherited classes.
     *
     * @return returns a Map of default values for all the valid attributes
     *   for this resolver.
     */
    protected Map<String,Object> getDefaultContextValues()
    {
        // Same merge rule as above. This class contributes no defaults.
        Map<String,Object> rv = new HashMap<String,Object>(super.getDefaultContextValues());
        rv.putAll(DEFAULT_CONTEXT_ATTRIBUTES);
        return rv;
    }

    
    /**
     * Tests whether or not the given property mime type is for an image.
     * @param property The property to test.
     * @return Returns true if the mime type property for the given represents an image.
     */
    private static boolean isImage(Property property)
    {
        boolean rv = false;

        // isImage and isText both assume the property holds a binary value.
        String contentType = property.getValue().getBinaryValue().getContentType();

        // A null content type counts as not an image.
        if(null != contentType)
        {
            rv = contentType.startsWith("image/");
        }

        return rv;   
    }
    
    
    /**
     * Tests whether or not the given property mime type is for text.
     * @param property The property to test.
     * @return Returns true if the mime type property for the given represents text.
     */
    private static boolean isText(Property property)
    {
        boolean rv = false;

        String contentType = property.getValue().getBinaryValue().getContentType();

        // A null content type counts as not text.
        if(null != contentType)
        {
            rv = contentType.startsWith("text/");
        }

        return rv;   
    }

    
    // private data
    
    private static final Set<String> REQUIRED_CONTEXT_ATTRIBUTES = new HashSet<String>();
    /**
     * These maps are empty, so the merge methods return plain copies of the inherited values.
     */
    private static final Map<String,Class<?>> ATTRIBUTE_VALUE_CLASSES = new HashMap<String,Class<?>>();
    private static final Map<String,Object> DEFAULT_CONTEXT_ATTRIBUTES = new HashMap<String,Object>();

    /**
     * Rejects nested binary properties.
     */
    protected void validateNestedTypes(AttributeContext context)
    {
        // Nested binary properties are always rejected, whatever the property holds.
        if(getIsNestedProperty(context))
        {
            Property property = getNodeProperty(context);
            // "Unknown" stands in for the name when the property lookup yields null.
            throw new RuntimeException(exceptionFormatter.nestedBinaryPropertyNotSupported(
                    null == property ? "Unknown" : property.getName()));            
        }
    }
}
