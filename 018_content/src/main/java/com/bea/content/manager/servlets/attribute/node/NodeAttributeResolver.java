package com.bea.content.manager.servlets.attribute.node;

import com.bea.content.AuthenticationException;
import com.bea.content.AuthorizationException;
import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.NoSuchNodeException;
import com.bea.content.Node;
import com.bea.content.RepositoryException;
import com.bea.content.federated.INodeManager;
import com.bea.content.federated.internal.NodeValidator;
import com.bea.content.manager.servlets.attribute.AttributeContext;
import com.bea.content.manager.servlets.attribute.impl.AbstractContentAttributeResolver;

import java.io.Writer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Default implementation of an ContentAttributeResolver interface which
 * fully supports a Node attribute lifecycle. This
 * AttributeResolver requires a node path to be specified in a context
 * attribute named 'nodePath' or an ID attribute specified as 'nodeId'.
 * 
 */
public class NodeAttributeResolver extends AbstractContentAttributeResolver<Node>
        implements NodeResolverConstants
{
    /**
     * Implementation of the ContentAttributeResolver interface that performs
     * necessary checking of the attribute context and returns a Node
     * attribute based on a filter attribute.
     * 
     * @param context contains all the necessary attributes for this resolver.
     * 
     * @return returns the Node based on the supplied filter attributes.
     * @throws IllegalArgumentException if the supplied attribute context or
     * its attributes failed validation.
     */
    public Node resolveAttribute(AttributeContext context)
    {
    	// The context's toString() is only built when debugging is on.
    	if(debug.ON) 
    	{
    		debug.here();
    		debug.out(context.toString());
    	}
    	
        // Validation runs before any lookup. After it, at least one of nodePath or nodeId is set.
        validateAttributeContext(context);

        ContentContext contentContext = getContentContext(context);
        INodeManager nodeManager = getNodeManager(context);

        String path = getNodePath(context);
        ID id = getNodeID(context);

        // The path is normalized even when an ID is present, though in that case the path is then
        // ignored.
        path = NodeValidator.normalizePath(path);
        
        Node rv = null;

        // The node ID takes precedence over the node path
        try {
            // When both attributes are given, only the ID is used and the path is not consulted.
            if(null != id)
            {
            	rv = nodeManager.getNodeByUUID(contentContext, id);
            }
            else if(null != path)
            {
                rv = nodeManager.getNode(contentContext,path);
            }

        }
        catch (AuthenticationException e) {
            // resolveAttribute declares no checked exceptions, so repository failures are wrapped
            // unchecked. The original is available through getCause().
            throw new RuntimeException(e);
        }
        catch (AuthorizationException e) {
            throw new RuntimeException(e);
        }
        catch (NoSuchNodeException e) {
            // A missing node surfaces as a RuntimeException wrapping NoSuchNodeException, not as a
            // null return.
            throw new RuntimeException(e);
        }
        catch (RepositoryException e) {
            throw new RuntimeException(e);
        }

        // This is null only if the node manager itself returns null.
        return rv;
    }



    /**
     * Resolving a node attribute into a Writer is not supported.
     *
     * @param context context contains all the necessary
     * attributes for this resolver.
     * @throws UnsupportedOperationException always.
     */
    public void resolveAttribute(AttributeContext context, Writer writer)
    {
        // This method always throws, whatever the context holds.
        throw new UnsupportedOperationException(this.getClass().getName()
                + ".resolveAttribute(" + AttributeContext.class.getName()
                + "," + Writer.class.getName() + ") is currently not supported.");
    }


    /**
     * Implementation of the ContentAttributeResolver interface that
     * specifically supports handling of resolving node attributes in to a
     * text string.
     *
     * @param context contains all the necessary
     * attributes for this resolver.
     */
    public String resolveAttributeToString(AttributeContext context)
    {
        Node node = resolveAttribute(context);
        String rv = null;

        // A null node yields a null string, not the text "null".
        if(null != node)
        {
            rv = node.toString();
        }

        return rv;
    }
    

    /**
     * NodeAttributeResolver specific default context values that get
     * merged in to the DefaultContextValues of its inherited classes.
     *
     * @return returns a Map of default values for all the valid attributes
     *   for this resolver.
     */
    protected Map<String,Object> getDefaultContextValues()
    {
        // Copying leaves the inherited map untouched. Entries added here replace any inherited
        // entry under the same key.
        Map<String,Object> rv = new HashMap<String,Object>(super.getDefaultContextValues());
        rv.putAll(DEFAULT_CONTEXT_ATTRIBUTES);
        return rv;
    }


    /**
     * NodeAttributeResolver specific required attributes that gets merged
     * with its inherited class's required context attributes.
     *
     * @return returns a set of required context attributes for this
     *   resolver.
     */
    protected Set<String> getRequiredContextAttributes()
    {
        // The result is the union of the inherited set and this class's set. Duplicates collapse.
        Set<String> rv = new HashSet<String>(super.getRequiredContextAttributes());
        rv.addAll(REQUIRED_CONTEXT_ATTRIBUTES);
        return rv;
    }


    /**
     * Returns the valid context attribute value classes supported be this
     * this resolver.
     *
     * @return returns a Map of attributes supported in the AttributeContext that will
     * be used when resolving the value of the Node.
     */
    protected Map<String,Class<?>> getValidContextAttributeClasses()
    {
        // The types registered here replace any inherited type for the same key.
        Map<String,Class<?>> rv = new HashMap<String,Class<?>>(super.getValidContextAttributeClasses());
        rv.putAll(ATTRIBUTE_VALUE_CLASSES);
        return rv;
    }


    /**
     * Performs specific attribute context validation for specific attributes
     * used by this resolver. Note: This resolver requires either a node's
     * path or UUID.
     *
     * @param context The AttributeContext instance which is being used
     * by this resolver.
     * @throws IllegalArgumentException when neither the nodePath nor the
     * nodeId attribute is found in the context.
     *
     */
    protected void validateAttributeContext(AttributeContext context)
            throws IllegalArgumentException
    {
        // Inherited checks run first, so their failures are reported before the path-or-ID rule.
        super.validateAttributeContext(context);

        String path = getNodePath(context);
        ID id = getNodeID(context);

        // node id or node path must be specified
        //
        if(null == path && null == id)
        {
            // Either attribute alone is enough, and both together are allowed.
            throw new IllegalArgumentException(
                    "Either context attribute " + ATTR_NODE_PATH
                    + " or " + ATTR_NODE_ID
                    + " must be specified.");
        }
    }


    /**
     * Helper method for getting the 'nodePath' context attribute.
     *
     * @param context attribute context instance being used by this resolver.
     *
     * @return returns the value of the context attribute 'nodePath'.
     */
    protected String getNodePath(AttributeContext context)
    {
        // Returns null when the attribute is absent. The cast relies on the String type registered
        // for this key.
        return (String)getContextAttribute(context, ATTR_NODE_PATH);
    }


    /**
     * Helper method for getting the ID context attribute assigned to the
     * ATTR_NODE_ID key.
     *
     * @param context attribute context instance being used by this resolver.
     *
     * @return returns the value of the context attribute ID assigned to the
     * ATTR_NODE_ID key.
     */
    protected ID getNodeID(AttributeContext context)
    {
        // Returns null when the attribute is absent. The cast relies on the ID type registered for
        // this key.
        return (ID)getContextAttribute(context, ATTR_NODE_ID);
    }


    // --------- private data ---------

    /**
     * Static map containing all the default attribute values for this
     * attribute resolver. This resolver adds no default values.
     */
    private static final Map<String,Object> DEFAULT_CONTEXT_ATTRIBUTES = new HashMap<String,Object>();

    /**
     * Attribute value class map that gets used to validate the types of
     * attributes found in a context.
     */
    private static final Map<String,Class<?>> ATTRIBUTE_VALUE_CLASSES = new HashMap<String,Class<?>>();
    
    /**
     * Set of attributes that are required for this resolver. This resolver
     * adds no required attributes.
     */
    private static final Set<String> REQUIRED_CONTEXT_ATTRIBUTES = new HashSet<String>();


    // static initializer for setting up class mappings

    static {

        // These keys and types must match the casts in getNodePath and getNodeID.
        ATTRIBUTE_VALUE_CLASSES.put(ATTR_NODE_PATH, String.class);
        ATTRIBUTE_VALUE_CLASSES.put(ATTR_NODE_ID, ID.class);

    } // end static initializer

}
