package com.bea.portal.tools.portal.wsrp.producer;

import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;

/**
 * Builds WSRPProducerIDs; the producer handle is held as a tag, not as a field.
 */
public final class WSRPProducerIDBuilder extends TaggedResourceIDBuilder<WSRPProducerID> {

    private static final long serialVersionUID = 1L;

    
    /**
     * This tag key is shared with WSRPProducerID.setResourcePathTags, so changing it changes both
     * how the handle is stored and how it is read.
     */
    static final String PRODUCER_HANDLE = "producer-handle";


    /**
     * Constructs this for a new WSRP producer resource.
     */
    public WSRPProducerIDBuilder() { 
        super(WSRPProducerResourceType.getWSRPProducerResourceType());
        return;
    }


    /**
     * Overrides method of super implementation in order to return an
     * instance of <code>WSRPProducerIDBuilder<code>.
     */
    public WSRPProducerIDBuilder parseResourceURN(String resourceURN) {
        // Returns this so a parsed builder can go straight into the WSRPProducerID constructor.
        super.parseResourceURN(resourceURN);        
        return this;
    }
    
    /**
     * Gets the current WSRP producer's handle.
     */
    public String getProducerHandle() {
        return getTagValue(PRODUCER_HANDLE);
    }


    /**
     * Sets the WSRP producer's handle being required
     * in order to build the final resouce URN.
     * 
     * @param producerHandle the WSRP producer's handle.
     */
    public WSRPProducerIDBuilder setProducerHandle(String producerHandle) {
        // Returns this for chaining, e.g. setProducerHandle("myHandle").createResourceID().
        setTagValue(PRODUCER_HANDLE, producerHandle);
        return this;
    }


    /**
     * Creates an instance of <code>WSRPProducerID<code>.
     */
    public WSRPProducerID createResourceID() {
        return new WSRPProducerID(this);
    }

}
