package com.bea.content.manager.servlets.common;

import com.bea.content.AuthorizationException;
import com.bea.content.Node;
import com.bea.content.Property;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.Value;
import com.bea.content.manager.servlets.attribute.AttributeContext;
import com.bea.content.manager.servlets.attribute.node.NodeAttributeResolver;
import com.bea.content.manager.servlets.attribute.property.BinaryPropertyResolver;
import com.bea.content.manager.servlets.attribute.property.ContentPropertyResolver;
import com.bea.content.manager.servlets.attribute.property.MultiValuePropertyResolver;
import com.bea.content.manager.servlets.attribute.property.SingleValuePropertyResolver;
import com.bea.content.manager.servlets.attribute.search.SearchAttributeResolver;
import com.bea.p13n.util.debug.Debug;

/**
 * A factory for ContentManagement JSTL attribute resolvers.  
 *
 */
public abstract class ContentResolverFactory
{
    //Singleton static instance of the debug object for this class.
    protected static final Debug debug = Debug.getInstance(ContentResolverFactory.class);

    /**
     * @param context The AttributeContext of this resolver.
     * @return A ContentPropertyResolver to use to resolve a certain property based on the current session.
     */
    public static ContentPropertyResolver getPropertyResolver(AttributeContext context)
    {
        ContentPropertyResolver rv = null;
        // An overriding property takes precedence; the node and property name are read only when
        // it is absent. A context value of the wrong type raises IllegalArgumentException.
        Property prop = (Property)getContextAttribute(context, "overridingProperty", Property.class);

        if (debug.ON && prop != null)
        {
            debug.out("Caller has specified an overriding property:"+prop.getName());
        }
        
        //If it is null then we need to determine the correct property to return.
        if (prop == null) {
            Node node = (Node)getContextAttribute(context, "selectedNode", Node.class);
            String propertyName = (String)getContextAttribute(context, "propertyName", String.class);
            
            if (null == node) {
                throw new IllegalArgumentException("Node cannot be null");
            }
            debug.out("Overriding property not specified. Resolving property by node and property name '"+propertyName+"'.");
            
            try {
                // A null propertyName selects the node's primary property.
                prop = ContentPropertyHelper.getPropertyFromNode(node, propertyName);
            } catch (AuthorizationException ae) {
                // The repository's checked exceptions are wrapped because this method declares
                // none.
                throw new RuntimeException(ae);
            } catch (RepositoryException re) {
                throw new RuntimeException(re);
            }
            
            // The message names either the primary property or the requested name together with
            // its content type.
            if (null == prop && null == propertyName) {
                throw new IllegalArgumentException("Unable to find primary property for node.");
            } else if (null == prop && null != propertyName) {
                throw new IllegalArgumentException("Unable to find property '"+propertyName+"' for content type '"+node.getObjectClass().getName()+"'.");
            }
        }
            
        //Pick the resolver matching the kind of property: multivalued, binary or single valued.
        if (isMultivaluedProperty(context, prop)) {
            // Binary properties never reach this branch, because isMultivaluedProperty returns
            // false for them, so they are handled by the binary check below.
            rv = new MultiValuePropertyResolver();
        } else if (isBinaryProperty(prop)) {
            rv = BinaryPropertyResolver.getBinaryResolver(context);
        } else {
            rv = new SingleValuePropertyResolver();
        }
        
        return rv;  
    }
    
    /**
     * The context is not used; every call returns a new resolver.
     */
    public static NodeAttributeResolver getNodeResolver(AttributeContext context)
    {
        return new NodeAttributeResolver();
    }
    
    /**
     * @param context The context of the JSTL tag that is invoking this resolver.
     * @return The search resolver for the given context.
     */
    public static SearchAttributeResolver getSearchResolver(AttributeContext context)
    {
        return SearchAttributeResolver.getSearchResolver(context);
    }
    
    private static boolean isMultivaluedProperty(AttributeContext context, Property property)
    {
        // This is read with a direct cast, so a non-Boolean value throws ClassCastException rather
        // than the IllegalArgumentException of getContextAttribute. An absent value means not
        // multivalued.
        Boolean isExpectedMulti = (Boolean)context.getAttribute("isMultivaluedProperty");
        if (isExpectedMulti == null) {
            isExpectedMulti = Boolean.FALSE;
        }
        
        boolean rv = false;
        // The property is treated as multivalued only if the caller's context expects it to be
        // multivalued, it is not binary and it has at least one value.
        if (isBinaryProperty(property)) {
            rv = false;
        } else if ( isExpectedMulti.booleanValue() ) {
            Value[] values = property.getValues();
            if (null != values && values.length >= 1) {
                rv = true;
            }
            
        } else {
            rv = false;
        }
        return rv;
    }
    
    /**
     * @param property The property to test as a Binary tyoe.
     * @return TRUE if the supplied property is a binary type.  FALSE otherwise.
     */
    private static boolean isBinaryProperty(Property property)
    {
        // Type code 5 marks a binary property, the same code DownloadBinaryURL checks before
        // reading a file name.
        return (property.getType() == PropertyDefinition.BINARY);
    }   

    /**
     * Get the named attribute class from the context and test it for instance of expectedClass.
     * @param context
     * @param attributeName
     * @param expectedClass
     * @return An object of the expected class, or throws IllegalArgumentException if the class is not of type expectedClass.
     */
    private static Object getContextAttribute(AttributeContext context, String attributeName, Class<?> expectedClass)
    {
        // An absent attribute yields null without error. isAssignableFrom accepts subclasses and
        // implementations of expectedClass, e.g. any Node implementation.
        Object rv = context.getAttribute(attributeName);

        if ( (null != rv) && 
        		(!(expectedClass.isAssignableFrom(rv.getClass()))) ) {
            throw new IllegalArgumentException("AttributeContext: attribute value '"+attributeName+"' is expected to be of type '"+expectedClass.getName()+"'.");
        }
        
        return rv;
    }
}
