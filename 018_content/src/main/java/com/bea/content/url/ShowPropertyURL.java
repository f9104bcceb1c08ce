package com.bea.content.url;

import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.p13n.url.GenericURL;
import com.bea.p13n.util.debug.Debug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * URL builder for the ShowProperty Servlet. Any URL builder for that servlet should be derived from this class.
 * This class has a constant DEFAULT_CONTEXTUAL_PATH that is the location of the servlet.  The ShowProperty will render
 * properties of Non-Binary subtypes, like string, xml, int, etc.  When the property is associated with a binary value, the
 * DownloadURL resolver/servlet should be used instead. ({@link DownloadBinaryURL}).
 *
 */
public class ShowPropertyURL extends GenericURL
{
    private static final Debug debug = Debug.getInstance(ShowPropertyURL.class);
    private static final String NODE_PATH_PARAM_NAME = "nodePath";
    private static final String NODE_ID_PARAM_NAME = "nodeId";
    private static final String NODE_VERSION_ID = "versionId";
    
    private static final String DEFAULT_CONTEXTUAL_PATH = "ShowProperty";  
    
    /**
     * All fields are optional. The node is identified by nodeId, or by nodePath when nodeId is
     * null. propertyName is appended to that identifier rather than sent as its own parameter.
     */
    private String nodePath = null;
    private ID nodeId = null;
    private String versionId = null;
    private String propertyName = null;
    
    /**
     * Factory method to create a new instance of this URL builder for a given node.
     * 
     * @param request Current HTTP supplied request object to use for building all other URLs.
     * @param response Current HTTP supplied response object to use for building the URL.
     * @param node The node to be represented by this URL.
     *  
     * @return A valid URL Object that can generate a URL to serve the property of a given node.
     */
    public static ShowPropertyURL createShowPropertyURL(HttpServletRequest request, HttpServletResponse response, Node node)
    {
        return new ShowPropertyURL(request, response, node);
    }
    
    /**
     * Factory method to create a new instance of this URL builder for a 
     * partial URL which can later be completed by setting a path, version and/or propertyName.
     * 
     * @param request Current HTTP supplied request object to use for building all other URLs.
     * @param response Current HTTP supplied response object to use for building the URL.
     *  
     * @return A valid URL Object that can generate a URL to serve the property of a given node.
     */
    public static ShowPropertyURL createShowPropertyURL(HttpServletRequest request, HttpServletResponse response)
    {
        // With nothing set, toString yields the bare servlet URL. Set a node ID or path before
        // rendering to get a complete request.
        return new ShowPropertyURL(request, response);
    }
    
    /**
     * Factory method to create a new instance of this URL builder for a given node ID.
     * 
     * @param request Current HTTP supplied request object to use for building all other URLs.
     * @param response Current HTTP supplied response object to use for building the URL.
     * @param nodeId The node ID to be represented by this URL.
     * @return A valid URL Object that can generate a URL to serve the property of a given node.
     */
    public static ShowPropertyURL createShowPropertyURL(HttpServletRequest request, HttpServletResponse response, ID nodeId)
    {
        return new ShowPropertyURL(request, response, nodeId);
    }
    
    protected ShowPropertyURL(HttpServletRequest request, HttpServletResponse response, Node node)
    {
        this(request, response);
        
        if ( null == node) {
            throw new IllegalArgumentException("Node argument cannot be null.");
        }
        
        if ( debug.ON) {
            debug.here();
            debug.out("Requesting URL for node: " + node.getId());
            debug.out("PropertyName: "+(propertyName==null?"Not specified":propertyName));
            debug.out("VersionID: "+(versionId==null?"Not specified":versionId));
        }
        
        // Only the ID is kept; the path, version and property name stay unset until their setters
        // are called.
        this.setNodeId(node.getId());
    }
    
    protected ShowPropertyURL(HttpServletRequest request, HttpServletResponse response, ID nodeId)
    {
        this(request, response);
        
        if ( null == nodeId) {
            throw new IllegalArgumentException("nodeId argument cannot be null.");
        }
        
        if ( debug.ON) {
            debug.here();
            debug.out("Requesting URL for node: " + nodeId);
        }
        
        this.setNodeId(nodeId);        
    }
    
    protected ShowPropertyURL(HttpServletRequest request, HttpServletResponse response)
    {
        super(request, response);
        setContextualPath(DEFAULT_CONTEXTUAL_PATH);
    }
    
    /**
     * @see com.bea.p13n.url.GenericURL#toString()
     */
    @Override
    public String toString()
    {       
        //if nodeId has been set and is not yet a parameter, add it to the URL.
        if ( null != nodeId && getParameter(NODE_ID_PARAM_NAME) == null) { 
            // The property name is packed into the same parameter after "//": an ID rendering as
            // 123 with property body gives nodeId=123//body.
            StringBuilder pathAndPropertyName = new StringBuilder(this.nodeId.toString());
            if ( null != propertyName) {
                pathAndPropertyName.append("//"+propertyName);
            }
            if ( debug.ON ) {
                debug.out(pathAndPropertyName.toString());
            }
            
            this.addParameter(NODE_ID_PARAM_NAME, pathAndPropertyName.toString());
        } else if (null != nodePath  && getParameter(NODE_PATH_PARAM_NAME) == null) {
            //if nodePath has been set and is not yet a parameter, add it to the URL.
            StringBuilder pathAndPropertyName = new StringBuilder(this.nodePath);
            if ( null != propertyName) {
                pathAndPropertyName.append("//"+propertyName);
            }
            if ( debug.ON ) {
                debug.out(pathAndPropertyName.toString());
            }
            
            // The same "//" packing as for the ID, e.g. path /a/b with property body gives
            // nodePath=/a/b//body.
            this.addParameter(NODE_PATH_PARAM_NAME, pathAndPropertyName.toString());
        }
        
        // versionId is added independently of which node identifier was used.
        if ( null != versionId && getParameter(NODE_VERSION_ID) == null) {
            this.addParameter(NODE_VERSION_ID, versionId);
        }

        
        // Each parameter is added only while absent, so calling toString again does not duplicate
        // it. A value changed through a setter after it was emitted is not rewritten.
        return super.toString();
    }

    public String getNodePath()
    {
        return nodePath;
    }

    public void setNodePath(String nodePath)
    {
        this.nodePath = nodePath;
    }    
    
    public ID getNodeId()
    {
        return nodeId;
    }

    /**
     * A null ID lets toString fall back to nodePath.
     */
    public void setNodeId(ID nodeId)
    {
        this.nodeId = nodeId;
    }
    
    public String getVersionId()
    {
        return versionId;
    }

    /**
     * Sent unchanged as the versionId parameter.
     */
    public void setVersionId(String versionId)
    {
        this.versionId = versionId;
    }
    
    public String getPropertyName()
    {
        return propertyName;
    }

    /**
     * Appended after "//" to whichever node identifier toString emits.
     */
    public void setPropertyName(String propertyName)
    {
        this.propertyName = propertyName;
    }    
}
