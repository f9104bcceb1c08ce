/*
 * Package-scoped facade for the WSRP producers container. It wraps a WSRPProducersID, adds no
 * behavior beyond the base class, and is created by InternalWSRPProducersManager.
 */
package com.bea.portal.tools.portal.wsrp.producer.internal;

import com.bea.portal.tools.portal.wsrp.producer.WSRPProducersFacade;
import com.bea.portal.tools.portal.wsrp.producer.WSRPProducersID;
import com.bea.portal.tools.resource.framework.ResourceFacadeBase;

/**
 * This is Portal framework specific <code>WSRPProducersFacade</code> 
 * implementation.
 * 
 */
final class InternalWSRPProducersFacade extends ResourceFacadeBase<WSRPProducersID>
    implements WSRPProducersFacade {
    
    private static final long serialVersionUID = 1L;
        

    /**
     * Package scope limits construction to classes in this package.
     */
    InternalWSRPProducersFacade(WSRPProducersID resourceID) {
        super(resourceID);
        return;
    }

}
