package com.bea.portal.tools.content;

import com.bea.portal.tools.resource.framework.TaggedResourceID;

/**
 * {@link TaggedResourceID} implementation representing a node property resource
 * <p>
 * 
 */
public final class PropertyID extends TaggedResourceID {

    private static final long serialVersionUID = 1L;
        
    /**
     * Constructs a property resource id.
     *
     * @param resourceURN resource urn
     */
    public PropertyID(String resourceURN) {
        // Parses the URN into a builder, then delegates to the builder constructor.
        this(new PropertyIDBuilder().parseResourceURN(resourceURN));
    }
    
    /**
     * Constructs a property resource id.
     *
     * @param builder builder
     */
    PropertyID(PropertyIDBuilder builder) {
        super(builder);
    }
    
    /* (non-Javadoc)
     * @see com.bea.portal.tools.resource.framework.TaggedResourceID#getResourceIDBuilder()
     */
    protected PropertyIDBuilder getResourceIDBuilder() {
    	PropertyIDBuilder builder = (PropertyIDBuilder)super.getResourceIDBuilder();
        return builder;
    }
    
    /* (non-Javadoc)
     * @see com.bea.portal.tools.resource.framework.TaggedResourceID#setResourcePathTags(boolean, com.bea.portal.tools.resource.framework.TaggedResourceID.TagMap)
     */
    protected void setResourcePathTags(boolean canonicalResourceURN, TaggedResourceID.TagMap tags) {
    	super.setResourcePathTags(canonicalResourceURN, tags);
    	// The node and name tags are written only for canonical URNs. A non-canonical URN carries
    	// just the tags set by the superclass.
    	if (canonicalResourceURN) {
	    	NodeID nodeID = getNodeID();
	    	// A missing node ID gives a null node tag. Otherwise the tag holds the node's
	    	// canonical URN, never its display form.
	    	String node = nodeID == null? null : nodeID.getCanonicalResourceURN();
	    	tags.setTag("node", node);
	    	
	        String name = getPropertyName();
	        tags.setTag("name", name);
    	}
    }
    
    /**
     * Returns the node id as specified in this resource
     * 
     * @return the node id as specified in this resource
     */
    public NodeID getNodeID() {
        PropertyIDBuilder builder = getResourceIDBuilder();
    	NodeID nodeID = builder.getNodeID();
    	return nodeID;
    }
    
    /**
     * Returns the property name as specified in this resource
     * 
     * @return the property name as specified in this resource
     */
    public String getPropertyName() {
        PropertyIDBuilder builder = getResourceIDBuilder();
    	String name = builder.getPropertyName();
    	return name;
    }
        
}
