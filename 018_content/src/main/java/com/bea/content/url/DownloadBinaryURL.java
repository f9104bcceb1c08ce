package com.bea.content.url;

import com.bea.content.AuthorizationException;
import com.bea.content.BinaryValue;
import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.Property;
import com.bea.content.RepositoryException;
import com.bea.content.Value;
import com.bea.p13n.url.GenericURL;
import com.bea.p13n.util.debug.Debug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This class builds a URL that leads to a servlet that will serve a binary content 
 * to the browser by streaming it to the response.
 *
 */
public class DownloadBinaryURL extends GenericURL
{
    private static final Debug debug = Debug.getInstance(DownloadBinaryURL.class);
    /**
     * Query parameter names emitted by toString.
     */
    private static final String NODE_ID_PARAM_NAME = "nodeId";
    private static final String PROPERTY_ID_PARAM_NAME = "propertyId";
    private static final String FILE_NAME_PARAM_NAME = "fileName";
    
    private static final String DEFAULT_CONTEXTUAL_PATH = "DownloadBinaryServlet";
    
    
    /**
     * nodeId and propertyId are set only by the node-based constructor. toString dereferences
     * both, so they must be set before the URL is rendered.
     */
    private ID nodeId = null;
    private ID propertyId = null;
    private String fileName = null;
    
    /**
     * Factory method to create a new instance of this URL builder for a given node and propety.
     * 
     * @param request Current HTTP supplied request object to use for building all other URLs.
     * @param response Current HTTP supplied response object to use for building the URL.
     * @param node The node to be represented by this URL.
     * @return A valid URL Object that can generate a URL to serve the binary property of a given node.
     */
    public static DownloadBinaryURL createDownloadBinaryURL(HttpServletRequest request, HttpServletResponse response, Node node)
    {
        // A null property name selects the node's primary property.
        return new DownloadBinaryURL(request, response, node, null);
    }
    
    /**
     * Factory method to create a new instance of this URL builder for a given node and propety.
     * 
     * @param request Current HTTP supplied request object to use for building all other URLs.
     * @param response Current HTTP supplied response object to use for building the URL.
     * @param node The node to be represented by this URL.
     * @param propertyName indicates the property to be represented by this URL.
     * @return A valid URL Object that can generate a URL to serve the binary property of a given propertyName.
     */
    public static DownloadBinaryURL createDownloadBinaryURL(HttpServletRequest request, HttpServletResponse response, Node node, String propertyName)
    {
        return new DownloadBinaryURL(request, response, node,  propertyName );
    }
    
    public String getFileName()
    {
        return fileName;
    }

    /**
     * Replaces the name taken from the binary value; null leaves the fileName parameter out of the
     * URL.
     */
    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }
    
    protected DownloadBinaryURL(HttpServletRequest request, HttpServletResponse response, Node node, String propertyName)
    {
        // Sets the servlet's contextual path before any node checks.
        this(request, response);
        
        if (null == node) {
            throw new IllegalArgumentException("Node argument cannot be null.");
        }
        
        this.nodeId = node.getId();
        
        //Ensure the property name exists in the node type definition.
        String realizedPropertyName = propertyName;
        if (null == propertyName) {
            // A repository failure is logged and handled like a missing primary property, ending
            // in the IllegalArgumentException below.
            try {
                realizedPropertyName = node.getPrimaryProperty().getName();
            } catch (RepositoryException re) {
                debug.out(re);
                realizedPropertyName = null;
            }
        }
        
        if (null == realizedPropertyName) {
            throw new IllegalArgumentException("Unspecified property name and unable to determine primary property for node: "+node.getPath());
        }

        Property prop = null;
        try {
            // Denied access is logged and leaves prop null, so it surfaces as property not found.
            prop = node.getProperty(realizedPropertyName);
        } catch (AuthorizationException ae) {
            debug.out(ae);
        }
        
        if (null == prop) {
            throw new IllegalArgumentException("Property '"+realizedPropertyName+"' not found in type '"+node.getObjectClass().getName());
        }

        //Set the property propertyId (used for looking up the property on that particular node).
        this.propertyId = prop.getId();
        
        //Type 5 is a binary property; take the file name from its value.
        if (5 == prop.getType()) {
            // A property without a value keeps fileName null, and the URL then carries no fileName
            // parameter.
            Value value = prop.getValue();
            if (null != value) {
                BinaryValue bval = value.getBinaryValue();
                this.fileName = bval.getName();
            }
        }
        
        if (debug.ON) {
            debug.here();
            debug.out("Requesting URL for node: "+node.getPath());
            debug.out("PropertyName: "+(propertyName==null?"Not specified":propertyName));
            debug.out("Property ID: "+ (null == this.propertyId?"Not available":this.propertyId.toString()));
        }
    }

    protected DownloadBinaryURL(HttpServletRequest request, HttpServletResponse response)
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
        // Parameters are added on every call; fileName is included only when set.
        this.addParameter(NODE_ID_PARAM_NAME, nodeId.toString());
        this.addParameter(PROPERTY_ID_PARAM_NAME, this.propertyId.toString());
        if ( null != fileName) {
            this.addParameter(FILE_NAME_PARAM_NAME, this.fileName);
        }
        
        return super.toString();
    }
    
}
