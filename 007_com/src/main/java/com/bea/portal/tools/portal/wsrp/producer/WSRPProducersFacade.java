package com.bea.portal.tools.portal.wsrp.producer;

import com.bea.portal.tools.resource.ResourceFacade;

/**
 * Represents a WSRP producers facade. This serves only as placeholder for the wsrp producer facades.
 */
public interface WSRPProducersFacade extends ResourceFacade<WSRPProducersID> {
}
