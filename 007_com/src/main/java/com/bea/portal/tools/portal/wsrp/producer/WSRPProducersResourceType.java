/*
 * Holds the single resource type for the WSRP producers container, built once with the producers
 * namespace and shared through a static getter.
 */
package com.bea.portal.tools.portal.wsrp.producer;

import com.bea.portal.tools.resource.ResourceType;

public final class WSRPProducersResourceType extends ResourceType {

    private static final long serialVersionUID = 1L;
    
    public static final String NAMESPACE_URI = "::portal:wsrp:producers";

    
    private static final WSRPProducersResourceType 
        defaultWSRPProducersResourceType = new WSRPProducersResourceType();

           
    public static WSRPProducersResourceType getWSRPProducersResourceType() {
        return defaultWSRPProducersResourceType;
    }


    /**
     * The private constructor keeps the static field the only instance this class creates.
     */
    private WSRPProducersResourceType() {
        super(NAMESPACE_URI);
        return;
    }

}
