package com.bea.portal.tools.portal.wsrp.producer.internal;

import com.bea.portal.tools.portal.wsrp.producer.WSRPProducerFacade;
import com.bea.portal.tools.portal.wsrp.producer.WSRPProducerID;
import com.bea.portal.tools.resource.framework.ResourceFacadeBase;

/**
 * This is Portal framework specific <code>WSRPProducerFacade</code> 
 * implementation.
 * <p>
 * Beside this class' package and Java type visibility, the constructor is of
 * package scope, too, and thus can only be instantiated from within this package,
 * e.g. by <code>InternalWSRPProducerManager</code>.
 */
final class InternalWSRPProducerFacade extends ResourceFacadeBase<WSRPProducerID> 
	implements WSRPProducerFacade {
    
    private static final long serialVersionUID = 1L;
        

    InternalWSRPProducerFacade(WSRPProducerID resourceID) {
        super(resourceID);
        return;
    }


	public String getProducerHandle() {
		// The handle is read from the ID on each call and never stored here, so the facade and its
		// ID cannot disagree.
		return this.resourceID.getProducerHandle();
	}
    
}
