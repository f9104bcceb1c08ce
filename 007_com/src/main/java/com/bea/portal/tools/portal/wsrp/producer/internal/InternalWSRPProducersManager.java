/*
 * Caching manager for the WSRP producers container. Its nested Factory registers it as the
 * implementation of WSRPProducersManager, and the constructor binds it to the producers resource
 * type. Its two hooks map a facade to its ID and an ID to a new InternalWSRPProducersFacade.
 */
package com.bea.portal.tools.portal.wsrp.producer.internal;

import com.bea.portal.tools.portal.wsrp.producer.WSRPProducersFacade;
import com.bea.portal.tools.portal.wsrp.producer.WSRPProducersID;
import com.bea.portal.tools.portal.wsrp.producer.WSRPProducersManager;
import com.bea.portal.tools.portal.wsrp.producer.WSRPProducersResourceType;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.framework.CachingResourceManagerBase;
import com.bea.portal.tools.resource.framework.DefaultResourceManagerFactory;

public class InternalWSRPProducersManager extends CachingResourceManagerBase
    implements WSRPProducersManager {

    private static final long serialVersionUID = 1L;


    public static final class Factory extends DefaultResourceManagerFactory<WSRPProducersManager> {

        public Factory() {
            super(WSRPProducersManager.class, InternalWSRPProducersManager.class);
            return;
        }

    }


    /**
     * The producers resource type is the only type this manager is built with.
     */
    public InternalWSRPProducersManager() {
        super(new ResourceType[] { WSRPProducersResourceType.getWSRPProducersResourceType() });
        return;
    }

    
    /**
     * A null facade yields a null ID rather than an exception.
     */
    protected ResourceID getResourceID(WSRPProducersFacade resource) {
        ResourceID resourceID = null;
        if (null != resource) {
            resourceID = resource.getResourceID();
        }
        return resourceID;
    }


    /**
     * The placeholder is ignored; a fresh facade wraps the given ID on every call.
     */
    protected WSRPProducersFacade createResource(WSRPProducersFacade placeholder, WSRPProducersID wpID) {
        return new InternalWSRPProducersFacade(wpID);
    }

}
