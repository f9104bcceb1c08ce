/*
 * Supplies the caching resource manager for the layouts collection. It builds an
 * InternalLayoutsFacade for each LayoutsID the cache asks for, and reports each facade's ID so the
 * base class can key its entries. The nested Factory pairs the LayoutsManager interface with this
 * class for the default manager factory.
 */
package com.bea.portal.tools.portal.layout.internal;

import com.bea.portal.tools.portal.layout.LayoutsFacade;
import com.bea.portal.tools.portal.layout.LayoutsID;
import com.bea.portal.tools.portal.layout.LayoutsManager;
import com.bea.portal.tools.portal.layout.LayoutsResourceType;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.framework.CachingResourceManagerBase;
import com.bea.portal.tools.resource.framework.DefaultResourceManagerFactory;

/**
 * Default implementation of the layouts resource manager.
 * 
 * @see LayoutsManager
 */
public class InternalLayoutsManager extends CachingResourceManagerBase implements
        LayoutsManager {

    private static final long serialVersionUID = 1L;


    public static final class Factory extends DefaultResourceManagerFactory<LayoutsManager> {

        public Factory() {
            super(LayoutsManager.class, InternalLayoutsManager.class);
        }
    }

    public InternalLayoutsManager() {
        // Only the layouts collection type is registered here, not the single-layout type.
        super(new ResourceType[]{LayoutsResourceType.getLayoutsResourceType()});
    }

    // @see com.bea.portal.tools.resource.framework.CachingResourceManagerBase#getResourceID
    protected ResourceID getResourceID(LayoutsFacade resource) {
        ResourceID result = null;
        // A null facade yields a null ID rather than a NullPointerException.
        if (resource != null) {
            result = resource.getResourceID();
        }
        return result;
    }

    // @see com.bea.portal.tools.resource.framework.CachingResourceManagerBase#createResource
    protected LayoutsFacade createResource(LayoutsFacade rf, LayoutsID resourceID) {
        // The facade is built from resourceID alone, giving a new object on each call.
        return new InternalLayoutsFacade(resourceID);
    }

}
