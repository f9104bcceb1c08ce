package com.bea.content.manager.servlets.jsp.taglib;

import com.bea.content.AuthorizationException;
import com.bea.content.ContentContext;
import com.bea.content.Node;
import com.bea.content.RepositoryException;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.INodeManager;
import com.bea.content.federated.NodeCapability;
import com.bea.content.federated.i18n.InternalAPIExceptionTextFormatter;
import com.bea.content.federated.internal.ContentContextHelper;
import com.bea.content.federated.internal.NodeValidator;
import com.bea.content.federated.internal.delegate.NodeLogic;
import com.bea.content.manager.i18n.ManagerServletExceptionTextFormatter;
import com.bea.content.manager.servlets.NodeCache;
import com.bea.p13n.util.debug.Debug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

/**
 * Put the Node got from the attribute <code>path</code> (or, if no
 * path is set, from the request) into the tag attribute <code>id</code>.
 *
 */
public class GetNodeTag
    extends BaseTag {

    //////////////////////////////////////////////////////////////////////////
    //////////////////////// PRIVATE DATA MEMBERS ////////////////////////////
    //////////////////////////////////////////////////////////////////////////

    // Debug object for this class
    private static final Debug debug = Debug.getInstance(GetNodeTag.class);

    // The ManagerServletExceptionTextFormatter has methods to get
    // the localized exception messages.
    private static final ManagerServletExceptionTextFormatter textFormatter = new 
        ManagerServletExceptionTextFormatter();

    private static final InternalAPIExceptionTextFormatter internalAPITextFormatter = new
        InternalAPIExceptionTextFormatter();

    //////////////////////////////////////////////////////////////////////////
    //////////////////// PROPERTIES FOR JAVABEAN ACCESS //////////////////////
    //////////////////////////////////////////////////////////////////////////

    /**
     * Zero-out the data members in the event that this class
     * is reused.
     */
    public void release() {
        super.release();
        node = null;
        path = null;
    }

    /**
     * This will check to see if the caller has permission to view the
     * node that they are trying to retrieve.
	 * 
     * @return true if the caller is allowed to view the node; false
     * if not.
     * @throws JspException If failOnError is true and
     * the user is not authorized.
     */
    private boolean checkCallerCanViewNode(ContentContext context, INodeManager nodeMgr, Node aNode)  
        throws JspException {
        try {
	    	// Permission is checked against the repository named in the node's own id.
	    	if (nodeMgr.hasCapability(context, aNode.getId().getRepositoryName(), aNode, NodeCapability.VIEW)) {
	    		return true;
	    	}
            // User is not authorized.
            if (failOnError) 
                throw new JspTagException(internalAPITextFormatter.nodeViewAuthError());
            
            return false;
            
        } catch (AuthorizationException ae) {
            // Denial and AuthorizationException are handled the same way: throw when failOnError
            // is set, otherwise false.
            if (failOnError) {
                throw new JspTagException(ae);
            }
            return false;
        }
    }

    /**
     * This is the main method of the tag.  This method simply checks
     * for correctness in tag attributes and then gets the Node from the
     * cache, from the path or from the request.
     *
     * @return SKIP_BODY (0) always.
     * @throws JspException Thrown if something bad happened and
     * failOnError is true.
     */
    public int doStartTag()
        throws JspException {

        // Check that an id is set. This tag is useless otherwise.
        String id = getId();
        if (id == null) {
            debug.out("Missing id when using cm:getNode tag");
            if (failOnError)
                throw new JspTagException(textFormatter.getNodeIdError());
            return SKIP_BODY;
        }

        ContentContext context = null;
        try {
	    	// The context type defaults to "visitor" unless setContextType was given a value.
	    	context	 = ContentContextHelper.getContentContext(getContextType(), 
	    											(HttpServletRequest) pageContext.getRequest());
	    } catch (RepositoryException re) {
	        // Thrown regardless of failOnError; without a context no lookup or permission check
	        // can run.
	        throw new JspTagException(re);
	    }
        INodeManager nodeMgr = ContentManagerFactory.getNodeManager();

        // Start by using the cache

        String cacheId = getCacheId();
        // cacheId is the explicit cache id or else the tag id.
        if (useCache && cacheId != null) {
            // false means a lookup never creates a cache; the update paths pass true.
            NodeCache cache = NodeCache.getNodeCache(pageContext, getCacheScope(), false);
            if (debug.ON) debug.out("cache: " + cache + " timeout =" + cacheTimeout);
            if (cache != null) {
                Node cacheNode = cache.getNode(cacheId, cacheTimeout);
                if(cacheNode != null) {
                    // A cache hit is still checked for VIEW, so caching never bypasses the
                    // permission check.
                    boolean ccv = checkCallerCanViewNode(context, nodeMgr, cacheNode);
                    if (!ccv) {
                        // reset the attribute name (id) to null and just return
                	pageContext.setAttribute(id, (Node)null);
                        return SKIP_BODY;
                    }
                    debug.out("found node in cache");
                    node = cacheNode;
                    pageContext.setAttribute(id, cacheNode);
                    return SKIP_BODY;
                }
                debug.out("did not find cached node -- continuing");
            }
        }

	 Node retrievedNode = null;
        // Start by trying to use the path, since it has been explictly set
        if (getPath() != null) {
            try {
                // The normalized path is written back to the field, so getPath() below and later
                // reads use the normalized form.
                path = NodeValidator.normalizePath(path);

                retrievedNode = NodeLogic.getNode(context, getPath(), false);
            } catch (Exception ex) {
                debug.out("Caught exception retrieving node",ex);
                // Reset the cached node to null after the error
                if (useCache && cacheId != null) {
                    NodeCache cache = NodeCache.getNodeCache(pageContext, getCacheScope(), true);
                    if (debug.ON) debug.out("node cache: " + cache);
                    if (cache  != null) cache.update(cacheId, (Node)null);
                }

                if (failOnError) {
                    // Repository errors keep their own message; anything else gets the generic
                    // one. The cause is kept in both cases.
                    if (ex instanceof RepositoryException) {
                        throw (JspTagException)(new JspTagException(ex.getMessage()).initCause(ex));
                    }
                    else {
                        throw (JspTagException)(new JspTagException(textFormatter.getNodeError()).initCause(ex));    
                    }
                }
                pageContext.setAttribute(id, (Node)null);
                return SKIP_BODY;
            }

            if (retrievedNode == null) {
                // Node was not found
                if (debug.ON)
                    debug.out("node came back as null from INodeManager");
                if (failOnError)
                    throw new JspTagException(textFormatter.getNodeNullNodeError());
                pageContext.setAttribute(id, (Node)null);
                return SKIP_BODY;
            }
        }
        // try to use the request
        else {
            // With no path set, the node must already be in this request attribute.
            retrievedNode = (Node)pageContext.getRequest().getAttribute("bea_cm_node_request_attribute_name");
            if (retrievedNode == null) {
                if (debug.ON) 
                    debug.out("There is no node set in the request attribute " + "bea_cm_node_request_attribute_name");                
                if (failOnError) 
                    throw new JspTagException(textFormatter.getNodeFromRequestError("bea_cm_node_request_attribute_name"));
                pageContext.setAttribute(id, (Node)null);
                return SKIP_BODY;
            }
        }

        // Update the cache if this still has not returned...
        if (retrievedNode != null && useCache && cacheId != null) {
            NodeCache cache = NodeCache.getNodeCache(pageContext, getCacheScope(), true);
            if ( debug.ON) debug.out("updating node cache: " + cache);
            if (cache  != null) cache.update(cacheId, retrievedNode);
        }

        if (retrievedNode != null) {
            boolean ccv = checkCallerCanViewNode(context, nodeMgr, retrievedNode);
            if (!ccv) {
                 // reset the attribute name (id) to null and just return
                 pageContext.setAttribute(id, (Node)null);
                 return SKIP_BODY;
            }
        }
        
        // If we can retrieve the node, put it into the local
        // node variable, then into id in the page context.
        node = retrievedNode;
        pageContext.setAttribute(id, retrievedNode);

        return SKIP_BODY;
    }

    // Normaly Tag Attribute setter and getter
    protected Node node = null;

    public String getPath() {
        return path;
    }

    public void setPath(String s) {
        path = s;
    }

    protected String path = null;
}
