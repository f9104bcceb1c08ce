/*
 * Caching manager for single WSRP producer resources. Its nested Factory registers it as the
 * implementation of WSRPProducerManager, and the constructor binds it to the producer resource
 * type. Its two hooks map a facade to its ID and an ID to a new InternalWSRPProducerFacade.
 */
package com.bea.portal.tools.portal.wsrp.producer.internal;

import com.bea.portal.tools.portal.wsrp.producer.WSRPProducerFacade;
import com.bea.portal.tools.portal.wsrp.producer.WSRPProducerID;
import com.bea.portal.tools.portal.wsrp.producer.WSRPProducerManager;
import com.bea.portal.tools.portal.wsrp.producer.WSRPProducerResourceType;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.framework.CachingResourceManagerBase;
import com.bea.portal.tools.resource.framework.DefaultResourceManagerFactory;

public class InternalWSRPProducerManager extends CachingResourceManagerBase
    implements WSRPProducerManager {

    private static final long serialVersionUID = 1L;


    public static final class Factory extends DefaultResourceManagerFactory<WSRPProducerManager> {

        public Factory() {
            super(WSRPProducerManager.class, InternalWSRPProducerManager.class);
            return;
        }

    }


    public InternalWSRPProducerManager() {
        super(new ResourceType[] {WSRPProducerResourceType.getWSRPProducerResourceType()});
        return;
    }

    
    /**
     * A null facade yields a null ID instead of an exception; otherwise the ID the facade carries
     * is returned.
     */
    protected ResourceID getResourceID(WSRPProducerFacade resource) {
        ResourceID resourceID = null;
        if (null != resource) {
            resourceID = resource.getResourceID();
        }
        return resourceID;
    }


    /**
     * The placeholder argument is ignored; each call builds a fresh facade around the given ID.
     */
    protected WSRPProducerFacade createResource(WSRPProducerFacade placeholder, WSRPProducerID wpID) {
        return new InternalWSRPProducerFacade(wpID);
    }

}
