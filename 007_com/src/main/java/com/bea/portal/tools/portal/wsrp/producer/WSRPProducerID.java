package com.bea.portal.tools.portal.wsrp.producer;

import com.bea.portal.tools.resource.framework.TaggedResourceID;

/**
 * Identifies a WSRP producer. Every <code>WSRPProducerID</code> is associated with
 * a "unique" <code>WSRPProducerIDBuilder.PRODUCER_HANDLE</code>.
 * 
 * <p>
 * <b>Instance creation</b><br/>
 * <pre>
 * WSRPProducerIDBuilder wpIDBuilder = new WSRPProducerIDBuilder();
 * wpIDBuilder.setProducerHandle("myHandle");
 * WSRPProducerID wp1ID = wpIDBuilder.createResourceID();
 * </pre>
 * <pre>
 * WSRPProducerIDBuilder wpIDBuilder = new WSRPProducerIDBuilder();
 * wpIDBuilder.parseResourceURN("::portal:wsrp:producer:myHandle"); 
 * WSRPProducerID wp2ID = wpIDBuilder.createResourceID();
 * </pre>
 * 
 * <br/>
 * All (non static) instance methods from <code>WSRPProducerID</code> work on this
 * implicit contract, i.e. on one further parameter. As a consequence <code>wp1ID</code>
 * matches <code>wp2ID</code> IFF <code>"myHandle".equals("myHandle")</code>.
 * 
 * 
 * @see WSRPProducerFacade
 * @see WSRPProducerManager
 */
public final class WSRPProducerID extends TaggedResourceID {

    private static final long serialVersionUID = 1L;


    /**
     * Constructs this from an existing WSRP producer resource URN.
     * 
     * @param resourceURN
     */
    public WSRPProducerID(String resourceURN) {
        // The URN is parsed into a new builder, and that builder then backs this ID through the
        // other constructor.
        this(new WSRPProducerIDBuilder().parseResourceURN(resourceURN));
        return;
    }

    
    /**
     * Constructs this from an existing resource ID builder.
     * 
     * @param resourceIDBuilder
     */
    public WSRPProducerID(WSRPProducerIDBuilder resourceIDBuilder) {
        super(resourceIDBuilder);
        return;
    }


    /**
     * Gets the corresponding <code>WSRPProducerIDBuilder</code>
     * as there is a WSRP producer specific implementation of 
     * <code>TaggedResourceIDBuilder</code>.
     */
    protected WSRPProducerIDBuilder getResourceIDBuilder() {
        // The cast holds while the super class returns the builder it was given, since both
        // constructors here accept only a WSRPProducerIDBuilder.
        return (WSRPProducerIDBuilder) super.getResourceIDBuilder();
    }

    /**
     * We override that method in order to set a WSRP specific tag
     * in the tag map passed to the super method.
     * 
     * @param canonicalResourceURN
     * @param tagMap
     */
	protected void setResourcePathTags(boolean canonicalResourceURN, TagMap tagMap) {
        // Base tags are set first. The handle is then added under the key the builder reads in
        // getProducerHandle, so an ID rebuilt from these tags keeps its handle.
        super.setResourcePathTags(canonicalResourceURN, tagMap);
        String producerHandle = getProducerHandle();  
        tagMap.setTag(WSRPProducerIDBuilder.PRODUCER_HANDLE, producerHandle);
        return;
	}

    
    /**
     * Gets the handle of the WSRP producer this is addressing.
     */
    public String getProducerHandle() {
        // The ID keeps no handle field; the value always comes from the builder's tag.
        WSRPProducerIDBuilder resourceIDBuilder = getResourceIDBuilder();
        return resourceIDBuilder.getProducerHandle();
	}
    
}
