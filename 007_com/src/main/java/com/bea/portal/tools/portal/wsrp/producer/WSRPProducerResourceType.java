package com.bea.portal.tools.portal.wsrp.producer;

import com.bea.portal.tools.resource.ResourceType;

/**
 * Provides access to the <code>ResourceType</code> the portal framework
 * associates with <code>WSRPProducerFacade</code>s and <code>WSRPProducerID</code>s.
 * 
 */
public final class WSRPProducerResourceType extends ResourceType {

    private static final long serialVersionUID = 1L;


    /**
     * Namespace of the WSRP producer resources.
     */
    public static final String NAMESPACE_URI = "::portal:wsrp:producer";

    
    /**
     * One shared instance, and the private constructor stops any other from being made.
     */
    private static final WSRPProducerResourceType 
        defaultWSRPProducerResourceType = new WSRPProducerResourceType();

           
    /**
     * Gets the default WSRP producer resource type.
     */
    public static WSRPProducerResourceType getWSRPProducerResourceType() {
        return defaultWSRPProducerResourceType;
    }

    
    /**
     * Constructs a <code>ResourceType</code> instance for the WSRP producer resources.
     */
    private WSRPProducerResourceType() {
        super(NAMESPACE_URI);
        return;
    }

}
