package com.bea.portal.tools.portal.wsrp.producer;

import com.bea.portal.tools.resource.ResourceFacade;

/**
 * Represents a WSRP producer facade.
 */
public interface WSRPProducerFacade extends ResourceFacade<WSRPProducerID> {
	
    /**
     * Returns the producer handle; the internal facade reads it from its WSRPProducerID, not from
     * a field of its own.
     */
    String getProducerHandle();
}
